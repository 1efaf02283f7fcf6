// Stand-in for the Bukkit server API: the entity types the plug-in spawns.
package org.bukkit.entity;

public enum EntityType
{
	FIREWORK
}
