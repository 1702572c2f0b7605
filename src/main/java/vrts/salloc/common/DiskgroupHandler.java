/*
 * Wraps a remote service object so callers can query and change disk group storage settings
 * through ordinary method calls. Each public method except getAllLuns, which delegates to
 * getLunsInfo, follows one pattern. It builds an ISISOperation from a pair of operation numbers,
 * sets ObjectId to the service object's id, adds an interface GUID, an input PropertySet and an
 * empty Uint32 flag, sends it through serviceObject.callDispatch, and then unpacks the reply.
 * Property names on both sides come from the AllocatorProperties resource bundle, so the bundle's
 * entries must match the names the service uses. Query methods turn the reply into lists of
 * strings, LUNObject or TemplateObject values, or into trees through CapabilityTreeBuilder and
 * TemplateTreeBuilder; change methods return the response's numeric result untouched.
 */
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
     * Target of every dispatch in this class; its id goes out as ObjectId in each request, so all
     * operations act on this one service object.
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
        GUID interfaceId = null;
        
        // A GUID construction exception is logged through Bug.log rather than thrown, so the
        // caller sees only what the later calls raise, such as XError from the dispatch.
        try{
            interfaceId = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
        }catch(Exception e){
            Bug.log("Exception while getting Capability tree = "+e);
        }
            
        // The two numbers select the operation on the service; in this class only
        // getCapabilityTree uses this pair, and their meaning is left to the service.
        ISISOperation operation =
                new ISISOperation(5, 9); 
        
        operation.setOperationValue("ObjectId", 
                                                   serviceObject.getId());
        
        operation.setOperationValue("InterfaceId", 
                                                   interfaceId);
        
        PropertySet inPropSet = new PropertySet();
        
        // The disk group name is stored under the bundle's DiskGroup entry as a UnicodeString;
        // every insert in this class passes the same 0L third argument.
        inPropSet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
                        
        operation.setOperationValue("InputPropertySet", 
                                                   inPropSet);
        
        // An empty Uint32 is sent as OperationFlag; every request built in this class carries the
        // same empty value.
        operation.setOperationValue("OperationFlag", 
                                                   new Uint32());
            
        // callDispatch performs the remote call and blocks for its response; an XError from it
        // propagates to the caller unchanged.
        PropertySet ops = 
            serviceObject.callDispatch(operation).getPropertySet();
        
        // Capabilities holds a Vector of PropertySets, one per capability, and each is decoded
        // with Capability.fromPropertySet in reply order. A missing property or a null vector
        // leaves capList empty, and the empty list is still handed to the builder.
        Property prop = ops.getProperty(bundle.getString("Capabilities"));
        ArrayList capList = new ArrayList();
        if(prop != null){            
            Vector capVector = (Vector)prop.getValue();
            if(capVector != null){            
                Enumeration capEnum = capVector.elements();
                while(capEnum.hasMoreElements()){            
                    PropertySet pset = (PropertySet)capEnum.nextElement();
                    Capability cap = Capability.fromPropertySet(pset);
                    capList.add(cap);
                }
            }
        }    
        // The flat list is shaped into a tree by CapabilityTreeBuilder, so the tree's structure is
        // decided there and not by this request.
        return CapabilityTreeBuilder.buildCapabilityTree(capList);
    }
    
    /**
     * returns the names of all the diskgroups for the given server
     * @return ArrayList of all the diskgroup names
     */
    public ArrayList getDiskGroupNames()
        throws XError
    {        
        GUID interfaceId = null;
        try{
            interfaceId = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
        }catch(Exception e){
            Bug.log("Exception while getting diskgroup names = "+
                    e);
        }
        
        ISISOperation operation =
                new ISISOperation(5, 1);     
                
        operation.
                setOperationValue("ObjectId", 
                                   serviceObject.getId());
        
        operation.
                setOperationValue("InterfaceId", 
                                   interfaceId);          
        
        // The input set stays empty, so the request carries no disk group or other filter and the
        // reply covers the whole service object.
        PropertySet inPropSet = new PropertySet();
        
        operation.
                setOperationValue("InputPropertySet", 
                                   inPropSet);      
                
        operation.
                setOperationValue("OperationFlag", 
                                   new Uint32());      
        
        vrts.ob.ci.dom.PropertySet ops = 
                serviceObject.callDispatch(operation).getPropertySet();  
         
        ArrayList result = new  ArrayList();
        
        // Without a DiskGroups property the caller gets an empty list, never null.
        Property outProp = ops.getProperty(bundle.getString("DiskGroups"));
        
        if(outProp == null)
            return result; 
        
        Vector v = (Vector)outProp.getValue();
        int size = v.size();
        
        // Each element's toString is stored, so the result holds plain strings whatever wrapper
        // type the reply uses; for a reply of three names the loop runs with j = 0, 1, 2 and
        // returns them in that order.
        for(int j = 0; j < size; j++){
            String currDg = (v.elementAt(j)).toString();
            result.add(currDg);
        }
                                    
        return result;   
    }
    
    /**
     * Fetches the templates defined for a disk group as a flat list of TemplateObject values in
     * reply order. getTemplateNames sends the identical request on the same interface and
     * operation pair but returns a tree instead.
     */
    public ArrayList getTemplates(String diskGroupName)
        throws XError
    {        
        GUID interfaceId = null;
        
        try{
            interfaceId = new GUID("{c65ba15c-1dd1-11b2-a961-d9eb54344fea}");
        }catch(Exception e){
            Bug.log("Exception while getting Template names = "+
                    e);
        }
        
        ISISOperation operation =
                new ISISOperation(1, 7);     
                
        operation.
                  setOperationValue("ObjectId", 
                                     serviceObject.getId());
        
        operation.
                  setOperationValue("InterfaceId", 
                                     interfaceId);    
        
        PropertySet inPropSet = new PropertySet();
        
        inPropSet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
                
        operation.
                  setOperationValue("InputPropertySet", 
                                     inPropSet);      
                
        operation.
                  setOperationValue("OperationFlag", 
                                     new Uint32());                      
        
        OperationResponse response = 
                           serviceObject.callDispatch(operation);  
        
        ArrayList result = new  ArrayList();
        
        PropertySet ops = response.getPropertySet();
       
        // A null reply set or a missing VolumeTemplates property yields an empty list rather than
        // null.
        if(ops == null)
            return result;
        
        Property outProp = ops.getProperty(bundle.getString("VolumeTemplates"));
        
        if(outProp == null)
            return result;
        
        Vector propVector = null;
        propVector = (Vector)outProp.getValue();
        
        Enumeration propVectorP = propVector.elements();
        
        // Each entry is a PropertySet decoded by TemplateObject.fromPropertySet; extends relations
        // between templates are not resolved here, only kept in each object.
        while(propVectorP.hasMoreElements()){
            PropertySet currPropSet = (PropertySet)propVectorP.nextElement();
            TemplateObject template = TemplateObject.fromPropertySet(currPropSet);
            result.add(template);
        }
                
        return result;
    }    
        
    /**
     * Returns the DM names from the Luns entries of the reply; getFreeDiskDetails sends the same
     * operation pair and input, but keeps several fields of each entry.
     */
    public ArrayList getFreeDisks(String diskGroupName)
    throws XError
    {
        GUID interfaceId = null;
        
        try{
            interfaceId = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
        }catch(Exception e){
            Bug.log("Exception while getting free disks = "+
                    e);
        }
                    
        ISISOperation operation =
                new ISISOperation(5, 4);     
        
        operation.setOperationValue("ObjectId", 
                                                   serviceObject.getId());
        
        operation.setOperationValue("InterfaceId", 
                                                   interfaceId);    
        
        PropertySet inPropSet = new PropertySet();
        
        inPropSet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
                
        operation.setOperationValue("InputPropertySet", 
                                                   inPropSet);      
                
        operation.setOperationValue("OperationFlag", 
                                                   new Uint32());                      
        
        PropertySet ops = 
                serviceObject.callDispatch(operation).getPropertySet();        
                    
        ArrayList result = new  ArrayList();
        
        // A missing Luns property or a null vector means there are no names to return.
        Property lunProp = ops.getProperty(bundle.getString("Luns"));
        if(lunProp == null)
            return result;
        
        Vector lunVector = (Vector)lunProp.getValue();
        if(lunVector == null)
            return result;
        
        Enumeration lunE = lunVector.elements();
        
        while(lunE.hasMoreElements()){            
            PropertySet lunPropSet = (PropertySet)lunE.nextElement();
                
            // An entry is skipped when its DM property is absent, its value is null, or its text
            // is only whitespace. For example, entries with DM "disk01", DM "   " and no DM at all
            // yield just ["disk01"].
            Property dmProp = lunPropSet.getProperty(bundle.getString("DM"));
            if(dmProp == null)
                continue;
            
            Object dmValue = dmProp.getValue();
            if(dmValue == null)
                continue;
            
            String dmName = dmValue.toString(); 
                
            if((dmName == null) || (dmName.trim().equals("")))
                continue;
                
            result.add(dmName);
        }              
                
        return result;
    }
    
    /**
     * Sends the same request as getTemplates and passes the decoded templates to
     * TemplateTreeBuilder, so the caller receives a tree under a localized root label with each
     * template placed beneath the templates it extends.
     */
    public DefaultMutableTreeNode getTemplateNames(String diskGroupName)
        throws XError
    {        
        GUID interfaceId = null;
        
        try{
            interfaceId = new GUID("{c65ba15c-1dd1-11b2-a961-d9eb54344fea}");
        }catch(Exception e){
            Bug.log("Exception while getting Template names = "+
                    e);
        }
        
        ISISOperation operation =
                new ISISOperation(1, 7);     
                
        operation.
                  setOperationValue("ObjectId", 
                                     serviceObject.getId());
        
        operation.
                  setOperationValue("InterfaceId", 
                                     interfaceId);    
        
        PropertySet inPropSet = new PropertySet();
        
        inPropSet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
                
        operation.
                  setOperationValue("InputPropertySet", 
                                     inPropSet);      
                
        operation.
                  setOperationValue("OperationFlag", 
                                     new Uint32());                      
        
        PropertySet ops = 
                serviceObject.callDispatch(operation).getPropertySet();  
         
        // A missing property or a null vector leaves the list empty, and the builder then returns
        // a root node with no children.
        Property outProp = ops.getProperty(bundle.getString("VolumeTemplates"));
        ArrayList templatesList = new ArrayList();
        if(outProp != null){
            Vector propVector = (Vector)outProp.getValue();
            if(propVector != null){
                Enumeration propVectorP = propVector.elements();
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
     * Asks the service to install the named templates on a disk group and returns the response's
     * numeric result without checking it.
     */
    public long installTemplatesOnDg(String diskGroupName,
                                  ArrayList selTmplNames)
    throws XError
    {        
        GUID interfaceId = null;
        
        try{
            interfaceId = new GUID("{30f5a096-1dd2-11b2-ba84-080020feefc9}");
        }catch(Exception e){
            Bug.log("Exception while getting template on dg = "+
                    e);
        }
        
        ISISOperation operation =
                new ISISOperation(1, 1);     
        
        operation.setOperationValue("ObjectId", 
                                                   serviceObject.getId());
        
        operation.setOperationValue("InterfaceId", 
                                                   interfaceId);    
        
        PropertySet inPropSet = new PropertySet();
        
        inPropSet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
        
        // TemplateNames is added only for a non-empty selection, each name converted through
        // toString into a SimpleString; with a null or empty list the request goes out without
        // that property at all.
        Vector tmpNameVector = new Vector();
        
        if((selTmplNames != null) && (selTmplNames.size() > 0)){
            Iterator tmplNamesP = selTmplNames.iterator();
            while(tmplNamesP.hasNext()){
                tmpNameVector.add(new SimpleString((tmplNamesP.next()).toString()));
            }
        
            inPropSet.insert(bundle.getString("TemplateNames"), 
                                   tmpNameVector, 
                                   0L);
        }
        
        // Recurse is always set to true here, and its key is a literal rather than a bundle
        // lookup; uninstallTemplatesOnDg sends no Recurse entry.
        inPropSet.insert("Recurse", 
                                   new Bool(true), 
                                   0L);
        
        operation.setOperationValue("InputPropertySet", 
                                                   inPropSet);              
                
        operation.setOperationValue("OperationFlag", 
                                                   new Uint32());      
        
        //  Operation Result 
        OperationResponse response = serviceObject.callDispatch(operation);
                
        // The raw result value goes back to the caller, which must interpret it.
        return response.getResult();
    }    
    
    /**
     * Mirrors installTemplatesOnDg on the same interface, using a different operation number and
     * leaving out the Recurse property.
     */
    public long uninstallTemplatesOnDg(String diskGroupName,
                                       ArrayList selTmplNames)
    throws XError
    {        
        GUID interfaceId = null;
        
        try{
            interfaceId = new GUID("{30f5a096-1dd2-11b2-ba84-080020feefc9}");
        }catch(Exception e){
            Bug.log("Exception while uninstalling templates on a dg = "+
                    e);
        }

        ISISOperation operation =
                new ISISOperation(1, 6);     
        
        operation.
                setOperationValue("ObjectId", 
                                    serviceObject.getId());
        
        operation.
                setOperationValue("InterfaceId", 
                                      interfaceId);    
        
        PropertySet inPropSet = new PropertySet();
        
        inPropSet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
        
        Vector tmpNameVector = new Vector();
        
        // Selection handling matches install: names are sent as SimpleString values, and only when
        // the list is non-empty.
        if((selTmplNames != null) && (selTmplNames.size() > 0)){
            Iterator tmplNamesP = selTmplNames.iterator();
            while(tmplNamesP.hasNext()){
                tmpNameVector.add(new SimpleString((tmplNamesP.next()).toString()));
            }
        
            inPropSet.insert(bundle.getString("TemplateNames"), 
                                   tmpNameVector, 
                                   0L);
        }
        
        operation.setOperationValue("InputPropertySet", 
                                                   inPropSet);              
                
        operation.setOperationValue("OperationFlag", 
                                                   new Uint32());      
                        
        OperationResponse response = 
            serviceObject.callDispatch(operation);
        
        return response.getResult();
    }    
     
    /**
     * Sends the same request as getFreeDisks but turns each Luns entry into a LUNObject through
     * getLUNObjectFromPropSet, tagging every object with the given disk group name.
     */
    public ArrayList getFreeDiskDetails(String diskGroupName)
    throws XError
    {
        GUID interfaceId = null;
        
        try{
            interfaceId = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}"); 
        }catch(Exception e){
            Bug.log("Exception while returning free disk details = "+
                    e);
        }
                    
        ISISOperation operation =
                new ISISOperation(5, 4);     
        
        operation.setOperationValue("ObjectId", 
                                                   serviceObject.getId());
        
        operation.setOperationValue("InterfaceId", 
                                                   interfaceId);    
        
        // Start Building the inPropertySet
        PropertySet inPropSet = new PropertySet();
        inPropSet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGroupName), 
                                   0L);
                
        operation.setOperationValue("InputPropertySet", 
                                                   inPropSet);                      
        operation.setOperationValue("OperationFlag", 
                                                   new Uint32());                      
        
        PropertySet ops = 
                serviceObject.callDispatch(operation).getPropertySet();        
                    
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
            // An entry lacking any required field comes back as null and is dropped, so the result
            // can be shorter than the reply's vector.
            LUNObject lun = getLUNObjectFromPropSet(lunPropSet, diskGroupName);
            if(lun != null)
                result.add(lun);
        }              
                
        return result;
    }
    /**
     * Builds a LUNObject from one reply entry only when DM, LunId and DeviceName are present and
     * non-blank and the free space value is present; the first failed check returns null. For
     * example DM "d1", LunId "L7", DeviceName "dev1" and free space 1024 give a LUNObject with
     * those values and the caller's disk group.
     */
    private final LUNObject getLUNObjectFromPropSet(PropertySet lunPropSet,
                                                    String diskGroupName){
        LUNObject lun = null;
        Property dmProp = lunPropSet.getProperty(bundle.getString("DM"));
        if(dmProp == null)
            return lun;
        
        Object dmValue = dmProp.getValue();
        if(dmValue == null)
            return lun;
        
        String dmName = dmValue.toString(); 
            
        if((dmName == null) || (dmName.trim().equals("")))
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
        
        // The free space value is cast to Uint64 and read with longValue, so the reply must carry
        // that type for this key.
        Property prop_freeSpace = lunPropSet.getProperty(bundle.getString("Total Free Space"));
        if(prop_freeSpace == null)
            return lun;
        
        Object prop_freeSpaceP = prop_freeSpace.getValue();
        if(prop_freeSpaceP == null)
            return lun;
        
        long freeSpace = ((Uint64)prop_freeSpaceP).longValue();
                        
        // The disk group comes from the caller rather than from the entry, and the third
        // constructor argument is passed as null.
        lun = new LUNObject(dmName, 
                            diskGroupName, 
                            null,
                            lunName,
                            devName,
                            freeSpace);        
        
        return lun;
    }
    
    /**
     * A null name list makes getLunsInfo omit the LunNames property, so only the disk group
     * narrows the request.
     */
    public ArrayList getAllLuns(String diskGroupName)
    throws XError
    {
        return getLunsInfo(diskGroupName, null);        
    }
    
    /**
     * Queries LUN details, optionally narrowed by disk group and by LUN names; each filter is sent
     * only when supplied, so with both omitted the input set is empty.
     */
    public ArrayList getLunsInfo(String diskGrpName, 
                                    ArrayList lunNames)
    throws XError
    {    
        GUID interfaceId = null;
        try{
            interfaceId = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
        }catch(Exception e){
            Bug.log("Exception while getting LUNs info = "+
                    e);
        }
            
        ISISOperation operation =
                new ISISOperation(5, 3);     
                
        operation.setOperationValue("ObjectId", 
                                                   serviceObject.getId());
        
        operation.setOperationValue("InterfaceId", 
                                                   interfaceId);    
        
        PropertySet inPropSet = new PropertySet();
        
        // A null or blank disk group name leaves the DiskGroup property out entirely rather than
        // sending an empty string.
        if((diskGrpName != null) && (!diskGrpName.trim().equals(""))){
            inPropSet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(diskGrpName), 
                                   0L);
        }
        
        
        if((lunNames != null) && (lunNames.size() > 0)){
            Vector lunNamesV = new Vector();
            Iterator lunP = lunNames.iterator();
            while(lunP.hasNext()){
                // LUN names go out as UnicodeString values built from each element's toString,
                // while template names elsewhere in this class use SimpleString.
                lunNamesV.add(new UnicodeString((lunP.next()).toString()));
            }
            
            inPropSet.insert(bundle.getString("LunNames"), 
                              lunNamesV, 
                              0L);
        }
        
        operation.setOperationValue("InputPropertySet", 
                                                   inPropSet);                
        
        operation.setOperationValue("OperationFlag", 
                                                   new Uint32());    
        
        PropertySet propertySet = 
                serviceObject.callDispatch(operation).getPropertySet();        
                    
        ArrayList result = new  ArrayList();
        
        // A null reply set, a missing Luns property or a null vector each yield an empty list.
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
        
            // Decoding is left to LUNObject.fromPropertySet; a null return drops that entry from
            // the result.
            LUNObject lunObject = LUNObject.fromPropertySet(lunPropSet);
        
            if(lunObject != null){            
            result.add(lunObject);
            }   
        }
        return result;
    }
    
    /**
     * Queries LUNs selected by a rules string through its own operation number. The Rules property
     * is sent only when the string is non-blank, otherwise the input set is empty; reply handling
     * matches getLunsInfo.
     */
    public ArrayList getLunsInfoUsingRules(String rules)
    throws XError
    {
        GUID interfaceId = null;
        
        try{
            interfaceId = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
        }catch(Exception e){
            Bug.log("Exception while getting luns info = "+
                    e);
        }
            
        ISISOperation operation=
                new ISISOperation(5, 10);     
                
        operation.
                setOperationValue("ObjectId", 
                                   serviceObject.getId());
        
        operation.
                setOperationValue("InterfaceId", 
                                   interfaceId);    
        
        PropertySet inPropSet = new PropertySet();
        
        if((rules != null) && (!rules.trim().equals(""))){
            inPropSet.insert(bundle.getString("Rules"), 
                                   new UnicodeString(rules), 
                                   0L);
        }
        operation.
                setOperationValue("InputPropertySet", 
                                   inPropSet);                
        
        operation.
                setOperationValue("OperationFlag", 
                                   new Uint32());    
        
        PropertySet ops = 
                serviceObject.callDispatch(operation).getPropertySet();        
                    
        ArrayList result = new  ArrayList();
        
        if(ops == null)
            return result;
        
        Property lunProp = ops.getProperty(bundle.getString("Luns"));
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
     * Uses the same operation pair as getLunsInfo but replaces the disk group and name filters
     * with a Scope value; the reply is unpacked the same way, with null results dropped.
     */
    public ArrayList getAllLunsVisibleToHost()
    throws XError
    {
         GUID interfaceId = null;
        
        try{
            interfaceId = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
        }catch(Exception e){
            Bug.log("Exception while getting all LUNs attr = "+
                    e);
        }
            
        ISISOperation operation =
                new ISISOperation(5, 3);     
                
        operation.
                setOperationValue("ObjectId", 
                                  serviceObject.getId());
        
        operation.
                setOperationValue("InterfaceId", 
                                  interfaceId);    
        
        PropertySet inPropSet = new PropertySet();
        
        // Scope is sent as Uint32(1), and no DiskGroup or LunNames property goes with it.
        inPropSet.insert(bundle.getString("Scope"), 
                                   new Uint32(1), 
                                   0L);
                
        operation.
                setOperationValue("InputPropertySet", 
                                  inPropSet);                
        
        operation.
                setOperationValue("OperationFlag", 
                                  new Uint32());    
        
        PropertySet ops = 
            serviceObject.callDispatch(operation).getPropertySet();        
                    
        ArrayList result = new  ArrayList();
        
        if(ops == null)
            return result;
        
        Property lunProp = ops.getProperty(bundle.getString("Luns"));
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
     * Sends a create request for a disk group with a storage pool set and optional pool names,
     * returning the response's numeric result unchecked.
     */
    public long createUsingPoolSet(String dgName,
                                    String poolSetName,
                                    ArrayList poolNames)
    throws XError
    {
        GUID interfaceId = null;
        
        try{
            // The interface GUID depends on VxVmLibCommon.isPal for the service object, so the
            // same operation pair is sent to one of two interfaces.
            if(VxVmLibCommon.isPal(serviceObject))
                interfaceId = new GUID("{ff82dcc6-1dd1-11b2-a98f-0003ba02f694}");
            else
                interfaceId = new GUID("{8ce68ab6-1dd2-11b2-ba80-080020feefc9}");
        }catch(Exception e){
            Bug.log("Exception while creating pool = "+
                    e);
        }
        
        ISISOperation operation =
                new ISISOperation(2, 12);     
                
        operation.setOperationValue("ObjectId", 
                                                   serviceObject.getId());
        
        operation.setOperationValue("InterfaceId", 
                                                   interfaceId);    
        
        PropertySet inPropSet = new PropertySet();
        
        inPropSet.insert(bundle.getString("DiskGroup"), 
                                   new UnicodeString(dgName), 
                                   0L);
        
        // The pool set name is sent as a SimpleString, while the disk group and pool names are
        // UnicodeString values.
        inPropSet.insert(bundle.getString("StoragePoolSet"), 
                                   new SimpleString(poolSetName), 
                                   0L);
                    
        Vector poolNamesV = new Vector();
        
        // PoolNames is added only for a non-empty list; each entry is converted through toString.
        if((poolNames != null) && (poolNames.size() > 0)){
            Iterator tmplNamesP = poolNames.iterator();
            while(tmplNamesP.hasNext()){
                poolNamesV.add(new UnicodeString(tmplNamesP.next().toString()));
            }
        
            inPropSet.insert(bundle.getString("PoolNames"), 
                               poolNamesV, 
                               0L);
        }
        
        operation.setOperationValue("InputPropertySet", 
                                                   inPropSet);
        
        operation.setOperationValue("OperationFlag", 
                                                   new Uint32());      
        
        OperationResponse response = 
            serviceObject.callDispatch(operation);
        
        return response.getResult();
    }
    
    /**
     * Requires a non-null service object, since getParentContainer is called on it at once; an
     * XError from that call propagates and no handler is returned.
     */
    public DiskgroupHandler(IData inServiceObject)
    throws XError{
        serviceObject = inServiceObject;
        container = serviceObject.getParentContainer();
    }    
}
