/*
 * Handles /banip much as /ban is handled, but it guards with BanManager.isIpBanned and records
 * through BanManager.banIp with -1 as the time. Any of four permission nodes admits the sender, so
 * holders of bansplus.ban.* or bansplus.admin may use it without bansplus.banip.
 */
package me.valtemex.banplus.command;

import me.valtemex.banplus.punishment.BanManager;
import me.valtemex.banplus.punishment.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/*
 *            This class represents the /banip command.
 */
public final class BanIpCommand implements CommandExecutor {

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onCommand(final CommandSender sender, final Command command,
            final String label, final String[] args) {
        if (command.getName().equalsIgnoreCase("banip")) {
            if (sender.hasPermission("bansplus.banip")
                    || sender.hasPermission("bansplus.admin")
                    || sender.hasPermission("bansplus.ban.*")
                    || sender.hasPermission("bansplus.*")) {
                if (args.length < 2) {
                    Messages.sendMessage(sender, "§cUsage: /banip <Player> <Reason>");
                    return true;
                } else {
                    if (BanManager.isIpBanned(args[0])) {
                        Messages.sendMessage(sender, "§cThat player is already IP banned!");
                        return true;
                    }
                    String reason = "";
                    for (int i = 1; i < args.length; i++) {
                        // Words from the second argument on form the reason, each followed by a
                        // space.
                        reason += args[i] + " ";
                    }
                    Messages.sendMessage(sender, "§aBan created!");
                    // args[0] goes to banIp as typed, with no BanManager.getIp lookup of the kind
                    // /ban makes, and the sender's name is recorded as the one who banned.
                    BanManager.banIp(args[0], reason, sender.getName(), -1);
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
