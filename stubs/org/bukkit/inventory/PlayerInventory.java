// Stand-in for the Bukkit server API: a player's 36 slots, with the main hand on slot 0, and armour.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory
{
	private ItemStack[] armor = new ItemStack[4];

	public PlayerInventory() {
		super(36);
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items.clone();
	}

	/** An empty hand holds AIR. */
	public ItemStack getItemInMainHand() {
		return slots[0] == null ? new ItemStack(Material.AIR) : slots[0];
	}

	public void setItemInMainHand(ItemStack item) {
		slots[0] = item;
	}
}
