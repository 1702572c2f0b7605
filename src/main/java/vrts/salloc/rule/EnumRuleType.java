/*
 * Type-safe enumeration of the three rule kinds, each carrying an int code (0, 1 or 2) that
 * decides equality and hashing; getObject maps a code back to its constant.
 */
package vrts.salloc.rule;

import java.io.Serializable;

public final class EnumRuleType implements Serializable {
    public static final EnumRuleType ATTRIBUTE_NAME_AND_VALUE_BOTH = new EnumRuleType(2);
    public static final EnumRuleType ATTRIBUTE_NAME = new EnumRuleType(1);
    public static final EnumRuleType ATTRIBUTE_NAME_AND_VALUE = new EnumRuleType(0);

    /**
     * Get the value of data.
     * @return Value of data.
     */
    public final int getData() {
        return data;
    }


    /**
     * Compares codes rather than identity, so an instance rebuilt by deserialization still equals
     * its constant.
     */
    public final boolean equals (Object other) {
        if (other == null || !(other instanceof EnumRuleType)) {
            return false;
        }
        EnumRuleType newObj = (EnumRuleType)other;
        boolean result = false;
        if (data == newObj.getData()) {
            result = true;
        }
        return result;
    }

    public final int hashCode() {
        return data;
    }

    public final static EnumRuleType getObject(int data) {
        // Any code other than 0 and 2 yields ATTRIBUTE_NAME, so both 1 and 7 return it.
        EnumRuleType result = ATTRIBUTE_NAME; //just as a default.
        if (data == ATTRIBUTE_NAME_AND_VALUE.getData()) {
            result =  ATTRIBUTE_NAME_AND_VALUE;
        } else if (data == ATTRIBUTE_NAME_AND_VALUE_BOTH.getData()) {
            result =  ATTRIBUTE_NAME_AND_VALUE_BOTH;
        }
        return result;
    }

    /**
     * Private, so values exist only as the three constants or as copies made by deserialization.
     */
    private EnumRuleType(int data) {
        this.data = data;
    }

    private int data;
}
