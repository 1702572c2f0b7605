/*
 * Loads a named resource bundle for the current locale together with its English version and wraps
 * them in an AllocatorResource. When bundles are missing, it falls back to English alone or to an
 * empty resource.
 */
package vrts.salloc.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import vrts.ob.gui.utils.I18NUtility;
import vrts.util.VISISCommon;
import vrts.vxvm.util.VxVmLibCommon;

public class AllocatorLocalizedResource 
{
    public static AllocatorResource getBundle(String rbName)
	throws MissingResourceException 
	{
		AllocatorResource allocatorBundle = null;
		try
		{
			ResourceBundle lResource = null;
			// The locale comes from the web setting when running as web, and otherwise from the
			// locale loaded by the desktop utility.
			if(VISISCommon.getWeb() == true)
			{
				lResource = ResourceBundle.getBundle(rbName, 
						VxVmLibCommon.getWebLocale());
			}
			else
			{
				lResource = ResourceBundle.getBundle(rbName, 
						I18NUtility.getLoadedLocale());
			}
			ResourceBundle enResource = 
				ResourceBundle.getBundle(rbName,
										 Locale.ENGLISH);
				
			allocatorBundle = new AllocatorResource(lResource, enResource);
		}
		catch (MissingResourceException mre)
		{
			// If either load failed, only English is tried. If that fails too, the empty resource
			// returns keys as their own text.
			try
			{
				ResourceBundle enResource = 
					ResourceBundle.getBundle(rbName,
											 Locale.ENGLISH);
				allocatorBundle = new AllocatorResource(enResource);
			}
			catch (MissingResourceException _mre)
			{
				allocatorBundle = new AllocatorResource();
			}
		}
		return allocatorBundle;
    }
}
