// Stand-in for CraftBukkit's start: enables the jars in plugins/, then runs console lines from standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_11_R1.CraftServer;

public final class Main {
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            // Jars are enabled in whatever order listFiles gives; Bukkit orders plug-ins by the
            // dependencies in their plugin.yml.
            server.enable(jar);
        }
        System.out.println("Done. Commands with or without /, or: join <name> <address>, chat <name> <text>,"
                + " as <name> <command>, op <name>, quit <name>, stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (server.handle(line == null ? "stop" : line));
    }
}
