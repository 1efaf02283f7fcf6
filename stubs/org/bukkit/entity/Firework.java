// Stand-in for the Bukkit server API: a firework rocket; setting its meta shows its effects.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity
{
	private FireworkMeta meta = new FireworkMeta();

	public Firework(Location location) {
		super(location);
	}

	public FireworkMeta getFireworkMeta() {
		return meta.clone();
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta.clone();
		Bukkit.getServer().print("[World] firework " + meta + " at " + getLocation().getBlock());
	}
}
