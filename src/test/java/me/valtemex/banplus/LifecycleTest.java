/*
 * Checks the plugin as a whole on the shared server: the files written on enable, the permission
 * and usage replies of every command, version and reload, and saving on stop. Tests without @Order
 * get JUnit's middle default, so they run first, then reload, then stop. Reload must come late
 * because it leaves lockdown on, and stop must come last because it shuts the server down.
 */
package me.valtemex.banplus;

import static me.valtemex.banplus.TestServer.DATA;
import static me.valtemex.banplus.TestServer.expect;
import static me.valtemex.banplus.TestServer.file;
import static me.valtemex.banplus.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LifecycleTest {
    /**
     * The first 19 entries, up to close, take arguments; the last five can run without any.
     */
    private static final String[] COMMANDS = {"ban", "banip", "tempban", "tempbanip", "unban", "unbanip", "blacklist",
        "unblacklist", "mute", "tempmute", "unmute", "warn", "unwarn", "warnings", "resetwarns", "check", "info", "kick", "close",
        "banlist", "blacklisted", "mutelist", "open", "bansplus"};
    private static final String[] DATA_FILES = {"config.yml", "bans.yml", "blacklist.yml", "mutes.yml", "warns.yml"};

    @Test
    void enableWritesTheDataFilesAndConfigDefaults() throws Exception {
        for (String name : DATA_FILES) {
            assertTrue(new File(DATA, name).isFile(), name);
        }
        assertTrue(file("config.yml").getString("UuidLookupUrl").startsWith("http://localhost:"));
        assertTrue(file("config.yml").getString("BanMessage").contains("%reason%"));
        // The default info message is five lines long.
        assertEquals(5, file("config.yml").getStringList("InfoMessage").size());
        // Lockdown starts off, so players can join.
        assertFalse(file("config.yml").getBoolean("Lockdown"));
    }

    @Test
    void everyCommandRefusesWithoutPermission() {
        // Guest is not an operator, so it holds none of the plugin's permissions.
        run("join Guest 127.0.0.2");
        for (String command : COMMANDS) {
            // Every command is given arguments, so the refusal cannot be a usage reply; only the
            // missing permission can cause it.
            expect(run("as Guest /" + command + " Steve reason"), "[Guest] [Bans+] No permission!");
        }
    }

    /** The first 19 commands need arguments; each shows its usage without them. */
    @Test
    void everyCommandShowsItsUsage() {
        for (int i = 0; i < 19; i++) {
            expect(run(COMMANDS[i]), "[CONSOLE] [Bans+] Usage: /" + COMMANDS[i] + " ");
        }
        expect(run("tempmute"), "[CONSOLE] [Bans+] Example: /tempmute Test 1 d Spamming");
        // An unknown subcommand gets the list of subcommands.
        expect(run("bansplus frob"), "[CONSOLE] /bansplus <Version | Reload>");
    }

    /** The reloaded config reaches the commands, and what they save lands in config.yml. */
    @Test
    @Order(Integer.MAX_VALUE - 1)
    void bansplusShowsTheVersionAndReloads() throws Exception {
        expect(run("bansplus"), "[CONSOLE] Version: 1.2", "[CONSOLE] /bansplus <Version | Reload>");
        expect(run("bansplus version"), "[CONSOLE] Version: 1.2", "[CONSOLE] /help BansPlus");
        File config = new File(DATA, "config.yml");
        // The prefix is changed on disk only, so the kick below shows it only if the reload read
        // the file again.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("Bans+", "Reloaded+"));
        expect(run("bansplus reload"), "Reloaded the config!");
        expect(run("join Ray 127.0.0.3", "kick Ray x"), "[Ray] kicked: [Reloaded+]");
        // Lockdown set after the reload is saved to config.yml, so saving still goes to the same
        // file.
        run("close x");
        assertTrue(file("config.yml").getBoolean("Lockdown"));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void stopSavesAllFiveFiles() throws Exception {
        run("ban Sam x", "mute Sam x");
        for (String name : DATA_FILES) {
            // The files are deleted so that finding them after stop proves stop wrote them.
            Files.delete(new File(DATA, name).toPath());
        }
        run("stop");
        for (String name : DATA_FILES) {
            assertTrue(new File(DATA, name).isFile(), name);
        }
        // The ban and mute made before the deletion come back, so stop writes what the plugin
        // holds.
        assertTrue(file("bans.yml").getStringList("BannedPlayers").contains("Sam"));
        assertTrue(file("mutes.yml").getStringList("MutedPlayers").contains("Sam"));
    }
}
