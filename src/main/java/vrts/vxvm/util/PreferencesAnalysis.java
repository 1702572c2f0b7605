package vrts.vxvm.util;

import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.preferences.VHashMap;

/**
 * Reads the column preferences that the views store as one string of name=value pairs separated
 * by commas, e.g. "Name=true,Size=true,Type=false".
 */
public class PreferencesAnalysis  {

    /**
     * Returns the "name=value" entries stored under key, in their stored order. An absent or
     * empty preference (or no preferences at all) gives an empty Vector.
     */
    public static Vector getParameters(String key, VHashMap prefs) {
	Vector params = new Vector();
	if (prefs == null || key == null)
	    return params;
	Object value = prefs.get(key);
	if (value == null)
	    return params;
	StringTokenizer st = new StringTokenizer(value.toString(), ",");
	while (st.hasMoreTokens()) {
	    String s = st.nextToken().trim();
	    if (s.length() > 0)
		params.addElement(s);
	}
	return params;
    }

    /**
     * True when the value after '=' is "true"; an entry without '=' gives false.
     */
    public static boolean booleanAnalysis(String param) {
	int i = param.indexOf('=');
	if (i < 0)
	    return false;
	return param.substring(i + 1).trim().equalsIgnoreCase("true");
    }

    /**
     * The name before '=', or the whole entry when it has none.
     */
    public static String getParamName(String param) {
	int i = param.indexOf('=');
	if (i < 0)
	    return param;
	return param.substring(0, i);
    }
}
