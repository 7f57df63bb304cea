// Stand-in for CraftBukkit 1.11's CraftPlayer: the class of every player on the stand-in server.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.server.v1_11_R1.EntityPlayer;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final InetSocketAddress address;
    private final EntityPlayer handle = new EntityPlayer();

    public CraftPlayer(CraftServer server, String name, InetSocketAddress address) {
        this.server = server;
        this.name = name;
        this.address = address;
    }

    /** The id an offline-mode server gives the name, its case folded. */
    public static UUID uuidOf(String name) {
        // Offline-mode Bukkit hashes the name as typed, without folding its case.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name.toLowerCase(Locale.ROOT)).getBytes(StandardCharsets.UTF_8));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuidOf(name);
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Any permission follows op status here; Bukkit also applies plugin.yml defaults and
        // permission attachments.
        return server.isOp(name);
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    @Override
    public void kickPlayer(String message) {
        server.kick(this, message);
    }
}
