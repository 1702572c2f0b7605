package vrts.common.util;

import vrts.util.resource.VLocalizedResource;

/**
 *
 * <p>Description: An exception whose message is a resource key, so that it can be shown in the
 * language of the resource it is read from.
 * </p>
 *
 */
public class VException
	extends Exception
{
	private String key;

	public VException(String key) {
		super(key);
		this.key = key;
	}

	/**
	 * The text stored under the key in the given resource, or null without a key or resource.
	 */
	public String getMessage(VLocalizedResource mr) {
		if (key == null || mr == null)
			return null;
		return mr.getText(key);
	}
}
