/*
 * Wraps a vrts_vxvm_alert data object and turns its Timestamp, Condition and Description
 * properties into display strings. Condition and Description are I18N values, resolved for a
 * locale through I18NUtility against the parent container of the IData. The no-argument forms use
 * the locale from VxVmLibCommon.resource. Each text getter starts from "-" and keeps it when the
 * value cannot be read.
 */
package vrts.vxvm.util.objects2;

import java.util.Locale;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.common.i18n.I18NUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * VmAlert provides support for interacting with alerts.
 */

public class VmAlert
    extends VmAlertAbs

{
    /**
     * Returns a short one-liner description for this alert.
     */

    public String toString() {
	return new String(getName());
    }

    public String getName() {
	return super.getName();
    }

    public String getTimeStamp() {
        return getTimeStamp(getIData());
    }

    /**
     * Passes through the Locale overload to the static reader, so both forms share one
     * implementation.
     */
    public String getCondition() {
        return getCondition(VxVmLibCommon.resource.getUtilizedLocale());
    }

    public String getCondition(Locale locale) {
        return getCondition(locale, getIData());
    }

    public String getDescription() {
        return getDescription(VxVmLibCommon.resource.getUtilizedLocale());
    }

    public String getDescription(Locale locale) {
        Property prop = getIData().getProperty("Description");
        String value="-";
        // 16 is the I18N property type
        if (prop != null && prop.getPropertyType() == 16) {
            value = I18NUtility.lookup ((I18N) prop.getValue(),getIData().getParentContainer(),locale,null);
        }
        return value;
    }


    /**
     * Converts the TimeTicks value through getTime() and its toString, and a null value leaves
     * "-".
     */
    public static String getTimeStamp(IData iData) {
        String value="-";
        Object timeStamp=iData.getProperty("Timestamp").getValue();
        if(timeStamp!=null){
            value = ((TimeTicks)timeStamp).getTime().toString();
        }
        return value;
    }
    
    
    public static String getCondition(Locale locale, IData iData) {
	Property prop = iData.getProperty("Condition");
        String value="-";
        // Only a present property of type 16 is looked up, and any other type leaves "-".
        if (prop != null && prop.getPropertyType() == 16) {
            value = I18NUtility.lookup ((I18N) prop.getValue(),iData.getParentContainer() ,locale,null);
        }

	return value ;
    }

    public
    VmAlert(IData iData)
	throws InvalidTypeException
    {
	super(iData);
	// Ensure that this iData has the proper type.
	if (!iData.isA(Codes.vrts_vxvm_alert)) {
	    throw new InvalidTypeException();
	}
    }
}
