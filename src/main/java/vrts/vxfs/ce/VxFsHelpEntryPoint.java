/*
 * Registers the file-system help set under a GUID derived from the help ID when initialised, and
 * removes it on shutdown.
 */
package vrts.vxfs.ce;

import java.net.URL;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.help.VRTSHelp;
import vrts.util.Bug;

public class VxFsHelpEntryPoint extends ClientExtensionAdapter {
    /**
     * Resolved relative to this class's package.
     */
    private final URL HELP_URL = this.getClass().getResource("help/FS.vxh");
    private static final String HELP_ID="sol_vxfs_4.1_";

    public void init(Environment env) {
        // If the GUID cannot be derived, the help set is registered with a null GUID.
        GUID helpGUID = null;
		try {
			helpGUID = getHelpGUID(HELP_ID);
		} catch (Exception e) {
			Bug.log("helpGUID init failed");
      	  	Bug.log(this, e);
		}
        VRTSHelp.addHelpSet(HELP_URL, helpGUID);
    }

    /**
     * Cleanup work before app shutsdown
     */

    public void shutdown() {
        VRTSHelp.removeHelpSet(HELP_URL);
    }

	/**
	 * Get the help ID of the extension.
	 */
	public static String getHelpID()
	{
		return HELP_ID;
	}
	
    public PropertySet getCapabilities() {
        return null;
    }

    
	/**
	 * Derives a help GUID from the help ID: hex digits are kept, other
	 * letters are mapped to their char value modulo 6, padded with '9'.
	 */
	public GUID getHelpGUID(String helpID)
	{
		// Returns null only if an exception escapes to the outer catch, such as a failure to build
		// the default GUID.
		GUID guid = null;
		try
		{
			GUID defaultGUID = new GUID("{99999999-9999-9999-9999-200000000040}");
		    if (helpID == null)
			return defaultGUID;
		    StringBuffer guidBuf = new StringBuffer();
		    StringBuffer helpIDToUse = new StringBuffer();
		for (int i = 0; i < helpID.length(); i++)
		{
		    char tempChar = helpID.charAt(i);
			// Digits and the letters a–f or A–F are copied unchanged.
			if (((tempChar >= 48) && (tempChar <= 57)) || ((tempChar >= 97) && (tempChar <= 102)) || ((tempChar >= 65) && (tempChar <= 70)))
		    {
				helpIDToUse.append(tempChar);
			}
			else if (((tempChar >=103) && (tempChar <= 122)) || ((tempChar >= 71) && (tempChar <= 90)))
		    {
				// Other letters become their code modulo 6; for example 'g' (103) becomes 1. Any
				// other character is dropped.
				int newNum = tempChar % 6;
				helpIDToUse.append(newNum);
		    }
		}
		int index = 0;
		// 38 positions: braces at 0 and 37, dashes at 9, 14, 19 and 24, and 32 digit slots; digits
		// beyond 32 are ignored. For example "g1" gives {11999999-9999-9999-9999-999999999999}.
		for (int i = 0; i < 38; i++)
		{
			if (i == 0)
				guidBuf.append("{");
				else if (i == 9 || i == 14 || i == 19 || i == 24)
					guidBuf.append("-");
				else if (i == 37)
					guidBuf.append("}");
				else
				{
			    	if (helpIDToUse.length() > index)
						guidBuf.append(helpIDToUse.charAt(index++));
			    	else
			    		guidBuf.append('9');
				}
		}
		try
		{
		    guid = new GUID(guidBuf.toString());
		}
		catch (Exception e)
		{
	 	   guid = defaultGUID;
	 	   Debug.write(this, "Exception occurred, using default help GUID");
		}
		}
		catch (Exception exp){}
		return guid;
	}    
}
