/*
 * Handles /unban. After the command name and any of four permission nodes are checked, it takes
 * exactly one argument and refuses names that BanManager.isBanned does not report. It then calls
 * BanManager.unbanPlayer with the sender's name. It checks only the player ban, not an IP ban, so
 * a name under an IP ban alone still gets the not banned reply.
 */
package me.valtemex.banplus.command;

import me.valtemex.banplus.punishment.BanManager;
import me.valtemex.banplus.punishment.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/*
 *               This class represents the /unban command.
 */
public final class UnbanCommand implements CommandExecutor {

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onCommand(final CommandSender sender, final Command command,
            final String label, final String[] args) {
        if (command.getName().equalsIgnoreCase("unban")) {
            if (sender.hasPermission("bansplus.unban")
                    || sender.hasPermission("bansplus.admin")
                    || sender.hasPermission("bansplus.ban.*")
                    || sender.hasPermission("bansplus.*")) {
                // Exactly one argument is required, so /unban Test extra is answered with the
                // usage line.
                if (args.length != 1) {
                    Messages.sendMessage(sender, "§cUsage: /unban <Player>");
                    return true;
                } else {
                    if (!(BanManager.isBanned(args[0]))) {
                        Messages.sendMessage(sender, "§cThat player is not banned!");
                        return true;
                    }
                    Messages.sendMessage(sender, "§aUnbanned.");
                    BanManager.unbanPlayer(args[0], sender.getName());
                    return true;
                }
            } else {
                Messages.sendNoPermission(sender);
                return true;
            }
        }
        return false;
    }
}
