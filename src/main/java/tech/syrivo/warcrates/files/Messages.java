/*
 * Loads chat messages from messages.yml, turns & into § and caches them in a map. Each outgoing
 * message is built as the plugin-title prefix followed by one cached text, with placeholders
 * filled per call. The constructor writes the full default set when the file lacks plugin-title;
 * otherwise it just loads. reloadMessages rereads the file on every call, not just the first, so
 * loadValues always reflects what is on disk.
 */
package tech.syrivo.warcrates.files;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import tech.zaldavo.warcrates.WarCrates;

public class Messages 
{
	WarCrates plugin;
	private FileConfiguration messages;
	private File messagesFile;
	private HashMap<String, String> vals;
	
	public Messages(WarCrates warCrates) 
	{
		plugin = warCrates;
		messages = null;
		messagesFile = null;
		vals = new HashMap<String, String>();
		// getMessages triggers the first read, and plugin-title serves as the marker that the file
		// has been set up.
		if (getMessages().contains("plugin-title")) 
		{
			loadValues();
		} 
		else 
		{
			saveDefaultValues();
		}
	}
	
	public void saveDefaultValues()
	{
		// Every key is overwritten, so any customised text in a file without plugin-title is
		// replaced by these defaults.
		getMessages().set("plugin-title", ":&4&lWarCrates&f:");
		getMessages().set("wrong-command", "&cInvalid command! Try &6/wc &cfor help.");
		getMessages().set("no-permission", "&cYou don't have permission to do that!");
		getMessages().set("must-be-player", "&cYou must be a player to do that!");
		getMessages().set("item-added", "&aAdded &b%ITEM% &ato the Item Pool!");
		getMessages().set("command-added", "&aAdded &c%COMMAND% &ato the Item Pool!");
		getMessages().set("plugin-reloaded", "&aConfiguration reloaded");
		getMessages().set("location-added", "&aCrate location added!");
		getMessages().set("location-removed", "&aCrate location removed.");
		getMessages().set("editmode-on", "&aCrate location EDIT MODE: &eON");
		getMessages().set("editmode-off", "&aCrate location EDIT MODE: &cOFF");
		getMessages().set("event-starting", "&eAn event is starting in &c%TIME%&e!");
		getMessages().set("event-started", "&e&lThe event has started!");
		getMessages().set("event-ended", "&e&lThe event has ended.");
		getMessages().set("event-already-running", "&cAn event is already running!");
		getMessages().set("event-not-running", "&cAn event is not running!");
		getMessages().set("found-crate", "&c%PLAYER% &efound a crate! There are &c%LEFT% &ecrates remaining.");
		getMessages().set("reset", "&aThe Item Pool was reset!");
		// Saving before loadValues matters, because loadValues rereads the file from disk and
		// would otherwise see none of these values.
		saveMessages();
		loadValues();
	}
	
	public void loadValues()
	{
		reloadMessages();
		// Clearing drops stale entries before the map is refilled from the freshly read file.
		vals.clear();
		
		// The trailing space separates prefix from message, so the default becomes
		// ":§4§lWarCrates§f: ". Each key read below must exist, since a null from getString would
		// make replaceAll throw and stop the load.
		vals.put("plugin-title", getMessages().getString("plugin-title").replaceAll("&", "§") + " ");
		vals.put("wrong-command", getMessages().getString("wrong-command").replaceAll("&", "§"));
		vals.put("no-permission", getMessages().getString("no-permission").replaceAll("&", "§"));
		vals.put("must-be-player", getMessages().getString("must-be-player").replaceAll("&", "§"));
		vals.put("item-added", getMessages().getString("item-added").replaceAll("&", "§"));
		vals.put("plugin-reloaded", getMessages().getString("plugin-reloaded").replaceAll("&", "§"));
		vals.put("location-added", getMessages().getString("location-added").replaceAll("&", "§"));
		vals.put("location-removed", getMessages().getString("location-removed").replaceAll("&", "§"));
		vals.put("editmode-on", getMessages().getString("editmode-on").replaceAll("&", "§"));
		vals.put("editmode-off", getMessages().getString("editmode-off").replaceAll("&", "§"));
		vals.put("event-starting", getMessages().getString("event-starting").replaceAll("&", "§"));
		vals.put("event-started", getMessages().getString("event-started").replaceAll("&", "§"));
		vals.put("event-ended", getMessages().getString("event-ended").replaceAll("&", "§"));
		vals.put("event-already-running", getMessages().getString("event-already-running").replaceAll("&", "§"));
		vals.put("event-not-running", getMessages().getString("event-not-running").replaceAll("&", "§"));
		vals.put("found-crate", getMessages().getString("found-crate").replaceAll("&", "§"));
		vals.put("reset", getMessages().getString("reset").replaceAll("&", "§"));
		
		
		// command-added is backfilled for files written without it. Saving and rereading keeps the
		// in-memory config in step with disk before the value is cached.
		if (!getMessages().contains("command-added")) 
		{
			getMessages().set("command-added", "&aAdded &c%COMMAND% &ato the Item Pool!");
			saveMessages();
			reloadMessages();
		}
		vals.put("command-added", getMessages().getString("command-added").replaceAll("&", "§"));
		
	}
	
	public String title()
	{
		return vals.get("plugin-title");
	}
	
	public String wrongCommand()
	{
		return vals.get("plugin-title") + vals.get("wrong-command");
		
	}
	
	public String noPermission()
	{
		return vals.get("plugin-title") + vals.get("no-permission");		
	}
	
	public String mustBePlayer()
	{
		return vals.get("plugin-title") + vals.get("must-be-player");
	}
	
	public String itemAdded(String item)
	{
		return vals.get("plugin-title") + vals.get("item-added").replaceAll("%ITEM%", item);
	}
	
	public String commandAdded(String cmd)
	{
		// Unlike the other methods, replace here treats both the placeholder and cmd as plain
		// text, not as a regex.
		return vals.get("plugin-title") + vals.get("command-added").replace("%COMMAND%", cmd);
	}
	
	public String reloaded()
	{
		return vals.get("plugin-title") + vals.get("plugin-reloaded");
	}
	
	public String locAdded()
	{
		return vals.get("plugin-title") + vals.get("location-added");
	}
	
	public String locRemoved()
	{
		return vals.get("plugin-title") + vals.get("location-removed");
	}
	
	public String editModeOn()
	{
		return vals.get("plugin-title") + vals.get("editmode-on");
	}
	
	public String editModeOff()
	{
		return vals.get("plugin-title") + vals.get("editmode-off");
	}
	
	public String eventStarting(String time) 
	{
		// With the default text and time "5m", this returns ":§4§lWarCrates§f: §eAn event is
		// starting in §c5m§e!".
		return vals.get("plugin-title") + vals.get("event-starting").replaceAll("%TIME%", time);
	}
	
	public String eventStarted() 
	{
		return vals.get("plugin-title") + vals.get("event-started");
	}
	
	public String eventEnded() 
	{
		return vals.get("plugin-title") + vals.get("event-ended");
	}
	
	public String eventAlreadyRunning() 
	{
		return vals.get("plugin-title") + vals.get("event-already-running");
	}
	
	public String eventNotRunning() 
	{
		return vals.get("plugin-title") + vals.get("event-not-running");
	}
	
	public String foundCrate(String name, int remaining) 
	{
		// Both placeholders are filled in turn. Name p1 with remaining 3 gives "§cp1 §efound a
		// crate! There are §c3 §ecrates remaining." after the prefix.
		return vals.get("plugin-title") + vals.get("found-crate").replaceAll("%PLAYER%", name).replaceAll("%LEFT%", Integer.toString(remaining));
	}
	
	public String reset() 
	{
		return vals.get("plugin-title") + vals.get("reset");
	}
	
    public void reloadMessages() 
    {
    	if (messagesFile == null) 
    	{
        // The File is created once and reused, but the YAML itself is parsed anew below on every
        // call.
        messagesFile = new File(plugin.getDataFolder() + "/messages.yml");
    	}
        messages = YamlConfiguration.loadConfiguration(messagesFile);
    }
    
    public FileConfiguration getMessages() 
    {
    	if (messages == null) 
    	{
    		reloadMessages();
    	}
    	return messages;
    }
    
    public void saveMessages() 
    {
    	// Nothing is written before the first load. Save errors are logged at SEVERE and
    	// swallowed.
    	if (messages == null || messagesFile == null) 
    	{
    	return;
    	}
    	try 
    	{
    		getMessages().save(messagesFile);
    	} 
    	catch (Exception ex) 
    	{
    		plugin.getLogger().log(Level.SEVERE, "Could not save config to " + messagesFile, ex);
    	}
    }
}
