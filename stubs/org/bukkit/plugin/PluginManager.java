// Stand-in for the Bukkit server API: enables plug-ins and hands events to their listeners.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private final Set<String> enabled = new HashSet<>();
	private final List<Entry<Listener, HandlerList>> registered = new ArrayList<>();

	public void enablePlugin(JavaPlugin plugin) {
		enabled.add(plugin.getName());
		plugin.onEnable();
	}

	/** Drops every listener the server registered, as it does for the disabled plug-in. */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		enabled.remove(plugin.getName());
		for (Entry<Listener, HandlerList> r : registered) {
			r.getValue().unregister(r.getKey());
		}
		registered.clear();
	}

	public boolean isPluginEnabled(String name) {
		return enabled.contains(name);
	}

	/** Adds each @EventHandler method to the handler list of the event it takes. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				try {
					HandlerList handlers = (HandlerList) m.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
					handlers.register(listener, m);
					registered.add(new SimpleEntry<>(listener, handlers));
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException(m + " takes no event", e);
				}
			}
		}
	}

	public void callEvent(Event event) {
		event.getHandlers().call(event);
	}
}
