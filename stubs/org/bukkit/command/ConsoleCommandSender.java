// Stand-in for the Bukkit server API: the server console, which has every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender
{
	public String getName() {
		return "CONSOLE";
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[Console] " + message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
