/*
 * Builds storage-allocation requests for volumes, logs, mirrors, snapshots, volume sets and tags,
 * sends them, and turns some query replies back into Java objects. Each public method fills an
 * ISISOperation with an object id, an interface GUID (often chosen by VxVmLibCommon.isPal) and an
 * InputPropertySet whose keys are looked up in the shared resource bundle. It then dispatches the
 * operation, mostly through the service object given to the constructor. Every method that sets
 * OperationFlag 1 passes the returned task id to the container's AllocTaskNotificationListener;
 * the rest return the result code, the raw response or parsed output. Creation, grow and shrink
 * requests nest each volume's settings in a VolumeRequests vector, inside a disk-group set, inside
 * a one-element VolumeGroups or DiskGroups vector.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.rule.RuleModel;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.EnumSnapShotType;
import vrts.salloc.volume.PlexObject;
import vrts.salloc.volume.SnapShotDatabase;
import vrts.salloc.volume.SnapShotObject;
import vrts.salloc.volume.VSetSnapShotListener;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.VolumeSetObject;
import vrts.util.Bug;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * A handler is bound to one service object and its parent container for its whole life and keeps
 * no other per-call state, so its methods can be called in any order and repeated; the static
 * methods near the end need no handler at all.
 */
public class VolumeHandler {

    /**
     * Set once from the service object's parent container. It is used to obtain the
     * AllocTaskNotificationListener, to read the block size in prepareVolumeSet and to construct
     * the VSetSnapShotListener for volume-set snapshots.
     */
    private IContainer container;

    /**
     * Most methods take their ObjectId from this object and dispatch through it; some methods take
     * the target IData as a parameter instead.
     */
    private IData serviceObject;

    /**
     * Static so that the static methods can use it too. Every request and reply property name goes
     * through a getString lookup by logical key, so the names actually sent are the
     * AllocatorProperties values; a key missing from the bundle makes getString throw
     * MissingResourceException at the point of use.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");

    /**
     * Constructor of volume handler
     * 
     * @param service. The service object under which the volume will be
     * created
     */
    public VolumeHandler(IData service) throws XError {
        // The service object is stored before the container lookup because the container is
        // derived from it.
        serviceObject = service;
        // Resolving the container here means an XError from getParentContainer surfaces when the
        // handler is built rather than at the first task registration.
        container = serviceObject.getParentContainer();
    }

    /**
     * Utility method to create a volume
     * 
     * @param volumeData The volume creation data which specifies the volume properties
     * @return long The result of operation
     */
    public long createStorageVolume(VolumeCreationData volumeData) throws XError {
        GUID interfaceId = null;

        // If the GUID text cannot be parsed, the exception is only printed and interfaceId stays
        // null; the operation is still built and dispatched with that value. The same try/catch
        // pattern repeats in every method below.
        try {
            interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This code pair is shared by createStorageVolumes, makeISPSnapShot and the volume-set
        // makeSnapShot, all of which fill the same VolumeGroups/VolumeRequests tree.
        ISISOperation operation = new ISISOperation(4, 2);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        // Shape sent: operationProperties holds VolumeGroups, a one-element vector of volumeGroup;
        // volumeGroup holds DiskGroup and VolumeRequests, a one-element vector of volumeRequest,
        // which carries all the per-volume settings.
        PropertySet operationProperties = new PropertySet();
        PropertySet volumeGroup = new PropertySet();
        UnicodeString diskGroup = null;
        PropertySet volumeRequest = new PropertySet();
        UnicodeString volumeName = null;
        Uint64 size = null;
        String comment = null;

        // The disk group belongs to the group level, while the name and size go on the volume
        // request; these three are always sent, and every later setting only when the data
        // supplies it.
        diskGroup = new UnicodeString(volumeData.getDiskGroupName());
        volumeGroup.insert(bundle.getString("DiskGroup"), diskGroup, 0);

        volumeName = new UnicodeString(volumeData.getVolumeName());
        volumeRequest.insert(bundle.getString("VolumeName"), volumeName, 0);

        size = new Uint64(volumeData.getVolumeSize());
        volumeRequest.insert(bundle.getString("VolumeSize"), size, 0);

        // A description that is null or only whitespace is left out entirely rather than sent as
        // an empty Comment.
        comment = volumeData.getVolumeDescription();
        if (comment != null && !comment.trim().equals("")) {
            UnicodeString uComment = new UnicodeString(comment);
            volumeRequest.insert(bundle.getString("Comment"), uComment, 0);
        }
        // The cache-volume keys in this branch are literal names rather than bundle lookups, so
        // changing the bundle does not rename them.
        if (volumeData.isCacheVolume()) {
            Uint32 volType = new Uint32(2);
            volumeRequest.insert("Type", volType, 0);
            // The 1024L operand makes the product long arithmetic; for example, a region size of
            // 64 is sent as 65536.
            Uint64 regionSize = new Uint64(volumeData.getRegionSize() * 1024L);
            volumeRequest.insert("RegionSize", regionSize, 0);

            Bool autogrow = new Bool(volumeData.isAutogrowEnable());
            volumeRequest.insert("Autogrow", autogrow, 0);

            // GrowBy, MaxGrow and HighWaterMark are sent only when autogrow is on. The grow-by and
            // max-limit values arrive as text and must parse as decimal ints; otherwise
            // Integer.parseInt throws NumberFormatException before anything is dispatched.
            if (autogrow.booleanValue()) {
                Uint32 growby = new Uint32(Integer.parseInt(volumeData.getAutogrowBy()));
                volumeRequest.insert("GrowBy", growby, 0);

                Uint32 maxLimit = new Uint32(Integer.parseInt(volumeData.getMaxLimit()));
                volumeRequest.insert("MaxGrow", maxLimit, 0);

                Uint32 hwm = new Uint32(volumeData.getHighWatermark());
                volumeRequest.insert("HighWaterMark", hwm, 0);
            }
        }

        // This method omits PoolName when the name is null or blank, whereas createStorageVolumes
        // and transformVolume always send the key, with an empty string when no pool is set.
        String poolName = volumeData.getStoragePoolName();
        if (poolName != null && !poolName.trim().equals("")) {
            UnicodeString vPoolName = new UnicodeString();
            vPoolName = new UnicodeString(poolName);
            volumeRequest.insert(bundle.getString("PoolName"), vPoolName, 0);
        }
        // A null capability list counts as zero capabilities, and with zero capabilities the
        // Capabilities key is left out of the request.
        ArrayList capabilities = volumeData.getCapabilityList();
        int count = 0;
        if (capabilities != null)
            count = capabilities.size();
        Vector capabilityVector = new Vector();
        for (int i = 0; i < count; i++) {
            // Each selected capability gets its own property set: its name under the Capability
            // key, plus one entry per parameter.
            PropertySet pset = new PropertySet();
            SelectedCapability cap = (SelectedCapability) capabilities.get(i);
            SimpleString sCap = new SimpleString(cap.getCapabilityName());
            pset.insert(bundle.getString("Capability"), sCap, 0);
            HashMap parameters = cap.getAllParameters();
            if (parameters != null) {
                // Parameter entries are keyed by the parameter map's own keys, not bundle lookups,
                // and hold each Parameter's value object. HashMap iteration order is unspecified,
                // so parameters may be inserted in any order; each key appears once because map
                // keys are unique.
                Iterator keys = parameters.keySet().iterator();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Parameter para = (Parameter) parameters.get(key);
                    pset.insert(key, para.getValueObject(), 0);
                }
            }
            capabilityVector.add(pset);
        } // loop for capabilities
        if (count > 0)
            volumeRequest.insert(bundle.getString("Capabilities"), capabilityVector, 0);

        // AllocatorHelper flattens the user-set rules of the rule model into one UnicodeString; it
        // is sent under Rules only when its text is non-empty.
        RuleModel volumeRuleModel = volumeData.getRuleModel();
        UnicodeString rules = AllocatorHelper.getUserSetRules(volumeRuleModel);
        if (rules.toString().length() > 0)
            volumeRequest.insert(bundle.getString("Rules"), rules, 0);

        // Each template is sent as a SimpleString built from its toString value, and the key
        // appears only when at least one template exists.
        ArrayList templates = volumeData.getTemplateList();
        if (templates != null && templates.size() != 0) {
            Vector vTemplates = new Vector();
            for (Iterator iterator = templates.iterator(); iterator.hasNext();) {
                String template = iterator.next().toString();
                SimpleString sTemplate = new SimpleString(template);
                vTemplates.add(sTemplate);
            }
            volumeRequest.insert(bundle.getString("VolumeTemplates"), vTemplates, 0);
        }
        
        // The include and exclude storage lists are each turned into a rule string by
        // AllocatorHelper; a null result means there is no rule of that kind.
        ArrayList includeStorage = volumeData.getStorageList();
        ArrayList excludeStorage = volumeData.getExcludedStorageList();
        String includeString = AllocatorHelper.generateUseStorageRule(includeStorage);
        String excludeString = AllocatorHelper.generateExcludeStorageRule(excludeStorage);

        // Joining rules: with both rules, include, a comma and exclude are appended, so A and B
        // give "A,B"; with only one rule, that rule is used alone; with neither, the buffer stays
        // empty and UseStorage is not sent.
        StringBuffer storageSB = new StringBuffer();
        if (includeString != null) {
            storageSB.append(includeString);
            if (excludeString != null)
                storageSB.append(",");
        }

        if (excludeString != null)
            storageSB.append(excludeString);

        if (storageSB.length() > 0) {
            UnicodeString storageString = new UnicodeString(storageSB.toString());
            volumeRequest.insert(bundle.getString("UseStorage"), storageString, 0);
        }

        // The single request and the single group are wrapped in one-element vectors, which is the
        // same list shape that createStorageVolumes fills with several requests.
        Vector vRequest = new Vector();
        vRequest.add(volumeRequest);
        volumeGroup.insert(bundle.getString("VolumeRequests"), vRequest, 0);
        Vector vGroup = new Vector();
        vGroup.add(volumeGroup);
        operationProperties.insert(bundle.getString("VolumeGroups"), vGroup, 0);

        // The file-system operation object is inserted as returned by the data, without wrapping,
        // and only when it is not null.
        Object fsOperation = volumeData.getFSOperation();
        if (fsOperation != null)
            operationProperties.insert(bundle.getString("FSOperation"), volumeData.getFSOperation(), 0);

        operation.setOperationValue("InputPropertySet", operationProperties);
        // The methods here that set flag 1 are exactly those that register the returned task id
        // with the listener.
        operation.setOperationValue("OperationFlag", new Uint32(1));
        // If callDispatch throws XError, the exception propagates and no task is registered.
        OperationResponse response = serviceObject.callDispatch(operation);
        // register the task on task service so that progress info is retrieved
        AllocTaskNotificationListener listener = AllocTaskNotificationListener.getInstance(container);
        Bug.log("response.getTaskId() " + response.getTaskId());
        listener.registerTaskObject(response.getTaskId());
        // The caller receives only the result code; the task id is logged and registered but not
        // returned.
        return response.getResult();
    }

    /**
     * Utility method to create several volumes in one request
     * 
     * @param volumes The volume creation data list which specifies the volume
     * properties
     * @return VxObjID The id of the started task
     */
    public VxObjID createStorageVolumes(List volumes) throws XError {
        // Sends all the given volumes in one request and returns the task id rather than a result
        // code, so the caller can follow the whole batch as one task.
        GUID interfaceId = null;

        try {
            interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ISISOperation operation = new ISISOperation(4, 2);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        PropertySet operationProperties = new PropertySet();
        PropertySet volumeGroup = new PropertySet();
        UnicodeString diskGroup = null;
        Vector vRequest = new Vector();
        // The disk group is taken from the first volume only, and every request in the list is
        // sent under that group, so all volumes must share it. An empty list sends a group with no
        // DiskGroup and an empty VolumeRequests vector.
        boolean diskGroupFilled = false;
        for (Iterator iterator = volumes.iterator(); iterator.hasNext();) {
            // A new property set for each volume keeps one volume's optional keys from carrying
            // over into the next volume's request.
            PropertySet volumeRequest = new PropertySet();
            VolumeCreationData volumeData = (VolumeCreationData) iterator.next();

            if (!diskGroupFilled) {
                diskGroup = new UnicodeString(volumeData.getDiskGroupName());
                volumeGroup.insert(bundle.getString("DiskGroup"), diskGroup, 0);
                diskGroupFilled = true;
            }
            UnicodeString volumeName = null;
            Uint64 size = null;
            String comment = null;
            
            volumeName = new UnicodeString(volumeData.getVolumeName());
            volumeRequest.insert(bundle.getString("VolumeName"), volumeName, 0);

            size = new Uint64(volumeData.getVolumeSize());
            volumeRequest.insert(bundle.getString("VolumeSize"), size, 0);

            comment = volumeData.getVolumeDescription();
            if (comment != null && !comment.trim().equals("")) {
                UnicodeString uComment = new UnicodeString(comment);
                volumeRequest.insert(bundle.getString("Comment"), uComment, 0);
            }
            
            // Every request carries PoolName; a null pool name is sent as an empty UnicodeString,
            // whereas createStorageVolume leaves the key out.
            String poolName = volumeData.getStoragePoolName();
            UnicodeString vPoolName = new UnicodeString();
            if (poolName != null) {                
                vPoolName = new UnicodeString(poolName);
            }
            volumeRequest.insert(bundle.getString("PoolName"), vPoolName, 0);
            // The capability, rule, template and storage handling repeat createStorageVolume's
            // rules, applied to each volume separately.
            ArrayList capabilities = volumeData.getCapabilityList();
            int count = 0;
            if (capabilities != null)
                count = capabilities.size();
            Vector capabilityVector = new Vector();
            for (int i = 0; i < count; i++) {
                PropertySet pset = new PropertySet();
                SelectedCapability cap = (SelectedCapability) capabilities.get(i);
                SimpleString sCap = new SimpleString(cap.getCapabilityName());
                pset.insert(bundle.getString("Capability"), sCap, 0);
                HashMap parameters = cap.getAllParameters();
                if (parameters != null) {
                    Iterator keys = parameters.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        Parameter para = (Parameter) parameters.get(key);
                        pset.insert(key, para.getValueObject(), 0);
                    }
                }
                capabilityVector.add(pset);
            } // loop for capabilities
            if (count > 0)
                volumeRequest.insert(bundle.getString("Capabilities"), capabilityVector, 0);

            RuleModel volumeRuleModel = volumeData.getRuleModel();
            UnicodeString rules = AllocatorHelper.getUserSetRules(volumeRuleModel);
            if (rules.toString().length() > 0)
                volumeRequest.insert(bundle.getString("Rules"), rules, 0);

            ArrayList templates = volumeData.getTemplateList();
            if (templates != null && templates.size() != 0) {
                Vector vTemplates = new Vector();
                for (Iterator iter = templates.iterator(); iter.hasNext();) {
                    String template = iter.next().toString();
                    SimpleString sTemplate = new SimpleString(template);
                    vTemplates.add(sTemplate);
                }
                volumeRequest.insert(bundle.getString("VolumeTemplates"), vTemplates, 0);
            }
            
            ArrayList includeStorage = volumeData.getStorageList();
            ArrayList excludeStorage = volumeData.getExcludedStorageList();
            String includeString = AllocatorHelper.generateUseStorageRule(includeStorage);
            String excludeString = AllocatorHelper.generateExcludeStorageRule(excludeStorage);

            // The include/exclude joining is the same as in createStorageVolume, so two rules are
            // comma-separated and no rules means no UseStorage key for this volume.
            StringBuffer storageSB = new StringBuffer();
            if (includeString != null) {
                storageSB.append(includeString);
                if (excludeString != null)
                    storageSB.append(",");
            }
            
            if (excludeString != null)
                storageSB.append(excludeString);
            
            if (storageSB.length() > 0) {
                UnicodeString storageString = new UnicodeString(storageSB.toString());
                volumeRequest.insert(bundle.getString("UseStorage"), storageString, 0);
            }

            // Requests are added in list order, so VolumeRequests preserves the caller's ordering.
            vRequest.add(volumeRequest);
        }// for loop for volume

        volumeGroup.insert(bundle.getString("VolumeRequests"), vRequest, 0);
        Vector vGroup = new Vector();
        vGroup.add(volumeGroup);
        operationProperties.insert(bundle.getString("VolumeGroups"), vGroup, 0);

        operation.setOperationValue("InputPropertySet", operationProperties);
        operation.setOperationValue("OperationFlag", new Uint32(1));
        OperationResponse response = serviceObject.callDispatch(operation);
        // register the task on task service so that progress info is retrieved
        AllocTaskNotificationListener listener = AllocTaskNotificationListener.getInstance(container);
        // The task id is both registered and returned; the response's result code is not examined
        // here.
        VxObjID taskId = response.getTaskId();
        listener.registerTaskObject(taskId);
        return taskId;
    }

    /**
     * Deletes the volume without forcing
     * 
     * @param volumeDesc
     * @return long The result of operation
     */
    public long deleteVolume(VolumeCreationData volumeDesc) throws XError {
        // Delegates with forcing off.
        return deleteVolume(volumeDesc, false);
    }

    /**
     * Utility method to delete a volume
     * 
     * @param volumeDesc
     * @param deleteForceFlag
     * @return long The result of operation
     */
    public long deleteVolume(VolumeCreationData volumeDesc, boolean deleteForceFlag) throws XError {
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Deletion uses a flat request: disk group, pool, volume name and both flags sit directly
        // in the input set, with no VolumeGroups nesting.
        ISISOperation operation = new ISISOperation(4, 9);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        UnicodeString name = new UnicodeString(volumeDesc.getDiskGroupName());
        pSet.insert(bundle.getString("DiskGroup"), name, 0);
        // PoolName is sent unconditionally, wrapped from whatever getStoragePoolName returns.
        name = new UnicodeString(volumeDesc.getStoragePoolName());
        pSet.insert(bundle.getString("PoolName"), name, 0);
        name = new UnicodeString(volumeDesc.getVolumeName());
        pSet.insert(bundle.getString("VolumeName"), name, 0);
        pSet.insert(bundle.getString("ForceFlag"), new Bool(deleteForceFlag), 0);
        // RecurseFlag is always true; only forcing is left to the caller.
        pSet.insert(bundle.getString("RecurseFlag"), new Bool(true), 0);
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        // No task is registered, so the caller receives only the result code.
        OperationResponse response = serviceObject.callDispatch(operation);
        return response.getResult();
    }

    /**
     * Lists the volumes of a disk group, optionally limited to a pool, as VolumeCreationData
     * objects holding name, disk group, pool and, when the reply reports it, size.
     */
    public ArrayList getVolumes(String diskGroup, String poolName) throws XError {
        GUID interfaceId = null;
        try {
            // isPal chooses which of two interface GUIDs receives the request; the methods below
            // repeat this pattern with their own GUID pairs.
            if(VxVmLibCommon.isPal(serviceObject)){
                interfaceId = new GUID("{0e624e32-1dd2-11b2-ba82-080020feefc9}");
            }
            else
                interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getVolumeNames and getCacheObjects use the same code pair and read different fields from
        // the same reply shape.
        ISISOperation operation = new ISISOperation(4, 12);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        UnicodeString name = new UnicodeString(diskGroup);
        pSet.insert(bundle.getString("DiskGroup"), name, 0);
        // A null pool name leaves PoolName out, so only the disk group is sent.
        if (poolName != null) {
            name = new UnicodeString(poolName);
            pSet.insert(bundle.getString("PoolName"), name, 0);
        }
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);

        // A missing output set, Volumes property or Volumes value yields an empty list rather than
        // an error.
        PropertySet outputSet = response.getPropertySet();
        ArrayList volumeList = new ArrayList();
        if (outputSet == null) {
            return volumeList;
        }
        String key = bundle.getString("Volumes");
        Property prop = outputSet.getProperty(key);
        if (prop == null) {
            return volumeList;
        }
        Object value = prop.getValue();
        // The Volumes value must be a Vector of PropertySet entries; any other type makes these
        // casts throw ClassCastException.
        Vector volumeSets = (Vector) value;
        if (volumeSets == null) {
            return volumeList;
        }
        for (Iterator iterator = volumeSets.iterator(); iterator.hasNext();) {
            PropertySet volSet = (PropertySet) iterator.next();
            key = bundle.getString("Name");
            prop = volSet.getProperty(key);
            // Entries without a name, or whose name value is null, are skipped.
            if (prop == null) {
                continue;
            }
            value = prop.getValue();
            if (value == null) {
                continue;
            }
            String volumeName = value.toString();
            VolumeCreationData data = new VolumeCreationData();
            data.setVolumeName(volumeName);
            data.setDiskGroupName(diskGroup);
            // The pool is set only when one was asked for, and the setter takes the disk group
            // along with the pool name.
            if (poolName != null)
                data.setStoragePoolName(poolName, diskGroup);
            key = bundle.getString("Size");
            prop = volSet.getProperty(key);
            // An entry with a name but no size is still returned, and its size stays at
            // VolumeCreationData's default.
            if (prop == null) {
                volumeList.add(data);
                continue;
            }
            value = prop.getValue();
            if (value == null) {
                volumeList.add(data);
                continue;
            }
            // The size must arrive as a Uint64; it is stored as a long.
            Uint64 size = (Uint64) value;
            data.setVolumeSize(size.longValue());
            volumeList.add(data);
        }
        return volumeList;
    }

    /**
     * common utility API to retrieve volumes for a given diskgroup and storage
     * pool
     * 
     * @param diskGroup
     * @param poolName
     * @return ArrayList
     * @throws XError
     */
    public ArrayList getVolumeNames(String diskGroup, String poolName) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
                interfaceId = new GUID("{0e624e32-1dd2-11b2-ba82-080020feefc9}");
            }
            else
             interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the same query as getVolumes but keeps only the names, as Strings in reply order,
        // skipping entries without a name; no sizes are read.
        ISISOperation operation = new ISISOperation(4, 12);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        UnicodeString name = new UnicodeString(diskGroup);
        pSet.insert(bundle.getString("DiskGroup"), name, 0);
        if (poolName != null) {
            name = new UnicodeString(poolName);
            pSet.insert(bundle.getString("PoolName"), name, 0);
        }
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);

        PropertySet outputSet = response.getPropertySet();
        ArrayList volumeList = new ArrayList();
        if (outputSet == null) {
            return volumeList;
        }
        String key = bundle.getString("Volumes");
        Property prop = outputSet.getProperty(key);
        if (prop == null) {
            return volumeList;
        }
        Object value = prop.getValue();
        Vector volumeSets = (Vector) value;
        if (volumeSets == null) {
            return volumeList;
        }
        for (Iterator iterator = volumeSets.iterator(); iterator.hasNext();) {
            PropertySet volSet = (PropertySet) iterator.next();
            key = bundle.getString("Name");
            prop = volSet.getProperty(key);
            if (prop == null) {
                continue;
            }
            value = prop.getValue();
            if (value == null) {
                continue;
            }
            String volumeName = value.toString();
            // Only the name's toString value is kept, so duplicates in the reply appear as
            // duplicates in the list.
            volumeList.add(volumeName);
        }
        return volumeList;
    }

    public ArrayList getVolumesDetails(String diskGroup, String poolName, ArrayList volumeNames) throws XError {
        // Delegates with no capability model, which is passed through to
        // VolumeCreationData.fromPropertySet.
        return getVolumesDetails(diskGroup, poolName, volumeNames, null);
    }

    /**
     * common utility to get volume details for given volume names, diskgroup and
     * pool name
     * 
     * @param diskGroup
     * @param poolName
     * @param volumeNames
     * @return
     * @throws XError
     */
    public ArrayList getVolumesDetails(String diskGroup, String poolName, ArrayList volumeNames, CapabilityModel serviceCapabilityModel) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
                interfaceId = new GUID("{0e624e32-1dd2-11b2-ba82-080020feefc9}");
            }
            else
             interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is a different operation from the name listing. VolumeNames is sent only when
        // volumeNames is non-empty, with each element converted through toString into a
        // UnicodeString.
        ISISOperation operation = new ISISOperation(4, 4);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        UnicodeString name = new UnicodeString(diskGroup);
        pSet.insert(bundle.getString("DiskGroup"), name, 0);
        if (poolName != null) {
            name = new UnicodeString(poolName);
            pSet.insert(bundle.getString("PoolName"), name, 0);
        }
        if (volumeNames != null && volumeNames.size() > 0) {
            Vector volNames = new Vector();
            for (Iterator it = volumeNames.iterator(); it.hasNext();) {
                String volName = it.next().toString();
                volNames.add(new UnicodeString(volName));
            }
            pSet.insert(bundle.getString("VolumeNames"), volNames, 0);
        }

        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);

        PropertySet outputSet = response.getPropertySet();
        ArrayList volumeList = new ArrayList();
        if (outputSet == null) {
            return volumeList;
        }
        String key = bundle.getString("Volumes");
        Property prop = outputSet.getProperty(key);
        if (prop == null) {
            return volumeList;
        }
        // A missing output set, Volumes property or Volumes value again yields an empty list.
        Vector volumeSets = (Vector) prop.getValue();
        if (volumeSets == null) {
            return volumeList;
        }
        for (Iterator iterator = volumeSets.iterator(); iterator.hasNext();) {
            PropertySet volSet = (PropertySet) iterator.next();
            // Each entry is parsed by VolumeCreationData.fromPropertySet with the optional
            // capability model, and entries it returns null for are dropped. The disk group and
            // pool are then filled from the arguments, not from the reply.
            VolumeCreationData volumeData = VolumeCreationData.fromPropertySet(volSet, serviceCapabilityModel);
            if (volumeData != null) {
                volumeData.setDiskGroupName(diskGroup);
                if (poolName != null)
                    volumeData.setStoragePoolName(poolName, diskGroup);
                volumeList.add(volumeData);
            }
        }
        return volumeList;
    }

    /**
     * Utility method to grow the volume
     * 
     * @param volumeData The volume creation data which specifies the volume details
     * @param newSize The new size of volume after grow action
     * @return long The result of grow opertion
     */
    public long growVolume(VolumeCreationData volumeData, long newSize) throws XError {
        // Delegates with no storage rule, which growVolumes treats as omitting UseStorage.
        return growVolume(volumeData, newSize, null);
    }

    /**
     * Grows the volume on the storage the rule names (null for any storage)
     */
    public long growVolume(VolumeCreationData volumeData, long newSize, String useStorage) throws XError {
        ArrayList volumes = new ArrayList();
        volumes.add(volumeData);
        // This converts the target size into a delta: a current size of 3000 and a new size of
        // 5000 give grownBy 2000, which growVolumes adds back to the current size, so 5000 is
        // sent.
        long grownBy = newSize - volumeData.getVolumeSize();
        return growVolumes(volumes, grownBy, useStorage);
    }

    public long growVolumes(ArrayList volumes, long grownBy) throws XError {
        // Delegates with no storage rule.
        return growVolumes(volumes, grownBy, null);
    }

    /**
     * Grows every listed volume by the same amount in one request; all volumes must belong to one
     * disk group.
     */
    public long growVolumes(ArrayList volumes, long grownBy, String useStorage) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{2db27132-1dd2-11b2-a990-0003ba02f694}");
        	}
        	else
        		interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 5);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        Vector vRequest = new Vector();
        String diskGroup = null;
        for (Iterator iterator = volumes.iterator(); iterator.hasNext();) {
            PropertySet volumeRequest = new PropertySet();
            VolumeCreationData volumeData = (VolumeCreationData) iterator.next();
            String volumeName = volumeData.getVolumeName();
            UnicodeString name = new UnicodeString(volumeName);
            volumeRequest.insert(bundle.getString("VolumeName"), name, 0);

            // Each volume's new size is its own current size plus grownBy; for example, volumes of
            // 1000 and 4000 grown by 500 are sent as 1500 and 4500.
            long totalSize = volumeData.getVolumeSize() + grownBy;
            Uint64 size = new Uint64(totalSize);
            volumeRequest.insert(bundle.getString("VolumeSize"), size, 0);

            // Spare and Layout are both sent as 0 on every grow request.
            Uint32 zero = new Uint32(0);
            volumeRequest.insert(bundle.getString("Spare"), zero, 0);
            volumeRequest.insert(bundle.getString("Layout"), zero, 0);
            // A null or whitespace-only storage rule leaves UseStorage out; otherwise the same
            // rule is attached to every volume.
            if (useStorage != null && !useStorage.trim().equals("")) {
                volumeRequest.insert(bundle.getString("UseStorage"), new UnicodeString(useStorage), 0);
            }
            // diskGroup is overwritten on each pass, so the group sent is the last volume's; with
            // an empty list it stays null.
            diskGroup = volumeData.getDiskGroupName();
            vRequest.add(volumeRequest);
        }
        PropertySet volumeGroup = new PropertySet();
        UnicodeString name = new UnicodeString(diskGroup);
        volumeGroup.insert(bundle.getString("DiskGroup"), name, 0);
        volumeGroup.insert(bundle.getString("VolumeRequests"), vRequest, 0);

        PropertySet pSet = new PropertySet();
        // CreateObjects, UseDefaults and Background are always true for grows.
        pSet.insert(bundle.getString("CreateObjects"), new Bool(true), 0);
        pSet.insert(bundle.getString("UseDefaults"), new Bool(true), 0);
        pSet.insert(bundle.getString("Background"), new Bool(true), 0);
        Vector vGroup = new Vector();
        vGroup.add(volumeGroup);
        // Grow requests nest under DiskGroups, not under the VolumeGroups key that creation uses.
        pSet.insert(bundle.getString("DiskGroups"), vGroup, 0);
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32(1));
        OperationResponse response = serviceObject.callDispatch(operation);
        AllocTaskNotificationListener listener = AllocTaskNotificationListener.getInstance(container);
        // The task is registered before the result code is returned, so progress for the grow can
        // be followed.
        listener.registerTaskObject(response.getTaskId());
        return response.getResult();
    }// end of growVolumes()

    /**
     * Utility method to shrink the volume
     * 
     * @param volumeData The volume creation data which specifies the volume details
     * @param newSize The new size of volume after shrink action
     * @return long The result of shrink action
     */
    public long shrinkVolume(VolumeCreationData volumeData, long newSize) throws XError {
        // Delegates with forcing off.
        return shrinkVolume(volumeData, newSize, false);
    }

    public long shrinkVolume(VolumeCreationData volumeData, long newSize, boolean shrinkForce) throws XError {
        ArrayList volumes = new ArrayList();
        volumes.add(volumeData);
        // A current size of 5000 and a new size of 3000 give reduceBy 2000; shrinkVolumes
        // subtracts it again and sends a ShrinkToSize of 3000.
        long reduceBy = volumeData.getVolumeSize() - newSize;
        return shrinkVolumes(volumes, reduceBy, shrinkForce);
    }

    public long shrinkVolumes(ArrayList volumes, long reduceBy) throws XError {
        // Delegates with forcing off.
        return shrinkVolumes(volumes, reduceBy, false);
    }

    /**
     * Shrinks every listed volume by the same amount in one request; unlike growing, no task is
     * registered and the default Uint32 flag is used.
     */
    public long shrinkVolumes(ArrayList volumes, long reduceBy, boolean shrinkForce) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{5d12f5fa-1dd2-11b2-a990-0003ba02f694}");
        	}
        	else
        		interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 6);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        String diskGroup = null;
        Vector vRequest = new Vector();
        for (Iterator iterator = volumes.iterator(); iterator.hasNext();) {
            PropertySet volumeRequest = new PropertySet();
            VolumeCreationData volumeData = (VolumeCreationData) iterator.next();
            String volumeName = volumeData.getVolumeName();
            UnicodeString name = new UnicodeString(volumeName);
            volumeRequest.insert(bundle.getString("VolumeName"), name, 0);

            // Each volume's target is its own size minus reduceBy; for example, 4000 reduced by
            // 1500 is sent as ShrinkToSize 2500.
            long totalSize = volumeData.getVolumeSize() - reduceBy;
            Uint64 size = new Uint64(totalSize);
            volumeRequest.insert(bundle.getString("ShrinkToSize"), size, 0);

            // CylinderAlign is always true; only ForceFlag depends on the caller.
            Bool cylAlignment = new Bool(true);
            volumeRequest.insert(bundle.getString("CylinderAlign"), cylAlignment, 0);

            Bool shrinkType = new Bool(shrinkForce);
            volumeRequest.insert(bundle.getString("ForceFlag"), shrinkType, 0);
            // As in growVolumes, the last volume's disk group is used for the whole request.
            diskGroup = volumeData.getDiskGroupName();
            vRequest.add(volumeRequest);
        }

        PropertySet volumeGroup = new PropertySet();
        UnicodeString name = new UnicodeString(diskGroup);
        volumeGroup.insert(bundle.getString("DiskGroup"), name, 0);
        volumeGroup.insert(bundle.getString("VolumeRequests"), vRequest, 0);
        PropertySet pSet = new PropertySet();
        Vector vGroup = new Vector();
        vGroup.add(volumeGroup);
        pSet.insert(bundle.getString("DiskGroups"), vGroup, 0);
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        return response.getResult();
    }// end of shrinkVolumes()

    

    

    /**
     * Utility method to add log to the volume
     * 
     * @param data. The plex object describing the volume and the log to be
     * added
     * 
     * @return long The result of operation
     */
    public long addLog(PlexObject data, int logCount) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{872e6ebe-1dd2-11b2-a990-0003ba02f694}");
	        }
	        else
		        interfaceId = new GUID("{e34ccadc-1dd1-11b2-ba83-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Log addition is addressed to a different interface GUID pair from volume creation.
        ISISOperation operation = new ISISOperation(4, 7);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        PropertySet pSet = new PropertySet();
        UnicodeString name = null;
        String sName = data.getDiskGroupName();
        name = new UnicodeString(sName);
        pSet.insert(bundle.getString("DiskGroup"), name, 0);
        sName = data.getVolumeName();
        name = new UnicodeString(sName);
        pSet.insert(bundle.getString("VolumeName"), name, 0);

        // A null or blank plex name leaves LogName out.
        sName = data.getPlexName();
        if (sName != null && !sName.trim().equals("")) {
            name = new UnicodeString(sName);
            pSet.insert(bundle.getString("LogName"), name, 0);
        }
        // NO_LOG means no LogType key is sent; any other plex type is sent as its integer data
        // value.
        EnumPlexType plexType = data.getPlexType();
        if (!plexType.equals(EnumPlexType.NO_LOG)) {
            int pType = plexType.getData();
            Uint32 plexTypeTemp = new Uint32(pType);
            pSet.insert(bundle.getString("LogType"), plexTypeTemp, 0);
        }
        // Only a null storage rule is skipped here; an empty or blank string is still sent as
        // UseStorage.
        String storageRules = data.getStorageRules();
        if (storageRules != null) {
            name = new UnicodeString(storageRules);
            pSet.insert(bundle.getString("UseStorage"), name, 0);
        }
        // Counts below 1 are raised to 1, so 0 and -3 both send a LogCount of 1.
        if (logCount < 1)
            logCount = 1;
        pSet.insert(bundle.getString("LogCount"), new Uint32(logCount), 0);

        // A region size or DRL value of zero or less leaves that key out.
        if (data.getRegionSize() > 0L) {
            Uint64 regionSize = new Uint64(data.getRegionSize());
            pSet.insert(bundle.getString("RegionSize"), regionSize, 0);
        }
        int drl = data.getDrl();
        if (drl > 0) {
            Uint32 drnValue = new Uint32(drl);
            pSet.insert(bundle.getString("DRL"), drnValue, 0);
        }
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32(1));
        OperationResponse response = serviceObject.callDispatch(operation);
        AllocTaskNotificationListener listener = AllocTaskNotificationListener.getInstance(container);
        // The task id is registered, so progress for the log addition can be followed.
        listener.registerTaskObject(response.getTaskId());
        return response.getResult();
    }// end of addLog()

    public long deleteLog(PlexObject sourcePlexObject, int logCount) throws XError {
        // Delegates with forcing off.
        return deleteLog(sourcePlexObject, logCount, false);
    }

    /**
     * Removes logCount logs of the plex's type from the volume in one request. logCount is sent as
     * given, without addLog's lower bound of 1.
     */
    public long deleteLog(PlexObject sourcePlexObject, int logCount, boolean forceFlag) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{872e6ebe-1dd2-11b2-a990-0003ba02f694}");
		    }
		    else
			    interfaceId = new GUID("{e34ccadc-1dd1-11b2-ba83-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 10);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        UnicodeString name = null;
        String sName = sourcePlexObject.getDiskGroupName();
        name = new UnicodeString(sName);
        pSet.insert(bundle.getString("DiskGroup"), name, 0);
        sName = sourcePlexObject.getVolumeName();
        name = new UnicodeString(sName);
        pSet.insert(bundle.getString("VolumeName"), name, 0);

        EnumPlexType plexType = sourcePlexObject.getPlexType();
        if (!plexType.equals(EnumPlexType.NO_LOG)) {
            int pType = plexType.getData();
            Uint32 plexTypeTemp = new Uint32(pType);
            pSet.insert(bundle.getString("LogType"), plexTypeTemp, 0);
        }

        Bool sForceFlag = new Bool(forceFlag);
        pSet.insert(bundle.getString("ForceFlag"), sForceFlag, 0);
        // User-set rules from the plex's rule model go under PlexRules when the equality check
        // against an empty string fails.
        RuleModel ruleModel = sourcePlexObject.getRuleModel();
        UnicodeString userSetRules = AllocatorHelper.getUserSetRules(ruleModel);
        if (!userSetRules.equals("")) {
            pSet.insert(bundle.getString("PlexRules"), userSetRules, 0);
        }

        pSet.insert(bundle.getString("LogCount"), new Uint32(logCount), 0);

        // The plex's storage rules are sent under RemoveStorage here, not under UseStorage as in
        // addLog; a null value leaves the key out.
        String storageRules = sourcePlexObject.getStorageRules();
        if (storageRules != null) {
            name = new UnicodeString(storageRules);
            pSet.insert(bundle.getString("RemoveStorage"), name, 0);
        }
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        return response.getResult();
    }

    public long deleteLog(ArrayList objects) throws XError {
        // Delegates with forcing off.
        return deleteLog(objects, false);
    }

    /**
     * Deletes logs by name, one per PlexObject in the list. The first object supplies the disk
     * group, volume, log type and rules for the whole request.
     */
    public long deleteLog(ArrayList objects, boolean forceFlag) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{872e6ebe-1dd2-11b2-a990-0003ba02f694}");
	        }
	        else
		        interfaceId = new GUID("{e34ccadc-1dd1-11b2-ba83-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 10);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        // A null or empty list returns 0 without dispatching, and the operation built above is
        // simply discarded.
        if (objects == null || objects.size() == 0) {
            return 0;
        }
        PlexObject sourcePlexObject = (PlexObject) objects.get(0);
        PropertySet pSet = new PropertySet();
        UnicodeString name = null;
        String sName = sourcePlexObject.getDiskGroupName();
        name = new UnicodeString(sName);
        pSet.insert(bundle.getString("DiskGroup"), name, 0);
        sName = sourcePlexObject.getVolumeName();
        name = new UnicodeString(sName);
        pSet.insert(bundle.getString("VolumeName"), name, 0);

        Vector logNames = new Vector();
        // Every object's plex name, the first one included, goes into LogNames in list order.
        for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
            PlexObject targetPlexObject = (PlexObject) iterator.next();
            name = new UnicodeString(targetPlexObject.getPlexName());
            logNames.addElement(name);
        }
        pSet.insert(bundle.getString("LogNames"), logNames, 0);

        EnumPlexType plexType = sourcePlexObject.getPlexType();
        if (!plexType.equals(EnumPlexType.NO_LOG)) {
            int pType = plexType.getData();
            Uint32 plexTypeTemp = new Uint32(pType);
            pSet.insert(bundle.getString("LogType"), plexTypeTemp, 0);
        }

        Bool sForceFlag = new Bool(forceFlag);
        pSet.insert(bundle.getString("ForceFlag"), sForceFlag, 0);
        RuleModel ruleModel = sourcePlexObject.getRuleModel();
        UnicodeString userSetRules = AllocatorHelper.getUserSetRules(ruleModel);
        if (!userSetRules.equals("")) {
            pSet.insert(bundle.getString("PlexRules"), userSetRules, 0);
        }
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        return response.getResult();
    }

    /**
     * Removes all logs of the plex's type with one request; no count, names, force flag or rules
     * are sent.
     */
    public long deleteAllLogs(PlexObject sourcePlexObject) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{872e6ebe-1dd2-11b2-a990-0003ba02f694}");
	        }
	        else
		        interfaceId = new GUID("{e34ccadc-1dd1-11b2-ba83-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 22);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        UnicodeString name = null;
        String sName = sourcePlexObject.getDiskGroupName();
        name = new UnicodeString(sName);
        pSet.insert(bundle.getString("DiskGroup"), name, 0);
        sName = sourcePlexObject.getVolumeName();
        name = new UnicodeString(sName);
        pSet.insert(bundle.getString("VolumeName"), name, 0);

        EnumPlexType plexType = sourcePlexObject.getPlexType();
        if (!plexType.equals(EnumPlexType.NO_LOG)) {
            int pType = plexType.getData();
            Uint32 plexTypeTemp = new Uint32(pType);
            pSet.insert(bundle.getString("LogType"), plexTypeTemp, 0);
        }

        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        return response.getResult();
    }

    /**
     * Utility method to add mirrors to the volume
     * 
     * @param sourcePlexObject The PlexObject that helds the information about the plex associated
     * with the volume to which the mirror has to be added
     * @param mirrorCount
     * @return long The result of operation
     */
    public long addMirror(PlexObject sourcePlexObject, int mirrorCount) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{b87a3d36-1dd1-11b2-a991-0003ba02f694}");
	        }
	        else
		        interfaceId = new GUID("{30b4fde6-1dd2-11b2-be8c-4b1700026701}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mirror operations use their own GUID pair, chosen by isPal as in the log methods.
        ISISOperation operation = new ISISOperation(4, 8);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        PropertySet pSet = new PropertySet();
        UnicodeString sDiskGroup = new UnicodeString(sourcePlexObject.getDiskGroupName());
        pSet.insert(bundle.getString("DiskGroup"), sDiskGroup, 0);
        String volumeName = sourcePlexObject.getVolumeName();
        // Under isPal, the volume name is wrapped in a property set inside a VolumeNames vector;
        // otherwise it is sent as a flat VolumeName.
        if (VxVmLibCommon.isPal(serviceObject)) {
            PropertySet volumeProps = new PropertySet();
            UnicodeString name = new UnicodeString(volumeName);
            volumeProps.insert(bundle.getString("VolumeName"), name, 0);
            Vector volumeNames = new Vector();
            volumeNames.add(volumeProps);
            pSet.insert(bundle.getString("VolumeNames"), volumeNames, 0);
        } else {
            UnicodeString name = new UnicodeString(volumeName);
            pSet.insert(bundle.getString("VolumeName"), name, 0);
        }
        String plexName = sourcePlexObject.getPlexName();
        if (plexName != null && !plexName.trim().equals("")) {
            // The plex name follows the same split: a one-element PlexNames vector under isPal,
            // otherwise a flat PlexName. A null or blank name sends neither.
            if (VxVmLibCommon.isPal(serviceObject)) {
                Vector plexNames = new Vector();
                plexNames.add(new UnicodeString(plexName));
                pSet.insert(bundle.getString("PlexNames"), plexNames, 0);
            } else {
                UnicodeString sPlexName = new UnicodeString(plexName);
                pSet.insert(bundle.getString("PlexName"), sPlexName, 0);
            }
        }
        // Counts below 1 are raised to 1, so a mirror count of 0 sends 1.
        if (mirrorCount < 1)
            mirrorCount = 1;
        Uint32 mirrorCountTemp = new Uint32(mirrorCount);
        pSet.insert(bundle.getString("MirrorCount"), mirrorCountTemp, 0);
        String storageRules = sourcePlexObject.getStorageRules();
        // A null storage rule is skipped, but an empty string is still sent under UseStorage.
        if (storageRules != null) {
            UnicodeString string = new UnicodeString(storageRules);
            pSet.insert(bundle.getString("UseStorage"), string, 0);
        }
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32(1));
        OperationResponse response = serviceObject.callDispatch(operation);
        AllocTaskNotificationListener listener = AllocTaskNotificationListener.getInstance(container);
        // The task id is registered before the result is returned, so progress for the mirror
        // addition can be followed.
        listener.registerTaskObject(response.getTaskId());
        return response.getResult();
    }

    /**
     * Utility method to remove mirrors from a volume
     * 
     * @param plexData. The instance of plexobject
     * @return long The result of operation
     */
    public long deleteMirror(PlexObject plexData, int mirrorCount) throws XError {
        // Delegates with forcing off.
        return deleteMirror(plexData, mirrorCount, false);
    }

    /**
     * Removes mirrorCount mirrors; the count is not raised to a minimum as it is in addMirror.
     */
    public long deleteMirror(PlexObject sourcePlexObject, int mirrorCount, boolean forceFlag) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{b87a3d36-1dd1-11b2-a991-0003ba02f694}");
	        }
	        else
		        interfaceId = new GUID("{30b4fde6-1dd2-11b2-be8c-4b1700026701}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 11);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        PropertySet pSet = new PropertySet();
        UnicodeString sDiskGroup = new UnicodeString(sourcePlexObject.getDiskGroupName());
        pSet.insert(bundle.getString("DiskGroup"), sDiskGroup, 0);
        // Under isPal, the force flag and RemoveStorage go inside the per-volume set while
        // MirrorCount stays at the top level, and no PlexRules are sent.
        if (VxVmLibCommon.isPal(serviceObject)) {
            PropertySet volumeProps = new PropertySet();
            String volumeName = sourcePlexObject.getVolumeName();
            UnicodeString name = new UnicodeString(volumeName);
            volumeProps.insert(bundle.getString("VolumeName"), name, 0);

            Bool sForceFlag = new Bool(forceFlag);
            volumeProps.insert(bundle.getString("ForceFlag"), sForceFlag, 0);

            String storageRules = sourcePlexObject.getStorageRules();
            if (storageRules != null) {
                name = new UnicodeString(storageRules);
                volumeProps.insert(bundle.getString("RemoveStorage"), name, 0);
            }
            pSet.insert(bundle.getString("MirrorCount"), new Uint32(mirrorCount), 0);
            Vector volumeNames = new Vector();
            volumeNames.add(volumeProps);
            pSet.insert(bundle.getString("VolumeNames"), volumeNames, 0);
        } else {
            String volumeName = sourcePlexObject.getVolumeName();
            UnicodeString name = new UnicodeString(volumeName);
            pSet.insert(bundle.getString("VolumeName"), name, 0);

            Bool sForceFlag = new Bool(forceFlag);
            pSet.insert(bundle.getString("ForceFlag"), sForceFlag, 0);

            RuleModel model = sourcePlexObject.getRuleModel();
            UnicodeString userSetRules = AllocatorHelper.getUserSetRules(model);
            if (!userSetRules.equals("")) {
                pSet.insert(bundle.getString("PlexRules"), userSetRules, 0);
            }
            pSet.insert(bundle.getString("MirrorCount"), new Uint32(mirrorCount), 0);
            String storageRules = sourcePlexObject.getStorageRules();
            if (storageRules != null) {
                name = new UnicodeString(storageRules);
                pSet.insert(bundle.getString("RemoveStorage"), name, 0);
            }
        }
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        return response.getResult();

    }

    public long deleteMirror(ArrayList objects) throws XError {
        // Delegates with forcing off.
        return deleteMirror(objects, false);
    }

    /**
     * Removes the specific plexes listed. The first object supplies the disk group, volume and
     * rules, and every object in the list contributes its plex name.
     */
    public long deleteMirror(ArrayList objects, boolean forceFlag) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{b87a3d36-1dd1-11b2-a991-0003ba02f694}");
	        }
	        else
		        interfaceId = new GUID("{30b4fde6-1dd2-11b2-be8c-4b1700026701}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 11);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        // A null or empty list returns 0 without dispatching.
        if (objects == null || objects.size() == 0) {
            return 0;
        }
        PlexObject sourcePlexObject = (PlexObject) objects.get(0);
        PropertySet pSet = new PropertySet();
        UnicodeString sDiskGroup = new UnicodeString(sourcePlexObject.getDiskGroupName());
        pSet.insert(bundle.getString("DiskGroup"), sDiskGroup, 0);
        // Under isPal, PlexNames and ForceFlag go inside the per-volume set in a VolumeNames
        // vector; otherwise they are top-level keys and PlexRules may be added.
        if (VxVmLibCommon.isPal(serviceObject)) {
            PropertySet volumeProps = new PropertySet();
            String volumeName = sourcePlexObject.getVolumeName();
            UnicodeString name = new UnicodeString(volumeName);
            volumeProps.insert(bundle.getString("VolumeName"), name, 0);
            Vector plexNames = new Vector();
            for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
                PlexObject targetPlexObject = (PlexObject) iterator.next();
                UnicodeString ustring = new UnicodeString(targetPlexObject.getPlexName());
                plexNames.add(ustring);
            }
            volumeProps.insert(bundle.getString("PlexNames"), plexNames, 0);
            Bool sForceFlag = new Bool(forceFlag);
            volumeProps.insert(bundle.getString("ForceFlag"), sForceFlag, 0);
            Vector volumeNames = new Vector();
            volumeNames.add(volumeProps);
            pSet.insert(bundle.getString("VolumeNames"), volumeNames, 0);
        } else {
            String volumeName = sourcePlexObject.getVolumeName();
            UnicodeString name = new UnicodeString(volumeName);
            pSet.insert(bundle.getString("VolumeName"), name, 0);
            Vector plexNames = new Vector();
            for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
                PlexObject targetPlexObject = (PlexObject) iterator.next();
                UnicodeString ustring = new UnicodeString(targetPlexObject.getPlexName());
                plexNames.add(ustring);
            }

            pSet.insert(bundle.getString("PlexNames"), plexNames, 0);
            RuleModel model = sourcePlexObject.getRuleModel();
            UnicodeString userSetRules = AllocatorHelper.getUserSetRules(model);
            if (!userSetRules.equals("")) {
                pSet.insert(bundle.getString("PlexRules"), userSetRules, 0);
            }

            Bool sForceFlag = new Bool(forceFlag);
            pSet.insert(bundle.getString("ForceFlag"), sForceFlag, 0);
        }
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        return response.getResult();

    }

    /**
     * Get the maximum size of the volume which can be allocated for the selected
     * capabilities and rules
     * 
     * @param data. The volume creation data specifying the capabilities and the
     * disk/pool which is being used for the volume creation
     * @return long. Return the maximum size
     */
    public long getMaximumVolumeSize(VolumeCreationData data) throws XError {
        GUID interfaceId = null;
        try {
            // This query always uses a single GUID and skips the isPal check.
            interfaceId = new GUID("{0e624e32-1dd2-11b2-ba82-080020feefc9}");

        } catch (Exception e) {
            e.printStackTrace();
        }

        ISISOperation operation = new ISISOperation(4, 1);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        PropertySet operationProperties = new PropertySet();
        UnicodeString diskGroup = null;
        UnicodeString poolName = null;

        diskGroup = new UnicodeString(data.getDiskGroupName());
        operationProperties.insert(bundle.getString("DiskGroup"), diskGroup, 0);

        // PoolName is sent unconditionally, wrapped from whatever the data returns.
        poolName = new UnicodeString(data.getStoragePoolName());
        operationProperties.insert(bundle.getString("PoolName"), poolName, 0);

        ArrayList storageList = data.getStorageList();
        int storageCount = 0;
        Vector storageVector = new Vector();

        if (storageList != null)
            storageCount = storageList.size();

        StringBuffer storageSB = new StringBuffer();
        // Each storage name gets a dm: prefix and is sent as a separate SimpleString, so disk01
        // becomes dm:disk01. The buffer is cleared after each name so that prefixes do not
        // accumulate.
        for (int i = 0; i < storageCount; i++) {
            String storageName = (String) storageList.get(i);
            storageSB.append("dm:");
            storageSB.append(storageName);
            storageVector.add(new SimpleString(storageSB.toString()));
            storageSB.setLength(0);
        }

        // IncludeStorage is sent only when at least one storage name was given.
        if (storageVector.size() > 0)
            operationProperties.insert(bundle.getString("IncludeStorage"), storageVector, 0);

        // Capabilities are encoded exactly as for creation, but sit directly in the input set
        // rather than inside a volume request.
        ArrayList capabilities = data.getCapabilityList();
        int count = 0;
        if (capabilities != null)
            count = capabilities.size();
        Vector capabilityVector = new Vector();
        for (int i = 0; i < count; i++) {
            PropertySet pset = new PropertySet();
            SelectedCapability cap = (SelectedCapability) capabilities.get(i);
            SimpleString sCap = new SimpleString(cap.getCapabilityName());
            pset.insert(bundle.getString("Capability"), sCap, 0);
            HashMap parameters = cap.getAllParameters();
            if (parameters != null) {
                Iterator keys = parameters.keySet().iterator();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Parameter para = (Parameter) parameters.get(key);
                    pset.insert(key, para.getValueObject(), 0);
                }
            }
            capabilityVector.add(pset);
        } // loop for capabilities
        if (count > 0)
            operationProperties.insert(bundle.getString("Capabilities"), capabilityVector, 0);

        operation.setOperationValue("InputPropertySet", operationProperties);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        // The reply must carry an output set, because it is read without a check. A missing Size
        // property or value returns 0, so 0 also stands for no reported size.
        PropertySet resultSet = response.getPropertySet();
        Property property = resultSet.getProperty(bundle.getString("Size"));
        if (property == null)
            return 0;
        Object value = property.getValue();
        if (value == null)
            return 0;
        // The size must arrive as a Uint64.
        Uint64 maxSize = (Uint64) value;
        return maxSize.longValue();
    }

    /**
     * Utility method to get the maximum size of the volume can be grown
     * 
     * @param data The volume handler data which specifies the volume for which
     * maximum size to be grown
     * 
     * @return long The maximum size of the volume to be grown
     */
    public long getMaximumVolumeGrow(VolumeCreationData data) throws XError {
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{0e624e32-1dd2-11b2-ba82-080020feefc9}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the disk group and volume name are sent; the reply's GrownSize value is returned,
        // or 0 when it is missing.
        ISISOperation operation = new ISISOperation(4, 21);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        String diskGroup = data.getDiskGroupName();
        UnicodeString diskGroupString = new UnicodeString(diskGroup);
        pSet.insert(bundle.getString("DiskGroup"), diskGroupString, 0);
        String volName = data.getVolumeName();
        UnicodeString volNameString = new UnicodeString(volName);
        pSet.insert(bundle.getString("VolumeName"), volNameString, 0);
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        // As in getMaximumVolumeSize, the output set is read without a null check.
        PropertySet resPSet = response.getPropertySet();
        Object obj = resPSet.getProperty(bundle.getString("GrownSize"));
        if (obj == null)
            return 0;
        Property property = (Property) obj;
        obj = property.getValue();
        if (obj == null)
            return 0;
        Uint64 maxSize = (Uint64) obj;
        return maxSize.longValue();
    }

    /**
     * Utility method to relayout the volume
     * 
     * @param data The volume handler data which specifies the volume details to be
     * relayout
     * 
     * @return long The result of relayout operation
     */
    public long relayoutVolume(VolumeCreationData data, long colChange, long width, String useStorage) throws XError {

        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{e34ccadc-1dd1-11b2-ba83-080020feefc9}");
	        }
	        else
		        interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Relayout requests are flat, with no volume-group nesting.
        ISISOperation operation = new ISISOperation(4, 13);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        PropertySet pSet = new PropertySet();

        UnicodeString diskGroup = new UnicodeString(data.getDiskGroupName());
        pSet.insert(bundle.getString("DiskGroup"), diskGroup, 0);

        UnicodeString volumeName = new UnicodeString(data.getVolumeName());
        pSet.insert(bundle.getString("VolumeName"), volumeName, 0);

        // The column change goes out as Int32, a signed type, unlike the unsigned Uint64 width;
        // the cast from long keeps only the low 32 bits.
        pSet.insert(bundle.getString("ColumnChange"), new Int32((int) colChange), 0);

        pSet.insert(bundle.getString("StripeWidth"), new Uint64(width), 0);

        // Background is always true, and a null or blank storage rule leaves UseStorage out.
        pSet.insert(bundle.getString("Background"), new Bool(true), 0);

        if (useStorage != null && !useStorage.trim().equals("")) {
            pSet.insert(bundle.getString("UseStorage"), new UnicodeString(useStorage), 0);
        }

        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32(1));

        OperationResponse response = serviceObject.callDispatch(operation);

        AllocTaskNotificationListener listener = AllocTaskNotificationListener.getInstance(container);
        // Registering the task lets progress for the relayout be followed.
        listener.registerTaskObject(response.getTaskId());
        return response.getResult();
    }

    /**
     * Utility method to transform the volume
     * 
     * @param data The volume handler data which specifies the volume details to be
     * transformed
     * 
     * @return long The result of transform operation
     */
    public long transformVolume(VolumeCreationData data) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{21b2392a-1dd2-11b2-a991-0003ba02f694}");
	        }
	        else
		        interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Follows createStorageVolume's request shape but sends no size, cache settings or
        // file-system operation, and passes storage as LUN identifiers instead of a UseStorage
        // rule.
        ISISOperation operation = new ISISOperation(4, 14);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        PropertySet operationProperties = new PropertySet();
        PropertySet volumeGroup = new PropertySet();

        UnicodeString diskGroup;
        PropertySet volumeRequest = new PropertySet();
        UnicodeString volumeName;
        String comment;

        diskGroup = new UnicodeString(data.getDiskGroupName());
        volumeGroup.insert(bundle.getString("DiskGroup"), diskGroup, 0);

        volumeName = new UnicodeString(data.getVolumeName());
        volumeRequest.insert(bundle.getString("VolumeName"), volumeName, 0);

        comment = data.getVolumeDescription();
        if (comment != null && !comment.trim().equals("")) {
            UnicodeString uComment = new UnicodeString(comment);
            volumeRequest.insert(bundle.getString("Comment"), uComment, 0);
        }

        // PoolName is always sent, and a null pool becomes an empty UnicodeString.
        String poolName = data.getStoragePoolName();
        UnicodeString vPoolName = new UnicodeString();
        if (poolName != null) {
            vPoolName = new UnicodeString(poolName);
        }
        volumeRequest.insert(bundle.getString("PoolName"), vPoolName, 0);

        // Capabilities, rules and templates are encoded as in createStorageVolume.
        ArrayList capabilities = data.getCapabilityList();
        int count = 0;
        if (capabilities != null)
            count = capabilities.size();
        Vector capabilityVector = new Vector();
        for (int i = 0; i < count; i++) {
            PropertySet pset = new PropertySet();
            SelectedCapability cap = (SelectedCapability) capabilities.get(i);
            SimpleString sCap = new SimpleString(cap.getCapabilityName());
            pset.insert(bundle.getString("Capability"), sCap, 0);
            HashMap parameters = cap.getAllParameters();
            if (parameters != null) {
                Iterator keys = parameters.keySet().iterator();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Parameter para = (Parameter) parameters.get(key);
                    pset.insert(key, para.getValueObject(), 0);
                }
            }
            capabilityVector.add(pset);
        } // loop for capabilities
        if (count > 0)
            volumeRequest.insert(bundle.getString("Capabilities"), capabilityVector, 0);

        RuleModel volumeRuleModel = data.getRuleModel();
        UnicodeString rules = AllocatorHelper.getUserSetRules(volumeRuleModel);
        if (rules.toString().length() > 0)
            volumeRequest.insert(bundle.getString("Rules"), rules, 0);

        ArrayList templates = data.getTemplateList();
        if (templates != null && templates.size() != 0) {
            Vector vTemplates = new Vector();
            for (Iterator iterator = templates.iterator(); iterator.hasNext();) {
                String template = iterator.next().toString();
                SimpleString sTemplate = new SimpleString(template);
                vTemplates.add(sTemplate);
            }
            volumeRequest.insert(bundle.getString("VolumeTemplates"), vTemplates, 0);
        }
        
        ArrayList includeStorage = data.getStorageList();
        // Storage names are resolved to LUN unique ids through the attribute model of the data's
        // capability model, so a capability model must be set whenever storage names are given.
        // With no attribute model, LunIds is left out.
        if (includeStorage != null && includeStorage.size() > 0) {
        	CapabilityModel capabilityModel = data.getCapabilityModel();
            AttributeModel attributeModel = capabilityModel.getAttributeModel();
            if (attributeModel != null) {
                Vector lunIds = new Vector();
                String diskgroupName = data.getDiskGroupName();
                for (Iterator iterator = includeStorage.iterator(); iterator.hasNext();) {
                	String storageDataName = iterator.next().toString();
                    // Each name must resolve to a LUNObject in the data's disk group, because its
                    // unique identifier is read without a check.
                    LUNObject lunObject = attributeModel.getLUNObject(storageDataName, diskgroupName);
                    lunIds.add(new SimpleString(lunObject.getUniqueIdentifier()));
                }
                volumeRequest.insert(bundle.getString("LunIds"), lunIds, 0);
            }
        }

        Vector vRequest = new Vector();
        vRequest.add(volumeRequest);
        volumeGroup.insert(bundle.getString("VolumeRequests"), vRequest, 0);
        Vector vGroup = new Vector();
        vGroup.add(volumeGroup);
        operationProperties.insert(bundle.getString("VolumeGroups"), vGroup, 0);

        operation.setOperationValue("InputPropertySet", operationProperties);
        operation.setOperationValue("OperationFlag", new Uint32(1));
        OperationResponse response = serviceObject.callDispatch(operation);
        // register the task on task service so that progress info is retrieved
        AllocTaskNotificationListener listener = AllocTaskNotificationListener.getInstance(container);
        // The task is registered before returning, as for creation.
        listener.registerTaskObject(response.getTaskId());
        return response.getResult();
    }

    public long makeSnapShot(SnapShotObject snapShotObject) throws XError {
        // Creation runs first and association second. An XError from either call propagates, and
        // nothing here undoes the created volume if the association throws.
        OperationResponse response = makeISPSnapShot(snapShotObject);
        associateSnapShotWithVolume(snapShotObject);
        // The association's result code is discarded; only the creation result is returned.
        return response.getResult();
    }

    /**
     * Builds the creation request for one snapshot volume, plus a new cache volume request for
     * space-optimized snapshots with a positive cache size, and returns the raw response. No task
     * is registered and the flag is 0.
     */
    public OperationResponse makeISPSnapShot(SnapShotObject snapShotObject) throws XError {
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 2);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        PropertySet operationProperties = new PropertySet();
        PropertySet volumeGroup = new PropertySet();
        UnicodeString diskGroup = null;
        PropertySet volumeRequest = new PropertySet();
        PropertySet cacheVolumeRequest = new PropertySet();
        String comment = null;

        diskGroup = new UnicodeString(snapShotObject.getDiskGroupName());
        volumeGroup.insert(bundle.getString("DiskGroup"), diskGroup, 0);
        String poolName = snapShotObject.getStoragePoolName();
        UnicodeString vPoolName = new UnicodeString();
        if (poolName != null) {
            vPoolName = new UnicodeString(poolName);
        }
        // The snapshot request always carries PoolName, empty when the snapshot has none.
        volumeRequest.insert(bundle.getString("PoolName"), vPoolName, 0);
        // Capabilities, rules and templates start as the snapshot's own; the space-optimized
        // branch below replaces them with the cache volume's when a cache size is given.
        ArrayList capabilities = snapShotObject.getCapabilityList();
        RuleModel snapShotRuleModel = snapShotObject.getRuleModel();
        ArrayList templates = snapShotObject.getTemplateList();

        volumeRequest.insert(bundle.getString("VolumeName"), new UnicodeString(snapShotObject.getSnapShotName()), 0);
        volumeRequest.insert(bundle.getString("VolumeSize"), new Uint64(snapShotObject.getVolumeSize()), 0);
        // Type 1 and InitType 2 are fixed for every snapshot request here; the cache request uses
        // Type 2.
        volumeRequest.insert(bundle.getString("Type"), new Uint32(1), 0);
        volumeRequest.insert(bundle.getString("InitType"), new Uint32(2), 0);

        comment = snapShotObject.getSnapShotDescription();
        if (comment != null && !comment.trim().equals("")) {
            volumeRequest.insert(bundle.getString("Comment"), new UnicodeString(comment), 0);
        }
        long regionSize = snapShotObject.getRegionSize();
        if (regionSize > 0L) {
            volumeRequest.insert(bundle.getString("RegionSize"), new Uint64(regionSize), 0);
        }

        EnumSnapShotType snapShotType = snapShotObject.getSnapShotType();
        if (snapShotType.equals(EnumSnapShotType.SPACE_OPTIMIZED)) {
            // For space-optimized snapshots, getCacheVolume must not return null, because its name
            // and size are read without a check.
            CacheVolumeObject cacheVolObj = snapShotObject.getCacheVolume();
            String cacheVolumeName = cacheVolObj.getCacheObjectName();
            if (cacheVolumeName != null && !cacheVolumeName.trim().equals("")) {
                volumeRequest.insert(bundle.getString("CacheVolume"), new UnicodeString(cacheVolumeName), 0);
            }
            long cacheSize = cacheVolObj.getCacheSize();
            // A positive cache size adds a separate request to create the cache volume. It uses
            // the same name referenced by the snapshot's CacheVolume key and the snapshot's pool.
            if (cacheSize > 0) {
                cacheVolumeRequest.insert(bundle.getString("VolumeSize"), new Uint64(cacheSize), 0);
                cacheVolumeRequest.insert(bundle.getString("VolumeName"), new UnicodeString(cacheVolumeName), 0);
                capabilities = cacheVolObj.getCapabilityList();
                snapShotRuleModel = cacheVolObj.getRuleModel();
                templates = cacheVolObj.getTemplateList();

                // Shared cache attributes, as percentages of the cache size
                cacheVolumeRequest.insert(bundle.getString("Autogrow"), new Bool(cacheVolObj.isAutoGrow()), 0);
                if (cacheVolObj.getHighWaterMark() > 0) {
                    // A high watermark of 800 on a cache size of 1000 gives round(0.8 × 100) = 80.
                    // The division is done in float, and a value of zero or less leaves the key
                    // out.
                    long hwm = Math.round(((float) cacheVolObj.getHighWaterMark() / cacheSize) * 100);
                    cacheVolumeRequest.insert(bundle.getString("HighWaterMark"), new Uint32(hwm), 0);
                }
                if (cacheVolObj.getMaxGrow() > 0) {
                    long maxGrow = Math.round(((float) cacheVolObj.getMaxGrow() / cacheSize) * 100);
                    cacheVolumeRequest.insert(bundle.getString("MaxGrow"), new Uint32(maxGrow), 0);
                }
                if (cacheVolObj.getGrowBy() > 0) {
                    long growBy = Math.round(((float) cacheVolObj.getGrowBy() / cacheSize) * 100);
                    cacheVolumeRequest.insert(bundle.getString("GrowBy"), new Uint32(growBy), 0);
                }
                // The cache request reuses the vPoolName object already placed on the snapshot
                // request.
                cacheVolumeRequest.insert(bundle.getString("Type"), new Uint32(2), 0);
                cacheVolumeRequest.insert(bundle.getString("PoolName"), vPoolName, 0);
            }
        }
        int count = 0;
        if (capabilities != null)
            count = capabilities.size();
        Vector capabilityVector = new Vector();
        for (int i = 0; i < count; i++) {
            PropertySet pset = new PropertySet();
            SelectedCapability cap = (SelectedCapability) capabilities.get(i);
            SimpleString sCap = new SimpleString(cap.getCapabilityName());
            pset.insert(bundle.getString("Capability"), sCap, 0);
            HashMap parameters = cap.getAllParameters();
            if (parameters != null) {
                Iterator keys = parameters.keySet().iterator();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Parameter para = (Parameter) parameters.get(key);
                    pset.insert(key, para.getValueObject(), 0);
                }
            }
            capabilityVector.add(pset);
        } // loop for capabilities

        // The rules come from whichever rule model was chosen above, so for a cache request they
        // are the cache volume's rules.
        UnicodeString rules = AllocatorHelper.getUserSetRules(snapShotRuleModel);
        Vector vTemplates = new Vector();
        if (templates != null && templates.size() != 0) {
            for (Iterator iterator = templates.iterator(); iterator.hasNext();) {
                String template = iterator.next().toString();
                SimpleString sTemplate = new SimpleString(template);
                vTemplates.add(sTemplate);
            }
        }

        // When present, the cache request is added before the snapshot request, so VolumeRequests
        // lists the cache volume first.
        Vector vRequest = new Vector();
        // Space-optimized snapshots never put the collected capabilities, rules or templates on
        // the snapshot request itself. These reach the cache request only when a cache size is
        // set; otherwise they are not sent.
        if (snapShotType.equals(EnumSnapShotType.SPACE_OPTIMIZED)) {
            if (snapShotObject.getCacheVolume().getCacheSize() > 0L) {
                if (count > 0)
                    cacheVolumeRequest.insert(bundle.getString("Capabilities"), capabilityVector, 0);
                if (rules.toString().length() > 0)
                    cacheVolumeRequest.insert(bundle.getString("Rules"), rules, 0);
                if (vTemplates.size() > 0)
                    cacheVolumeRequest.insert(bundle.getString("VolumeTemplates"), vTemplates, 0);
                vRequest.add(cacheVolumeRequest);
            }
        } else {
            if (count > 0)
                volumeRequest.insert(bundle.getString("Capabilities"), capabilityVector, 0);
            if (rules.toString().length() > 0)
                volumeRequest.insert(bundle.getString("Rules"), rules, 0);
            if (vTemplates.size() > 0)
                volumeRequest.insert(bundle.getString("VolumeTemplates"), vTemplates, 0);
        }

        // The snapshot request is added in every case, after any cache request.
        vRequest.add(volumeRequest);
        volumeGroup.insert(bundle.getString("VolumeRequests"), vRequest, 0);
        Vector vGroup = new Vector();
        vGroup.add(volumeGroup);
        operationProperties.insert(bundle.getString("VolumeGroups"), vGroup, 0);
        operation.setOperationValue("InputPropertySet", operationProperties);
        Debug.write(this, "make - operationProperties " + operationProperties);
        operation.setOperationValue("OperationFlag", new Uint32(0));
        return serviceObject.callDispatch(operation);
    }

    /**
     * Links the source volume to the snapshot volume named in the object, sending the sync flag
     * and the snapshot type's integer value; space-optimized snapshots also name their cache
     * volume.
     */
    public long associateSnapShotWithVolume(SnapShotObject snapShotObject) throws XError {
        Debug.write(this, "in associateSnapShotWithVolume");
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{7ad18de4-1dd2-11b2-a991-0003ba02f694}");
	        }
	        else
		        interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 19);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        String sourceVolume = snapShotObject.getVolumeName();
        String snapShotVolume = snapShotObject.getSnapShotName();
        boolean isSync = snapShotObject.isSync();
        EnumSnapShotType snapShotType = snapShotObject.getSnapShotType();
        int snapType = snapShotType.getData();

        pSet.insert(bundle.getString("SourceVolume"), new UnicodeString(sourceVolume), 0);
        pSet.insert(bundle.getString("DestinationVolume"), new UnicodeString(snapShotVolume), 0);
        pSet.insert(bundle.getString("Sync"), new Bool(isSync), 0);
        pSet.insert(bundle.getString("Type"), new Uint32(snapType), 0);

        // The single association is wrapped in a one-element Associations vector, placed next to
        // the top-level DiskGroup.
        Vector vAssociations = new Vector();
        vAssociations.add(pSet);
        PropertySet operationProps = new PropertySet();
        operationProps.insert(bundle.getString("Associations"), vAssociations, 0);
        operationProps.insert(bundle.getString("DiskGroup"), new UnicodeString(snapShotObject.getDiskGroupName()), 0);
        // For space-optimized snapshots, the cache volume name is sent without the blank check
        // used at creation.
        if (snapShotType.equals(EnumSnapShotType.SPACE_OPTIMIZED)) {
            String cacheVolumeName = snapShotObject.getCacheVolume().getCacheObjectName();
            operationProps.insert(bundle.getString("CacheVolume"), new UnicodeString(cacheVolumeName), 0);
        }
        operation.setOperationValue("InputPropertySet", operationProps);
        Debug.write(this, "associate-operationProperties " + operationProps);
        operation.setOperationValue("OperationFlag", new Uint32(0));
        OperationResponse response = serviceObject.callDispatch(operation);
        return response.getResult();
    }

    /**
     * Lists the cache volumes of a disk group, optionally limited to a pool, as
     * CacheVolumeObjects.
     */
    public ArrayList getCacheObjects(String diskGroupName, String poolName) throws XError {
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{0e624e32-1dd2-11b2-ba82-080020feefc9}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 12);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        UnicodeString name = new UnicodeString(diskGroupName);
        pSet.insert(bundle.getString("DiskGroup"), name, 0);
        // A blank pool name is left out here, whereas getVolumes checks only for null.
        if (poolName != null && !poolName.trim().equals("")) {
            name = new UnicodeString(poolName);
            pSet.insert(bundle.getString("PoolName"), name, 0);
        }
        operation.setOperationValue("InputPropertySet", pSet);
        // An XError from the dispatch or the reply handling is caught and turns into an empty
        // list, the same result as having no cache volumes.
        try {
            operation.setOperationValue("OperationFlag", new Uint32());
            OperationResponse response = serviceObject.callDispatch(operation);

            PropertySet outputSet = response.getPropertySet();
            ArrayList volumeList = new ArrayList();
            if (outputSet == null) {
                return volumeList;
            }
            String key = bundle.getString("Volumes");
            Property prop = outputSet.getProperty(key);
            if (prop == null) {
                return volumeList;
            }
            Object value = prop.getValue();
            Vector volumeSets = (Vector) value;
            if (volumeSets == null) {
                return volumeList;
            }
            for (Iterator iterator = volumeSets.iterator(); iterator.hasNext();) {
                PropertySet volSet = (PropertySet) iterator.next();
                key = bundle.getString("Name");
                prop = volSet.getProperty(key);
                // An entry is kept only when its name, cache flag and pool name are all present
                // with non-null values and the flag is true; every other entry is skipped.
                if (prop == null) {
                    continue;
                }
                value = prop.getValue();
                if (value == null) {
                    continue;
                }
                key = bundle.getString("CacheFlag");
                prop = volSet.getProperty(key);
                if (prop == null) {
                    continue;
                }
                Object cacheObj = prop.getValue();
                if (cacheObj == null) {
                    continue;
                }
                key = bundle.getString("PoolName");
                prop = volSet.getProperty(key);
                if (prop == null) {
                    continue;
                }
                Object poolObj = prop.getValue();
                if (poolObj == null) {
                    continue;
                }
                String volumeName = value.toString();
                // The cache flag must arrive as a Bool.
                boolean cacheFlag = ((Bool) cacheObj).booleanValue();
                String pName = poolObj.toString();
                if (cacheFlag) {
                    CacheVolumeObject volData = new CacheVolumeObject();
                    volData.setCacheObjectName(volumeName);
                    volData.setDiskGroupName(diskGroupName);
                    // The pool comes from each reply entry, not from the poolName argument, which
                    // is only used in the request.
                    volData.setStoragePoolName(pName, diskGroupName);
                    key = bundle.getString("Size");
                    prop = volSet.getProperty(key);
                    // The size is optional; when it is missing, the object keeps
                    // CacheVolumeObject's default size.
                    if (prop != null) {
                        value = prop.getValue();
                        if (value != null) {
                            Uint64 size = (Uint64) value;
                            volData.setCacheSize(size.longValue());
                        }
                    }
                    volumeList.add(volData);
                }
            }
            return volumeList;
        } catch (XError e) {
            // a failed query yields an empty list
        }
        return new ArrayList();
    }

    /**
     * Sends one background evacuation request for a single named object of the volume, of the
     * given object type, and registers the task.
     */
    public long evacuateObject(String diskGroup, String volumeName, String disk, int objectType, String useStorage, String evacStorageRules) throws XError {
        GUID interfaceId = null;
        try {
        	if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{5424c6d4-1dd2-11b2-a991-0003ba02f694}");
	        }
	        else
		        interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 17);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        PropertySet pSet = new PropertySet();
        pSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroup), 0);
        pSet.insert(bundle.getString("VolumeName"), new UnicodeString(volumeName), 0);
        pSet.insert(bundle.getString("EvacObject"), new Uint32(objectType), 0);
        pSet.insert(bundle.getString("Background"), new Bool(true), 0);

        Vector objectVector = new Vector();
        objectVector.addElement(new SimpleString(disk));
        pSet.insert(bundle.getString("ObjectNames"), objectVector, 0);
        // When objectType is 4, the same one-element vector is also sent under ExcludeDMs, so the
        // named object appears in both lists.
        if (objectType == 4) {
            pSet.insert(bundle.getString("ExcludeDMs"), objectVector, 0);
        }
        // Null or blank rule strings leave UseStorage and EvacStorageRules out.
        if (useStorage != null && !useStorage.trim().equals("")) {
            pSet.insert(bundle.getString("UseStorage"), new UnicodeString(useStorage), 0);
        }
        if (evacStorageRules != null && !evacStorageRules.trim().equals("")) {
            pSet.insert(bundle.getString("EvacStorageRules"), new UnicodeString(evacStorageRules), 0);
        }

        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32(1));
        OperationResponse response = serviceObject.callDispatch(operation);
        AllocTaskNotificationListener listener = AllocTaskNotificationListener.getInstance(container);
        listener.registerTaskObject(response.getTaskId());
        return response.getResult();
    }

    /*
     * Picks the resize minor code; cache volumes use their own minor codes
     */
    private final int getResizeMinorCode(IData volObj, int operationType) {
        // The minor code defaults to 3011 for any non-cache type, whatever the operationType.
        int minorCode = 3011;
        // The type name is matched exactly. A cache volume gets 14002 when operationType is 1 and
        // 14001 for any other value.
        if (volObj.getType().equals("vrts_vxvm_cache_volume")) {
            if (operationType == 1) {
                minorCode = 14002;
            } else {
                minorCode = 14001;
            }
        }
        return minorCode;
    }

    /**
     * Utility method to resize the given volume object
     */
    public long resizeVolume(IData objectData, String newSize, boolean forced, String alloc, int operationType) throws XError {
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int minorCode = getResizeMinorCode(objectData, operationType);
        // Major code 0 is used with the chosen minor code. Unlike most methods here, both the
        // ObjectId and the dispatch target are the object passed in, not the service object.
        ISISOperation operation = new ISISOperation(0, minorCode);
        operation.setOperationValue("ObjectId", objectData.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet propset = new PropertySet();
        propset.insert(bundle.getString("newsize"), new UnicodeString(newSize), 0);
        propset.insert(bundle.getString("force"), new Bool(forced), 0);
        if (alloc != null)
            propset.insert(bundle.getString("alloc_priority"), new UnicodeString(alloc), 0);

        operation.setOperationValue("InputPropertySet", propset);
        operation.setOperationValue("OperationFlag", new Uint32(1));
        OperationResponse response = objectData.callDispatch(operation);
        AllocTaskNotificationListener listener = AllocTaskNotificationListener.getInstance(container);
        // The task is registered with the listener of this handler's container, even though the
        // dispatch went through objectData.
        listener.registerTaskObject(response.getTaskId());
        return response.getResult();
    }

    /**
     * Sends preparation settings for one object: drl, regionsize and ndcomirs as text, the
     * object's own id in a one-element ids vector, and an alloc string when one can be built.
     */
    public long prepareVolumeSet(IData data, PlexObject filterString, int numOfPlex) throws XError {
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(0, 12002);
        operation.setOperationValue("ObjectId", data.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet propset = new PropertySet();
        // A getDrl value of 2 sends "no"; any other value sends "yes".
        String logType = "yes";
        if (filterString.getDrl() == 2)
            logType = "no";

        propset.insert(bundle.getString("drl"), new UnicodeString(logType), 0);

        // The region size is converted to blocks by integer division by the container's block
        // size, so 65536 with a block size of 512 gives "128" and any remainder is dropped.
        String sRegionSize = String.valueOf((filterString.getRegionSize() / AllocatorHelper.getBlockSize(container)));
        propset.insert(bundle.getString("regionsize"), new UnicodeString(sRegionSize), 0);

        String sNumPlex = String.valueOf(numOfPlex);
        propset.insert(bundle.getString("ndcomirs"), new UnicodeString(sNumPlex), 0);

        Vector ids = new Vector();
        ids.add(data.getId());
        propset.insert(bundle.getString("ids"), ids, 0);

        // AllocatorHelper builds one string from the selected and excluded disks; a null or blank
        // result leaves alloc out, otherwise it is wrapped in a one-element vector.
        String allocString = AllocatorHelper.createAllocString(filterString.getSelectedDisks(), filterString.getExcludedDisks());
        if (allocString != null && !allocString.trim().equals("")) {
            Vector allocVector = new Vector();
            allocVector.addElement(new UnicodeString(allocString));
            propset.insert(bundle.getString("alloc"), allocVector, 0);
        }

        operation.setOperationValue("InputPropertySet", propset);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = data.callDispatch(operation);
        return response.getResult();
    }

    /**
     * Sends only the object's own id, in a one-element ids vector, dispatched on the object
     * itself, and returns the result code.
     */
    public long unprepareVolumeSet(IData data) throws XError {
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(0, 12003);
        operation.setOperationValue("ObjectId", data.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet propset = new PropertySet();

        Vector ids = new Vector();
        ids.add(data.getId());
        propset.insert(bundle.getString("ids"), ids, 0);

        operation.setOperationValue("InputPropertySet", propset);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = data.callDispatch(operation);
        return response.getResult();
    }

    public long addMap(VolumeCreationData data, int diff, String useStorage) throws XError {
        GUID interfaceId = null;
        try {
            if(VxVmLibCommon.isPal(serviceObject)){
        		interfaceId = new GUID("{ed25916a-1dd1-11b2-a992-0003ba02f694}");
	        }
	        else
		        interfaceId = new GUID("{e34ccadc-1dd1-11b2-ba83-080020feefc9}");
		    
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map request nests under DiskGroups like growVolumes, but carries a single volume
        // request.
        ISISOperation operation = new ISISOperation(4, 23);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        // diff chunks of 8192 are added to the existing log size of the volume
        Vector vRequest = new Vector();
        PropertySet volumeRequest = new PropertySet();
        String diskGroup = data.getDiskGroupName();
        String volumeName = data.getVolumeName();
        UnicodeString name = new UnicodeString(volumeName);
        volumeRequest.insert(bundle.getString("VolumeName"), name, 0);
        // The multiply is done in long: a log size of 16384 with diff 2 gives 16384 + 16384 =
        // 32768 as GrowToSize, and a negative diff gives a smaller target.
        long totalSize = data.getLogSize() + (diff * 8192L);
        Uint64 size = new Uint64(totalSize);
        volumeRequest.insert(bundle.getString("GrowToSize"), size, 0);
        if (useStorage != null && !useStorage.trim().equals("")) {
            volumeRequest.insert(bundle.getString("UseStorage"), new UnicodeString(useStorage), 0);
        }
        // LogType is always the DCO_LOG data value, whatever the volume's existing log types.
        int tempLogType = EnumPlexType.DCO_LOG.getData();
        volumeRequest.insert(bundle.getString("LogType"), new Uint32(tempLogType), 0);

        vRequest.add(volumeRequest);
        PropertySet volumeGroup = new PropertySet();
        UnicodeString diskGroupName = new UnicodeString(diskGroup);
        volumeGroup.insert(bundle.getString("DiskGroup"), diskGroupName, 0);
        volumeGroup.insert(bundle.getString("VolumeRequests"), vRequest, 0);
        PropertySet pSet = new PropertySet();
        Vector vGroup = new Vector();
        vGroup.add(volumeGroup);
        pSet.insert(bundle.getString("DiskGroups"), vGroup, 0);
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32(1));
        OperationResponse response = serviceObject.callDispatch(operation);
        AllocTaskNotificationListener listener = AllocTaskNotificationListener.getInstance(container);
        listener.registerTaskObject(response.getTaskId());
        return response.getResult();
    }

    /**
     * Creates snapshots for every volume in a volume set, plus an optional new cache volume, as
     * one task, then hands that task to a VSetSnapShotListener.
     */
    public long makeSnapShot(VolumeSetObject volumeSetData, CacheVolumeObject cacheObject, String taskName) throws XError {
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 2);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        ArrayList snapShots = volumeSetData.getVolumes();

        PropertySet operationProperties = new PropertySet();
        PropertySet volumeGroup = new PropertySet();

        UnicodeString diskGroup;
        String comment;
        // The disk group and pool come from the cache object, not from the volume set.
        diskGroup = new UnicodeString(cacheObject.getDiskGroupName());
        volumeGroup.insert(bundle.getString("DiskGroup"), diskGroup, 0);
        String poolName = cacheObject.getStoragePoolName();
        UnicodeString vPoolName = new UnicodeString();
        if (poolName != null) {
            vPoolName = new UnicodeString(poolName);
        }
        String cacheVolumeName = cacheObject.getCacheObjectName();

        // prepare the vector of volume Request
        Vector vRequest = new Vector();

        PropertySet volumeRequestSet = new PropertySet();
        // Every snapshot request shares the cache object's pool and, when not blank, its cache
        // volume name. Type is 1, no InitType is set, and no capabilities, rules or templates are
        // sent for the snapshots.
        for (Iterator it = snapShots.iterator(); it.hasNext();) {
            SnapShotObject snapShotObject = (SnapShotObject) it.next();
            // one request a volume
            volumeRequestSet = new PropertySet();
            // The set is added to the vector before it is filled; this works because the vector
            // holds the same object that the inserts below modify.
            vRequest.add(volumeRequestSet);

            volumeRequestSet.insert(bundle.getString("PoolName"), vPoolName, 0);
            volumeRequestSet.insert(bundle.getString("VolumeName"), new UnicodeString(snapShotObject.getSnapShotName()), 0);
            volumeRequestSet.insert(bundle.getString("VolumeSize"), new Uint64(snapShotObject.getVolumeSize()), 0);
            volumeRequestSet.insert(bundle.getString("Type"), new Uint32(1), 0);
            comment = snapShotObject.getSnapShotDescription();
            if (comment != null && !comment.trim().equals("")) {
                volumeRequestSet.insert(bundle.getString("Comment"), new UnicodeString(comment), 0);
            }
            long regionSize = snapShotObject.getRegionSize();
            if (regionSize > 0L) {
                volumeRequestSet.insert(bundle.getString("RegionSize"), new Uint64(regionSize), 0);
            }
            if (cacheVolumeName != null && !cacheVolumeName.trim().equals("")) {
                volumeRequestSet.insert(bundle.getString("CacheVolume"), new UnicodeString(cacheVolumeName), 0);
            }
        }

        long cacheSize = cacheObject.getCacheSize();
        if (cacheSize > 0) {
            // the cache volume's request goes first, as in makeISPSnapShot
            volumeRequestSet = new PropertySet();
            // Inserting at index 0 shifts the snapshot requests back, so the cache request is
            // listed first regardless of how many snapshots there are.
            vRequest.add(0, volumeRequestSet);
            volumeRequestSet.insert(bundle.getString("VolumeSize"), new Uint64(cacheSize), 0);
            volumeRequestSet.insert(bundle.getString("VolumeName"), new UnicodeString(cacheVolumeName), 0);

            ArrayList capabilities = cacheObject.getCapabilityList();
            RuleModel volumeRuleModel = cacheObject.getRuleModel();
            ArrayList templates = cacheObject.getTemplateList();

            // Shared cache attributes, as percentages of the cache size
            volumeRequestSet.insert(bundle.getString("Autogrow"), new Bool(cacheObject.isAutoGrow()), 0);
            if (cacheObject.getHighWaterMark() > 0) {
                // The conversion matches makeISPSnapShot: a high watermark of 250 on a cache of
                // 1000 gives round(0.25 × 100) = 25, and a value of zero or less leaves the key
                // out.
                long hwm = Math.round(((float) cacheObject.getHighWaterMark() / cacheSize) * 100);
                volumeRequestSet.insert(bundle.getString("HighWaterMark"), new Uint32(hwm), 0);
            }
            if (cacheObject.getMaxGrow() > 0) {
                long maxGrow = Math.round(((float) cacheObject.getMaxGrow() / cacheSize) * 100);
                volumeRequestSet.insert(bundle.getString("MaxGrow"), new Uint32(maxGrow), 0);
            }
            if (cacheObject.getGrowBy() > 0) {
                long growBy = Math.round(((float) cacheObject.getGrowBy() / cacheSize) * 100);
                volumeRequestSet.insert(bundle.getString("GrowBy"), new Uint32(growBy), 0);
            }
            volumeRequestSet.insert(bundle.getString("Type"), new Uint32(2), 0);
            volumeRequestSet.insert(bundle.getString("PoolName"), vPoolName, 0);

            // The cache volume's capabilities, rules and templates are encoded as in creation and
            // attached only to the cache request.
            int count = 0;

            if (capabilities != null)
                count = capabilities.size();

            Vector capabilityVector = new Vector();
            for (int i = 0; i < count; i++) {
                PropertySet pset = new PropertySet();
                SelectedCapability cap = (SelectedCapability) capabilities.get(i);
                SimpleString sCap = new SimpleString(cap.getCapabilityName());
                pset.insert(bundle.getString("Capability"), sCap, 0);
                HashMap parameters = cap.getAllParameters();
                if (parameters != null) {
                    Iterator keys = parameters.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        Parameter para = (Parameter) parameters.get(key);
                        pset.insert(key, para.getValueObject(), 0);
                    }
                }
                capabilityVector.add(pset);
            } // loop for capabilities

            UnicodeString rules = AllocatorHelper.getUserSetRules(volumeRuleModel);

            Vector vTemplates = new Vector();
            if (templates != null && templates.size() != 0) {
                for (Iterator iterator = templates.iterator(); iterator.hasNext();) {
                    String template = iterator.next().toString();
                    SimpleString sTemplate = new SimpleString(template);
                    vTemplates.add(sTemplate);
                }
            }

            if (count > 0)
                volumeRequestSet.insert(bundle.getString("Capabilities"), capabilityVector, 0);
            if (rules.toString().length() > 0)
                volumeRequestSet.insert(bundle.getString("Rules"), rules, 0);
            if (vTemplates.size() > 0)
                volumeRequestSet.insert(bundle.getString("VolumeTemplates"), vTemplates, 0);
        }
        volumeGroup.insert(bundle.getString("VolumeRequests"), vRequest, 0);
        Vector vGroup = new Vector();
        vGroup.add(volumeGroup);
        operationProperties.insert(bundle.getString("VolumeGroups"), vGroup, 0);
        operation.setOperationValue("InputPropertySet", operationProperties);
        // Flag 1 and registration make this a tracked task, unlike the single-volume
        // makeISPSnapShot.
        operation.setOperationValue("OperationFlag", new Uint32(1));
        OperationResponse response = serviceObject.callDispatch(operation);

        AllocTaskNotificationListener listener = AllocTaskNotificationListener.getInstance(container);
        listener.registerTaskObject(response.getTaskId());
        // The new listener is not kept in a variable, so whatever it does is started by its
        // constructor, which receives the container, the volume set, the task name, the task id
        // and this handler.
        new VSetSnapShotListener(container, volumeSetData, taskName, response.getTaskId(), this);
        return response.getResult();
    }

    /**
     * Creates a volume set named from volSetTemp on objectData, passing the caller's vector under
     * the volume key unchanged; the elements must already be in the form the operation takes.
     */
    public long createVolumeSet(IData objectData, VolumeSetObject volSetTemp, Vector selectedInfoVector) throws XError {
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(0, 11003);
        operation.setOperationValue("ObjectId", objectData.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet propset = new PropertySet();
        propset.insert(bundle.getString("newname"), new UnicodeString(volSetTemp.getName()), 0);
        propset.insert(bundle.getString("volume"), selectedInfoVector, 0);

        operation.setOperationValue("InputPropertySet", propset);
        operation.setOperationValue("OperationFlag", new Uint32());
        // The set is dispatched on objectData with major code 0 and no task registration; the
        // result code is returned directly.
        return objectData.callDispatch(operation).getResult();

    }

    /**
     * Builds one association, mirroring associateSnapShotWithVolume but without Sync, Type or a
     * cache volume.
     */
    public long associateSnapShotVolumeSet(String diskGroupName, VolumeSetObject vSetData) throws XError {
        GUID interfaceId = null;
        try {
            if(VxVmLibCommon.isPal(serviceObject)){
                interfaceId = new GUID("{7ad18de4-1dd2-11b2-a991-0003ba02f694}");
            }
            else
                 interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
            
            } catch (Exception e) {
                e.printStackTrace();
            }
        ISISOperation operation = new ISISOperation(4, 19);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);

        PropertySet pSet = new PropertySet();

        // SourceVolume carries the diskGroupName argument, and DestinationVolume carries the set's
        // name.
        pSet.insert(bundle.getString("SourceVolume"), new UnicodeString(diskGroupName), 0);
        pSet.insert(bundle.getString("DestinationVolume"), new UnicodeString(vSetData.getName()), 0);

        Vector vAssociations = new Vector();
        vAssociations.add(pSet);

        PropertySet operationProps = new PropertySet();
        operationProps.insert(bundle.getString("Associations"), vAssociations, 0);

        // The top-level DiskGroup comes from the volume set itself.
        operationProps.insert(bundle.getString("DiskGroup"), new UnicodeString(vSetData.getDiskGroupName()), 0);
        operation.setOperationValue("InputPropertySet", operationProps);
        operation.setOperationValue("OperationFlag", new Uint32(0));
        OperationResponse response = serviceObject.callDispatch(operation);
        return response.getResult();
    }

    /**
     * Method to get the Region Size
     * 
     * @param volume
     * @return regionSize in bytes
     * @throws XError
     */
    public static long getRegionSize(IData volume) throws XError {
        // Static so it can be called without a handler. Only the volume's id is sent, with an
        // empty input set.
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(0, 3028);
        operation.setOperationValue("ObjectId", volume.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = volume.callDispatch(operation);
        long regionSize = 0L;
        // A null response or a missing regionsz value yields 0.
        if (response != null) {
            PropertySet outSet = response.getPropertySet();
            Property property = outSet.getProperty(bundle.getString("regionsz"));
            if (property != null) {
                Object value = property.getValue();
                if (value != null) {
                    Uint64 rawRegionSize = (Uint64) value;
                    // The reply value is in blocks and is scaled by the block size of the volume's
                    // parent container: 128 blocks at 512 gives 65536 bytes.
                    regionSize = rawRegionSize.longValue() * AllocatorHelper.getBlockSize(volume.getParentContainer());
                }
            }
        }
        return regionSize;
    }

    /**
     * Fetches the database and index property set for a service object and wraps both in a
     * SnapShotDatabase.
     */
    public static SnapShotDatabase getSnapShotDatabase(IData serviceObject) throws XError {
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(0, 12001);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        Database database = null;
        PropertySet indexSet = null;
        SnapShotDatabase snapShotDatabase = null;
        // Null is returned only when there is no response; otherwise a SnapShotDatabase is built
        // even when the database or the index is missing and therefore null.
        if (response != null) {
            PropertySet outSet = response.getPropertySet();
            Property property = outSet.getProperty(bundle.getString("database"));
            if (property != null) {
                Object value = property.getValue();
                if (value != null)
                    database = (Database) value;
            }

            property = outSet.getProperty(bundle.getString("index"));
            if (property != null) {
                Object value = property.getValue();
                if (value != null)
                    indexSet = (PropertySet) value;
            }
            snapShotDatabase = new SnapShotDatabase(database, indexSet);
        }
        return snapShotDatabase;
    }
    /**
     * Reads tags with major code 1 on the given object and returns them as Strings. A missing
     * output set, VolumeTags property or tag list gives an empty vector.
     */
    public Vector getVolumeTags(IData serviceData) throws XError{
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{e78a637e-1dd1-11b2-814a-0003ba7f4d85}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(1, 1);
        operation.setOperationValue("ObjectId", serviceData.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceData.callDispatch(operation);
        PropertySet outSet = response.getPropertySet();
        Vector tags = new Vector();
        if (outSet == null)
            return tags;
        Property property = outSet.getProperty(bundle.getString("VolumeTags"));
        if (property == null)
            return tags;
        // Only the first entry of VolumeTags is read, so the vector must hold at least one
        // element; tags in any later entries are ignored.
        PropertySet tagsSet = (PropertySet) ((Vector)property.getValue()).elementAt(0);
        property = tagsSet.getProperty(bundle.getString("Tags"));
        if (property == null)
            return tags;
        Vector values = (Vector)property.getValue();         
        if (values == null)
            return tags;
        // Each tag is stored through its toString value, so the returned vector holds plain
        // Strings.
        for (Iterator iterator = values.iterator(); iterator.hasNext();) {
            String tag = iterator.next().toString();
            tags.add(tag);
        }
        return tags;
    }

    /**
     * Queries tags for the named volumes of a disk group. The ObjectId comes from serviceData, and
     * the request is dispatched through the handler's service object.
     */
    public Vector getVolumeTagsForObject(String diskGroup, Vector volumes, IData serviceData) throws XError {
        // Convert the vector "volumes" to unicodestrings
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{e78a637e-1dd1-11b2-814a-0003ba7f4d85}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(1, 2);
        operation.setOperationValue("ObjectId", serviceData.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        UnicodeString name = new UnicodeString(diskGroup);
        pSet.insert(bundle.getString("DiskGroup"), name, 0);
        String vol;
        Vector vNames = new Vector();
        // Each element of volumes must be a String; any other type makes the cast throw
        // ClassCastException.
        for (int i = 0; i < volumes.size(); i++) {
            vol = (String) volumes.elementAt(i);
            vNames.add(new UnicodeString(vol));
        }
        pSet.insert(bundle.getString("Names"), vNames, 0);
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        PropertySet outSet = response.getPropertySet();
        Vector tags = new Vector();
        if (outSet == null)
            return tags;
        Property property = outSet.getProperty(bundle.getString("VolumeTags"));
        if (property == null)
            return tags;
        // As in getVolumeTags, only the first VolumeTags entry's tags are returned, even when
        // several names were sent.
        PropertySet tagsSet = (PropertySet) ((Vector)property.getValue()).elementAt(0);
        property = tagsSet.getProperty(bundle.getString("Tags"));
        if (property == null)
            return tags;
        Vector values = (Vector)property.getValue();
        if (values == null)
            return tags;
        for (Iterator iterator = values.iterator(); iterator.hasNext();) {
            String tag = iterator.next().toString();
            tags.add(tag);
        }
        return tags;
    }


    /**
     * Adds the given tag names to one volume and returns the raw response for the caller to
     * inspect.
     */
    public OperationResponse setVolumeTags(String diskGroup, String name, Vector tagNames) throws XError {
        // Convert the vector "tagNames" to simple strings
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{6dca51c6-1dd2-11b2-8108-0003ba7f4d85}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 33);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        UnicodeString uDiskGroup = new UnicodeString(diskGroup);
        pSet.insert(bundle.getString("DiskGroup"), uDiskGroup, 0);
        UnicodeString uName = new UnicodeString(name);
        pSet.insert(bundle.getString("VolumeName"), uName, 0);
        Vector vNames = new Vector();
        String tag;
        SimpleString tagName;
        // Each element of tagNames must be a String; the names are sent as SimpleString values in
        // vector order.
        for (int i = 0; i < tagNames.size(); i++) {
            tag = (String) tagNames.elementAt(i);
            tagName = new SimpleString(tag);
            vNames.add(tagName);
        }
        pSet.insert(bundle.getString("AddTags"), vNames, 0);
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        response.getPropertySet();
        return response;
    }

    /**
     * Same request shape as setVolumeTags, with its own operation code and the names sent under
     * RemoveTags.
     */
    public OperationResponse removeVolumeTags(String diskGroup, String name, Vector tagNames) throws XError {
        // Convert the vector "tagNames" to simple strings
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{6dca51c6-1dd2-11b2-8108-0003ba7f4d85}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 34);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        UnicodeString uDiskGroup = new UnicodeString(diskGroup);
        pSet.insert(bundle.getString("DiskGroup"), uDiskGroup, 0);
        UnicodeString uName = new UnicodeString(name);
        pSet.insert(bundle.getString("VolumeName"), uName, 0);
        Vector vNames = new Vector();
        String tag;
        SimpleString tagName;
        for (int i = 0; i < tagNames.size(); i++) {
            tag = (String) tagNames.elementAt(i);
            tagName = new SimpleString(tag);
            vNames.add(tagName);
        }
        pSet.insert(bundle.getString("RemoveTags"), vNames, 0);
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        response.getPropertySet();
        return response;
    }
    /**
     * Same request as setVolumeTags except for the operation code; the set's name still goes under
     * the VolumeName key.
     */
    public OperationResponse setVSetTags(String diskGroup, String name, Vector tagNames) throws XError {
        // Convert the vector "tagNames" to simple strings
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{6dca51c6-1dd2-11b2-8108-0003ba7f4d85}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 39);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        UnicodeString uDiskGroup = new UnicodeString(diskGroup);
        pSet.insert(bundle.getString("DiskGroup"), uDiskGroup, 0);
        UnicodeString uName = new UnicodeString(name);
        pSet.insert(bundle.getString("VolumeName"), uName, 0);
        Vector vNames = new Vector();
        String tag;
        SimpleString tagName;
        for (int i = 0; i < tagNames.size(); i++) {
            tag = (String) tagNames.elementAt(i);
            tagName = new SimpleString(tag);
            vNames.add(tagName);
        }
        pSet.insert(bundle.getString("AddTags"), vNames, 0);
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        response.getPropertySet();
        return response;
    }

    /**
     * Same request as removeVolumeTags except for the operation code; the names go under
     * RemoveTags and the set's name under VolumeName.
     */
    public OperationResponse removeVSetTags(String diskGroup, String name, Vector tagNames) throws XError {
        // Convert the vector "tagNames" to simple strings
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{6dca51c6-1dd2-11b2-8108-0003ba7f4d85}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ISISOperation operation = new ISISOperation(4, 40);
        operation.setOperationValue("ObjectId", serviceObject.getId());
        operation.setOperationValue("InterfaceId", interfaceId);
        PropertySet pSet = new PropertySet();
        UnicodeString uDiskGroup = new UnicodeString(diskGroup);
        pSet.insert(bundle.getString("DiskGroup"), uDiskGroup, 0);
        UnicodeString uName = new UnicodeString(name);
        pSet.insert(bundle.getString("VolumeName"), uName, 0);
        Vector vNames = new Vector();
        String tag;
        SimpleString tagName;
        for (int i = 0; i < tagNames.size(); i++) {
            tag = (String) tagNames.elementAt(i);
            tagName = new SimpleString(tag);
            vNames.add(tagName);
        }
        pSet.insert(bundle.getString("RemoveTags"), vNames, 0);
        operation.setOperationValue("InputPropertySet", pSet);
        operation.setOperationValue("OperationFlag", new Uint32());
        OperationResponse response = serviceObject.callDispatch(operation);
        response.getPropertySet();
        return response;
    }
}
