package me.valtemex.banplus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.mojang.api.ProfileServer;
import com.sun.net.httpserver.HttpServer;
import me.valtemex.banplus.punishment.UuidLookup;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;

/**
 * The stand-in server of this test JVM with BansPlus enabled from target/classes, its config pointed
 * at the profile stand-in on a free loopback port, and Staff online with every permission.
 */
final class TestServer {
    static final File DATA;
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static final CraftServer SERVER;

    static {
        try {
            HttpServer profiles = ProfileServer.start(0);
            File folder = Files.createTempDirectory("bansplus").toFile();
            DATA = new File(folder, "plugins/BansPlus");
            DATA.mkdirs();
            Files.writeString(new File(DATA, "config.yml").toPath(), "UuidLookupUrl: http://localhost:"
                    + profiles.getAddress().getPort() + ProfileServer.PATH + "\n");
            SERVER = new CraftServer(folder, new PrintStream(OUT, true, StandardCharsets.UTF_8));
            SERVER.enable(new File("target/classes"));
            run("join Staff 127.0.0.1", "op Staff");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Types the lines at the console; gives what they printed. */
    static String run(String... lines) {
        OUT.reset();
        for (String line : lines) {
            SERVER.handle(line);
        }
        return OUT.toString(StandardCharsets.UTF_8);
    }

    /** A data file as it stands on disk. */
    static YamlConfiguration file(String name) throws Exception {
        YamlConfiguration file = new YamlConfiguration();
        file.load(new File(DATA, name));
        return file;
    }

    /** Where a name's record lies in bans.yml, blacklist.yml and warns.yml. */
    static String record(String name) {
        return "Player." + UuidLookup.lookupUuid(name);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void waitPast(long end) throws InterruptedException {
        while (now() <= end) {
            Thread.sleep(100);
        }
    }

    /**
     * Runs the temporary command for 2 of each form; every End, under section in the file, must lie that many
     * seconds on. An unknown form must record nothing and show the usage.
     */
    static void expectEachForm(String command, String file, String section) throws Exception {
        String[] forms = {"s", "m", "minutes", "h", "d", "w"};
        long[] seconds = {1, 60, 60, 3600, 86400, 604800};
        for (int i = 0; i < forms.length; i++) {
            String name = "Unit_" + command + i;
            long start = now();
            run(command + " " + name + " 2 " + forms[i] + " x");
            long end = file(file).getLong(section + UuidLookup.lookupUuid(name) + ".End");
            assertTrue(end >= start + 2 * seconds[i] && end <= now() + 2 * seconds[i], command + " " + forms[i] + ": " + end);
        }
        expect(run(command + " Unit_" + command + "q 2 q x"), "[CONSOLE] [Bans+] Usage: /" + command + " ");
        assertNull(file(file).get(section + UuidLookup.lookupUuid("Unit_" + command + "q")));
    }

    static void expect(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), "no '" + part + "' in:\n" + out);
        }
    }

    static void expectNo(String out, String... parts) {
        for (String part : parts) {
            assertFalse(out.contains(part), "'" + part + "' in:\n" + out);
        }
    }
}
