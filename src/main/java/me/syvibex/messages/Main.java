/*
 * Runs a Bukkit plugin that answers four commands, bancheck, ban, unban and kick, with chat
 * messages whose texts come from the plugin config. Startup calls loadConfig, which registers a
 * default for every message key and saves the file. onCommand reads every key again on each call,
 * so edited texts take effect after a reload. It branches on the command name, then a per-command
 * permission, then the argument count, and builds each reply by joining config fragments around
 * the player name before translating ampersand colour codes.
 */
package me.syvibex.messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{

	@Override
	public void onEnable(){
		System.out.println("BanCheck Plugin developed by Stonehollow!");
		// Must run before any command, since onCommand assumes every MSG key has a value from the
		// file or from these defaults.
		loadConfig();
	}
	
	@Override
	public void onDisable(){
		System.out.println("BanCheck Plugin developed by Stonehollow!");
		saveConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args){
		
		CommandSender p = sender;
		
		// All message texts are fetched on every call, even the ones the chosen branch never
		// sends; this is what lets a reload change replies without restarting.
		String argument = this.getConfig().getString("MSG.Argument");
		String Ban1  =  this.getConfig().getString("MSG.IsBanned1");
		String Ban2 = this.getConfig().getString("MSG.IsBanned2");
		String UnBan1 = this.getConfig().getString("MSG.IsUnbanned1");
		String UnBan2 = this.getConfig().getString("MSG.IsUnbanned2");
		String reload = this.getConfig().getString("MSG.Reload");
		String Perms = this.getConfig().getString("MSG.Perms");
		String BanArgs = this.getConfig().getString("MSG.BanArgs");
		String BanArgs1 = this.getConfig().getString("MSG.BanArgs1");
		String BanBroadcast1 = this.getConfig().getString("MSG.BanBroadcast1");
		String BanBroadcast2 = this.getConfig().getString("MSG.BanBroadcast2");
		String Banned = this.getConfig().getString("MSG.Banned");
		String UnBanArgs = this.getConfig().getString("MSG.UnBanArgs");
		String UnBanBroadcast1 = this.getConfig().getString("MSG.UnBanBroadcast1");
		String UnBanBroadcast2 = this.getConfig().getString("MSG.UnBanBroadcast2");
		String KickArgs = this.getConfig().getString("MSG.KickArgs");
		String KickArgs1 = this.getConfig().getString("MSG.KickArgs1");
		String KickBroadcast1 = this.getConfig().getString("MSG.KickBroadcast1");
		String KickBroadcast2 = this.getConfig().getString("MSG.KickBroadcast2");
		String Kicked = this.getConfig().getString("MSG.Kicked");
		
		if(cmd.getName().equalsIgnoreCase("bancheck")){
			if(args.length == 0){
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', argument));
			}
			if(args.length == 1){
				// This permission gate wraps the whole one-argument branch, so checking a player's
				// ban state needs both bancheck.reload and bancheck.check.
				if(p.hasPermission("bancheck.reload")){
					if(args[0].equalsIgnoreCase("reload")){
			            // reloadConfig rereads the file from disk, and because the strings above
			            // are fetched per call, the next command already uses the new texts.
			            reloadConfig();
			            saveConfig();
			            p.sendMessage(ChatColor.translateAlternateColorCodes('&', reload)); //Reload!
			        } else if(args[0].equalsIgnoreCase("info")){
			        	p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c=&4=&c=&4=&c= &6&lBanCheck &c=&4=&c=&4=&c="));
			        	p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&bThis Plugin was made by &eStonehollow&b!"));
			        } else {
			        	
			        	// Any single word other than reload or info is treated as a player name
			        	// and looked up by name.
			        	OfflinePlayer o = Bukkit.getOfflinePlayer(args[0]);
			        	
			        	if(p.hasPermission("bancheck.check")){
				        	
				        	if(o.isBanned()){
				        		// With the defaults, /bancheck Steve for a banned Steve sends
				        		// "&8[&6BanCheck&8] &bThe Player &cSteve&b is banned!", which then
				        		// becomes coloured text.
				        		p.sendMessage(ChatColor.translateAlternateColorCodes('&', Ban1 + args[0] + Ban2));
				        	} else {
				        		p.sendMessage(ChatColor.translateAlternateColorCodes('&', UnBan1 + args[0] + UnBan2));
				        	}
				        	
			        	} else {
			        		p.sendMessage(ChatColor.translateAlternateColorCodes('&', Perms));
			        	}
			        	
			        }
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Perms));
				}
			}
		}
		if(cmd.getName().equalsIgnoreCase("ban")){
			if(p.hasPermission("bancheck.ban")){
				if(args.length == 0){
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', BanArgs));
				}
				if(args.length == 1){
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', BanArgs1));
				}
				// Only exactly two arguments ban; three or more words match no branch and get no
				// reply, so the reason must be a single word.
				if(args.length == 2){
					
					String reason = args[1];
					
					Player op = Bukkit.getPlayer(args[0]);
					
					// Both branches broadcast first; the online branch also kicks the player,
					// while the offline branch only records the ban by name.
					if(op != null && op.isOnline()){
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', (BanBroadcast1 + args[0] + BanBroadcast2 + reason)));
						// The player is shown the configured Banned text on disconnect, not the
						// reason, which appears only in the broadcast.
						op.kickPlayer(ChatColor.translateAlternateColorCodes('&', Banned));
						op.setBanned(true);
					} else {
						OfflinePlayer o = Bukkit.getOfflinePlayer(args[0]);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', (BanBroadcast1 + args[0] + BanBroadcast2 + reason)));	
						o.setBanned(true);
					}
				}
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Perms));
			}
		}
		if(cmd.getName().equalsIgnoreCase("unban")){
			if(p.hasPermission("bancheck.unban")){
				if(args.length == 0){
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', UnBanArgs));
				}
				if(args.length == 1){
					// The broadcast is sent before the ban is lifted and whether or not the name
					// was banned at all.
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', (UnBanBroadcast1 + args[0] + UnBanBroadcast2)));
					OfflinePlayer o = Bukkit.getOfflinePlayer(args[0]);
					o.setBanned(false);
				}
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Perms));
			}
		}
		if(cmd.getName().equalsIgnoreCase("kick")){
			if(p.hasPermission("bancheck.kick")){
				if(args.length == 0){
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', KickArgs));
				}
				if(args.length == 1){
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', KickArgs1));
				}
				if(args.length == 2){
					String reason = args[1];
	
					Player op = Bukkit.getPlayer(args[0]);
					
					// Kick has no offline branch: if the name is not an online player, nothing is
					// broadcast and the sender gets no reply.
					if(op != null && op.isOnline()){
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', (KickBroadcast1 + args[0] + KickBroadcast2 + reason)));	
					op.kickPlayer(ChatColor.translateAlternateColorCodes('&', Kicked));
					}
				}
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Perms));
			}
		}
		// Returning true on every path stops Bukkit from printing the command's usage text, so
		// each wrong-count case has to send its own hint.
		return true;
	}
	
	public void loadConfig() {
		// Creates the plugin's data folder when absent; mkdir makes only that one directory.
		if(!getDataFolder().exists())
			getDataFolder().mkdir();

		getConfig().addDefault("Version", 1);

		getConfig().addDefault("MSG.Argument", "&8[&6BanCheck&8] &bUse: &c/bancheck [name]");
		getConfig().addDefault("MSG.IsBanned1", "&8[&6BanCheck&8] &bThe Player &c");
		getConfig().addDefault("MSG.IsBanned2", "&b is banned!");
		getConfig().addDefault("MSG.IsUnbanned1", "&8[&6BanCheck&8] &bThe Player &c");
		getConfig().addDefault("MSG.IsUnbanned2", "&b is not banned!");
		getConfig().addDefault("MSG.Reload", "&8[&6BanCheck&8] &bConfiguration was reloaded!");
		getConfig().addDefault("MSG.Perms", "&8[&6BanCheck&8] &cYou do not have Permissions to do that.");
		getConfig().addDefault("MSG.BanArgs", "&8[&6BanCheck&8] &bUse: &c/ban [name] [reason]");
		getConfig().addDefault("MSG.BanArgs1", "&8[&6BanCheck&8] &bNot enough Arguments! Please do a reason!");
		getConfig().addDefault("MSG.BanBroadcast1", "&8[&6BanCheck&8] &bThe Player &c");
		getConfig().addDefault("MSG.BanBroadcast2", "&b was banned from the Server! Reason: &e");
		getConfig().addDefault("MSG.Banned", "&bYou got banned from this Server!");
		getConfig().addDefault("MSG.UnBanArgs", "&8[&6BanCheck&8] &bUse: &c/unban [name]");
		getConfig().addDefault("MSG.UnBanBroadcast1", "&8[&6BanCheck&8] &bThe Player &c");
		getConfig().addDefault("MSG.UnBanBroadcast2", "&b was unbanned from the Server!");
		getConfig().addDefault("MSG.KickArgs", "&8[&6BanCheck&8] &bUse: &c/kick [name] [reason]");
		getConfig().addDefault("MSG.KickArgs1", "&8[&6BanCheck&8] &bNot enough Arguments! Please do a reason!");
		getConfig().addDefault("MSG.Kicked", "&bYou got kicked from the Server!");
		getConfig().addDefault("MSG.KickBroadcast1", "&8[&6BanCheck&8] &bThe Player &c");
		getConfig().addDefault("MSG.KickBroadcast2", "&b was kicked from the Server! Reason: &e");

		// copyDefaults(true) merges the registered defaults into the live config, so saveConfig
		// writes any key missing from the file while keeping values already set there.
		getConfig().options().copyDefaults(true);

		// Saving here leaves a complete config.yml on disk that admins can edit and then load with
		// /bancheck reload.
		saveConfig();
	}
}
