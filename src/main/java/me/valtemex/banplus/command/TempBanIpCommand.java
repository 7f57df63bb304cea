/*
 * Handles /tempbanip with the same argument layout and form words as /tempban. It guards with
 * BanManager.isIpBanned and records through BanManager.banIp, passing args[0] as typed without an
 * address lookup. The amount is parsed as an int and scaled to seconds by the form word. The local
 * sendUsage helper covers a short argument list, an amount that is not a whole number and an
 * unknown form. Every path past the command name check returns true.
 */
package me.valtemex.banplus.command;

import me.valtemex.banplus.punishment.BanManager;
import me.valtemex.banplus.punishment.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/*
 *             This class represents the /tempbanip command.
 */
public final class TempBanIpCommand implements CommandExecutor {

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onCommand(final CommandSender sender, final Command command,
            final String label, final String[] args) {
        if (command.getName().equalsIgnoreCase("tempbanip")) {
            if (sender.hasPermission("bansplus.tempbanip")
                    || sender.hasPermission("bansplus.admin")
                    || sender.hasPermission("bansplus.ban.*")
                    || sender.hasPermission("bansplus.*")) {
                // The reason begins at index 3, so a call with only player, amount and form is
                // turned away with the usage lines.
                if (args.length < 4) {
                    sendUsage(sender);
                    return true;
                } else {
                    // The IP ban check runs before the amount is parsed, so an already banned name
                    // is reported even when the amount is bad.
                    if (BanManager.isIpBanned(args[0])) {
                        Messages.sendMessage(sender, "§cThat player is already IP banned!");
                        return true;
                    }
                    String unit = args[2];
                    String reason = "";
                    for (int i = 3; i < args.length; i++) {
                        reason += args[i] + " ";
                    }
                    // An amount that is not a whole number gets the usage lines.
                    int time;
                    try {
                        time = Integer.parseInt(args[1]);
                    } catch (NumberFormatException e) {
                        sendUsage(sender);
                        return true;
                    }
                    // Form words match without regard to case, and seconds take the amount
                    // unchanged, so 30 s passes 30.
                    if (unit.equalsIgnoreCase("sec") || unit.equalsIgnoreCase("s")
                            || unit.equalsIgnoreCase("second") || unit.equalsIgnoreCase("seconds")
                            || unit.equalsIgnoreCase("secs")) {
                        Messages.sendMessage(sender, "§aBan created!");
                        BanManager.banIp(args[0], reason, sender.getName(), time);
                    } else if (unit.equalsIgnoreCase("min") || unit.equalsIgnoreCase("m")
                            || unit.equalsIgnoreCase("mins") || unit.equalsIgnoreCase("minute")
                            || unit.equalsIgnoreCase("minutes")) {
                        Messages.sendMessage(sender, "§aBan created!");
                        // Minutes multiply by 60, so 5 m becomes 300 seconds.
                        BanManager.banIp(args[0], reason, sender.getName(), time * 60);
                    } else if (unit.equalsIgnoreCase("h") || unit.equalsIgnoreCase("hour")
                            || unit.equalsIgnoreCase("hours")) {
                        Messages.sendMessage(sender, "§aBan created!");
                        BanManager.banIp(args[0], reason, sender.getName(), time * 60 * 60);

                    } else if (unit.equalsIgnoreCase("d") || unit.equalsIgnoreCase("day")
                            || unit.equalsIgnoreCase("days")) {
                        Messages.sendMessage(sender, "§aBan created!");
                        // Days multiply by 86400, so 3 d becomes 3 * 60 * 60 * 24 = 259200
                        // seconds.
                        BanManager.banIp(args[0], reason, sender.getName(), time * 60 * 60 * 24);
                    } else if (unit.equalsIgnoreCase("w") || unit.equalsIgnoreCase("week")
                            || unit.equalsIgnoreCase("weeks")) {
                        Messages.sendMessage(sender, "§aBan created!");
                        // Weeks multiply by 604800, so 2 w passes 1209600.
                        BanManager.banIp(args[0], reason, sender.getName(), time * 60 * 60 * 24 * 7);
                    } else {
                        // A unit outside every branch creates no ban and gets the usage lines.
                        sendUsage(sender);
                    }
                    return true;
                }
            } else {
                Messages.sendNoPermission(sender);
                return true;
            }
        }
        // Returning false lets Bukkit fall back to the usage text it holds for the command, for
        // names this executor does not handle.
        return false;
    }

    /** For missing arguments, an amount that is not a whole number, or an unknown form. */
    private static void sendUsage(final CommandSender sender) {
        Messages.sendMessage(sender, "§cUsage: /tempbanip <Player> <Time> <Form> <Reason>");
        Messages.sendMessage(sender, "§cExample: /tempbanip Test 1 d Hacking");
    }
}
