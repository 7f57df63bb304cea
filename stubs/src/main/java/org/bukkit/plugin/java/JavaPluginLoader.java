// Stand-in for Bukkit's JavaPluginLoader: makes a plug-in from a jar (or a classes folder) by its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {

    /** Loads the main class that plugin.yml names, with the commands it lists; the data folder lies in pluginsFolder. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(File file, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        URL descriptionUrl = loader.findResource("plugin.yml");
        if (descriptionUrl == null) {
            throw new IllegalArgumentException(file + " holds no plugin.yml");
        }
        Map<String, Object> description;
        try (InputStream in = descriptionUrl.openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        plugin.loader = loader;
        plugin.dataFolder = new File(pluginsFolder, plugin.name);
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        if (commands != null) {
            commands.forEach((name, entry) -> plugin.commands.put(name.toLowerCase(),
                    new PluginCommand(name, entry == null ? "/" + name : String.valueOf(entry.get("usage")))));
        }
        return plugin;
    }
}
