/*
 * Looks up strings first in a localized bundle, then in an English bundle, and finally returns the
 * key itself, so a missing key never escapes as an exception.
 */
package vrts.salloc.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class AllocatorResource
{
    ResourceBundle lResource;
    ResourceBundle enResource;

    public String getString(String key)
    {
		// A key missing from the localized bundle falls through to the English lookup below.
		if (lResource != null)
		{
			try
			{
				return lResource.getString(key);
			}
			catch (MissingResourceException mre)
			{
				// For everything else find it in the english resource file
			}
		}
		if (enResource != null)
		{
			try
			{
				return enResource.getString(key);
			}
			catch (MissingResourceException mre)
			{
				return key; // default to key
			}
		}
		else
		{
			return key; // default to key
		}
    }

	/**
	 * Returns the localized bundle when present, else the English one, which is null for a
	 * resource built with no bundles.
	 */
	public ResourceBundle getBundle()
	{
		if (lResource != null)
		{
			return lResource;
		}
		else
		{
			return enResource;
		}
	}
	
	private final void resetFields()
	{
		lResource = null;
		enResource = null;
	}
	
    AllocatorResource(ResourceBundle lResource, ResourceBundle enResource)
    {
		resetFields();
		this.lResource = lResource;
		this.enResource = enResource;
    }

    AllocatorResource(ResourceBundle enResource)
    {
		resetFields();
		this.enResource = enResource;
    }

    AllocatorResource()
    {
		resetFields();
    }
}
