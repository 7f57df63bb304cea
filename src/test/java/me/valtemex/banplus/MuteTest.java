/*
 * Drives the mute commands on the shared server and checks the messages, mutes.yml on disk, and
 * what happens to chat from a muted player. Each test uses names of its own, and the listing test
 * lifts mutes left by other tests first.
 */
package me.valtemex.banplus;

import static me.valtemex.banplus.TestServer.expect;
import static me.valtemex.banplus.TestServer.expectEachForm;
import static me.valtemex.banplus.TestServer.expectNo;
import static me.valtemex.banplus.TestServer.file;
import static me.valtemex.banplus.TestServer.now;
import static me.valtemex.banplus.TestServer.run;
import static me.valtemex.banplus.TestServer.waitPast;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.valtemex.banplus.punishment.UuidLookup;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class MuteTest {

    /** Where a name's record lies in mutes.yml. */
    private static String muted(String name) {
        // Unlike the other data files, mutes.yml keys records under Players., with an s.
        return "Players." + UuidLookup.lookupUuid(name);
    }

    @Test
    void muteRecordsAndNotifies() throws Exception {
        // Mia never joined; a mute is still recorded against the name.
        String out = run("mute Mia spam");
        expect(out, "[CONSOLE] [Bans+] Mute created!", "[Staff] Type: Mute", "[Staff] Player: Mia", "[Staff] Duration: PERMANENT",
                "[Staff] Reason: spam");
        YamlConfiguration mutes = file("mutes.yml");
        assertTrue(mutes.getBoolean(muted("Mia") + ".Muted"));
        // An End of -1 marks a permanent mute.
        assertEquals(-1, mutes.getLong(muted("Mia") + ".End"));
        assertTrue(mutes.getStringList("MutedPlayers").contains("Mia"));
        expect(run("mute Mia again"), "That player is already muted!");
    }

    @Test
    void tempmuteRecordsTheEnd() throws Exception {
        long start = now();
        // One hour shows as 0 Days plus hours and minutes.
        expect(run("tempmute Max 1 h caps lock"), "[Staff] Type: Mute", "[Staff] Duration: 0 Days, ", "[Staff] Reason: caps lock");
        long end = file("mutes.yml").getLong(muted("Max") + ".End");
        // One hour is 3600 seconds, and the window allows for the clock moving during the command.
        assertTrue(end >= start + 3600 && end <= now() + 3600, "End " + end);
    }

    @Test
    void unmuteResetsTheRecordAndTheList() throws Exception {
        run("mute Udo x");
        expect(run("unmute Udo"), "[CONSOLE] [Bans+] Unmuted.", "[Staff] Type: Unmute", "[Staff] Player: Udo");
        YamlConfiguration mutes = file("mutes.yml");
        assertFalse(mutes.getBoolean(muted("Udo") + ".Muted"));
        assertFalse(mutes.getStringList("MutedPlayers").contains("Udo"));
        expect(run("unmute Udo"), "That player is not muted!");
    }

    @Test
    void mutelistShowsNamesOrNone() throws Exception {
        // Mutes left by other tests are lifted first, so that the empty-list message can show.
        for (String name : file("mutes.yml").getStringList("MutedPlayers")) {
            run("unmute " + name);
        }
        expect(run("mutelist"), "There are no muted players!");
        run("mute Mona x");
        expect(run("mutelist"), "[CONSOLE] [Bans+] Muted players:", "[CONSOLE] Mona /check Mona");
    }

    @Test
    void mutedChatIsCancelledAndAnswered() {
        run("join Chad 127.0.0.2", "join Carla 127.0.0.3", "mute Chad flooding");
        String out = run("chat Chad hello");
        // The reason keeps its trailing space, hence the space before the full stop.
        expect(out, "[Chad] [Bans+] You are muted by CONSOLE for flooding . Remaining: PERMANENT");
        // The muted message reaches nobody, staff included.
        expectNo(out, "<Chad> hello");
        // Chad is muted but still sees other players' chat.
        expect(run("chat Carla hi"), "[Staff] <Carla> hi", "[Chad] <Carla> hi");
    }

    /** Every form of /tempmute hands on its length in seconds; an unknown one mutes nobody. */
    @Test
    void tempmuteCountsEachForm() throws Exception {
        // Mute records live under Players. in mutes.yml.
        expectEachForm("tempmute", "mutes.yml", "Players.");
    }

    @Test
    void expiredMuteIsLiftedAndTheChatLetThrough() throws Exception {
        run("join Emil 127.0.0.4", "tempmute Emil 2 s x");
        // While the mute runs, the message is held back.
        expectNo(run("chat Emil early"), "<Emil> early");
        // Sleeps until the clock is past End.
        waitPast(file("mutes.yml").getLong(muted("Emil") + ".End"));
        String out = run("chat Emil late");
        // The first chat after End lifts the mute, notifies staff and goes through.
        expect(out, "[Staff] <Emil> late", "[Staff] Type: Unmute");
        assertFalse(file("mutes.yml").getBoolean(muted("Emil") + ".Muted"));
    }
}
