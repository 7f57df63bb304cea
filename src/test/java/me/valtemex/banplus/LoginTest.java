/*
 * Checks what a join does: it creates records in every data file, refuses punished names with the
 * configured message, and lifts temporary bans that have run out.
 */
package me.valtemex.banplus;

import static me.valtemex.banplus.TestServer.expect;
import static me.valtemex.banplus.TestServer.file;
import static me.valtemex.banplus.TestServer.record;
import static me.valtemex.banplus.TestServer.run;
import static me.valtemex.banplus.TestServer.waitPast;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import me.valtemex.banplus.punishment.UuidLookup;
import org.junit.jupiter.api.Test;

class LoginTest {

    @Test
    void loginCreatesRecordsAndRefusesThePunished() throws Exception {
        expect(run("join Neo 127.0.0.2"), "[CONSOLE] Neo joined the game");
        assertEquals("127.0.0.2", file("bans.yml").getString(record("Neo") + ".IP"));
        assertNotNull(file("blacklist.yml").get(record("Neo")));
        // mutes.yml keeps its records under Players., not Player.
        assertNotNull(file("mutes.yml").get("Players." + UuidLookup.lookupUuid("Neo")));
        assertEquals(0, file("warns.yml").getInt(record("Neo") + ".Warnings"));

        // None of these names has joined, so each punishment is issued against a name never seen.
        run("blacklist Bea cheats", "banip Ike alt", "tempban Ben 1 h griefing");
        expect(run("join Bea 127.0.0.3"), "[Bea] refused: [Bans+] \nYou are blacklisted!\nBy: CONSOLE\nReason: cheats");
        // Ike had no address on record when banned, so the message shows none between the two
        // spaces.
        expect(run("join Ike 127.0.0.4"), "[Ike] refused: [Bans+] \nYour IP  is banned!\nBy: CONSOLE\nReason: alt \nRemaining: PERMANENT");
        // One hour left shows as 0 Days.
        expect(run("join Ben 127.0.0.5"), "[Ben] refused: [Bans+] \nYou are banned!\nBy: CONSOLE\nReason: griefing \nRemaining: 0 Days, ");
    }

    @Test
    void expiredBansAreLiftedAtLogin() throws Exception {
        run("tempban Eve 2 s x", "tempbanip Eli 2 s x");
        expect(run("join Eve 127.0.0.6", "join Eli 127.0.0.7"), "[Eve] refused: ", "[Eli] refused: ");
        // Waits until the later of the two ends has passed, so both bans have expired.
        waitPast(Math.max(file("bans.yml").getLong(record("Eve") + ".End"), file("bans.yml").getLong(record("Eli") + ".End")));
        // The newline after Unban tells the plain unban apart from Unban (IP).
        expect(run("join Eve 127.0.0.6", "join Eli 127.0.0.7"), "[CONSOLE] Eve joined the game", "[Staff] Type: Unban\n",
                "[CONSOLE] Eli joined the game", "[Staff] Type: Unban (IP)");
        assertFalse(file("bans.yml").getBoolean(record("Eve") + ".Ban"));
        assertFalse(file("bans.yml").getBoolean(record("Eli") + ".IPBan"));
        assertFalse(file("bans.yml").getStringList("BannedPlayers").contains("Eve"));
    }
}
