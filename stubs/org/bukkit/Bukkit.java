// Stand-in for the Bukkit server API: the static front of the one stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
	private static Server server;

	public static void setServer(Server s) {
		// Each call replaces the server, whereas Bukkit throws on a second one.
		server = s;
	}

	public static Server getServer() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static String getBukkitVersion() {
		return server.getBukkitVersion();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}
}
