package vrts.salloc.common;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.TemplateObject;
import vrts.util.Bug;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * This contains methods which do some disk group specific operations and 
 * returns the results back.
 */
public class DiskgroupHandler{    
    
    // AllocatorProperties of End User related info
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
    
    /**
     * Every request from this handler is dispatched on this object, and its id is sent as
     * ObjectId.
     */
    private IData serviceObject;
    private IContainer container;
    
    /**
     * returns the capability tree on the diskgroup    
     * @param diskGroupName, the diskGroup name
     */
    public CapabilityTreeNode getCapabilityTree(String diskGroupName)
        throws XError
    {
        GUID sub_iid = null;
        
        try{
            sub_iid = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
        }catch(Exception exepn_2){
            Bug.log("Exception while getting Capability tree = "+exepn_2);
        }
            
        // This operation pair is used only by this method in this class.
        ISISOperation dispatched_iSISOperation =
                new ISISOperation(5, 9); 
        
        // Every request in this class sets ObjectId, InterfaceId, InputPropertySet and
        // OperationFlag. OperationFlag is always a default Uint32.
        dispatched_iSISOperation.setOperationValue("ObjectId", 
                                                   serviceObject.getId());
        
        dispatched_iSISOperation.setOperationValue("InterfaceId", 
                                                   sub_iid);
        
        PropertySet close_inPropertySet = new PropertySet();
        
        // Property names sent in requests and looked up in replies are values from the
        // AllocatorProperties bundle, not literals. Editing those bundle entries changes what the
        // service receives and which reply properties are found. A missing key throws
        // MissingResourceException.
        close_inPropertySet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
                        
        dispatched_iSISOperation.setOperationValue("InputPropertySet", 
                                                   close_inPropertySet);
        
        dispatched_iSISOperation.setOperationValue("OperationFlag", 
                                                   new Uint32());
            
        PropertySet ops = 
            serviceObject.callDispatch(dispatched_iSISOperation).getPropertySet();
        
        // A missing Capabilities property or a null value leaves the list empty, and the empty
        // list is still handed to the tree builder. Each element must be a PropertySet, or the
        // cast throws ClassCastException.
        Property prop = ops.getProperty(bundle.getString("Capabilities"));
        ArrayList capList = new ArrayList();
        if(prop != null){            
            Vector v_cap = (Vector)prop.getValue();
            if(v_cap != null){            
                Enumeration e_cap = v_cap.elements();
                while(e_cap.hasMoreElements()){            
                    PropertySet pset = (PropertySet)e_cap.nextElement();
                    Capability cap = Capability.fromPropertySet(pset);
                    capList.add(cap);
                }
            }
        }    
        return CapabilityTreeBuilder.buildCapabilityTree(capList);
    }
    
    /**
     * returns the names of all the diskgroups for the given server
     * @return ArrayList of all the diskgroup names
     */
    public ArrayList getDiskGroupNames()
        throws XError
    {        
        GUID sub_iid = null;
        try{
            sub_iid = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
        }catch(Exception exepn_2){
            Bug.log("Exception while getting diskgroup names = "+
                    exepn_2);
        }
        
        ISISOperation dispatched_iSISOperation =
                new ISISOperation(5, 1);     
                
        dispatched_iSISOperation.
                setOperationValue("ObjectId", 
                                   serviceObject.getId());
        
        dispatched_iSISOperation.
                setOperationValue("InterfaceId", 
                                   sub_iid);          
        
        // No input properties are set, so the request is not narrowed to any disk group.
        PropertySet close_inPropertySet = new PropertySet();
        
        dispatched_iSISOperation.
                setOperationValue("InputPropertySet", 
                                   close_inPropertySet);      
                
        dispatched_iSISOperation.
                setOperationValue("OperationFlag", 
                                   new Uint32());      
        
        vrts.ob.ci.dom.PropertySet tmp_ops = 
                serviceObject.callDispatch(dispatched_iSISOperation).getPropertySet();  
         
        ArrayList result = new  ArrayList();
        
        Property tmp_outProp = tmp_ops.getProperty(bundle.getString("DiskGroups"));
        
        // An absent DiskGroups property yields an empty list rather than null.
        if(tmp_outProp == null)
            return result; 
        
        Vector v = (Vector)tmp_outProp.getValue();
        int size = v.size();
        
        for(int j = 0; j < size; j++){
            // Each element is kept in its toString form, whatever its type in the reply, and order
            // follows the reply.
            String currDg = (v.elementAt(j)).toString();
            result.add(currDg);
        }
                                    
        return result;   
    }
    
    /**
     * Returns the disk group's templates as a flat list of TemplateObject in reply order.
     * getTemplateNames sends the identical request and arranges the same objects as a tree. The
     * list is empty when the reply or its VolumeTemplates property is missing.
     */
    public ArrayList getTemplates(String diskGroupName)
        throws XError
    {        
        GUID tmp_gui = null;
        
        try{
            tmp_gui = new GUID("{c65ba15c-1dd1-11b2-a961-d9eb54344fea}");
        }catch(Exception exepn_2){
            Bug.log("Exception while getting Template names = "+
                    exepn_2);
        }
        
        ISISOperation dispatched_iSISOperation =
                new ISISOperation(1, 7);     
                
        dispatched_iSISOperation.
                  setOperationValue("ObjectId", 
                                     serviceObject.getId());
        
        dispatched_iSISOperation.
                  setOperationValue("InterfaceId", 
                                     tmp_gui);    
        
        PropertySet close_inPropertySet = new PropertySet();
        
        close_inPropertySet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
                
        dispatched_iSISOperation.
                  setOperationValue("InputPropertySet", 
                                     close_inPropertySet);      
                
        dispatched_iSISOperation.
                  setOperationValue("OperationFlag", 
                                     new Uint32());                      
        
        OperationResponse tmp_opsResponse = 
                           serviceObject.callDispatch(dispatched_iSISOperation);  
        
        ArrayList result = new  ArrayList();
        
        PropertySet tmp_ops = tmp_opsResponse.getPropertySet();
       
        if(tmp_ops == null)
            return result;
        
        Property tmp_outProp = tmp_ops.getProperty(bundle.getString("VolumeTemplates"));
        
        if(tmp_outProp == null)
            return result;
        
        Vector tmp_propVector = null;
        tmp_propVector = (Vector)tmp_outProp.getValue();
        
        Enumeration propVectorP = tmp_propVector.elements();
        
        while(propVectorP.hasMoreElements()){
            PropertySet currPropSet = (PropertySet)propVectorP.nextElement();
            TemplateObject template = TemplateObject.fromPropertySet(currPropSet);
            result.add(template);
        }
                
        return result;
    }    
        
    /**
     * Returns only the DM names of the disk group's free LUNs, in reply order. getFreeDiskDetails
     * sends the identical request and builds full LUNObjects instead.
     */
    public ArrayList getFreeDisks(String diskGroupName)
    throws XError
    {
        GUID sub_iid = null;
        
        try{
            sub_iid = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
        }catch(Exception exepn_4){
            Bug.log("Exception while getting free disks = "+
                    exepn_4);
        }
                    
        ISISOperation dispatched_iSISOperation =
                new ISISOperation(5, 4);     
        
        dispatched_iSISOperation.setOperationValue("ObjectId", 
                                                   serviceObject.getId());
        
        dispatched_iSISOperation.setOperationValue("InterfaceId", 
                                                   sub_iid);    
        
        PropertySet close_inPropertySet = new PropertySet();
        
        close_inPropertySet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
                
        dispatched_iSISOperation.setOperationValue("InputPropertySet", 
                                                   close_inPropertySet);      
                
        dispatched_iSISOperation.setOperationValue("OperationFlag", 
                                                   new Uint32());                      
        
        PropertySet ops = 
                serviceObject.callDispatch(dispatched_iSISOperation).getPropertySet();        
                    
        ArrayList result = new  ArrayList();
        
        Property lunProp = ops.getProperty(bundle.getString("Luns"));
        if(lunProp == null)
            return result;
        
        Vector lunVector = (Vector)lunProp.getValue();
        if(lunVector == null)
            return result;
        
        Enumeration lunE = lunVector.elements();
        
        while(lunE.hasMoreElements()){            
            PropertySet lunPropSet = (PropertySet)lunE.nextElement();
                
            // A LUN without a DM property, or with a null or blank DM value, is skipped rather
            // than added as an empty name.
            Property tmp_dmPropertyProp = lunPropSet.getProperty(bundle.getString("DM"));
            if(tmp_dmPropertyProp == null)
                continue;
            
            Object tmp_dmPropertyPropP = tmp_dmPropertyProp.getValue();
            if(tmp_dmPropertyPropP == null)
                continue;
            
            String tmp_dmName = tmp_dmPropertyPropP.toString(); 
                
            if((tmp_dmName == null) || (tmp_dmName.trim().equals("")))
                continue;
                
            result.add(tmp_dmName);
        }              
                
        return result;
    }
    
    /**
     * Same request as getTemplates. A missing property or null vector gives an empty list, and
     * buildTemplateTree still returns a root node for it.
     */
    public DefaultMutableTreeNode getTemplateNames(String diskGroupName)
        throws XError
    {        
        GUID tmp_gui = null;
        
        try{
            tmp_gui = new GUID("{c65ba15c-1dd1-11b2-a961-d9eb54344fea}");
        }catch(Exception exepn_2){
            Bug.log("Exception while getting Template names = "+
                    exepn_2);
        }
        
        ISISOperation dispatched_iSISOperation =
                new ISISOperation(1, 7);     
                
        dispatched_iSISOperation.
                  setOperationValue("ObjectId", 
                                     serviceObject.getId());
        
        dispatched_iSISOperation.
                  setOperationValue("InterfaceId", 
                                     tmp_gui);    
        
        PropertySet close_inPropertySet = new PropertySet();
        
        close_inPropertySet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
                
        dispatched_iSISOperation.
                  setOperationValue("InputPropertySet", 
                                     close_inPropertySet);      
                
        dispatched_iSISOperation.
                  setOperationValue("OperationFlag", 
                                     new Uint32());                      
        
        PropertySet tmp_ops = 
                serviceObject.callDispatch(dispatched_iSISOperation).getPropertySet();  
         
        Property tmp_outProp = tmp_ops.getProperty(bundle.getString("VolumeTemplates"));
        ArrayList templatesList = new ArrayList();
        if(tmp_outProp != null){
            Vector tmp_propVector = (Vector)tmp_outProp.getValue();
            if(tmp_propVector != null){
                Enumeration propVectorP = tmp_propVector.elements();
                while(propVectorP.hasMoreElements()){                    
                    PropertySet currPropSet = (PropertySet)propVectorP.nextElement();
                    TemplateObject template = TemplateObject.fromPropertySet(currPropSet);
                    templatesList.add(template);
                }
            }
        }    
        return TemplateTreeBuilder.buildTemplateTree(templatesList);
    }
    
    /**
     * Installs the named templates on the disk group and returns the response's result code
     * unchanged.
     */
    public long installTemplatesOnDg(String diskGroupName,
                                  ArrayList selTmplNames)
    throws XError
    {        
        GUID tmp_gui = null;
        
        try{
            tmp_gui = new GUID("{30f5a096-1dd2-11b2-ba84-080020feefc9}");
        }catch(Exception exepn_2){
            Bug.log("Exception while getting template on dg = "+
                    exepn_2);
        }
        
        ISISOperation dispatched_iSISOperation =
                new ISISOperation(1, 1);     
        
        dispatched_iSISOperation.setOperationValue("ObjectId", 
                                                   serviceObject.getId());
        
        dispatched_iSISOperation.setOperationValue("InterfaceId", 
                                                   tmp_gui);    
        
        PropertySet close_inPropertySet = new PropertySet();
        
        close_inPropertySet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
        
        Vector tmpNameVector = new Vector();
        
        // TemplateNames is sent only for a non-empty list. With null or empty, the request carries
        // just the disk group and Recurse. Names go through toString, so any element type is
        // accepted.
        if((selTmplNames != null) && (selTmplNames.size() > 0)){
            Iterator tmplNamesP = selTmplNames.iterator();
            while(tmplNamesP.hasNext()){
                tmpNameVector.add(new SimpleString((tmplNamesP.next()).toString()));
            }
        
            close_inPropertySet.insert(bundle.getString("TemplateNames"), 
                                   tmpNameVector, 
                                   0L);
        }
        
        // Recurse is always true here. uninstallTemplatesOnDg uses the same interface GUID without
        // this property.
        close_inPropertySet.insert("Recurse", 
                                   new Bool(true), 
                                   0L);
        
        dispatched_iSISOperation.setOperationValue("InputPropertySet", 
                                                   close_inPropertySet);              
                
        dispatched_iSISOperation.setOperationValue("OperationFlag", 
                                                   new Uint32());      
        
        //  Operation Result 
        OperationResponse tmp_opsResponse = serviceObject.callDispatch(dispatched_iSISOperation);
                
        return tmp_opsResponse.getResult();
    }    
    
    /**
     * Same interface GUID as installTemplatesOnDg, with a different operation number and no
     * Recurse property. Returns the response result as is.
     */
    public long uninstallTemplatesOnDg(String diskGroupName,
                                       ArrayList selTmplNames)
    throws XError
    {        
        GUID tmp_gui = null;
        
        try{
            tmp_gui = new GUID("{30f5a096-1dd2-11b2-ba84-080020feefc9}");
        }catch(Exception exepn_2){
            Bug.log("Exception while uninstalling templates on a dg = "+
                    exepn_2);
        }

        ISISOperation dispatched_iSISOperation =
                new ISISOperation(1, 6);     
        
        dispatched_iSISOperation.
                setOperationValue("ObjectId", 
                                    serviceObject.getId());
        
        dispatched_iSISOperation.
                setOperationValue("InterfaceId", 
                                      tmp_gui);    
        
        PropertySet close_inPropertySet = new PropertySet();
        
        close_inPropertySet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
        
        Vector tmpNameVector = new Vector();
        
        if((selTmplNames != null) && (selTmplNames.size() > 0)){
            Iterator tmplNamesP = selTmplNames.iterator();
            while(tmplNamesP.hasNext()){
                tmpNameVector.add(new SimpleString((tmplNamesP.next()).toString()));
            }
        
            close_inPropertySet.insert(bundle.getString("TemplateNames"), 
                                   tmpNameVector, 
                                   0L);
        }
        
        dispatched_iSISOperation.setOperationValue("InputPropertySet", 
                                                   close_inPropertySet);              
                
        dispatched_iSISOperation.setOperationValue("OperationFlag", 
                                                   new Uint32());      
                        
        OperationResponse tmp_opsResponse = 
            serviceObject.callDispatch(dispatched_iSISOperation);
        
        return tmp_opsResponse.getResult();
    }    
     
    /**
     * Sends the same request as getFreeDisks but returns a LUNObject per free LUN. LUNs lacking
     * any field required by getLUNObjectFromPropSet are dropped, so the list can be shorter than
     * the reply.
     */
    public ArrayList getFreeDiskDetails(String diskGroupName)
    throws XError
    {
        GUID sub_iid = null;
        
        try{
            sub_iid = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}"); 
        }catch(Exception exepn_4){
            Bug.log("Exception while returning free disk details = "+
                    exepn_4);
        }
                    
        ISISOperation dispatched_iSISOperation =
                new ISISOperation(5, 4);     
        
        dispatched_iSISOperation.setOperationValue("ObjectId", 
                                                   serviceObject.getId());
        
        dispatched_iSISOperation.setOperationValue("InterfaceId", 
                                                   sub_iid);    
        
        // Start Building the inPropertySet
        PropertySet close_inPropertySet = new PropertySet();
        close_inPropertySet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
                
        dispatched_iSISOperation.setOperationValue("InputPropertySet", 
                                                   close_inPropertySet);                      
        dispatched_iSISOperation.setOperationValue("OperationFlag", 
                                                   new Uint32());                      
        
        PropertySet ops = 
                serviceObject.callDispatch(dispatched_iSISOperation).getPropertySet();        
                    
        ArrayList result = new ArrayList();
        
        Property lunProp = ops.getProperty(bundle.getString("Luns"));
        if(lunProp == null)
            return result;
        
        Vector lunVector = (Vector)lunProp.getValue();
        if(lunVector == null)
            return result;
        
        Enumeration lunE = lunVector.elements();
        while(lunE.hasMoreElements()){            
            PropertySet lunPropSet = (PropertySet)lunE.nextElement();
            LUNObject lun = getLUNObjectFromPropSet(lunPropSet, diskGroupName);
            if(lun != null)
                result.add(lun);
        }              
                
        return result;
    }
    /**
     * Builds a LUNObject only when DM, LunId, DeviceName and Total Free Space are all present, and
     * the three names are non-blank. Any gap returns null, which the caller skips. The third
     * constructor argument is always null here.
     */
    private final LUNObject getLUNObjectFromPropSet(PropertySet lunPropSet,
                                                    String diskGroupName){
        LUNObject lun = null;
        Property tmp_dmPropertyProp = lunPropSet.getProperty(bundle.getString("DM"));
        if(tmp_dmPropertyProp == null)
            return lun;
        
        Object tmp_dmPropertyPropP = tmp_dmPropertyProp.getValue();
        if(tmp_dmPropertyPropP == null)
            return lun;
        
        String tmp_dmName = tmp_dmPropertyPropP.toString(); 
            
        if((tmp_dmName == null) || (tmp_dmName.trim().equals("")))
            return lun;
        
        Property lunNameProp = lunPropSet.getProperty(bundle.getString("LunId"));
        if(lunNameProp == null)
            return lun;
        
        Object lunNamePropP = lunNameProp.getValue();
        if(lunNamePropP == null)
            return lun;
        
        String lunName = lunNamePropP.toString(); 
            
        if((lunName == null) || (lunName.trim().equals("")))
            return lun;
              
        Property devNameProp = lunPropSet.getProperty(bundle.getString("DeviceName"));
        if(devNameProp == null)
            return lun;
        
        Object devNamePropP = devNameProp.getValue();
        if(devNamePropP == null)
            return lun;
        
        String devName = devNamePropP.toString(); 
            
        if((devName == null) || (devName.trim().equals("")))
            return lun;
        
        Property prop_freeSpace = lunPropSet.getProperty(bundle.getString("Total Free Space"));
        if(prop_freeSpace == null)
            return lun;
        
        Object prop_freeSpaceP = prop_freeSpace.getValue();
        if(prop_freeSpaceP == null)
            return lun;
        
        // Free space must arrive as a Uint64. Any other type throws ClassCastException instead of
        // the LUN being skipped. The value is taken as is, with no unit conversion.
        long freeSpace = ((Uint64)prop_freeSpaceP).longValue();
                        
        lun = new LUNObject(tmp_dmName, 
                            diskGroupName, 
                            null,
                            lunName,
                            devName,
                            freeSpace);        
        
        return lun;
    }
    
    /**
     * Passes null LUN names, so only the disk group narrows the request.
     */
    public ArrayList getAllLuns(String diskGroupName)
    throws XError
    {
        return getLunsInfo(diskGroupName, null);        
    }
    
    /**
     * Both filters are optional. A null or blank disk group name and a null or empty name list are
     * left out of the request, so getLunsInfo(null, null) asks with an empty input set. Each LUN
     * is decoded by LUNObject.fromPropertySet, and null results are dropped.
     */
    public ArrayList getLunsInfo(String diskGrpName, 
                                    ArrayList lunNames)
    throws XError
    {    
        GUID sub_iid = null;
        try{
            sub_iid = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
        }catch(Exception exepn_2){
            Bug.log("Exception while getting LUNs info = "+
                    exepn_2);
        }
            
        ISISOperation dispatched_iSISOperation =
                new ISISOperation(5, 3);     
                
        dispatched_iSISOperation.setOperationValue("ObjectId", 
                                                   serviceObject.getId());
        
        dispatched_iSISOperation.setOperationValue("InterfaceId", 
                                                   sub_iid);    
        
        PropertySet close_inPropertySet = new PropertySet();
        
        if((diskGrpName != null) && (!diskGrpName.trim().equals(""))){
            close_inPropertySet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGrpName), 
                                   0L);
        }
        
        
        if((lunNames != null) && (lunNames.size() > 0)){
            Vector lunNamesV = new Vector();
            Iterator lunP = lunNames.iterator();
            while(lunP.hasNext()){
                // LUN names are sent as UnicodeString, while template names in this class go as
                // SimpleString. The element type differs by property.
                lunNamesV.add(new UnicodeString((lunP.next()).toString()));
            }
            
            close_inPropertySet.insert(bundle.getString("LunNames"), 
                              lunNamesV, 
                              0L);
        }
        
        dispatched_iSISOperation.setOperationValue("InputPropertySet", 
                                                   close_inPropertySet);                
        
        dispatched_iSISOperation.setOperationValue("OperationFlag", 
                                                   new Uint32());    
        
        PropertySet propertySet = 
                serviceObject.callDispatch(dispatched_iSISOperation).getPropertySet();        
                    
        ArrayList result = new  ArrayList();
        
        // Here a null reply property set gives an empty list instead of being dereferenced.
        if(propertySet == null)
            return result;
        
        Property lunProp = propertySet.getProperty(bundle.getString("Luns"));
        if(lunProp == null)
            return result;
        
        Vector lunVector = (Vector)lunProp.getValue();
        if(lunVector == null)
            return result;
        
        Enumeration lunE = lunVector.elements();
        while(lunE.hasMoreElements()){            
            PropertySet lunPropSet = (PropertySet)lunE.nextElement();
        
            LUNObject lunObject = LUNObject.fromPropertySet(lunPropSet);
        
            if(lunObject != null){            
            result.add(lunObject);
            }   
        }
        return result;
    }
    
    /**
     * The rules text is passed through unparsed. Null or blank rules send an empty input set. The
     * reply is handled as in getLunsInfo.
     */
    public ArrayList getLunsInfoUsingRules(String rules)
    throws XError
    {
        GUID sub_iid = null;
        
        try{
            sub_iid = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
        }catch(Exception exepn_2){
            Bug.log("Exception while getting luns info = "+
                    exepn_2);
        }
            
        ISISOperation dispatched_iSISOperation=
                new ISISOperation(5, 10);     
                
        dispatched_iSISOperation.
                setOperationValue("ObjectId", 
                                   serviceObject.getId());
        
        dispatched_iSISOperation.
                setOperationValue("InterfaceId", 
                                   sub_iid);    
        
        PropertySet close_inPropertySet = new PropertySet();
        
        if((rules != null) && (!rules.trim().equals(""))){
            close_inPropertySet.insert(bundle.getString("Rules"), 
                                   new UnicodeString(rules), 
                                   0L);
        }
        dispatched_iSISOperation.
                setOperationValue("InputPropertySet", 
                                   close_inPropertySet);                
        
        dispatched_iSISOperation.
                setOperationValue("OperationFlag", 
                                   new Uint32());    
        
        PropertySet tmp_ops = 
                serviceObject.callDispatch(dispatched_iSISOperation).getPropertySet();        
                    
        ArrayList result = new  ArrayList();
        
        if(tmp_ops == null)
            return result;
        
        Property lunProp = tmp_ops.getProperty(bundle.getString("Luns"));
        if(lunProp == null)
            return result;
        
        Vector lunVector = (Vector)lunProp.getValue();
        if(lunVector == null)
            return result;
        
        Enumeration lunE = lunVector.elements();
        while(lunE.hasMoreElements()){            
            PropertySet lunPropSet = (PropertySet)lunE.nextElement();
        
            LUNObject lunObject = LUNObject.fromPropertySet(lunPropSet);
        
            if(lunObject != null){            
            result.add(lunObject);
            }
        }
        return result;
    }
    
        
    /**
     * Same operation numbers as getLunsInfo, but with no disk group and with Scope set to
     * Uint32(1). The reply is handled the same way.
     */
    public ArrayList getAllLunsVisibleToHost()
    throws XError
    {
         GUID sub_iid = null;
        
        try{
            sub_iid = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
        }catch(Exception exepn_2){
            Bug.log("Exception while getting all LUNs attr = "+
                    exepn_2);
        }
            
        ISISOperation dispatched_iSISOperation =
                new ISISOperation(5, 3);     
                
        dispatched_iSISOperation.
                setOperationValue("ObjectId", 
                                  serviceObject.getId());
        
        dispatched_iSISOperation.
                setOperationValue("InterfaceId", 
                                  sub_iid);    
        
        PropertySet close_inPropertySet = new PropertySet();
        
        close_inPropertySet.insert(bundle.getString("Scope"), 
                                   new Uint32(1), 
                                   0L);
                
        dispatched_iSISOperation.
                setOperationValue("InputPropertySet", 
                                  close_inPropertySet);                
        
        dispatched_iSISOperation.
                setOperationValue("OperationFlag", 
                                  new Uint32());    
        
        PropertySet tmp_ops = 
            serviceObject.callDispatch(dispatched_iSISOperation).getPropertySet();        
                    
        ArrayList result = new  ArrayList();
        
        if(tmp_ops == null)
            return result;
        
        Property lunProp = tmp_ops.getProperty(bundle.getString("Luns"));
        if(lunProp == null)
            return result;
        
        Vector lunVector = (Vector)lunProp.getValue();
        if(lunVector == null)
            return result;
        
        Enumeration lunE = lunVector.elements();
        while(lunE.hasMoreElements()){            
            PropertySet lunPropSet = (PropertySet)lunE.nextElement();
        
            LUNObject lunObject = LUNObject.fromPropertySet(lunPropSet);
        
            if(lunObject != null){            
            result.add(lunObject);
            }
        }
        return result;
    }
        
    /**
     * Returns the response result code unchanged. PoolNames is sent only for a non-empty list,
     * with each name converted through toString to UnicodeString.
     */
    public long createUsingPoolSet(String dgName,
                                    String poolSetName,
                                    ArrayList poolNames)
    throws XError
    {
        GUID tmp_gui = null;
        
        try{
            // The interface GUID depends on VxVmLibCommon.isPal for this service object. The
            // operation numbers are the same in both cases.
            if(VxVmLibCommon.isPal(serviceObject))
                tmp_gui = new GUID("{ff82dcc6-1dd1-11b2-a98f-0003ba02f694}");
            else
                tmp_gui = new GUID("{8ce68ab6-1dd2-11b2-ba80-080020feefc9}");
        }catch(Exception exepn_2){
            Bug.log("Exception while creating pool = "+
                    exepn_2);
        }
        
        ISISOperation dispatched_iSISOperation =
                new ISISOperation(2, 12);     
                
        dispatched_iSISOperation.setOperationValue("ObjectId", 
                                                   serviceObject.getId());
        
        dispatched_iSISOperation.setOperationValue("InterfaceId", 
                                                   tmp_gui);    
        
        PropertySet close_inPropertySet = new PropertySet();
        
        close_inPropertySet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(dgName), 
                                   0L);
        
        close_inPropertySet.insert(bundle.getString("StoragePoolSet"), 
                                   new SimpleString(poolSetName), 
                                   0L);
                    
        Vector poolNamesV = new Vector();
        
        if((poolNames != null) && (poolNames.size() > 0)){
            Iterator tmplNamesP = poolNames.iterator();
            while(tmplNamesP.hasNext()){
                poolNamesV.add(new UnicodeString(tmplNamesP.next().toString()));
            }
        
            close_inPropertySet.insert(bundle.getString("PoolNames"), 
                               poolNamesV, 
                               0L);
        }
        
        dispatched_iSISOperation.setOperationValue("InputPropertySet", 
                                                   close_inPropertySet);
        
        dispatched_iSISOperation.setOperationValue("OperationFlag", 
                                                   new Uint32());      
        
        OperationResponse tmp_opsResponse = 
            serviceObject.callDispatch(dispatched_iSISOperation);
        
        return tmp_opsResponse.getResult();
    }
    
    /**
     * Requires a non-null service object. Any XError from looking up the parent container
     * propagates out of the constructor.
     */
    public DiskgroupHandler(IData inServiceObject)
    throws XError{
        serviceObject = inServiceObject;
        container = serviceObject.getParentContainer();
    }    
}
