/*
 * Drives the warning commands on the shared server and checks the messages, the count and the
 * reasons stored in warns.yml.
 */
package me.valtemex.banplus;

import static me.valtemex.banplus.TestServer.expect;
import static me.valtemex.banplus.TestServer.expectNo;
import static me.valtemex.banplus.TestServer.file;
import static me.valtemex.banplus.TestServer.record;
import static me.valtemex.banplus.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class WarnTest {

    @Test
    void warnCountsKeepsTheReasonAndTellsThePlayer() throws Exception {
        run("join Wes 127.0.0.2");
        String out = run("warn Wes rude words");
        // The player is told the reason and the new count, and staff get the count too.
        expect(out, "[CONSOLE] [Bans+] Warn created!", "[Wes] [Bans+] You have recieved a warning for rude words . You now have: 1 warnings!",
                "[Staff] Type: Warn", "[Staff] Player: Wes", "[Staff] Warnings: 1", "[Staff] Reason: rude words");
        assertEquals(1, file("warns.yml").getInt(record("Wes") + ".Warnings"));
        // Reasons are kept as a list, each with its words followed by a space.
        assertEquals(List.of("rude words "), file("warns.yml").getStringList(record("Wes") + ".Reasons"));
    }

    @Test
    void unwarnLowersTheCountButNeverBelowZero() throws Exception {
        run("join Una 127.0.0.3", "warn Una x");
        expect(run("unwarn Una"), "[CONSOLE] [Bans+] Unwarned.", "[Staff] Type: Unwarn", "[Staff] Warnings: 0");
        // At zero, unwarn sends no staff notice.
        expectNo(run("unwarn Una"), "Type: Unwarn");
        // The count stays at 0 rather than going negative.
        assertEquals(0, file("warns.yml").getInt(record("Una") + ".Warnings"));
    }

    @Test
    void warningsListsEachReasonAndTheTotal() {
        run("join Wil 127.0.0.4", "warn Wil first", "warn Wil second one");
        // Reasons print one per line in the order given, then the total.
        expect(run("warnings Wil"), "[CONSOLE] [Bans+] Warnings for: Wil\n[CONSOLE] first \n[CONSOLE] second one \n",
                "[CONSOLE] [Bans+] Wil has a total of: 2 warnings!");
    }

    @Test
    void resetwarnsClearsCountAndReasons() throws Exception {
        // Two warnings, so the reset has more than one to clear.
        run("join Rex 127.0.0.5", "warn Rex a", "warn Rex b");
        expect(run("resetwarns Rex"), "[CONSOLE] [Bans+] Reset warns.", "[Staff] Type: Reset Warns", "[Staff] Warnings: 0");
        assertEquals(0, file("warns.yml").getInt(record("Rex") + ".Warnings"));
        // Resetting removes the reason list altogether rather than emptying it.
        assertNull(file("warns.yml").get(record("Rex") + ".Reasons"));
    }
}
