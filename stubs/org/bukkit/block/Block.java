// Stand-in for the Bukkit server API: one block of a world; its type is kept by the world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block
{
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return world.getTypeAt(this);
	}

	public void setType(Material type) {
		world.setTypeAt(this, type);
	}

	public BlockState getState() {
		return getType() == Material.CHEST ? new Chest(this) : new BlockState(this);
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
