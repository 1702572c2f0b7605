/*
 * Adds, removes and reads per-LUN annotation properties on one data object through dispatch
 * requests, and turns provider errors into lists the caller can show. Add and delete send a
 * LunProperty vector of per-LUN sets. Each set holds the LUN id, the numbered entries from every
 * PropertyObject and a NumProperties count. Reading sends one LUN id and rebuilds objects from
 * keys made of the n, v or f prefix plus a 1-based index. Key names come from a bundle loaded once
 * at class initialization.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.AnnotationObject;
import vrts.salloc.annotation.LUNPropertyObject;
import vrts.salloc.annotation.PropertyObject;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class AnnotationHandler
{

    /**
     * Maps logical names such as LunId, NumProperties and LunProperty to the actual property-set
     * keys; a missing bundle makes class initialization fail.
     */
    private static ResourceBundle bundle;
    private static AllocatorResource mesgBundle;
    /**
     * Static, so each new handler overwrites the parent container seen by all handlers.
     */
    private static IContainer container;
    /**
     * Prefixes of the numbered keys: index 2 is looked up as n2, v2 and f2.
     */
    public static String PROPNAME;
    public static String PROPVALUE;
    public static String PROPFLAG;
    private IData attributeData;
    /**
     * Hex codes compared as exact strings with getHexErrorCodeString; only these make processError
     * unpack per-LUN detail.
     */
    private static String VXATTR_NO_LUN;
    private static String VXATTR_NO_ATTRIBUTE;
    private static String VXATTR_NO_ATTRIBUTE_VALUE;

    /**
     * Sends a removal request for every given property on every given LUN; annotationObjectList
     * must not be null. Returns null when the property list is null or empty, in which case
     * nothing is sent, and also when dispatch succeeds. On an XError it returns the processError
     * list instead of throwing.
     */
    public ArrayList deleteLUNProperty(ArrayList annotationObjectList, ArrayList attributePropertyObjectList)
        throws XError
    {
        GUID lunInterface = null;
        if(attributePropertyObjectList == null || attributePropertyObjectList.size() == 0)
            return null;
        try
        {
            // If the GUID cannot be built the exception is only printed and InterfaceId is sent as
            // null.
            lunInterface = new GUID("{e74d125a-1dd1-11b2-9b79-080020feefc9}");
        }
        catch(Exception exception) { exception.printStackTrace(); }
            // Same request shape as addLUNProperty; only the operation arguments differ (1, 3
            // here, 1, 1 for add, 1, 6 for read).
            ISISOperation sisoperation = new ISISOperation(1, 3);
            sisoperation.setOperationValue("ObjectId", attributeData.getId());
            sisoperation.setOperationValue("InterfaceId", lunInterface);
            PropertySet attributeSet = new PropertySet();
            Vector outputSet = new Vector();
            // Example: two LUNs and three properties give two sets, each with the LUN id, entries
            // for indexes 1 to 3 and NumProperties 3.
            for(Iterator iter = annotationObjectList.iterator(); iter.hasNext();)
            {
                AnnotationObject annotation = (AnnotationObject)iter.next();
                PropertySet attributeLUNSet = new PropertySet();
                attributeLUNSet.insert(bundle.getString("LunId"), new SimpleString(annotation.getUniqueIdentifier()), 0L);
                if(attributePropertyObjectList != null)
                {
                    // count is the 1-based index handed to toProperty, restarting at 1 for each
                    // LUN.
                    int count = 1;
                    for(Iterator iter1 = attributePropertyObjectList.iterator(); iter1.hasNext();)
                    {
                        PropertyObject attr = (PropertyObject)iter1.next();
                        Property property;
                        for(Iterator iter2 = attr.toProperty(count).iterator(); iter2.hasNext(); attributeLUNSet.insert(property))
                            property = (Property)iter2.next();

                        count++;
                    }

                    // count ends one past the last index handed to toProperty, so for three
                    // objects it reaches 4 and NumProperties is 3.
                    attributeLUNSet.insert(bundle.getString("NumProperties"), new Uint32(count - 1), 0L);
                    outputSet.add(attributeLUNSet);
                }
            }

            attributeSet.insert(bundle.getString("LunProperty"), outputSet, 0L);
            sisoperation.setOperationValue("InputPropertySet", attributeSet);
            sisoperation.setOperationValue("OperationFlag", new Uint32());
            try
            {
                attributeData.callDispatch(sisoperation);
            }
            catch(XError error)
            {
                // The list is returned rather than rethrown, so callers see the provider message
                // and the per-LUN failures.
                return processError(error);
            }
            return null;
    }

    /**
     * Same request as deleteLUNProperty but with the add operation; returns the dispatch result
     * code, or 0 without sending when the property list is null or empty. An XError propagates to
     * the caller here.
     */
    public long addLUNProperty(ArrayList annotationObjectList, ArrayList attributePropertyObjectList)
        throws XError
    {
        GUID lunInterface = null;
        if(attributePropertyObjectList == null || attributePropertyObjectList.size() == 0)
            return 0L;
        try
        {
            lunInterface = new GUID("{e74d125a-1dd1-11b2-9b79-080020feefc9}");
        }
        catch(Exception exception) { exception.printStackTrace(); }
        ISISOperation sisoperation = new ISISOperation(1, 1);
        sisoperation.setOperationValue("ObjectId", attributeData.getId());
        sisoperation.setOperationValue("InterfaceId", lunInterface);
        PropertySet attributeSet = new PropertySet();
        Vector outputSet = new Vector();
        for(Iterator iter = annotationObjectList.iterator(); iter.hasNext();)
        {
            AnnotationObject annotation = (AnnotationObject)iter.next();
            PropertySet attributeLUNSet = new PropertySet();
            attributeLUNSet.insert(bundle.getString("LunId"), new SimpleString(annotation.getUniqueIdentifier()), 0L);
            if(attributePropertyObjectList != null)
            {
                int count = 1;
                for(Iterator iter1 = attributePropertyObjectList.iterator(); iter1.hasNext();)
                {
                    PropertyObject attr = (PropertyObject)iter1.next();
                    Property property;
                    for(Iterator iter2 = attr.toProperty(count).iterator(); iter2.hasNext(); attributeLUNSet.insert(property))
                        property = (Property)iter2.next();

                    count++;
                }

                attributeLUNSet.insert(bundle.getString("NumProperties"), new Uint32(count - 1), 0L);
                outputSet.add(attributeLUNSet);
            }
        }

        attributeSet.insert(bundle.getString("LunProperty"), outputSet, 0L);
        sisoperation.setOperationValue("InputPropertySet", attributeSet);
        sisoperation.setOperationValue("OperationFlag", new Uint32());
        return attributeData.callDispatch(sisoperation).getResult();
    }

    /**
     * Returns the stored properties of one LUN in index order, or an empty list when the reply
     * lacks a property set, a NumProperties entry or its value.
     */
    public ArrayList getLUNProperties(String annotationStr)
        throws XError
    {
        GUID lunInterface = null;
        try
        {
            lunInterface = new GUID("{e74d125a-1dd1-11b2-9b79-080020feefc9}");
        }
        catch(Exception exception) { exception.printStackTrace(); }
        ISISOperation sisoperation = new ISISOperation(1, 6);
        sisoperation.setOperationValue("ObjectId", attributeData.getId());
        sisoperation.setOperationValue("InterfaceId", lunInterface);
        PropertySet attributeiSet = new PropertySet();
        attributeiSet.insert(bundle.getString("LunId"), new SimpleString(annotationStr), 0L);
        sisoperation.setOperationValue("InputPropertySet", attributeiSet);
        sisoperation.setOperationValue("OperationFlag", new Uint32());
        PropertySet attributeoSet = attributeData.callDispatch(sisoperation).getPropertySet();
        ArrayList lunPropertyList = new ArrayList();
        if(attributeoSet == null)
            return lunPropertyList;
        Property numPropProperty = attributeoSet.getProperty(bundle.getString("NumProperties"));
        if(numPropProperty == null)
            return lunPropertyList;
        Uint32 numPropertiesUint = (Uint32)numPropProperty.getValue();
        if(numPropertiesUint == null)
            return lunPropertyList;
        StringBuffer strBuff = new StringBuffer();
        ArrayList propertyList = new ArrayList();
        int numProperties = numPropertiesUint.intValue();
        for(int count = 1; count <= numProperties; count++)
        {
            // The list is emptied on each pass and refilled in name, value, flag order for
            // fromProperty; with NumProperties 2 the passes read n1, v1, f1 and then n2, v2, f2.
            propertyList.removeAll(propertyList);
            strBuff.setLength(0);
            strBuff.append(PROPNAME).append(count);
            propertyList.add(attributeoSet.getProperty(strBuff.toString()));
            strBuff.setLength(0);
            strBuff.append(PROPVALUE).append(count);
            propertyList.add(attributeoSet.getProperty(strBuff.toString()));
            strBuff.setLength(0);
            strBuff.append(PROPFLAG).append(count);
            propertyList.add(attributeoSet.getProperty(strBuff.toString()));
            lunPropertyList.add(new LUNPropertyObject(PropertyObject.fromProperty(propertyList)));
        }

        return lunPropertyList;
    }

    /**
     * The first element is the provider message. For the three per-LUN codes it then appends one
     * item per failing property from each LUN set in the first error parameter, which must be an
     * OperationResponse carrying the LunProperty vector. A null error gives an empty list.
     */
    private final ArrayList processError(XError exception)
    {
        ArrayList errorList = new ArrayList();
        if(exception == null)
            return errorList;
        errorList.add(AllocatorRequestHandler.getUMIForProviderMessages(exception));
        String hex = exception.getHexErrorCodeString();
        if(hex.equals(VXATTR_NO_LUN) || hex.equals(VXATTR_NO_ATTRIBUTE) || hex.equals(VXATTR_NO_ATTRIBUTE_VALUE))
        {
            OperationResponse oResponse = (OperationResponse)exception.getErrorParameters().get(0);
            PropertySet pSet = oResponse.getPropertySet();
            Property lunProperty = pSet.getProperty(bundle.getString("LunProperty"));
            Vector outputSet = (Vector)lunProperty.getValue();
            PropertySet lunPSet = null;
            Iterator iter = outputSet.iterator();
            while(iter.hasNext()) 
            {
                lunPSet = (PropertySet)iter.next();
                errorList = processError(lunPSet, errorList);
            }
        }
        return errorList;
    }

    /**
     * For each index, appends a list of the string forms of that index's name and value entries
     * followed by the LUN id; the f entry is not read. A missing LUN id or count adds nothing, and
     * a null name or value ends this set while keeping items already added.
     */
    private final ArrayList processError(PropertySet lunPSet, ArrayList errorList)
    {
        ArrayList returnList = new ArrayList();
        if(lunPSet == null)
            return errorList;
        Property lunProperty = lunPSet.getProperty(bundle.getString("LunId"));
        if(lunProperty == null)
            return errorList;
        SimpleString lunSStr = (SimpleString)lunProperty.getValue();
        if(lunSStr == null)
            return errorList;
        String lunId = lunSStr.toString();
        Property numPropProperty = lunPSet.getProperty(bundle.getString("NumProperties"));
        if(numPropProperty == null)
            return errorList;
        Uint32 numPropertiesUint = (Uint32)numPropProperty.getValue();
        if(numPropertiesUint == null)
            return errorList;
        StringBuffer strBuff = new StringBuffer();
        ArrayList propertyList = new ArrayList();
        int numProperties = numPropertiesUint.intValue();
        for(int count = 1; count <= numProperties; count++)
        {
            ArrayList aList = new ArrayList();
            strBuff.setLength(0);
            strBuff.append(PROPNAME).append(count);
            Property propProperty = lunPSet.getProperty(strBuff.toString());
            Object attributeON = propProperty.getValue();
            if(attributeON == null)
                return errorList;
            aList.add(attributeON.toString());
            strBuff.setLength(0);
            strBuff.append(PROPVALUE).append(count);
            propProperty = lunPSet.getProperty(strBuff.toString());
            Object attributeOV = propProperty.getValue();
            if(attributeOV == null)
                return errorList;
            aList.add(attributeOV.toString());
            aList.add(lunId);
            errorList.add(aList);
        }

        return errorList;
    }

    /**
     * Querying the parent container can throw XError, so construction can fail.
     */
    public AnnotationHandler(IData data)
        throws XError
    {
        attributeData = data;
        container = attributeData.getParentContainer();
    }

    /**
     * Runs once at class initialization, before any constructor, filling the bundles, key prefixes
     * and error codes all methods use.
     */
    static 
    {
        bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
        mesgBundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        PROPNAME = "n";
        PROPVALUE = "v";
        PROPFLAG = "f";
        VXATTR_NO_LUN = "0xc2d20002";
        VXATTR_NO_ATTRIBUTE = "0xc2d20003";
        VXATTR_NO_ATTRIBUTE_VALUE = "0xc2d20006";
    }
}
