package vrts.onegui.vm.util;

import java.util.Locale;

import vrts.util.resource.VLocalizedResource;

/**
 * Constants of the library, and its own texts (unit names, task assistant texts).
 */
public class VoConstants {

    /**
     * Name of the library's resource bundle
     */
    public static final String GUI_RESOURCE = "OneguiResourceBundle";

    /**
     * The library's texts
     */
    public static VLocalizedResource guiLocalizedResource =
        new VLocalizedResource(Locale.getDefault(), GUI_RESOURCE, VoConstants.class.getClassLoader());
}
