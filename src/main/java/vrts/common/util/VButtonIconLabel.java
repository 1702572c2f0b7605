/*
 * Defines a closed set of button label placements as singleton instances compared by reference,
 * with conversion to and from their string names. The private constructor makes the seven
 * constants below the only instances, so == is a valid comparison.
 */
package vrts.common.util;

/*
 * A Label Placement Enum for Button Label Placement
 */
public class VButtonIconLabel {

    /** Constant for BUTTON_ICON_ONLY*/
    public static final String ICON_ONLY_STR = "ICON_ONLY";

    /** Constant for BUTTON_LABEL_ONLY*/
    public static final String LABEL_ONLY_STR = "LABEL_ONLY";

    /** Constant for BUTTON_ICON_LABEL below*/
    public static final String LABEL_BOTTOM_STR = "LABEL_BOTTOM";

    /** Constant for BUTTON_ICON_LABEL right*/
    public static final String LABEL_RIGHT_STR = "LABEL_RIGHT";

    /** Constant for BUTTON_ICON_LABEL left*/
    public static final String LABEL_LEFT_STR = "LABEL_LEFT";

    /** Constant for BUTTON_ICON_LABEL top*/
    public static final String LABEL_TOP_STR = "LABEL_TOP";

    /** Constant for unknown*/
    public static final String UNKNOWN_STR = "UNKNOWN";

	/**
	 * Each constant is a distinct object whose identity alone selects its name in convertToString.
	 */
	public static final VButtonIconLabel ICON_ONLY =
    new VButtonIconLabel();

	public static final VButtonIconLabel LABEL_ONLY =
    new VButtonIconLabel();

	public static final VButtonIconLabel LABEL_BOTTOM =
    new VButtonIconLabel();

	public static final VButtonIconLabel LABEL_RIGHT =
    new VButtonIconLabel();

	public static final VButtonIconLabel LABEL_LEFT =
    new VButtonIconLabel();

	public static final VButtonIconLabel LABEL_TOP =
    new VButtonIconLabel();

	public static final VButtonIconLabel UNKNOWN =
    new VButtonIconLabel();

    /**
     * For example, LABEL_TOP prints as vrts.common.util.VButtonIconLabel=LABEL_TOP.
     */
    public String toString() {
	return getClass().getName() + '=' + convertToString();
    }

    /**
     * Matching is exact and case sensitive, so "label_top" or an unlisted name gives UNKNOWN, and
     * a null argument throws NullPointerException.
     */
    public static VButtonIconLabel convertFromString(String s) {
	if (s.equals(ICON_ONLY_STR))       return ICON_ONLY;
	if (s.equals(LABEL_ONLY_STR))      return LABEL_ONLY;
	if (s.equals(LABEL_BOTTOM_STR))    return LABEL_BOTTOM;
	if (s.equals(LABEL_RIGHT_STR))     return LABEL_RIGHT;
	if (s.equals(LABEL_LEFT_STR))      return LABEL_LEFT;
	if (s.equals(LABEL_TOP_STR))       return LABEL_TOP;
	return UNKNOWN;
    }

    /**
     * Inverse of convertFromString for every constant, UNKNOWN included, since UNKNOWN_STR falls
     * through to UNKNOWN there.
     */
    public String convertToString() {
       if(this == ICON_ONLY)         	return ICON_ONLY_STR;
	   if(this == LABEL_ONLY)        	return LABEL_ONLY_STR;
	   if(this == LABEL_BOTTOM)  	   	return LABEL_BOTTOM_STR;
	   if(this == LABEL_RIGHT)       	return LABEL_RIGHT_STR;
	   if(this == LABEL_LEFT)      		return LABEL_LEFT_STR;
	   if(this == LABEL_TOP)          	return LABEL_TOP_STR;
	   return UNKNOWN_STR;
    }

    private VButtonIconLabel() { }

};
