/*
 * Holds commands.yml from the plugin's data folder as one in-memory FileConfiguration. The
 * constructor loads it, getCommandsFile hands out that same object, and saveCommandsFile writes it
 * back to the same file.
 */
package tech.syrivo.warcrates.files;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import tech.zaldavo.warcrates.WarCrates;

public class Commands 
{
	
	private FileConfiguration config = null;
	private File file = null;
	private WarCrates plugin;
	
	public Commands(WarCrates warCrates) 
	{
		plugin = warCrates;
        reloadCommandsFile();
	}
	
    /**
     * Loads only on the first call. Once file is set, later calls return without re-reading the
     * file, so in-memory changes stay.
     */
    public void reloadCommandsFile() 
    {
    	if (file == null) 
    	{
    		// The YAML is parsed into memory here, and saveCommandsFile later writes this same
    		// object back.
    		file = new File(plugin.getDataFolder(), "//commands.yml");
    		config = YamlConfiguration.loadConfiguration(file);
    	}
    }
    
    public FileConfiguration getCommandsFile() 
    {
    	if (config == null) {
    		reloadCommandsFile();
    	}
    	return config;
    }
    
    public void saveCommandsFile() 
    {
    	// Nothing is written before a load. Save failures are logged at SEVERE and swallowed, so
    	// callers get no signal that the write failed.
    	if (config == null || file == null) 
    	{
    	return;
    	}
    	try 
    	{
    		getCommandsFile().save(file);
    	} 
    	catch (Exception ex) 
    	{
    		plugin.getLogger().log(Level.SEVERE, "Could not save config to " + file, ex);
    	}
    }
    
}
