/*
 * Drives the blacklist commands on the shared server and checks the printed messages and
 * blacklist.yml on disk. The listing test first clears blacklists that other tests left behind.
 */
package me.valtemex.banplus;

import static me.valtemex.banplus.TestServer.expect;
import static me.valtemex.banplus.TestServer.file;
import static me.valtemex.banplus.TestServer.record;
import static me.valtemex.banplus.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class BlacklistTest {

    @Test
    void blacklistIsPermanentKicksAndNotifies() throws Exception {
        run("join Bill 127.0.0.2");
        String out = run("blacklist Bill x ray");
        // A blacklist has no length, so the staff notice reads Permanent, spelt differently from
        // the PERMANENT of bans.
        expect(out, "[CONSOLE] [Bans+] Blacklist created!", "[Bill] kicked: [Bans+] \nYou are blacklisted!\nBy: CONSOLE\nReason: x ray",
                "[Staff] Type: Blacklist", "[Staff] Player: Bill", "[Staff] Duration: Permanent", "[Staff] Reason: x ray");
        YamlConfiguration blacklist = file("blacklist.yml");
        assertTrue(blacklist.getBoolean(record("Bill") + ".Blacklist"));
        // As with a permanent ban, an End of -1 marks it as never ending.
        assertEquals(-1, blacklist.getLong(record("Bill") + ".End"));
        // By records who issued the blacklist; from the console that is CONSOLE.
        assertEquals("CONSOLE", blacklist.getString(record("Bill") + ".By"));
        assertTrue(blacklist.getStringList("BlacklistedPlayers").contains("Bill"));
        // A second blacklist of the same name is refused.
        expect(run("blacklist Bill again"), "That player is already blacklisted!");
    }

    @Test
    void unblacklistResetsTheRecordAndTheList() throws Exception {
        run("blacklist Ulla x");
        String out = run("unblacklist Ulla");
        expect(out, "[CONSOLE] [Bans+] Unblacklisted.", "[Staff] Type: Unblacklist", "[Staff] Player: Ulla");
        YamlConfiguration blacklist = file("blacklist.yml");
        assertFalse(blacklist.getBoolean(record("Ulla") + ".Blacklist"));
        // Unblacklisting blanks the reason as well as clearing the flag.
        assertEquals("", blacklist.getString(record("Ulla") + ".Reason"));
        assertFalse(blacklist.getStringList("BlacklistedPlayers").contains("Ulla"));
        expect(run("unblacklist Ulla"), "That player is not blacklisted!");
    }

    @Test
    void blacklistedShowsNamesOrNone() throws Exception {
        // The shared server may hold blacklists from other tests, so each one is lifted before the
        // empty message is checked.
        for (String name : file("blacklist.yml").getStringList("BlacklistedPlayers")) {
            run("unblacklist " + name);
        }
        expect(run("blacklisted"), "There are no blacklisted players!");
        run("blacklist Lena x");
        // Each listed name comes with a /check hint for it.
        expect(run("blacklisted"), "[CONSOLE] [Bans+] Blacklisted players:", "[CONSOLE] Lena /check Lena");
    }
}
