// Stand-in for the Bukkit server API: a chest's state, with the chest's own inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState
{
	public Chest(Block block) {
		super(block);
	}

	public Inventory getBlockInventory() {
		return block.getWorld().getInventoryAt(block);
	}
}
