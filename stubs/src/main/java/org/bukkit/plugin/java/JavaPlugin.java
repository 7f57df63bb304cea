// Stand-in for Bukkit's JavaPlugin: a plug-in's data folder, its resources, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    String name;
    File dataFolder;
    URLClassLoader loader;
    final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final String getName() {
        return name;
    }

    /** plugins/&lt;name&gt; beside the server. */
    public final File getDataFolder() {
        return dataFolder;
    }

    /** A command this plug-in's plugin.yml names, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Copies the resource from the plug-in's jar into the data folder, over a file there only with replace. */
    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        // An existing file is skipped silently here; Bukkit logs a warning that it already exists.
        if (out.exists() && !replace) {
            return;
        }
        try (InputStream in = resource(path)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
            }
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml from the data folder into a new configuration, the jar's config.yml as its defaults. */
    private void reloadConfig() {
        // Bukkit's reloadConfig is public, so plug-ins can call it; here only getConfig reaches
        // it.
        config = new YamlConfiguration();
        File file = new File(dataFolder, "config.yml");
        try (InputStream in = resource("config.yml")) {
            if (file.exists()) {
                // A file that fails to load skips the defaults below in this stub; Bukkit logs the
                // error and still sets the jar's defaults.
                config.load(file);
            }
            if (in != null) {
                YamlConfiguration defaults = new YamlConfiguration();
                defaults.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                config.setDefaults(defaults);
            }
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private InputStream resource(String path) throws IOException {
        URL url = loader.findResource(path);
        return url == null ? null : url.openStream();
    }
}
