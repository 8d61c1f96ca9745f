// Stand-in of the server API, not the real server (README.md).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Entry<Method, Listener>> handlers = new ArrayList<Entry<Method, Listener>>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				m.setAccessible(true);
				handlers.add(new SimpleEntry<Method, Listener>(m, listener));
			}
	}

	/** The event reaches each @EventHandler method that takes its type. */
	public void callEvent(Object event) throws Exception {
		for (Entry<Method, Listener> h : handlers)
			if (h.getKey().getParameterTypes()[0].isInstance(event))
				h.getKey().invoke(h.getValue(), event);
	}
}
