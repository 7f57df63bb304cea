// Stand-in for Bukkit's Plugin: what owns listeners and commands.
package org.bukkit.plugin;

public interface Plugin {
}
