package vrts.vxvm.ce.gui.wizards.multivol;

import vrts.vxvm.ce.VxVmCommon;

/**
 * Helper Class to provide useful utilities to other classes
 */
public final class MultiVolHelper {

    /**
     * Convenience method to get the string value of  resourcestring for the specified key.
     *
     * @param sKey The key to get the value for.
     *
     * @return Resourcestring for the key.
     */
    public static final String getResourceString(String sKey) {
	return VxVmCommon.resource.getString(sKey);
    }

    /**
     * Only static members; the private constructor keeps the class from being instantiated.
     */
    private MultiVolHelper() {
    }
}
