// Stand-in for Mojang's profile service: GET /users/profiles/minecraft/<name> on a loopback port answers
// {"id":"<32 hex digits>","name":"<name>"} with the id the stand-in server gives that player, or 404 for a
// name that is not a valid player name.
package com.mojang.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;

public final class ProfileServer {
    public static final String PATH = "/users/profiles/minecraft/";

    /** Starts the service on the port, 0 for a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(PATH.length());
            if (name.matches("\\w{3,16}")) {
                String id = CraftPlayer.uuidOf(name).toString().replace("-", "");
                byte[] body = ("{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8900);
        System.out.println("Profile service on http://localhost:" + server.getAddress().getPort() + PATH);
    }
}
