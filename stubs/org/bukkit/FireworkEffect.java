// Stand-in for the Bukkit server API: the shape and colours of a firework's burst.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect
{
	public enum Type
	{
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final Type type;
	private final List<Color> colors;

	private FireworkEffect(Type type, List<Color> colors) {
		this.type = type;
		this.colors = colors;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return type + " " + colors;
	}

	public static final class Builder
	{
		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<>();

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		/**
		 * With no colour added this still builds an effect; Bukkit throws for an effect without
		 * colour.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(type, colors);
		}
	}
}
