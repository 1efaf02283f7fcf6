// Stand-in for the Bukkit server API: the enchantments an enchanted book stores.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta
{
	private Map<Enchantment, Integer> stored = new LinkedHashMap<>();

	public Map<Enchantment, Integer> getStoredEnchants() {
		return new LinkedHashMap<>(stored);
	}

	public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		// Skips level checks, and replacing a different level gives false; Bukkit gives true.
		return stored.put(enchantment, level) == null;
	}

	@Override
	public EnchantmentStorageMeta clone() {
		EnchantmentStorageMeta copy = (EnchantmentStorageMeta) super.clone();
		copy.stored = new LinkedHashMap<>(stored);
		return copy;
	}

	@Override
	public String toString() {
		return super.toString() + " stores " + stored;
	}
}
