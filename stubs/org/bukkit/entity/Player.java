// Stand-in for the Bukkit server API: a player, who prints what it is sent; an op has every
// permission, any other player none.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender
{
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, boolean op, Location location) {
		super(location);
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		Bukkit.getServer().print("[Title to " + name + "] " + title + " / " + subtitle);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInMainHand();
	}
}
