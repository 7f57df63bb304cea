/*
 * Starts a second server on a folder prepared in advance, with a blacklist.yml that cannot be
 * parsed, and checks that bans.yml still loads.
 */
package me.valtemex.banplus;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.mojang.api.ProfileServer;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.junit.jupiter.api.Test;

/** Its own server, started on data files written beforehand; TestServer is not touched, as it would start another. */
class DataFileTest {

    @Test
    void aBrokenDataFileLeavesTheOthersLoaded() throws Exception {
        // Port 0 lets the system pick a free port for the profile service that name lookups go to.
        int port = ProfileServer.start(0).getAddress().getPort();
        File folder = Files.createTempDirectory("bansplus").toFile();
        File data = new File(folder, "plugins/BansPlus");
        data.mkdirs();
        Files.writeString(new File(data, "config.yml").toPath(), "UuidLookupUrl: http://localhost:" + port + ProfileServer.PATH + "\n");
        // The unclosed bracket makes this YAML unreadable.
        Files.writeString(new File(data, "blacklist.yml").toPath(), "Player: [\n");
        Files.writeString(new File(data, "bans.yml").toPath(), "BannedPlayers:\n- Old\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CraftServer server = new CraftServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        // The plugin is loaded from the compiled classes, so the main sources must be built first.
        server.enable(new File("target/classes"));
        server.handle("banlist");
        String printed = out.toString(StandardCharsets.UTF_8);
        // Old can only come from the bans.yml written before start-up.
        assertTrue(printed.contains("[CONSOLE] Old /check Old"), printed);
    }
}
