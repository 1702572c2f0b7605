package vrts.onegui.util;

/**
 * Facts about the system the library runs on: the user interface style and the platform.
 * One shared instance.
 */
public class VoSystemUtil {

    /**
     * UI style with Windows behaviour: Enter clicks the focused button, text cursor in fields
     */
    public static final int WINDOWS_STYLE = 1;

    /**
     * UI style of the other systems
     */
    public static final int UNIX_STYLE = 0;

    /**
     * Platform codes returned by getPlatform
     */
    public static final int PLATFORM_UNIX = 0;
    public static final int PLATFORM_WINDOWS = 1;

    private static VoSystemUtil systemUtil = null;

    private final int platform;

    private VoSystemUtil() {
        String os = System.getProperty("os.name", "");
        platform = os.toLowerCase().startsWith("windows") ? PLATFORM_WINDOWS : PLATFORM_UNIX;
    }

    /**
     * @return the shared instance
     */
    public static synchronized VoSystemUtil getSystemUtil() {
        if (systemUtil == null) {
            systemUtil = new VoSystemUtil();
        }
        return systemUtil;
    }

    /**
     * @return WINDOWS_STYLE on Windows, UNIX_STYLE elsewhere
     */
    public int getUIStyle() {
        return (platform == PLATFORM_WINDOWS) ? WINDOWS_STYLE : UNIX_STYLE;
    }

    /**
     * @return PLATFORM_UNIX or PLATFORM_WINDOWS
     */
    public int getPlatform() {
        return platform;
    }
}
