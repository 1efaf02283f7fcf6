// Stand-in for the Bukkit server API: a stack of one material; two stacks are equal when all
// they hold is.
package org.bukkit.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable
{
	private final Material type;
	private final int amount;
	private short durability;
	private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return Collections.unmodifiableMap(enchantments);
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/**
	 * True for any set meta here, even an empty one; Bukkit answers false when the meta is empty.
	 */
	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy, of the kind the material has: a book's is a BookMeta. */
	public ItemMeta getItemMeta() {
		if (meta != null) return meta.clone();
		// Unlike Bukkit, AIR gets a fresh ItemMeta here; Bukkit gives null for AIR.
		if (type == Material.BOOK_AND_QUILL || type == Material.WRITTEN_BOOK) return new BookMeta();
		return type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			copy.enchantments = new LinkedHashMap<>(enchantments);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	/** For example "GOLDEN_APPLE x2 durability 1 {DURABILITY=3}". */
	@Override
	public String toString() {
		return type + " x" + amount + (durability != 0 ? " durability " + durability : "") + (enchantments.isEmpty() ? "" : " " + enchantments) + (meta != null ? meta.toString() : "");
	}
}
