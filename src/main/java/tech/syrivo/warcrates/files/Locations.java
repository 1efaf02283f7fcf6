/*
 * Keeps crate locations stored in locations.yml. The constructor parses the file into an in-memory
 * list, callers edit that list through getLocations, and saveLocations rewrites the file from it.
 * A second list, activeLocations, is created empty and returned as is; this class never fills it.
 */
package tech.syrivo.warcrates.files;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import tech.zaldavo.warcrates.WarCrates;

public class Locations 
{
	private FileConfiguration config = null;
	private File file = null;
	private WarCrates plugin;
	
	private List<Location> locations, activeLocations;
	
	public Locations(WarCrates warCrates) 
	{
		plugin = warCrates;
		locations = new ArrayList<Location>();
		activeLocations = new ArrayList<Location>();
        // The file must be loaded before loadLocations reads its keys, and both lists must exist
        // before it adds to them.
        reloadLocFile();
        loadLocations();
	}
	
	public List<Location> getLocations() 
	{
		return locations;
	}
	
	public List<Location> getActiveLocations() 
	{
		return activeLocations;
	}
	
	public void saveLocations() 
	{
		// Clearing every top-level key first stops removed locations from lingering. Entries are
		// then renumbered from 0, so three stored locations with one removed are written back as
		// keys 0 and 1.
		for (String key : getLocFile().getKeys(false)) 
		{
			getLocFile().set(key, null);
		}
		
		for (int i = 0; i < locations.size(); i++) 
		{
			// Only the world name and x, y, z are stored; yaw and pitch are not kept.
			getLocFile().set(i + ".w", locations.get(i).getWorld().getName());
			getLocFile().set(i + ".x", locations.get(i).getX());
			getLocFile().set(i + ".y", locations.get(i).getY());
			getLocFile().set(i + ".z", locations.get(i).getZ());
			
		}
		
		saveLocFile();
	}
	
	private void loadLocations() 
	{
		for (String key : getLocFile().getKeys(false)) 
		{
			Location nl = new Location(Bukkit.getWorld(getLocFile().getString(key + ".w")), getLocFile().getDouble(key + ".x"), getLocFile().getDouble(key + ".y"), getLocFile().getDouble(key + ".z"));
			locations.add(nl);
		}
	}
	
    public void reloadLocFile() 
    {
    	if (file == null) 
    	{
    		file = new File(plugin.getDataFolder(), "//locations.yml");
    		config = YamlConfiguration.loadConfiguration(file);
    	}
    }
    
    public FileConfiguration getLocFile() 
    {
    	if (config == null) 
    	{
    		reloadLocFile();
    	}
    	return config;
    }
    
    
    public void saveLocFile() 
    {
    	if (config == null || file == null) 
    	{
    		return;
    	}
    	try 
    	{
    		getLocFile().save(file);
    	} 
    	catch (Exception ex) 
    	{
    		plugin.getLogger().log(Level.SEVERE, "Could not save config to " + file, ex);
    	}
    }
}
