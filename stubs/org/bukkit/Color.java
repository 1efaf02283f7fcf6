// Stand-in for the Bukkit server API: a firework colour.
package org.bukkit;

public final class Color
{
	public static final Color YELLOW = new Color(0xFFFF00);

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	@Override
	public String toString() {
		return String.format("#%06X", rgb);
	}
}
