package vrts.common.util;

/**
 *
 * <p>Description: An alignment or orientation value. The constants are the only instances, so
 * they are compared with ==.
 * </p>
 *
 */
public final class VOrientation
{
	public static final VOrientation LEFT = new VOrientation("LEFT");
	public static final VOrientation TOP = new VOrientation("TOP");

	private final String name;

	private VOrientation(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
