// Stand-in for Bukkit's PluginCommand: a command from plugin.yml run by the executor its plug-in sets.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; its false sends the usage, its failure an internal error, as Bukkit does. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        try {
            if (!executor.onCommand(sender, this, label, args)) {
                for (String line : getUsage().split("\n")) {
                    sender.sendMessage(line);
                }
            }
        } catch (RuntimeException e) {
            sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
        return true;
    }
}
