// Stand-in for the Bukkit server API: the handlers registered for one kind of event.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.Bukkit;

public class HandlerList
{
	private final List<Entry<Listener, Method>> handlers = new ArrayList<>();

	public void register(Listener listener, Method method) {
		handlers.add(new SimpleEntry<>(listener, method));
	}

	public void unregister(Listener listener) {
		handlers.removeIf(h -> h.getKey() == listener);
	}

	/** Runs each handler that is still registered when its turn comes. */
	public void call(Event event) {
		for (Entry<Listener, Method> h : new ArrayList<>(handlers)) {
			if (!handlers.contains(h)) continue;
			try {
				h.getValue().invoke(h.getKey(), event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Bukkit.getServer().print("[SEVERE] Could not pass " + event.getClass().getSimpleName() + " to " + h.getKey().getClass().getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
			}
		}
	}
}
