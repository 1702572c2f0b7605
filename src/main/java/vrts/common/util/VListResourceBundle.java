package vrts.common.util;

import java.io.Serializable;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;

/*
 * VListResourceBundle provides a slightly easier way to get
 * resources out of a ListResourceBundle without additional overhead
 * if the properties aren't there.
 *
 */
/**
 * <p>Title: VListResourceBundle</p>
 *
 */
public abstract class VListResourceBundle 
				extends ListResourceBundle
				implements Serializable
{

    /************************************************************************
     * Retrieves an applicable value for the specified <code>key</code>     *
     * @param key, fully qualified key                                      *
     * @return either the value for the key or the key itself               *
     ***********************************************************************/
    public String getText(String key)
    {
        // if the value is not found, then return the key
        try
        {
            // Only a missing key falls back to the key. A value that is not a String still makes
            // getString throw ClassCastException.
            return getString(key);
        }
        catch(MissingResourceException e)
        {
            return key;
        }
    }

    /************************************************************************
     * Retrieve resource contents. This method invokes the this class       *
     * version of getContents.                                              *
     * @return two dimensional array of contents                            *
     ***********************************************************************/
    public Object[][] getResourceContents(){
        // Exposes the subclass's protected getContents.
        return getContents();
    }
    /************************************************************************
     * getShortcut
     * @param key String
     * @param dflt VShortcutKey
     * @return VShortcutKey
     ***********************************************************************/
    public VShortcutKey getShortcut(String key, VShortcutKey dflt) {
		VShortcutKey shortcutKey = null;
		//
		// a shortcut key is stored in the resource bundle under "Shortcut: " + key
		//
		StringBuffer shortcutKeyString = new StringBuffer();
		// e.g. key "Open" is looked up as "Shortcut: Open".
		shortcutKeyString.append("Shortcut: ").append(key);

		try {
			Object resource =super.getObject(shortcutKeyString.toString());
			// A value of any other type is treated like a missing one and yields dflt.
			if (resource instanceof VShortcutKey)
				shortcutKey = (VShortcutKey)resource;
			else
				shortcutKey = dflt;
		}
		catch(MissingResourceException e) {
		   shortcutKey = dflt;
		}
				return shortcutKey;
    }

    /************************************************************************
     * getObj
     * @param key String
     * @return Object
     ***********************************************************************/
    public Object getObj(String key)
    {
		Object resource=null;

        // if the value is not found and the key is an "Obj: " key,
        // build a sized label from the key text
        try
        {
            return super.getObject(key);
        }
        catch(MissingResourceException e)
        {
            int aIx;

            // A missing key that contains "Obj: " yields a label instead of an exception. Any
            // other missing key returns null.
            aIx = key.indexOf("Obj: ");

            if(aIx >= 0){
                // it contains the Obj:  so strip it off.
                key = key.substring(5);
                // The first five characters are dropped, so "Obj: Name" gives the text "Name" and
                // the size "8c", four more than the text length.
                String size = Integer.toString(4+key.length())+'c';
				resource = new VLabelWithSize(key, size);
            }
        }
        return resource;
    }

}
