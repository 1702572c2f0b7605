package vrts.common.util;

/**
 *
 * <p>Description: Facts about the platform the console runs on.
 * </p>
 *
 */
public final class Helper
{
	private Helper() {
	}

	/**
	 * @return true when the console runs on Windows
	 */
	public static boolean isWindows() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}
}
