/*
 * Handles /banlist by printing one line per name from BanManager.getBannedPlayers, each pointing
 * to /check for that name, or a single notice when the collection is empty. Permission is granted
 * by any of four nodes, as in the other ban commands.
 */
package me.valtemex.banplus.command;

import me.valtemex.banplus.punishment.BanManager;
import me.valtemex.banplus.punishment.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/*
 *           This class represents the /banlist command.
 */
public final class BanListCommand implements CommandExecutor {

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onCommand(final CommandSender sender, final Command command,
            final String label, final String[] args) {
        if (command.getName().equalsIgnoreCase("banlist")) {
            if (sender.hasPermission("bansplus.banlist")
                    || sender.hasPermission("bansplus.admin")
                    || sender.hasPermission("bansplus.ban.*")
                    || sender.hasPermission("bansplus.*")) {
                // An empty collection ends here, so the header line below is only sent when at
                // least one name follows.
                if (BanManager.getBannedPlayers().size() == 0) {
                    Messages.sendMessage(sender, "§aThere are no banned players!");
                    return true;
                }
                Messages.sendMessage(sender, "§aBanned players:");
                // getBannedPlayers is called twice, once for the size and once here.
                for (String name : BanManager.getBannedPlayers()) {
                    // These lines go straight through sender.sendMessage rather than
                    // Messages.sendMessage, unlike the header.
                    sender.sendMessage("§e" + name + " §a/check " + name);
                }
                return true;
            } else {
                Messages.sendNoPermission(sender);
                return true;
            }
        }
        return false;
    }
}
