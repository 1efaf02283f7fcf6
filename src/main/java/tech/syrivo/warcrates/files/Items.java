/*
 * Keeps items.yml from the plugin's data folder as one in-memory FileConfiguration. The
 * constructor loads it, getItemsFile returns that object for reading and editing, and
 * saveItemsFile writes it back to the same file.
 */
package tech.syrivo.warcrates.files;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import tech.zaldavo.warcrates.WarCrates;

/**
 * Loads only on the first call. Once file is set, later calls return early, so unsaved in-memory
 * edits are kept.
 */
public class Items
{
	private FileConfiguration config = null;
	private File file = null;
	private WarCrates plugin;
	
	public Items(WarCrates warCrates)
	{
        plugin = warCrates;
        reloadItemsFile();
	}
	
    public void reloadItemsFile() 
    {
    	if (file == null) 
    	{
    		file = new File(plugin.getDataFolder(), "//items.yml");
    		config = YamlConfiguration.loadConfiguration(file);
    	}
    }
    
    public FileConfiguration getItemsFile() 
    {
    	if (config == null) 
    	{
    		reloadItemsFile();
    	}
    	return config;
    }
    
    public void saveItemsFile() 
    {
    	// Returns silently when nothing was loaded. An exception from save is logged at SEVERE and
    	// not rethrown, so the caller cannot tell the write failed.
    	if (config == null || file == null) 
    	{
    	return;
    	}
    	try 
    	{
    		getItemsFile().save(file);
    	} 
    	catch (Exception ex) 
    	{
    		plugin.getLogger().log(Level.SEVERE, "Could not save config to " + file, ex);
    	}
    }
}
