/*
 * Handles /ban. After the command name and permission checks, it refuses a name that
 * BanManager.isBanned already reports and joins the remaining arguments into a reason. It then
 * looks up an address with BanManager.getIp and records the ban with -1 as the time, where
 * /tempban passes a count of seconds. Every path past the name check returns true, so Bukkit
 * prints its own usage text only when the command name does not match.
 */
package me.valtemex.banplus.command;

import me.valtemex.banplus.punishment.BanManager;
import me.valtemex.banplus.punishment.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/*
 *                This class represents the /ban command.
 */
public final class BanCommand implements CommandExecutor {

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onCommand(final CommandSender sender, final Command command,
            final String label, final String[] args) {
        if (command.getName().equalsIgnoreCase("ban")) {
            if (sender.hasPermission("bansplus.ban")
                    || sender.hasPermission("bansplus.admin")
                    || sender.hasPermission("bansplus.ban.*")
                    || sender.hasPermission("bansplus.*")) {
                if (args.length < 2) {
                    Messages.sendMessage(sender, "§cUsage: /ban <Player> <Reason>");
                    return true;
                } else {
                    if (BanManager.isBanned(args[0])) {
                        Messages.sendMessage(sender, "§cThat player is already banned!");
                        return true;
                    }
                    String reason = "";
                    // Each word after the name is appended with a space after it, so /ban Test
                    // Hacking now gives the reason "Hacking now " with a trailing space.
                    for (int i = 1; i < args.length; i++) {
                        reason += args[i] + " ";
                    }
                    Messages.sendMessage(sender, "§aBan created!");
                    String ip = BanManager.getIp(args[0]);
                    BanManager.banPlayer(args[0], reason, sender.getName(), ip, -1);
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
