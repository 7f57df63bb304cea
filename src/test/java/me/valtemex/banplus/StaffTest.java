/*
 * Checks the staff tools on the shared server: /check, /info, /kick, lockdown through /close and
 * /open, and names that the profile service does not know.
 */
package me.valtemex.banplus;

import static me.valtemex.banplus.TestServer.expect;
import static me.valtemex.banplus.TestServer.expectNo;
import static me.valtemex.banplus.TestServer.file;
import static me.valtemex.banplus.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.valtemex.banplus.punishment.UuidLookup;
import org.junit.jupiter.api.Test;

class StaffTest {

    @Test
    void checkShowsEveryStatus() {
        // Cal gets every punishment except an IP ban, so /check must show each status block as
        // well as Not IP Banned.
        run("join Cal 127.0.0.2", "warn Cal spam", "mute Cal caps", "blacklist Cal hacks", "ban Cal griefing");
        expect(run("check Cal"), "[CONSOLE] Player: Cal\n[CONSOLE] Status: Banned\n[CONSOLE] Issued: CONSOLE\n"
                + "[CONSOLE] Reason: griefing \n[CONSOLE] Duration: PERMANENT\n", "[CONSOLE] Status: Not IP Banned",
                "[CONSOLE] Status: Blacklisted\n[CONSOLE] Issued: CONSOLE\n[CONSOLE] Reason: hacks \n",
                "[CONSOLE] Status: Muted\n[CONSOLE] Issued: CONSOLE\n[CONSOLE] Reason: caps \n", "[CONSOLE] Warnings: 1");
    }

    @Test
    void infoShowsAnOnlinePlayer() {
        run("join Ina 127.0.0.21");
        expect(run("info Ina"), "[CONSOLE] Player: Ina", "[CONSOLE] Display name: Ina",
                "[CONSOLE] UUID: " + UuidLookup.lookupUuid("Ina"), "[CONSOLE] IP: 127.0.0.21", "[CONSOLE] Ping: 0");
        expect(run("info Nobody"), "The player Nobody is not online!");
    }

    @Test
    void kickDisconnectsWithTheKickMessage() {
        run("join Kim 127.0.0.3");
        expect(run("kick Kim spam chat"), "[CONSOLE] [Bans+] Kick successful!",
                "[Kim] kicked: [Bans+] \nYou were kicked by CONSOLE\nReason: spam chat");
        // Once kicked, Kim is offline, so a second kick is refused.
        expect(run("kick Kim again"), "The player Kim is not online!");
    }

    /** /close kicks and refuses everyone but holders of bansplus.bypass, and keeps the state in config.yml. */
    @Test
    void lockdownKeepsOutAllButBypass() throws Exception {
        // As an operator, Olga is let through the lockdown.
        run("join Lou 127.0.0.4", "op Olga");
        String out = run("close maintenance now");
        // Players online are kicked with Lockdown named as the kicker, and staff get the notice.
        expect(out, "[Lou] kicked: [Bans+] \nYou were kicked by Lockdown\nReason: maintenance now",
                "[Staff] [Bans+] Server has been closed by CONSOLE for maintenance now !");
        // Staff, an operator, stays online.
        expectNo(out, "[Staff] kicked");
        assertTrue(file("config.yml").getBoolean("Lockdown"));
        // Each reason word is saved followed by a space.
        assertEquals("maintenance now ", file("config.yml").getString("LockdownReason"));
        // The lockdown also refuses Lou at login, not only at the moment of /close.
        expect(run("join Lou 127.0.0.4"), "[Lou] refused: [Bans+] \nYou were kicked by Lockdown\nReason: maintenance now");
        expect(run("join Olga 127.0.0.5"), "[CONSOLE] Olga joined the game");
        expect(run("open"), "[Staff] [Bans+] Server has been opened by CONSOLE!");
        assertFalse(file("config.yml").getBoolean("Lockdown"));
        expect(run("join Lou 127.0.0.4"), "[CONSOLE] Lou joined the game");
    }

    /** A name the profile service does not know has a record of its own, and looking it up is no error. */
    @Test
    void unknownNameHasARecordOfItsOwn() {
        // The profile service answers only names of 3 to 16 word characters, so no! gets no id,
        // and the ban must still land on a record.
        run("ban no! x");
        expect(run("check no!"), "Status: Banned");
        // no? is unknown too, yet it shows none of the ban on no!, so unknown names do not share
        // one record.
        String out = run("check no?");
        expect(out, "Status: Not Banned", "Status: Not IP Banned", "Status: Not Blacklisted", "Status: Not Muted", "Warnings: 0");
        // The failed lookup must not surface as a command error.
        expectNo(out, "internal error");
    }
}
