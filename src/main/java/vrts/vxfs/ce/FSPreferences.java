package vrts.vxfs.ce;

import vrts.common.preferences.VHashMap;

/**
 * Puts the default user preferences of the file system extension into the preference map. A
 * value the user has already stored is kept; only missing entries get their default.
 */
public class FSPreferences {

	private VHashMap vup;

	/**
	 * The file system views read their column layout from the "FSColumns" entry; an empty value
	 * makes them show every column in the default order.
	 */
	public void initPreferences(VHashMap vup) {
		this.vup = vup;
		put(FSCommon.resource.getText("FSColumns"), "");
	}

	private final void put(String key, Object value) {
		if (vup.get(key) == null) {
			vup.put(key, value);
		}
	}
}
