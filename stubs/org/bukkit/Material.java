// Stand-in for the Bukkit server API: the 1.12 materials the plug-in names, and a few to hold.
package org.bukkit;

public enum Material
{
	AIR, STONE, DIRT, CHEST, DIAMOND_BLOCK, DIAMOND, GOLD_INGOT, GOLDEN_APPLE, IRON_SWORD, BOOK_AND_QUILL, WRITTEN_BOOK, ENCHANTED_BOOK;

	/** Null for a name that is no material. */
	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) return m;
		}
		return null;
	}
}
