// Stand-in for the Bukkit server API: a firework's effects and flight power.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta
{
	private List<FireworkEffect> effects = new ArrayList<>();
	private int power;

	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

	/**
	 * Any value is kept; Bukkit throws outside 0 to 127.
	 */
	public void setPower(int power) {
		this.power = power;
	}

	@Override
	public FireworkMeta clone() {
		FireworkMeta copy = (FireworkMeta) super.clone();
		copy.effects = new ArrayList<>(effects);
		return copy;
	}

	@Override
	public String toString() {
		return effects + " power " + power;
	}
}
