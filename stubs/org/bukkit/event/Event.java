// Stand-in for the Bukkit server API: something that happened, which the listeners of its kind hear.
package org.bukkit.event;

public abstract class Event
{
	public abstract HandlerList getHandlers();
}
