// Stand-in for the Bukkit server API: a world that holds block types and chest inventories.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class World
{
	private final String name;
	private final Map<Location, Material> types = new HashMap<>();
	private final Map<Location, Inventory> chests = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getTypeAt(Block block) {
		Material type = types.get(block.getLocation());
		return type == null ? Material.AIR : type;
	}

	/** A chest that is replaced drops its contents into the world, as a 1.12 server does. */
	public void setTypeAt(Block block, Material type) {
		Location at = block.getLocation();
		if (getTypeAt(block) == Material.CHEST && type != Material.CHEST) {
			for (ItemStack dropped : chests.remove(at).getContents()) {
				if (dropped != null) Bukkit.getServer().print("[World] " + dropped + " dropped at " + block);
			}
		}
		types.put(at, type);
		if (type == Material.CHEST && !chests.containsKey(at)) chests.put(at, new Inventory(27));
	}

	public Inventory getInventoryAt(Block block) {
		return chests.get(block.getLocation());
	}

	public Entity spawnEntity(Location location, EntityType type) {
		return new Firework(location);
	}
}
