package vrts.salloc.volume;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.TemplateObject;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.CapabilityInterface;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolObject;

/** Holds the capabilities, templates and storage pools of the disk groups. */
public class CapabilityModel implements IDatabaseListener, CapabilityInterface {

    /** Resource bundle. */
    private AllocatorResource bundle;

    /** HashMap of user template details. */
    private HashMap userTemplateDetails;

    /** Mapping of disk group and user templates created for that diskgroup. */
    private HashMap userTemplateNamesForDg;

    /** List of disk group names. */
    private ArrayList diskGroupNames;

    /** HashMap of Storage Pool names. */
    private HashMap storagePoolNames;

    /** HashMap of Capability tree. */
    private HashMap capabilityTreeMap;

    /** Attribute Model. */
    private AttributeModel attributeModel;

    /** Attribute Model is available flag. */
    private boolean isAvailable;

    /** Request handler. */
    private AllocatorRequestHandler allocatorReqHandler;

    /** GUI EventId. */
    private long eventId;

    /** Container. */
    private IContainer container;

    /** templates. */
    private HashMap templates;

    /** Cache Object names. */
    private HashMap cacheObjectNames;

    /**
     * Initialises the required fields.
     *
     * @throws XError
     */
    private final void init() throws XError {
        // Order matters here. The disk group list comes from the handler first. Every per-group
        // map is then filled in the loop. User templates are read last, because
        // getUserTemplatesForDg checks them against capabilityTreeMap.
        cacheObjectNames = new HashMap();
        diskGroupNames = allocatorReqHandler.getDiskGroupNames();
        capabilityTreeMap = new HashMap();
        storagePoolNames = new HashMap();
        templates = new HashMap();

        Iterator iterator = diskGroupNames.iterator();
        while (iterator.hasNext()) {
            String diskGroupName = iterator.next().toString();
            ArrayList storagePools = new ArrayList();
            try {
                storagePools
                        .addAll(allocatorReqHandler.getStoragePools(diskGroupName));
            } catch (XError xErr) {
                // A disk group whose storage pools cannot be read is dropped from diskGroupNames
                // itself, so it gets no entry in any map. Removing through the iterator avoids a
                // ConcurrentModificationException. An XError from getCapabilityTree or
                // getTemplates is not caught; it fails the whole constructor.
                iterator.remove();
                continue;
            }
            storagePoolNames.put(diskGroupName, storagePools);

            CapabilityTreeNode node = allocatorReqHandler
                    .getCapabilityTree(diskGroupName);

            capabilityTreeMap.put(diskGroupName, node);
            templates.put(diskGroupName, allocatorReqHandler
                    .getTemplates(diskGroupName));
        }
        // Each template is linked back to this model before it is stored. Entries are keyed by
        // user template name, so a later duplicate replaces an earlier one.
        Vector userTemplateDetails = allocatorReqHandler.getUserTemplateDetails(this);
        this.userTemplateDetails = new HashMap();
        Iterator it = userTemplateDetails.iterator();

        while (it.hasNext()) {
            VolumeCreationData volumeCreationData = (VolumeCreationData) it.next();
            volumeCreationData.setCapabilityModel(this);
            String name = volumeCreationData.getUserTemplateName();
            this.userTemplateDetails.put(name, volumeCreationData);
        }
        // Must stay after the loop above, since validity is judged against the capability trees
        // built there.
        getUserTemplatesForDg();
    }

    /** Gets the user templates for each disk group. */
    private final void getUserTemplatesForDg() {
        // The whole map is rebuilt on every call. A template with no capability list counts as
        // valid for every disk group.
        userTemplateNamesForDg = new HashMap();
        Iterator it = diskGroupNames.iterator();
        while (it.hasNext()) {
            String diskGroupName = it.next().toString();
            ArrayList userTemplateNames = new ArrayList();
            Iterator keys = userTemplateDetails.keySet().iterator();
            while (keys.hasNext()) {
                String userTemplateName = keys.next().toString();
                VolumeCreationData volumeCreationData = (VolumeCreationData) userTemplateDetails
                        .get(userTemplateName);
                ArrayList capList = volumeCreationData.getCapabilityList();
                // added unless one of its capabilities is invalid for the disk group
                boolean isAdd = true;
                if (capList != null) {
                    Iterator iterator = capList.iterator();
                    while (iterator.hasNext()) {
                        Capability capability = (Capability) iterator.next();
                        String capName = capability.getCapabilityName();
                        // A capability counts only if it appears in this group's tree and is
                        // marked implemented. One failure excludes the template for this group.
                        if (!isValidCapability(capName, diskGroupName)) {
                            isAdd = false;
                            break;
                        }
                    }
                }
                if (isAdd) {
                    userTemplateNames.add(userTemplateName);
                }

            }
            userTemplateNamesForDg.put(diskGroupName, userTemplateNames);
        }
    }

    /**
     * on ConnectionBreak.
     *
     * @param container
     *            container instance.
     */
    public void onConnectionBreak(IContainer container) {

    }

    /**
     * Ignores event notifications.
     *
     * @param notification
     *            notification object.
     *
     */
    public void onEvent(EventNotification notification) {

    }

    /**
     * Returns id.
     *
     * @return id
     */
    public long getId() {
        return eventId;
    }

    /**
     * Ignores change notifications.
     *
     * @param notification
     *            notification object.
     *
     */
    public void onChange(ChangeNotification notification) {

    }

    /**
     * Returns all user template names.
     *
     * @return templates
     */
    public ArrayList getUserTemplateNames() {
        ArrayList userTemplateNames = new ArrayList(userTemplateDetails.keySet());
        return userTemplateNames;
    }

    /**
     * Returns template names for the specified disk group.
     *
     * @param diskGroupName
     *            diskGroupName
     *
     * @return templates for the specified disk group
     */
    public ArrayList getUserTemplateNames(String diskGroupName) {
        // Recomputed on each call so that changed implemented flags or replaced trees are taken
        // into account. Returns null for a disk group not in diskGroupNames.
        getUserTemplatesForDg();
        return (ArrayList) userTemplateNamesForDg.get(diskGroupName);
    }

    /**
     * Returns user template details.
     *
     * @param userTemplateName
     *            userTemplateName
     *
     * @return VolumeCreationData for the specified user template
     */
    public VolumeCreationData getUserTemplateDetails(String userTemplateName) {
        VolumeCreationData volumeCreationData = (VolumeCreationData) userTemplateDetails
                .get(userTemplateName);
        return volumeCreationData;
    }

    /**
     * Returns true if the specified template name already exists.
     *
     * @param userTemplateName
     *            userTemplateName
     *
     * @return true/false
     */
    public boolean containUserTemplateName(String userTemplateName) {
        // This is a string-equality scan over a copy of the keys. A null name never matches.
        ArrayList userTemplateNames = new ArrayList(userTemplateDetails
                .keySet());
        if (userTemplateNames != null) {
            Iterator it = userTemplateNames.iterator();
            while (it.hasNext()) {
                if (it.next().toString().equals(userTemplateName)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Returns the disk group names.
     *
     * @return disk group names
     */
    public ArrayList getDiskGroupNames() {
        // Returns the live list that init prunes. A caller that modifies it changes the model.
        return diskGroupNames;

    }

    /**
     * Returns true if the specified disk group name is valid.
     *
     * @param diskGroupName
     *            diskGroupName
     *
     * @return true/false
     */
    public boolean isValidDiskGroupName(String diskGroupName) {
        if (diskGroupNames != null) {
            Iterator it = diskGroupNames.iterator();
            while (it.hasNext()) {
                String name = it.next().toString();
                if (name.equals(diskGroupName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the HashMap of all the capability trees.
     *
     * @return HashMap of all the capability trees
     */
    public HashMap getCapabilityTreeMap() {
        return capabilityTreeMap;
    }

    /**
     * Returns the capability tree for the specified disk group
     *
     * @param diskGroupName
     *            diskGroupName
     *
     * @return capability tree for the specified disk group
     */
    public CapabilityTreeNode getCapabilityTree(String diskGroupName) {
        return (CapabilityTreeNode) capabilityTreeMap.get(diskGroupName);
    }

    /**
     * Sets the capabilityTreeMap.
     *
     * @param captnMap
     *            captnMap.
     */
    public void setCapabilityTreeMap(HashMap captnMap) {
        capabilityTreeMap = captnMap;
    }

    /**
     * Sets the capabilityTreeMap.
     *
     * @param diskGroupName
     *            diskGroupName.
     *
     * @param captnTree
     *            captnTree
     */
    public void setCapabilityTreeMap(String diskGroupName, CapabilityTreeNode captnTree) {
        capabilityTreeMap.put(diskGroupName, captnTree);
    }

    /**
     * Checks whether the capability corresponding to the
     * specified capability name is valid or not for the specified
     * disk group name.
     *
     * @param captnName captnName
     * @param diskGroupName diskGroupName
     *
     * @return true/false
     */
    public boolean isValidCapability(String captnName, String diskGroupName) {
        // An unknown disk group, or one with no tree, yields false.
        CapabilityTreeNode captnTree = (CapabilityTreeNode) capabilityTreeMap.get(diskGroupName);
        if (captnTree == null) {
            return false;
        }
        return isValidCapability(captnName, captnTree);
    }

    /**
     * Returns true if the specified capability is valid, otherwise false.
     *
     * @param captnName captnName
     *
     * @param node node
     *
     * @return true/false
     */
    private final boolean isValidCapability(String captnName, CapabilityTreeNode node) {
        // Only descendants of the given node are examined, never the node itself. A matching name
        // that is not implemented does not end the search, and that node's children are skipped.
        // The search continues with its siblings. The child list must be non-null here.
        ArrayList al = node.getChildNodeList();
        Iterator it = al.iterator();
        while (it.hasNext()) {
            CapabilityTreeNode ld = (CapabilityTreeNode) it.next();
            Capability capabilityObj = (Capability) ld.getUserData();
            if (captnName.equals(capabilityObj.getCapabilityName())) {
                if (capabilityObj.isIsImplemented()) {
                    return true;
                }
            } else {
                if (isValidCapability(captnName, ld)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gets the value of attributeModel, waiting until it is available.
     *
     *@return attributeModel attribute model
     */
    public synchronized AttributeModel getAttributeModel() {
        // Blocks until setAttributeModel has run. An interrupt is swallowed and waiting resumes,
        // so interruption does not end the wait.
        while (!isAvailable) {
            try {
                wait();
            } catch (InterruptedException ex) {
                // do nothing.
            }
        }
        notifyAll();
        return attributeModel;
    }

    /**
     * Sets the value of attributeModel.
     *
     *@param attributeModel
     *            attribute model
     */
    public synchronized void setAttributeModel(AttributeModel attributeModel) {
        this.attributeModel = attributeModel;
        isAvailable = true;
        notifyAll();
    }

    /**
     * Checks whether the property is valid; true if no attribute model is set.
     *
     *@param name
     *@return true/false
     */
    public synchronized boolean isValidAttribute(String name) {
        // With no attribute model, every property is accepted.
        if (attributeModel != null) {
            return attributeModel.isValidProperty(name);
        }
        return true;
    }

    /**
     * Checks whether the property of the component is valid; true if no
     * attribute model is set.
     *
     *@param component
     *@param name
     *@return true/false
     */
    public synchronized boolean isValidAttribute(String component, String name) {
        if (attributeModel != null) {
            return attributeModel.isValidProperty(component, name);
        }
        return true;
    }

    /**
     * Checks whether the LUN name is valid; true if no attribute model is set.
     *
     *@param lunName
     *@return true/false
     */
    public synchronized boolean isValidLUNName(String lunName) {
        if (attributeModel != null) {
            return attributeModel.isValidLUNName(lunName);
        }
        return true;
    }

    /**
     * Returns the LUNs specified by the attribute model.
     *
     *@param diskgroupName
     *@param spName
     *@return list of LUNs
     */
    public synchronized ArrayList getLUNs(String diskgroupName, String spName) {
        if (attributeModel != null) {
            return attributeModel.getLUNs(diskgroupName, spName);
        }
        // Without an attribute model, each call gets a new empty list.
        return new ArrayList();
    }

    /**
     * Returns the LUNs specified by the attribute model.
     *
     *@param diskGroupName
     *@param spName
     *@return list of LUN objects
     */
    public synchronized ArrayList getLUNObjects(String diskGroupName,
            String spName) {
        if (attributeModel != null) {
            return attributeModel.getLUNObjects(diskGroupName, spName);
        }
        return new ArrayList();
    }

    /**
     * Calls the allocator request handler method to create a storage volume.
     *
     * @param volData
     *            VolumeCreationData.
     *
     * @return operationId operationId
     *
     * @throws XError
     */
    public long createStorageVolume(VolumeCreationData volData) throws XError {
        return allocatorReqHandler.createStorageVolume(volData);
    }

    /** Calls the allocator request handler method to create storage volumes.
    * @param volDatas list of volume data
    * @return task id 
    * @throws XError exception
    */
    public VxObjID createStorageVolumes(List volDatas) throws XError {
        return allocatorReqHandler.createStorageVolumes(volDatas);
    }
    /**
     * Calls the allocator request handler method to create a user template.
     *
     * @param volData
     *            VolumeCreationData.
     *
     * @return operationId operationId
     *
     * @throws XError
     */
    public long createUserTemplate(VolumeCreationData volData) throws XError {
        return allocatorReqHandler.createUserTemplate(volData);
    }

    /**
     * Returns the capability corresponding to the specified capability name.
     *
     * @param captnName captnName
     *
     * @return capability capability
     */
    public Capability getCapability(String captnName) {
        // Trees are searched in HashMap order, and each tree's root node itself is skipped. If the
        // same name exists in several disk groups, which group's instance is returned is
        // unspecified. Returns null if not found.
        Iterator it = capabilityTreeMap.keySet().iterator();
        while (it.hasNext()) {
            String diskGroupName = it.next().toString();
            Iterator capabilityIt = ((CapabilityTreeNode) capabilityTreeMap
                    .get(diskGroupName)).getChildNodeList().iterator();
            while (capabilityIt.hasNext()) {
                Capability capability = getCapability(
                                            captnName,
                                            (CapabilityTreeNode) capabilityIt
                                                    .next());
                if (capability != null) {
                    return capability;
                }
            }
        }
        return null;
    }

    /**
    * Returns the capability corresponding to the specified capability name.
    *
    * @param captnName captnName
    *
    * @param node node
    *
    * @return capability capability
    */
    private final Capability getCapability(String captnName,
            CapabilityTreeNode node) {
        Capability captnObj = null;
        // The node itself is checked first, then its children depth-first. Every node's user data
        // must be a Capability with a non-null name.
        if (((Capability) node.getUserData()).getCapabilityName().equals(
                    captnName)) {
            return (Capability) node.getUserData();
        }
        ArrayList childList = node.getChildNodeList();
        if (childList.size() != 0) {
            Iterator it = childList.iterator();
            while (it.hasNext()) {
                captnObj = getCapability(captnName,
                                         (CapabilityTreeNode) it.next());
                if (captnObj != null) {
                    return captnObj;
                }
            }
        }
        return null;
    }

    /**
     * Returns the root in the capability tree corresponding
     * to the specified capability name.
     *
     * @param captnName captnName
     *
     * @return rootList rootList
     */
    public ArrayList getRootCapability(String captnName) {
        // Collects the top-level capabilities, one level below each tree root, whose subtree
        // contains the named capability. The result is deduplicated by name across disk groups.
        Set diskGroupNames = capabilityTreeMap.keySet();
        ArrayList rootList = new ArrayList();
        Iterator it = diskGroupNames.iterator();
        while (it.hasNext()) {
            String diskGroupName = it.next().toString();
            CapabilityTreeNode node = (CapabilityTreeNode) capabilityTreeMap
                    .get(diskGroupName);
            Iterator childIt = node.getChildNodeList().iterator();
            while (childIt.hasNext()) {
                CapabilityTreeNode ld = (CapabilityTreeNode) childIt.next();
                Capability captn = getCapability(captnName, ld);
                if (captn != null) {
                    Capability capab = (Capability) ld.getUserData();
                    if (!rootExists(rootList, capab)) {
                        rootList.add(capab);
                    }
                }
            }
        }
        return rootList;
    }

    /**
     * Returns the root in the capability tree corresponding
     * to the specified capability name.
     *
     * @param captnName captnName
     * @param diskGroupName diskgroupname
     *
     * @return rootList rootList
     */
    public ArrayList getRootCapability(String captnName, String diskGroupName) {
        // Per-group variant with no deduplication. The disk group must have a tree, or this throws
        // NullPointerException.
        Set diskGroupNames = capabilityTreeMap.keySet();
        ArrayList rootList = new ArrayList();

        CapabilityTreeNode node = (CapabilityTreeNode) capabilityTreeMap
                .get(diskGroupName);
        Iterator childIt = node.getChildNodeList().iterator();
        while (childIt.hasNext()) {
            CapabilityTreeNode ld = (CapabilityTreeNode) childIt.next();
            Capability captn = getCapability(captnName, ld);
            if (captn != null) {
                rootList.add((Capability) ld.getUserData());
            }
        }
        return rootList;
    }

    /**
    * Returns true if the specified capability object exists in
    * specified list.
    *
    * @param al Array List
    * @param capabilityObj capabilityObj
    *
    * @return true/false
    */
    private final boolean rootExists(ArrayList al, Capability capabilityObj) {
        // Roots are compared by capability name, not by identity.
        String name = capabilityObj.getCapabilityName();
        Iterator it = al.iterator();
        while (it.hasNext()) {
            String rootName = ((Capability) it.next()).getCapabilityName();
            if (name.equals(rootName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the value of storagePoolNames.
     *
     * @return Value of storagePoolNames.
     */
    public HashMap getStoragePoolNames() {
        return storagePoolNames;
    }

    /**
     * Gets the value of storagePoolNames.
     *
     * @param diskGroupName diskGroupName
     *
     * @return Array list of storage pool names
     */
    public ArrayList getStoragePoolNames(String diskGroupName) {
        return (ArrayList) storagePoolNames.get(diskGroupName);
    }

    /**
     * Sets the value of storagePoolNames.
     *
     * @param spNames
     *            Value to assign to storagePoolNames.
     */
    public void setStoragePoolNames(HashMap spNames) {
        storagePoolNames = spNames;
    }

    /**
     * Sets the value of storagePoolNamess.
     *
     * @param diskGroupName
     *            diskGroupName.
     *
     * @param storagePoolNamesList
     *            storagePoolNamesList
     */
    public void setStoragePoolNames(String diskGroupName,
                                    ArrayList storagePoolNamesList) {
        storagePoolNames.put(diskGroupName, storagePoolNamesList);
    }

    /**
     * Adds the specified storage pool to the list for
     * the specified disk group.
     *
     * @param sp sp
     *
     * @param diskGroupName diskGroupName
     */
    public void addStoragePool(StoragePoolObject sp, String diskGroupName) {
        // Unknown disk groups are ignored. The group's existing list is modified in place, so
        // lists already handed out see the new pool. A null list is replaced by a new one.
        if (!storagePoolNames.containsKey(diskGroupName)) {
            return;
        }
        ArrayList spList = (ArrayList) storagePoolNames.get(diskGroupName);
        if (spList != null) {
            spList.add(sp);
        } else {
            spList = new ArrayList();
            spList.add(sp);
        }
        storagePoolNames.put(diskGroupName, spList);
    }

    /**
     * Removes the specified storage pool from the list for
     * the specified disk group.
     *
     * @param sp sp
     *
     * @param diskGroupName diskGroupName
     */
    public void removeStoragePool(StoragePoolObject sp, String diskGroupName) {
        if (!storagePoolNames.containsKey(diskGroupName)) {
            return;
        }
        ArrayList spList = (ArrayList) storagePoolNames.get(diskGroupName);
        if (spList != null) {
            // Removal relies on StoragePoolObject equality. The entry is written back even when
            // the list is null.
            spList.remove(sp);
        }
        storagePoolNames.put(diskGroupName, spList);
    }

    /**
     * Checks if the specified storage pool name is valid
     * in the specified disk group.
     *
     * @param name
     *            name.
     *
     * @param diskGroupName
     *            diskGroupName.
     */
    public boolean isValidStoragePoolName(String name, String diskGroupName) {
        // Unknown disk groups and missing pools both yield false.
        ArrayList spList = (ArrayList) storagePoolNames.get(diskGroupName);
        if (spList != null) {
            Iterator it = spList.iterator();
            while (it.hasNext()) {
                StoragePoolObject storagePool = (StoragePoolObject) it.next();
                String spName = storagePool.getSpName();
                if (spName.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gets the templates for the specified disk group.
     *
     * @return templates Templates.
     *
     * @param diskGroupName
     *            diskGroupName.
     */
    public ArrayList getTemplates(String diskGroupName) {
        return (ArrayList) templates.get(diskGroupName);
    }

    /**
     * Sets the templates for the specified disk group if it is known.
     *
     * @param diskGroupName
     *            diskGroupName.
     *
     * @param templatesList Templates
     */
    public void setTemplates(ArrayList templatesList, String diskGroupName) {
        // Only disk groups that already have a template entry are updated; others are silently
        // ignored.
        if (templates.containsKey(diskGroupName)) {
            templates.put(diskGroupName, templatesList);
        }
    }

    /**
     * Sets templates.
     *
     * @param hm HashMap of templates
     *
     */
    public void setTemplates(HashMap hm) {
        templates = hm;
    }

    /**
     * Returns the templates.
     *
     *@return hashMap templates
     */
    public HashMap getTemplates() {
        return templates;
    }

    /**
     * Returns the template names for the specified disk group and capability.
     *
     * @param diskGroupName diskGroupName
     * @param captn captn
     *
     * @return node DefaultMutableTreeNode
     */
    public DefaultMutableTreeNode getTemplateNames(String diskGroupName,
            String captn) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(bundle.getString("TEMPLATE"));
        buildTree(node, (ArrayList) templates.get(diskGroupName), captn);
        return node;
    }

    /**
     * Builds the tree from the specified ArrayList.
     *
     * @param rootNode The root tree node.
     * @param al array list
     * @param captn captn
     *
     */
    private final void buildTree(DefaultMutableTreeNode rootNode,
            ArrayList al, String captn) {
        // First pass: filter the templates and create one tree node per kept template. If captn is
        // given, templates that do not list it among their provided capabilities are skipped.
        // Templates with no provided list are always kept.
        int length = al.size();
        HashMap hmTemp = new HashMap();
        HashMap hmDMTN = new HashMap();
        for (int i = 0; i < length; i++) {
            TemplateObject sto = (TemplateObject) al.get(i);
            if (captn != null) {
                ArrayList provList = sto.getProvidedCapabilityList();
                if (provList != null) {
                    boolean isPresent = false;
                    Iterator it = provList.iterator();
                    while (it.hasNext()) {
                        Object obj = it.next();
                        if (obj.toString().equals(captn)) {
                            isPresent = true;
                            break;
                        }
                    }
                    if (!isPresent) {
                        continue;
                    }
                }
            }
            String templateName = sto.getTemplateName();
            String name = templateName;
            if (hmTemp.containsKey(templateName)) {
                // Duplicate names get a unique key while still displaying the plain name. For
                // example, two templates named T at indexes 0 and 3 are keyed T and T#3.
                name = new StringBuffer().append(templateName).append('#').append(i).toString();
            }
            hmTemp.put(name, sto);
            DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(
                templateName);
            hmDMTN.put(name, dmtn);
        }
        // Second pass: link each node under its parents. Iteration follows HashMap order, so
        // sibling order is not stable.
        Set set = hmTemp.keySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            String name = it.next().toString();
            TemplateObject sto = (TemplateObject) hmTemp.get(name);
            ArrayList extendsList = sto.getExtendsList();
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) hmDMTN
                    .get(name);
            if (extendsList == null) {
                rootNode.add(childNode);
            } else {
                boolean isExtended = false;
                Iterator iterator = extendsList.iterator();
                while (iterator.hasNext()) {
                    String extendedName = iterator.next().toString();
                    // Parents are looked up by plain name among the kept templates only, so a
                    // suffixed duplicate is never a parent.
                    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) hmDMTN
                            .get(extendedName);
                    if (parentNode != null) {
                        // DefaultMutableTreeNode.add detaches the child from any earlier parent. A
                        // template extending several listed templates ends up under the last one
                        // found.
                        parentNode.add(childNode);
                        isExtended = true;
                    }
                }
                // A template whose parents were all filtered out, or are unknown, is shown at the
                // top level.
                if (!isExtended) {
                    rootNode.add(childNode);
                }
            }
        }
    }

    /**
     * Returns DefaultMutableTreeNode for storage template
     * corresponding to the specified template name.
     *
     * @param diskGroupName diskGroupName
     *
     * @param al ArrayList
     *
     * @return DefaultMutableTreeNode DefaultMutableTreeNode
     */
    public DefaultMutableTreeNode getStorageTemplateTree(String diskGroupName,
            ArrayList al) {
        // Keeps only the templates of the disk group whose names appear in al, then builds their
        // tree without capability filtering. The disk group must have templates, or this throws
        // NullPointerException.
        ArrayList storageTemplates = (ArrayList) templates.get(diskGroupName);
        ArrayList createdTemplates = new ArrayList();
        Iterator it = storageTemplates.iterator();
        while (it.hasNext()) {
            TemplateObject templateObject = (TemplateObject) it.next();
            String templateName = templateObject.getTemplateName();
            boolean isValid = false;
            int size = al.size();
            for (int i = 0; i < size; i++) {
                String existTemplate = al.get(i).toString();
                if (existTemplate.equals(templateName)) {
                    isValid = true;
                    break;
                }
            }
            if (isValid) {
                createdTemplates.add(templateObject);
            }
        }
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(bundle.getString("STORAGE_TEMPLATE"));
        buildTree(rootNode, createdTemplates, null);

        return rootNode;

    }

    /**
     * Returns the parent list for the specified template name.
     *
     * @param diskGroupName diskGroupName
     *
     * @param templateName templateName
     *
     * @return parentList
     */
    public ArrayList getParentsOfStorageTemplate(String diskGroupName,
            String templateName) {
        // The first template with the given name is used. The result holds the entries of the
        // extends lists, across all ancestor levels, in no particular order. An unknown template
        // name gives an empty list.
        ArrayList al = (ArrayList) templates.get(diskGroupName);
        ArrayList parentList = new ArrayList();
        TemplateObject stobj = null;
        Iterator it = al.iterator();
        while (it.hasNext()) {
            TemplateObject sto = (TemplateObject) it.next();
            if (templateName.equals(sto.getTemplateName())) {
                stobj = sto;
                break;
            }
        }
        if (stobj != null) {
            HashSet set = new HashSet();
            buildParentList(stobj, al, set);
            parentList.addAll(set);
        }
        return parentList;
    }

    /**
     * Collects the ancestors of the specified template into the set.
     *
     * @param sto Template Object
     *
     * @param al ArrayList
     *
     * @param hs HashSet
     */
    private final void buildParentList(TemplateObject sto, ArrayList al,
                                       HashSet hs) {
        // Extends chains must be acyclic. The set is filled but not consulted before recursing.
        ArrayList extList = sto.getExtendsList();
        if ((extList == null) || (extList.size() == 0)) {
            return;
        }
        hs.addAll(extList);
        int size = al.size();
        Iterator it = extList.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            String parentName = obj.toString();
            // Only the first template carrying the parent's name is followed.
            for (int i = 0; i < size; i++) {
                TemplateObject sobj = (TemplateObject) al.get(i);
                String tfname = sobj.getTemplateName();
                if (tfname.equals(parentName)) {
                    buildParentList(sobj, al, hs);
                    break;
                }
            }
        }
    }

    /**
     * Checks whether the selected template name exists or not for the
     * specified disk group.
     *
     * @param templateName
     *            templateName.
     *
     * @param diskGroupName
     *            diskGroupName.
     */
    public boolean isValidStorageTemplateName(String templateName, String diskGroupName) {
        // The disk group must have templates, or this throws NullPointerException.
        ArrayList al = (ArrayList) templates.get(diskGroupName);
        Iterator it = al.iterator();
        while (it.hasNext()) {
            TemplateObject sto = (TemplateObject) it.next();
            String tfname = sto.getTemplateName();
            if (templateName.equals(tfname)) {
                return true;
            }
        }
        return false;
    }

    /**
    * Returns capabilities corresponding to the selected capability type.
    *
    * @param diskGroupName diskGroupName
    *
    * @param captnType captnType
    *
    * @return ArrayList array list
    */
    public ArrayList getCapabilities(String diskGroupName, String captnType) {
        ArrayList al = new ArrayList();
        try {
            // On XError an empty list is returned, so a failure looks like "no capabilities".
            al = allocatorReqHandler.getCapabilities(diskGroupName, captnType);
        } catch (XError ex) {
        }
        return al;
    }

    /**
     * Disables the capabilities for tree for the specified disk group.
     *
     * @param diskGroupName diskGroupName
     *
     * @param al ArrayList
     */
    public void disableCapabilities(String diskGroupName, ArrayList al) {
        // Updates the implemented flag of every node below the tree root to match al. Names absent
        // from al are marked not implemented. The root itself is not touched. The disk group must
        // have a tree.
        CapabilityTreeNode rootNode = (CapabilityTreeNode) capabilityTreeMap.get(diskGroupName);
        ArrayList childList = rootNode.getChildNodeList();
        if (childList == null) {
            return;
        }
        Iterator it = childList.iterator();
        while (it.hasNext()) {
            CapabilityTreeNode childRootNode = (CapabilityTreeNode) it.next();
            disableCapabilities(childRootNode, al);
        }
    }

    /**
     * Returns the capability corresponding to the specified capability name from list.
     *
     * @param captnName captnName
     * @param al ArrayList
     * @return capability Capability
     */
    private final Capability getCapabilityFromList(String captnName, ArrayList al) {
        Capability capability = null;
        if (al != null) {
            Iterator it = al.iterator();
            while (it.hasNext()) {
                Capability cap = (Capability) it.next();
                if (cap.getCapabilityName().equals(captnName)) {
                    return cap;
                }
            }
        }
        return capability;
    }

    /**
     * Disables the capabilities for tree for the specified disk group.
     *
     * @param currentNode current node
     * @param al ArrayList of capabilities
     */
    private final void disableCapabilities(CapabilityTreeNode currentNode,
                                           ArrayList al) {
        Capability rootCapability = (Capability) currentNode.getUserData();
        String capabilityName = rootCapability.getCapabilityName();
        Capability capability = getCapabilityFromList(capabilityName, al);
        if (capability == null) {
            rootCapability.setIsImplemented(false);
        } else {
            // The flag is copied from the list entry, so a listed capability may still end up not
            // implemented.
            rootCapability.setIsImplemented(capability.isIsImplemented());
        }

        ArrayList childNodeList = currentNode.getChildNodeList();
        if (childNodeList == null) {
            return;
        }
        Iterator it = childNodeList.iterator();
        while (it.hasNext()) {
            disableCapabilities((CapabilityTreeNode) it.next(), al);
        }
    }

    /** 
     * Returns all capability parameters including extended capabilities. 
     * @param capability Capability object.
     */
    public HashMap getAllCapabilityParameters(Capability capability) {
        // Starts from a copy of the capability's own parameters. Parameters of extended
        // capabilities are merged in with putAll, so on duplicate keys the extended value wins,
        // and later extensions win over earlier ones. Extension chains must be acyclic. Extensions
        // not found in any tree are ignored.
        HashMap defaultHm = new HashMap(capability.getCapabilityParameterList());
        ArrayList extendedList = capability.getExtendedCapabilityList();
        if (extendedList != null) {
            Iterator it = extendedList.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                String extName = obj.toString();
                Capability cap = getCapability(extName);
                if (cap != null) {
                    defaultHm.putAll(getAllCapabilityParameters(cap));
                }
            }
        }
        return defaultHm;
    }

    /**
     * Call this method to find out whether attribute
     * model is available or not.
     *
     * @return boolean whether attribute model is available or not.
     */
    public boolean isAttributeModelAvailable() {
        return isAvailable;
    }

    /**
     * Called to check whether capability is available or not.
     *@param diskGroupName
     *@return true if the capability tree of the disk group has children
     */
    public boolean isCapabilityInstalled(String diskGroupName) {

        // True only when the group's tree root has at least one child. The disk group must have a
        // tree.
        CapabilityTreeNode rootNode = (CapabilityTreeNode) capabilityTreeMap.get(diskGroupName);
        ArrayList al = rootNode.getChildNodeList();
        if ((al == null) || (al.size() == 0)) {
            return false;
        }
        return true;
    }

    /**
     * Calls the allocator request handler method to transform volume.
     *
     * @param volData
     *            VolumeCreationData.
     *
     * @return operationId operationId
     *
     * @throws XError
     */
    public long transformVolume(VolumeCreationData volData) throws XError {
        return allocatorReqHandler.transformVolume(volData);
    }

    /**
     * Calls the allocator request handler method to create a snapshot.
     *
     * @param snapShotObject
     *            snapShotObject.
     *
     * @return operationId operationId
     *
     * @throws XError
     */
    public long makeSnapShot(SnapShotObject snapShotObject) throws XError {
        return allocatorReqHandler.makeSnapShot(snapShotObject);
    }

    /**
     * Returns response Object.
     *
     * @param snapShotObject
     *            snapShotObject.
     *
     * @return response OperationResponse
     *
     * @throws XError
     */
    public OperationResponse makeISPSnapShot(SnapShotObject snapShotObject) throws XError {
        return allocatorReqHandler.makeISPSnapShot(snapShotObject);
    }

    /**
     * Calls the allocator request handler method to create a snapshot.
     *
     * @param volumeSetObj VolumeSetObject
     * @param cacheVolumeObject cacheVolumeObject
     * @param cacheObjName cacheObjName
     *
     * @return operationId operationId
     *
     * @throws XError
     */
    public long makeSnapShot(VolumeSetObject volumeSetObj, CacheVolumeObject cacheVolumeObject, String cacheObjName)
            throws XError {
        return allocatorReqHandler.makeSnapShot(volumeSetObj, cacheVolumeObject, cacheObjName);
    }

    /**
     * Fetch the cache objects from allocator request handler  for the specified disk group and array name.
     *
     * @param diskGroupName : diskGroupName.
     * @param arrayName : arrayName
     * @return cacheObjectNames :cacheObjectNames
     */
    public ArrayList fetchCacheObjects(String diskGroupName, String arrayName) {
        // On XError an empty list is cached and returned. The cache is keyed by disk group only,
        // so fetching for another array of the same group replaces the earlier result.
        ArrayList cacheObjectNames = new ArrayList();
        try {
            cacheObjectNames = allocatorReqHandler.getCacheObjects(diskGroupName, arrayName);
        } catch (XError ex) {
        }
        this.cacheObjectNames.put(diskGroupName, cacheObjectNames);
        return cacheObjectNames;
    }

    /**
     * Gets the value of cacheObjectNames.
     *
     *@param diskGroupName diskGroupName
     *
     *@return cache object names cache object names
     */
    public ArrayList getCacheObjectNames(String diskGroupName) {

        // Null until fetchCacheObjects has run for this disk group.
        return (ArrayList) cacheObjectNames.get(diskGroupName);
    }

    /**
         * Call the allocator request handler to get Maximum volume size.
         *
         * @param volData : volData.
         * @return max Volume Size Maximum volume size
         *
         * @exception XError : XError.
         */
    public long getMaximumVolumeSize(VolumeCreationData volData) throws XError {
        return allocatorReqHandler.getMaximumVolumeSize(volData);
    }

    /**
     * Call the allocator request handler to associate snap shot with volume.
     *
     * @param snapShotObject snapShotObject
     *
     * @return operationId operationId
     *
     * @exception XError
     */
    public long associateSnapShotWithVolume(SnapShotObject snapShotObject) throws XError {
        return allocatorReqHandler.associateSnapShotWithVolume(snapShotObject);
    }

    /**
     * Call the allocator request handler to associate snap shot with volume set.
     *
     * @param snapShotName snapShotName
     * @param volumeSetObject volumeSetObject
     *
     * @return operationId operationId
     *
     * @exception XError
     */
    public long associateSnapShotVolumeSet(String snapShotName, VolumeSetObject volumeSetObject) throws XError {
        return allocatorReqHandler.associateSnapShotVolumeSet(snapShotName, volumeSetObject);
    }

    /**
     * Call this method to create a task object.
     * @return VRTS_Task task object
     * @throws XError
     */
    public IData createTaskObject() throws XError {
        return container.createObject("VRTS_Task", allocatorReqHandler.getCreateProviderForServiceObject());
    }

    /**
     * Call this method to delete a task object.
     * @param taskObjectId VxObjID
     * @throws XError
     */
    public void deleteTaskObject(VxObjID taskObjectId) throws XError {
        container.deleteObject(taskObjectId);
    }

    /**
     * Returns the allocator request handler.
     *@return AllocatorRequestHandler
     */
    public AllocatorRequestHandler getAllocatorReqHandler() {
        return allocatorReqHandler;
    }

    /**
     * Sets the value of attributeModel Available.
     *
     *@param isAvailable
     *            is Available.
     */
    public synchronized void setIsAttributeModelAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
        notifyAll();
    }

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Creates Capability Model.
     *
     * @param container
     *            container.
     */
    public CapabilityModel(IContainer container) throws XError {
        // The bundle is needed for tree root labels. The request handler must exist before init,
        // which reads everything through it.
        initBundle();
        this.container = container;
        isAvailable = false;
        allocatorReqHandler = new AllocatorRequestHandler(container);
        Date date = new Date();
        Random rand = new Random(date.getTime());
        // Random value seeded from the current time; getId returns it.
        eventId = rand.nextLong();
        init();
        // Registration happens last, so a model whose init threw is never registered for events.
        container.registerForEvent(this, "*");
    }

}
