package vrts.salloc.volume;

import java.io.Serializable;

/**
 * Class for representing Java equivalent for corresponding Enum Plex Type.
 */

public final class EnumPlexType implements Serializable {

    /** NO_LOG. */
    public static final EnumPlexType NO_LOG = new EnumPlexType(0);

    /** DCO_LOG. */
    public static final EnumPlexType DCO_LOG = new EnumPlexType(1);

    /** RAID5_LOG. */
    public static final EnumPlexType RAID5_LOG = new EnumPlexType(2);

    /** SEQUENTIAL_DRL_LOG. */
    public static final EnumPlexType SEQUENTIAL_DRL_LOG = new EnumPlexType(3);

    /** DCM_LOG. */
    public static final EnumPlexType DCM_LOG = new EnumPlexType(4);

    /** DRL_LOG. */
    public static final EnumPlexType DRL_LOG = new EnumPlexType(5);

    /** data. */
    private int data;

    /**
     * Gets the value of data.
     *
     * @return data.
     */
    public final int getData() {
        // The code value that equality and getObject rely on.
        return data;
    }

    /**
     * Compares two objects for equality.
     * @param other  other.
     */
    public final boolean equals(Object other) {
        // Equality is by code, not identity. The class is Serializable, so a deserialized instance
        // is a separate object; compare with equals rather than ==.
        if ((other == null) || !(other instanceof EnumPlexType)) {
            return false;
        }
        boolean isEqual = false;
        EnumPlexType plexType = (EnumPlexType) other;
        if (data == plexType.getData()) {
            isEqual = true;
        }
        return isEqual;
    }

    /**
     * Returns a hash code consistent with equals.
     */
    public final int hashCode() {
        return data;
    }

    /**
     * Gets object of this class with the instance
     * variable equal to the corresponding attribute code.
     * @param code  code.
     */
    public static final EnumPlexType getObject(int code) {

        // Any code not listed here, including unknown values, maps to NO_LOG.
        if (code == SEQUENTIAL_DRL_LOG.getData()) {
            return SEQUENTIAL_DRL_LOG;
        }

        if (code == DRL_LOG.getData()) {
            return DRL_LOG;
        }

        if (code == DCM_LOG.getData()) {
            return DCM_LOG;
        }

        if (code == RAID5_LOG.getData()) {
            return RAID5_LOG;
        }

        if (code == DCO_LOG.getData()) {
            return DCO_LOG;
        }

        return NO_LOG;
    }

    /**
     * Real constructor.
     * @param data data.
     */
    private EnumPlexType(int data) {
        this.data = data;
    }
}
