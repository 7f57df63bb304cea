/*
 * Drives the ban commands through the console of the one server that every test class shares, then
 * checks what was printed and what bans.yml holds on disk. Records and lists outlive the test that
 * made them, so each test uses names of its own. run clears the captured output first, so each
 * call returns only what its own lines printed. file reloads from disk, so each assertion on it
 * shows the command had already saved.
 */
package me.valtemex.banplus;

import static me.valtemex.banplus.TestServer.expect;
import static me.valtemex.banplus.TestServer.expectEachForm;
import static me.valtemex.banplus.TestServer.expectNo;
import static me.valtemex.banplus.TestServer.file;
import static me.valtemex.banplus.TestServer.now;
import static me.valtemex.banplus.TestServer.record;
import static me.valtemex.banplus.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class BanTest {

    @Test
    void banKicksRecordsNotifiesAndRefusesABannedName() throws Exception {
        run("join Bart 127.0.0.2");
        String out = run("ban Bart griefing badly");
        // Staff is an operator who joined at start-up, so lines tagged [Staff] show the notice
        // sent to staff. The kick text is the ban message with the issuer and reason filled in.
        expect(out, "[CONSOLE] [Bans+] Ban created!", "[Bart] kicked: [Bans+] \nYou are banned!\nBy: CONSOLE\nReason: griefing badly",
                "[Staff] Type: Ban", "[Staff] Player: Bart", "[Staff] Duration: PERMANENT", "[Staff] Reason: griefing badly",
                "[Staff] Issued: CONSOLE");
        YamlConfiguration bans = file("bans.yml");
        assertTrue(bans.getBoolean(record("Bart") + ".Ban"));
        // An End of -1 marks a permanent ban.
        assertEquals(-1, bans.getLong(record("Bart") + ".End"));
        // Each reason word is stored followed by a space, so the reason keeps a trailing space.
        assertEquals("griefing badly ", bans.getString(record("Bart") + ".Reason"));
        // The address comes from the earlier join, not from the ban command.
        assertEquals("127.0.0.2", bans.getString(record("Bart") + ".IP"));
        assertTrue(bans.getStringList("BannedPlayers").contains("Bart"));
        expect(run("ban Bart again"), "That player is already banned!");
    }

    @Test
    void tempbanKicksWithTheTimeLeft() throws Exception {
        run("join Tina 127.0.0.3");
        // Seconds since the epoch, the unit End is stored in.
        long start = now();
        String out = run("tempban Tina 1 d spam");
        expect(out, "[Tina] kicked: ", "You are banned!", "[Staff] Type: Ban");
        expectNo(out, "PERMANENT");
        long end = file("bans.yml").getLong(record("Tina") + ".End");
        // One day is 86400 seconds, and the window allows for the clock moving during the command:
        // a start of 1000 accepts an End from 87400 up to now() plus 86400.
        assertTrue(end >= start + 86400 && end <= now() + 86400, "End " + end);
        assertTrue(file("bans.yml").getStringList("BannedPlayers").contains("Tina"));
    }

    @Test
    void banIpKicksWithTheAddress() throws Exception {
        run("join Ivan 127.0.0.4");
        String out = run("banip Ivan alt account");
        expect(out, "[Ivan] kicked: [Bans+] \nYour IP 127.0.0.4 is banned!", "[Staff] Type: IP Ban", "[Staff] Player: Ivan",
                "[Staff] Duration: PERMANENT");
        YamlConfiguration bans = file("bans.yml");
        assertTrue(bans.getBoolean(record("Ivan") + ".IPBan"));
        assertTrue(bans.getStringList("BannedIP").contains("127.0.0.4"));
        expect(run("banip Ivan again"), "That player is already IP banned!");
    }

    @Test
    void tempbanipShowsTheTimeLeft() throws Exception {
        run("join Tom 127.0.0.5");
        // (?s) lets .* span the multi-line output. Both readings of one day left are accepted,
        // because the time shown depends on whether a second has passed since End was set.
        String pattern = "(?s).*Duration: (0 Days, 23 hours, 59|1 Days, 0 hours, 0) minutes.*";
        String out = run("tempbanip Tom 1 d alt");
        assertTrue(out.matches(pattern), out);
        expect(out, "Your IP 127.0.0.5 is banned!");
        expectNo(out, "PERMANENT");
        assertTrue(run("check Tom").matches(pattern));
        // A loose lower bound, 400 seconds short of a full day.
        assertTrue(file("bans.yml").getLong(record("Tom") + ".End") > now() + 86000);
    }

    @Test
    void unbanResetsTheRecordAndTheList() throws Exception {
        run("ban Uma x");
        String out = run("unban Uma");
        // Uma never joined, so there is no kick; unbanning only changes the record and notifies
        // staff.
        expect(out, "[CONSOLE] [Bans+] Unbanned.", "[Staff] Type: Unban", "[Staff] Player: Uma");
        YamlConfiguration bans = file("bans.yml");
        assertFalse(bans.getBoolean(record("Uma") + ".Ban"));
        // Unbanning blanks the reason and sets End to 0 rather than -1, so the record no longer
        // reads as permanent.
        assertEquals("", bans.getString(record("Uma") + ".Reason"));
        assertEquals(0, bans.getLong(record("Uma") + ".End"));
        assertFalse(bans.getStringList("BannedPlayers").contains("Uma"));
        expect(run("unban Uma"), "That player is not banned!");
    }

    @Test
    void unbanIpRemovesTheAddress() throws Exception {
        // Ugo joins first so that the record holds an address for the IP ban.
        run("join Ugo 127.0.0.6", "banip Ugo alt");
        String out = run("unbanip Ugo");
        expect(out, "[CONSOLE] [Bans+] Unbanned!", "[Staff] Type: Unban (IP)", "[Staff] Player: Ugo");
        YamlConfiguration bans = file("bans.yml");
        assertFalse(bans.getBoolean(record("Ugo") + ".IPBan"));
        assertFalse(bans.getStringList("BannedIP").contains("127.0.0.6"));
        expect(run("unbanip Ugo"), "That player is not IP banned!");
    }

    /** A ban that replaces an IP ban, or the reverse, takes the old entry out of its list. */
    @Test
    void replacingOneKindOfBanUpdatesBothLists() throws Exception {
        run("join Rex 127.0.0.7", "banip Rex alt", "ban Rex griefing");
        assertFalse(file("bans.yml").getStringList("BannedIP").contains("127.0.0.7"));
        // Rita never joined; this checks the reverse case, where the IP ban takes the name out of
        // BannedPlayers.
        run("ban Rita griefing", "banip Rita alt");
        assertFalse(file("bans.yml").getStringList("BannedPlayers").contains("Rita"));
    }

    @Test
    void banlistShowsNamesOrNone() throws Exception {
        // Bans left on the shared server by other tests are lifted first, so that the empty-list
        // message can show.
        for (String name : file("bans.yml").getStringList("BannedPlayers")) {
            run("unban " + name);
        }
        expect(run("banlist"), "There are no banned players!");
        run("ban Lars x");
        expect(run("banlist"), "[CONSOLE] [Bans+] Banned players:", "[CONSOLE] Lars /check Lars");
    }

    /** Every form of each temporary ban hands on its length in seconds; an unknown one bans nobody. */
    @Test
    void temporaryBansCountEachForm() throws Exception {
        // Both temporary ban commands keep End under Player. in bans.yml. For example, 2 h must
        // put End 7200 seconds on.
        expectEachForm("tempban", "bans.yml", "Player.");
        expectEachForm("tempbanip", "bans.yml", "Player.");
    }
}
