// Stand-in for CraftBukkit 1.11's server: online players, plug-ins, their commands and listeners, and the
// console lines that drive them. Whatever reaches a player or the console is printed, with whom it reaches.
package org.bukkit.craftbukkit.v1_11_R1;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class CraftServer implements Server, PluginManager {
    private final File folder;
    private final PrintStream out;
    private final Map<String, CraftPlayer> online = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(getName(), message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /** A server in folder, its plug-ins in folder/plugins, printing to out. */
    public CraftServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in in the jar or classes folder and enables it. */
    public void enable(File file) throws Exception {
        JavaPlugin plugin = JavaPluginLoader.load(file, new File(folder, "plugins"));
        plugins.add(plugin);
        out.println("Enabling " + plugin.getName());
        plugin.onEnable();
    }

    /** Runs one console line; false once it was stop. */
    public boolean handle(String line) {
        String[] words = line.trim().split(" +", 3);
        String verb = words[0].toLowerCase(Locale.ROOT);
        if (verb.equals("stop")) {
            for (JavaPlugin plugin : plugins) {
                out.println("Disabling " + plugin.getName());
                plugin.onDisable();
            }
            return false;
        }
        if (!Arrays.asList("join", "chat", "as", "op", "quit").contains(verb)) {
            dispatch(console, line);
        } else if (words.length < (verb.equals("op") || verb.equals("quit") ? 2 : 3)) {
            out.println("Usage: join <name> <address> | chat <name> <text> | as <name> <command> | op <name> | quit <name> | stop");
        } else if (verb.equals("join")) {
            join(words[1], words[2]);
        } else if (verb.equals("op")) {
            ops.add(words[1].toLowerCase(Locale.ROOT));
            out.println("Made " + words[1] + " a server operator");
        } else if (getPlayerExact(words[1]) == null) {
            out.println(words[1] + " is not online");
        } else if (verb.equals("chat")) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(getPlayerExact(words[1]), words[2]);
            callEvent(event);
            if (!event.isCancelled()) {
                // The line is built from the player's name here; Bukkit formats it with the
                // event's format and the player's display name.
                broadcastMessage("<" + event.getPlayer().getName() + "> " + event.getMessage());
            }
        } else if (verb.equals("as")) {
            dispatch(getPlayerExact(words[1]), words[2]);
        } else {
            online.remove(words[1].toLowerCase(Locale.ROOT));
            broadcastMessage("\u00a7e" + words[1] + " left the game");
        }
        return true;
    }

    private void join(String name, String address) {
        if (getPlayerExact(name) != null) {
            out.println(name + " is already online");
            return;
        }
        InetAddress inet;
        try {
            inet = InetAddress.getByAddress(address, InetAddress.getByName(address).getAddress());
        } catch (UnknownHostException e) {
            out.println("Not an address: " + address);
            return;
        }
        CraftPlayer player = new CraftPlayer(this, name, new InetSocketAddress(inet, 0));
        PlayerLoginEvent event = new PlayerLoginEvent(player, inet);
        callEvent(event);
        if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print(name, "refused: " + event.getKickMessage());
            return;
        }
        online.put(name.toLowerCase(Locale.ROOT), player);
        broadcastMessage("\u00a7e" + name + " joined the game");
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        if (words[0].isEmpty()) {
            return;
        }
        for (JavaPlugin plugin : plugins) {
            // Only names listed in plugin.yml match here, first plug-in first; Bukkit also accepts
            // aliases and the plug-in-name prefix, and checks the command's plugin.yml permission
            // before running it.
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    private void callEvent(Object event) {
        // Handlers run in registration order here; Bukkit orders them by EventPriority and honours
        // ignoreCancelled, which this stub's annotation lacks.
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey().getClass().getName());
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase(Locale.ROOT));
    }

    public void print(String who, String message) {
        out.println("[" + who + "] " + message.replaceAll("(?i)\u00a7[0-9a-fk-or]", ""));
    }

    public void kick(CraftPlayer player, String message) {
        online.remove(player.getName().toLowerCase(Locale.ROOT));
        print(player.getName(), "kicked: " + message);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class count here; Bukkit also takes
        // inherited public ones.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new SimpleEntry<>(listener, method));
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Player getPlayerExact(String name) {
        return online.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    @Override
    public int broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return online.size();
    }
}
