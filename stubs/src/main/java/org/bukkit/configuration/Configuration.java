// Stand-in for Bukkit's Configuration: values under dotted paths, with defaults behind them.
package org.bukkit.configuration;

import java.util.List;

public interface Configuration {
    /** The value at the path, a nested section as a map, or null. */
    Object get(String path);

    /** Sets the value at the path, making the sections on the way; null removes it. */
    void set(String path, Object value);

    String getString(String path);

    int getInt(String path);

    long getLong(String path);

    boolean getBoolean(String path);

    /** A new list of the entries at the path, empty when there is no list there. */
    List<String> getStringList(String path);
}
