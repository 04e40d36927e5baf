/*
 * Loads images through the default AWT Toolkit and keeps them in the inherited Cache table, whose
 * capacity the constructor sets. A Properties alias map lets callers refer to an image by a short
 * name. get resolves the alias, then returns the stored image or loads and adds it; it returns
 * null for empty names or on exceptions.
 */
package DorriZa;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.Properties;

public class ImageCache extends Cache
{
	Properties aliases = new Properties();
	static Image DEFAULT = null;

	public ImageCache() { this(100); }
	public ImageCache(int capacity)
	{		
		setCapacity(capacity);
	}

	public void addAlias(String alias, String name)
	{
		aliases.put(alias, name);
	}
	public Image get(String name)
	{
		if(name == null || name.length()==0)
			return null;

		try {	

		String key = null;
		
		if(aliases != null)
			key = (String) aliases.get(name);

		// Names without an alias serve directly as both the load path and the key. After
		// addAlias("logo","img/logo.gif"), get("logo") and get("img/logo.gif") share one entry.
		if(key == null)
			key = name;
		
		Image image = (Image) table.get(key);
				
		if(image == null) {
			image = Toolkit.getDefaultToolkit().getImage(key);
			if(image != null)
				add(key, image);
			else
				System.out.println("Cannot load the specified image");
		}
		
		return image;
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	public Properties getProperties()
	{
		return aliases;
	}
	public static void main(String args[])
	{

	}
	public void removeAlias(String alias_or_name)
	{
		aliases.remove(alias_or_name);
	}
 	public void setProperties(Properties properties)
 	{
 		aliases = properties;
 	}
 	private String validate(String name)
 	{
 		return name;
 	}
}
