/*
 * Plugin entry point whose enable hook does nothing at startup.
 */
package com.comphenix.packetwrapper;

import org.bukkit.plugin.java.JavaPlugin;

public class PacketWrapper extends JavaPlugin
{

	public void onEnable() {
	}
}
