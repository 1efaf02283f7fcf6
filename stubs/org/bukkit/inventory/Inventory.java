// Stand-in for the Bukkit server API: numbered slots of item stacks; an empty slot is null.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory
{
	protected final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void setContents(ItemStack[] items) {
		clear();
		System.arraycopy(items, 0, slots, 0, Math.min(items.length, slots.length));
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	/** Each stack goes, as a copy, into the first empty slot; what finds none is lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] == null) {
					slots[i] = item.clone();
					break;
				}
			}
		}
	}

	public void clear() {
		Arrays.fill(slots, null);
	}
}
