package vrts.salloc.group.grouptype;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import vrts.ob.ci.lang.dom.SimpleString;
import vrts.salloc.group.grouptype.event.GroupEvent;
import vrts.salloc.group.grouptype.event.GroupEventListener;
import vrts.salloc.group.grouptype.event.GroupMemberEvent;
import vrts.salloc.group.grouptype.event.GroupMemberEventListener;
import vrts.salloc.group.grouptype.event.GroupTypeEvent;
import vrts.salloc.group.grouptype.event.GroupTypeEventListener;
import vrts.salloc.group.grouptype.event.ModelEvent;
import vrts.salloc.group.grouptype.event.ModelEventListener;

/**
 * The GroupTypeModel class has the responsibility of completing the model
 * between the java client application and the server. It does this by:
 * <UL>
 * <LI>retrieving the current list of group types, groups and group members that
 * exist on the server.</LI>
 * <LI>managing local copies of group types, groups and group members.</LI>
 * <LI>managing the task of creating new group types, groups and group members
 * on the server.</LI>
 * <LI>managing the task of deleting group types, groups and group members from
 * the server.</LI>
 * <LI>generating all the various event so that listeners can be notified of
 * changes that have occurred to the group type, group and group member lists.
 * </LI>
 * </UL>
 * This model receives its data from the GroupTypeController class.
 */

public class GroupTypeModel {
    private static GroupTypeModel grpTypeModel = null;

    private GroupTypeController grpTypeController = null;

    private HashMap groupTypeList = null;

    private HashMap groupList = null;

    private HashMap groupMemberList = null;

    private ArrayList lunList = null;

    private EventListenerList eventListenerList = null;

    private final void init() {

        try {
            // A null LUN list becomes an empty list, so getLunList returns non-null after a
            // successful load.
            lunList = grpTypeController.getLUNs();
            if (lunList == null)
                lunList = new ArrayList();
            // The controller must return a HashMap keyed by SimpleString type name, since later
            // code reads the keys that way.
            groupTypeList = (HashMap) grpTypeController.getGroupTypeObjects();

            // Now extract all the groups
            groupList = new HashMap();
            Set gtSet = groupTypeList.keySet();
            Iterator gtIter = gtSet.iterator();
            while (gtIter.hasNext()) {
                SimpleString gt = (SimpleString) gtIter.next();
                // Groups of all types are merged into one map under the keys the controller
                // returns. Later lookups use "<type>:<group>" keys built by constructKeyForGroup.
                groupList.putAll(grpTypeController.getGroupObjects(gt));
            }

            // Now extract all the groupMembers
            groupMemberList = new HashMap();
            // Every type's groups are loaded into groupList before this pass starts. The member
            // pass finds each type's group names through getGroupNames, which reads groupList, so
            // swapping the two loops would load no members.
            for (Iterator iter = gtSet.iterator(); iter.hasNext();) {
                SimpleString gt = (SimpleString) iter.next();
                ArrayList gList = this.getGroupNames(gt);
                for (Iterator it = gList.iterator(); it.hasNext();) {

                    SimpleString g = (SimpleString) it.next();
                    // Members of every group of every type go into one map. Later lookups use
                    // "<type>:<group>:<member>" keys.
                    groupMemberList.putAll(grpTypeController.getGroupMemberObjects(gt,
                            g));
                }

            }

        } catch (vrts.ob.ci.utils.XError e) {
            // Any XError discards everything loaded so far. The null type map triggers the reset
            // below, which empties groups and members too. lunList keeps what getLUNs returned, or
            // its previous value if getLUNs itself threw.
            e.printStackTrace();
            groupTypeList = null;
        }
        // After init, all three maps are non-null, either filled from the server or empty.
        if (groupTypeList == null) {
            groupTypeList = new HashMap();
            groupList = new HashMap();
            groupMemberList = new HashMap();
        }
    }

    /**
     * Listeners get MODEL_CLEARED while all three maps are null, then MODEL_FILLED after the
     * reload. During MODEL_CLEARED the list getters return empty lists, but the count and by-name
     * methods use the maps directly and need them non-null. lunList is not cleared here; init
     * replaces it.
     */
    public void refreshModel() {
        groupTypeList = null;
        groupList = null;
        groupMemberList = null;

        this.fireModelCleared(new ModelEvent(this,
                ModelEvent.MODEL_CLEARED));

        // initialize the model
        init();

        // fire model filled event
        this.fireModelFilled(new ModelEvent(this,
                ModelEvent.MODEL_FILLED));
    }

    /**
     * Needs a non-null map, which holds after init but not during MODEL_CLEARED.
     */
    public int getNumberOfGroupTypes() {
        return groupTypeList.size();
    }

    public ArrayList getGroupTypeNames() {
        // Allocate an array list to hold the names
        ArrayList arrayList = new ArrayList();
        if (groupTypeList == null) {
            return arrayList;
        }
        // Get the group type names
        Set set = groupTypeList.keySet();

        // Now get an iterator and iterate through all the keys
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            SimpleString key = (SimpleString) iter.next();
            arrayList.add(key);
        }

        // Return the array list
        return arrayList;
    }

    public ArrayList getGroupTypeObjects() {
        // Allocate an array list to hold the objects
        ArrayList arrayList = new ArrayList();
        if (groupTypeList == null) {
            return arrayList;
        }
        // Get the group type objects
        Collection col = groupTypeList.values();

        // Now get an iterator and iterate so that we
        // can transfer our GroupType objects from the hash map
        // into the array list
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            GroupTypeObject groupTypeObject = (GroupTypeObject) iter.next();
            arrayList.add(groupTypeObject);
        }

        // Return the array list
        return arrayList;
    }

    /**
     * Returns null for an unknown name.
     */
    public GroupTypeObject getGroupTypeByName(SimpleString typeName) {
        return (GroupTypeObject) groupTypeList.get(typeName);
    }

    /**
     * Local only. A type with the same name is replaced, and listeners still get GROUP_TYPE_ADDED.
     */
    public void addGroupType(GroupTypeObject grpTypeObj) {
        // Add group type object to hash map of group types
        groupTypeList.put(grpTypeObj.getTypeName(), grpTypeObj);

        // Notify any event listeners that we have added a group type object
        GroupTypeEvent grpTypeEvent = new GroupTypeEvent(grpTypeObj,
                GroupTypeEvent.GROUP_TYPE_ADDED);
        fireGroupTypeAdded(grpTypeEvent);
    }

    /**
     * Local only; no server call. The entry stays under oldGrpTypeName even when grpTypeObj
     * carries a new name, so later lookups must use the old name. If the old name is absent,
     * nothing changes and no event fires.
     */
    public void changeGroupType(GroupTypeObject grpTypeObj,
            SimpleString oldGrpTypeName) {
        // Replace the group type object in the hash map of group types
        if (groupTypeList.containsKey(oldGrpTypeName)) {
            groupTypeList.put(oldGrpTypeName, grpTypeObj);
            // Notify any event listeners that we have changed a group type
            // object
            GroupTypeEvent grpTypeEvent = new GroupTypeEvent(grpTypeObj,
                    GroupTypeEvent.GROUP_TYPE_CHANGED);
            fireGroupTypeChanged(grpTypeEvent);
        }

    }

    /**
     * The server is asked first. The local map and listeners change only when it returns 0; a
     * nonzero code or an XError leaves the model as it was. Groups and members of the deleted type
     * stay in their maps until the next refresh.
     */
    public long deleteGroupType(GroupTypeObject grpTypeObject)
            throws vrts.ob.ci.utils.XError {
        // Call the controller to delete the group type at the server end
        long errorCode = grpTypeController.deleteGroupType(grpTypeObject);
        if (errorCode == 0L) {
            // Delete the group type from our local hash map
            groupTypeList.remove(grpTypeObject.getTypeName());

            // Notify any event listeners that we have deleted a group type
            // object
            GroupTypeEvent grpTypeEvent = new GroupTypeEvent(grpTypeObject,
                    GroupTypeEvent.GROUP_TYPE_REMOVED);
            fireGroupTypeRemoved(grpTypeEvent);
        }
        // Return the error code to the caller
        return errorCode;
    }

    public long deleteGroupTypeProperty(GroupTypeObject grpTypeObject,
            vrts.ob.ci.dom.Property property) throws vrts.ob.ci.utils.XError {
        // Call the controller to delete the group type property from the server
        long errorCode = grpTypeController.deleteGroupTypeProperty(
                grpTypeObject, property);
        // The property is removed from the object held in the map under grpTypeObject's type name,
        // which must be present. The event, however, is built from the caller's object.
        if (errorCode == 0L) {
            // Delete the group type property from our local hash map
            GroupTypeObject tempGrpTypeObj = (GroupTypeObject) groupTypeList
                    .get(grpTypeObject.getTypeName());
            tempGrpTypeObj.deleteTypeProperty(property);

            // Notify any event listeners that we have deleted a group type
            // property
            GroupTypeEvent grpTypeEvent = new GroupTypeEvent(grpTypeObject,
                    GroupTypeEvent.GROUP_TYPE_CHANGED, property.getKey(),
                    property.getValue(), null);
            fireGroupTypeChanged(grpTypeEvent);
        }

        // Return the error code to the caller
        return errorCode;
    }

    /**
     * The property is written to the locally held type found by name. It is inserted when no
     * property with that key exists, otherwise replaced. The event carries the key, the previous
     * Property (null when new) and the new value.
     */
    public long setGroupTypeProperty(GroupTypeObject grpTypeObject,
            vrts.ob.ci.dom.Property property) throws vrts.ob.ci.utils.XError {
        // Call the controller to set the group type property at the server end
        long errorCode = grpTypeController.setGroupTypeProperty(grpTypeObject,
                property);
        if (errorCode == 0L) {
            // Set the group type property name/value in our local hash map
            GroupTypeObject tempGrpTypeObj = (GroupTypeObject) groupTypeList
                    .get(grpTypeObject.getTypeName());
            vrts.ob.ci.dom.Property tempProperty = tempGrpTypeObj
                    .getTypeProperty(property.getKey());
            if (tempProperty == null) {
                tempGrpTypeObj.insertTypeProperty(property);
            } else {
                tempGrpTypeObj.setTypeProperty(property);
            }

            // Notify any event listeners that we have set a group type
            // property
            GroupTypeEvent grpTypeEvent = new GroupTypeEvent(tempGrpTypeObj,
                    GroupTypeEvent.GROUP_TYPE_CHANGED, property.getKey(),
                    tempProperty, property.getValue());
            fireGroupTypeChanged(grpTypeEvent);
        }

        // Return the error code to the caller
        return errorCode;
    }

    /**
     * Order: server create, then local add with GROUP_TYPE_ADDED, then one server write per
     * property, each firing GROUP_TYPE_CHANGED when it returns 0. The property writes' return
     * codes are not checked, and only the create call's code is returned. An XError from one write
     * stops the loop and propagates while the type stays created and in the local map.
     */
    public long createGroupType(GroupTypeObject grpTypeObject)
            throws vrts.ob.ci.utils.XError {
        // Call the controller to create the group type at the server end
        long errorCode = grpTypeController.createGroupType(grpTypeObject);
        if (errorCode == 0L) {
            // Create a new entry in the group type list
            addGroupType(grpTypeObject);

            // Since the grouptype creation is successful, we need to write
            // the properties of the new grouptype to the server
            vrts.ob.ci.dom.PropertySet propertySet = grpTypeObject
                    .getTypeProperties();
            if (propertySet != null) {
                Vector propertyVector = propertySet.getProperties();
                vrts.ob.ci.dom.Property property = null;
                int count = 0;
                while (count < propertyVector.size()) {
                    property = (vrts.ob.ci.dom.Property) propertyVector
                            .elementAt(count);

                    // Set the group type property at the server
                    setGroupTypeProperty(grpTypeObject, property);
                    count++;
                }
            }
        }

        // Return the error code to the caller
        return errorCode;
    }

    // ---------- Methods for GroupList ------------------------------
    public int getNumberOfGroups() {
        return groupList.size();
    }

    /**
     * gTypeName must be non-null. Groups whose type name is null never match.
     */
    public int getNumberOfGroups(SimpleString gTypeName) {
        int count = 0;
        Set set = groupList.keySet();
        Iterator iter = set.iterator();
        // Now get an iterator and iterate through all the keys
        // to get the group object
        while (iter.hasNext()) {

            GroupObject go = (GroupObject) groupList.get(iter.next());
            if (gTypeName.equals(go.getTypeName()))
                count++;

        }
        return count;
    }

    /**
     * Names are collected across all types, so a name used under two types appears twice.
     */
    public ArrayList getGroupNames() {
        // Allocate an array list to hold the names
        ArrayList arrayList = new ArrayList();
        if (groupList == null) {
            return arrayList;
        }
        // Get the group objects
        Set set = groupList.keySet();

        // Now get an iterator and iterate through all the keys
        // to get the group objects
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            GroupObject ob = (GroupObject) groupList.get(iter.next());
            SimpleString key = ob.getGroupName();
            arrayList.add(key);
        }

        // Return the array list
        return arrayList;
    }

    public ArrayList getGroupNames(SimpleString typeName) {
        // Allocate an array list to hold the names
        ArrayList arrayList = new ArrayList();
        if (groupList == null) {
            return arrayList;
        }
        // Get the group objects
        Set set = groupList.keySet();

        // Now get an iterator and iterate through all the keys
        // to get the group objects
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            GroupObject ob = (GroupObject) groupList.get(iter.next());
            SimpleString gtName = ob.getTypeName();
            if (typeName.equals(gtName)) {
                SimpleString key = ob.getGroupName();
                arrayList.add(key);
            }
        }

        // Return the array list
        return arrayList;
    }

    public ArrayList getGroupObjects() {
        // Allocate an array list to hold the objects
        ArrayList arrayList = new ArrayList();
        if (groupList == null) {
            return arrayList;
        }
        // Get the group objects
        Collection col = groupList.values();

        // Now get an iterator and iterate so that we
        // can transfer our Group objects from the hash map
        // into the array list
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            GroupObject groupObject = (GroupObject) iter.next();
            arrayList.add(groupObject);
        }

        // Return the array list
        return arrayList;
    }

    public ArrayList getGroupObjects(SimpleString typeName) {
        // Allocate an array list to hold the objects
        ArrayList arrayList = new ArrayList();
        if (groupList == null) {
            return arrayList;
        }
        // Get the group objects
        Collection col = groupList.values();

        // Now get an iterator and iterate so that we
        // can transfer our Group objects of the given type from the hash map
        // into the array list
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            GroupObject groupObject = (GroupObject) iter.next();
            SimpleString gtTypeName = groupObject.getTypeName();
            if (typeName.equals(gtTypeName)) {
                arrayList.add(groupObject);
            }

        }

        // Return the array list
        return arrayList;
    }

    public GroupObject getGroupByName(SimpleString grpName,
            SimpleString grpTypeName) {
        SimpleString key = constructKeyForGroup(grpName, grpTypeName);
        return (GroupObject) groupList.get(key);
    }

    // Key format: "<type>:<group>"
    private final SimpleString constructKeyForGroup(SimpleString groupName,
            SimpleString grpTypeName) {
        StringBuffer temp = new StringBuffer();
        temp.append(grpTypeName);
        temp.append(':');
        temp.append(groupName);
        return new SimpleString(temp.toString());
    }

    private final SimpleString constructKeyForGroup(GroupObject grp) {
        SimpleString grpTypeName = grp.getTypeName();
        SimpleString grpName = grp.getGroupName();
        return constructKeyForGroup(grpName, grpTypeName);
    }

    /**
     * Local only. An existing group with the same type and name is replaced, and GROUP_ADDED still
     * fires.
     */
    public void addGroup(GroupObject grp) {
        SimpleString key = constructKeyForGroup(grp);

        // Add group object to hash map of groups
        groupList.put(key, grp);

        // Notify any event listeners that we have added a group object
        GroupEvent nev = new GroupEvent(grp, GroupEvent.GROUP_ADDED);
        fireGroupAdded(nev);
    }

    /**
     * Same order as createGroupType: server create, local add with GROUP_ADDED, then one
     * setGroupProperty per property. Property write codes are not checked, and an XError ends the
     * loop with the group already added.
     */
    public long createGroup(GroupObject grp) throws vrts.ob.ci.utils.XError {
        // Call the controller to create the group at the server end
        long errorCode = grpTypeController.createGroup(grp);
        if (errorCode == 0L) {
            // Create a new entry in the group list
            addGroup(grp);

            // Since the group creation is successful, we need to write
            // the properties of the new group to the server
            vrts.ob.ci.dom.PropertySet propertySet = grp.getGroupProperties();
            if (propertySet != null) {
                Vector propertyVector = propertySet.getProperties();
                vrts.ob.ci.dom.Property property = null;
                int count = 0;
                while (count < propertyVector.size()) {
                    property = (vrts.ob.ci.dom.Property) propertyVector
                            .elementAt(count);

                    // Set the group property at the server
                    setGroupProperty(grp, property);
                    count++;
                }
            }
        }
        return errorCode;
    }

    /**
     * Local only. The entry keeps the key built from oldGroupName and grpTypeName even if grp now
     * has another name, so deletes and property calls that build the key from grp's current names
     * will not find it. If the key is absent, nothing changes and no event fires.
     */
    public void changeGroup(GroupObject grp, SimpleString oldGroupName,
            SimpleString grpTypeName) {
        // Replace the group object in the hash map of groups
        SimpleString key = constructKeyForGroup(oldGroupName, grpTypeName);
        if (groupList.containsKey(key)) {
            groupList.put(key, grp);
            // Notify any event listeners that we have changed a group
            // object
            GroupEvent grpEvent = new GroupEvent(grp, GroupEvent.GROUP_CHANGED);
            fireGroupChanged(grpEvent);
        }
    }

    /**
     * Only the group entry is removed. Its members stay in groupMemberList until the next refresh.
     */
    public long deleteGroup(GroupObject grpObj) throws vrts.ob.ci.utils.XError {
        // Call the controller to delete the group at the server end
        long errorCode = grpTypeController.deleteGroup(grpObj);
        if (errorCode == 0L) {
            // Delete the group from our local hash map : groupList
            SimpleString key = constructKeyForGroup(grpObj);
            groupList.remove(key);

            // Notify any event listeners that we have deleted a group
            // object
            GroupEvent evt = new GroupEvent(grpObj, GroupEvent.GROUP_REMOVED);
            fireGroupRemoved(evt);
        }
        // Return the error code to the caller
        return errorCode;
    }

    public long deleteGroupProperty(GroupObject grpObj,
            vrts.ob.ci.dom.Property property) throws vrts.ob.ci.utils.XError {
        // Call the controller to delete the group property from the server
        long errorCode = grpTypeController.deleteGroupProperty(grpObj, property);
        if (errorCode == 0L) {
            // Delete the group property from our local hash map
            SimpleString key = constructKeyForGroup(grpObj);
            GroupObject tempGrpObj = (GroupObject) groupList.get(key);
            tempGrpObj.deleteGroupProperty(property);

            // Notify any event listeners that we have deleted a group
            // property
            GroupEvent evt = new GroupEvent(grpObj, GroupEvent.GROUP_CHANGED,
                    property.getKey(), property.getValue(), null);
            fireGroupChanged(evt);
        }

        // Return the error code to the caller
        return errorCode;
    }

    /**
     * The property is inserted when the local group has no property with that key, otherwise
     * replaced. The event carries the key, the previous Property (null when new) and the new
     * value.
     */
    public long setGroupProperty(GroupObject grpObject,
            vrts.ob.ci.dom.Property property) throws vrts.ob.ci.utils.XError {
        // Call the controller to set the group property at the server end
        long errorCode = grpTypeController.setGroupProperty(grpObject, property);
        if (errorCode == 0L) {
            // Set the group property name/value in our local hash map
            SimpleString key = constructKeyForGroup(grpObject);
            GroupObject tempGrpObj = (GroupObject) groupList.get(key);
            vrts.ob.ci.dom.Property thisProperty = tempGrpObj
                    .getGroupProperty(property.getKey());
            if (thisProperty == null)
                tempGrpObj.insertGroupProperty(property);
            else
                tempGrpObj.setGroupProperty(property);

            // Notify any event listeners that we have set a group property
            GroupEvent evt = new GroupEvent(tempGrpObj,
                    GroupEvent.GROUP_CHANGED, property.getKey(), thisProperty,
                    property.getValue());
            fireGroupChanged(evt);
        }

        // Return the error code to the caller
        return errorCode;
    }

    // ----- Methods For GroupMemberList ---------------------------
    public int getNumberOfGroupMembers() {
        return groupMemberList.size();
    }

    /**
     * Both arguments must be non-null. Members are matched on both type and group name.
     */
    public int getNumberOfGroupMembers(SimpleString gName, SimpleString gType) {
        int count = 0;
        Set set = groupMemberList.keySet();
        Iterator iter = set.iterator();
        // Now get an iterator and iterate through all the keys
        // to get the group member object
        while (iter.hasNext()) {
            GroupMemberObject go = (GroupMemberObject) groupMemberList.get(iter
                    .next());
            SimpleString gmTypeName = go.getTypeName();
            SimpleString gmGroupName = go.getGroupName();

            if (gType.equals(gmTypeName) && gName.equals(gmGroupName))
                count++;

        }
        return count;

    }

    /**
     * Names come from every group of every type, so the same member name can appear more than
     * once.
     */
    public ArrayList getGroupMemberNames() {
        // Allocate an array list to hold the names
        ArrayList arrayList = new ArrayList();
        if (groupMemberList == null) {
            return arrayList;
        }
        // Get the group member objects
        Set set = groupMemberList.keySet();

        // Now get an iterator and iterate through all the keys
        // to get the group member objects
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            GroupMemberObject groupMemberObject = (GroupMemberObject) groupMemberList
                    .get(iter.next());
            SimpleString key = groupMemberObject.getGroupMemberName();
            arrayList.add(key);
        }

        // Return the array list
        return arrayList;
    }

    public ArrayList getGroupMemberNames(SimpleString grpName,
            SimpleString typeName) {
        // Allocate an array list to hold the names
        ArrayList arrayList = new ArrayList();
        if (groupMemberList == null) {
            return arrayList;
        }
        // Get the group member objects
        Set set = groupMemberList.keySet();

        // Now get an iterator and iterate through all the keys
        // to get the group member objects
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            GroupMemberObject groupMemberObject = (GroupMemberObject) groupMemberList
                    .get(iter.next());

            SimpleString gmTypeName = groupMemberObject.getTypeName();
            SimpleString gmGroupName = groupMemberObject.getGroupName();

            if (typeName.equals(gmTypeName) && grpName.equals(gmGroupName)) {
                SimpleString key = groupMemberObject.getGroupMemberName();
                arrayList.add(key);
            }

        }

        // Return the array list
        return arrayList;
    }

    public ArrayList getGroupMemberObjects() {
        // Allocate an array list to hold the objects
        ArrayList arrayList = new ArrayList();
        if (groupMemberList == null)
            return arrayList;
        // Get the group member objects
        Collection col = groupMemberList.values();

        // Now get an iterator and iterate so that we
        // can transfer our GroupMember objects from the hash map
        // into the array list
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            GroupMemberObject groupMemberObject = (GroupMemberObject) iter
                    .next();
            arrayList.add(groupMemberObject);
        }

        // Return the array list
        return arrayList;
    }

    /**
     * Null arguments give an empty list, and members lacking a type or group name are skipped.
     */
    public ArrayList getGroupMemberObjects(SimpleString grpName,
            SimpleString typeName) {
        // Allocate an array list to hold the objects
        ArrayList arrayList = new ArrayList();
        if (groupMemberList == null)
            return arrayList;
        if (grpName == null || typeName == null)
            return arrayList;

        // Get the group member objects
        Collection col = groupMemberList.values();

        // Now get an iterator and iterate so that we
        // can transfer our GroupMember objects from the hash map
        // into the array list
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            GroupMemberObject groupMemberObject = (GroupMemberObject) iter
                    .next();
            SimpleString gmTypeName = groupMemberObject.getTypeName();
            SimpleString gmGroupName = groupMemberObject.getGroupName();

            if (gmTypeName != null && gmGroupName != null)
                if (typeName.equals(gmTypeName) && grpName.equals(gmGroupName))
                    arrayList.add(groupMemberObject);

        }

        // Return the array list
        return arrayList;
    }

    public GroupMemberObject getGroupMemberByName(SimpleString grpMemberName,
            SimpleString grpName, SimpleString typeName) {
        SimpleString key = constructKeyForGroupMember(grpMemberName, grpName,
                typeName);
        return (GroupMemberObject) groupMemberList.get(key);
    }

    // Key format: "<type>:<group>:<member>"
    private final SimpleString constructKeyForGroupMember(
            SimpleString grpMemberName, SimpleString grpName,
            SimpleString grpTypeName) {
        StringBuffer temp = new StringBuffer();
        temp.append(grpTypeName);
        temp.append(':');
        temp.append(grpName);
        temp.append(':');
        temp.append(grpMemberName);
        return new SimpleString(temp.toString());
    }

    private final SimpleString constructKeyForGroupMember(
            GroupMemberObject grpMemberObj) {
        SimpleString grpTypeName = grpMemberObj.getTypeName();
        SimpleString grpName = grpMemberObj.getGroupName();
        return constructKeyForGroupMember(grpMemberObj.getGroupMemberName(),
                grpName, grpTypeName);
    }

    /**
     * Local only. An existing member with the same type, group and member names is replaced, and
     * GROUP_MEMBER_ADDED still fires.
     */
    public void addGroupMember(GroupMemberObject grpMem) {
        SimpleString key = constructKeyForGroupMember(grpMem);

        // Add group member object to hash map of group members
        groupMemberList.put(key, grpMem);

        // Notify any event listeners that we have added a group member object
        GroupMemberEvent evt = new GroupMemberEvent(grpMem,
                GroupMemberEvent.GROUP_MEMBER_ADDED);
        fireGroupMemberAdded(evt);
    }

    /**
     * Same order as createGroupType: server create, local add with GROUP_MEMBER_ADDED, then one
     * setGroupMemberProperty per property. Property write codes are ignored; only the create
     * call's code is returned.
     */
    public long createGroupMember(GroupMemberObject grpMember)
            throws vrts.ob.ci.utils.XError {
        // Call the controller to create the group member at the server end
        long errorCode = grpTypeController.createGroupMember(grpMember);
        if (errorCode == 0L) {
            // Create a new entry in the group member list
            addGroupMember(grpMember);

            // Since the group member creation is successful, we need to write
            // the properties of the new group member to the server
            vrts.ob.ci.dom.PropertySet propertySet = grpMember
                    .getGroupMemberProperties();
            if (propertySet != null) {
                Vector propertyVector = propertySet.getProperties();
                vrts.ob.ci.dom.Property property = null;
                int count = 0;
                while (count < propertyVector.size()) {
                    property = (vrts.ob.ci.dom.Property) propertyVector
                            .elementAt(count);

                    // Set the group member property at the server
                    setGroupMemberProperty(grpMember, property);
                    count++;
                }
            }
        }
        return errorCode;
    }

    /**
     * Server first. The local entry is removed and the event fired only when the controller
     * returns 0.
     */
    public long deleteGroupMember(GroupMemberObject grpMemObj)
            throws vrts.ob.ci.utils.XError {
        // Call the controller to delete the group member at the server end
        long errorCode = grpTypeController.deleteGroupMember(grpMemObj);
        if (errorCode == 0L) {
            // Delete the group member from our local hash map
            SimpleString key = constructKeyForGroupMember(grpMemObj);
            groupMemberList.remove(key);

            // Notify any event listeners that we have deleted a group member
            // object
            GroupMemberEvent grpMemEvent = new GroupMemberEvent(grpMemObj,
                    GroupMemberEvent.GROUP_MEMBER_REMOVED);
            fireGroupMemberRemoved(grpMemEvent);
        }
        // Return the error code to the caller
        return errorCode;
    }

    public long deleteGroupMemberProperty(GroupMemberObject grpMemObj,
            vrts.ob.ci.dom.Property property) throws vrts.ob.ci.utils.XError {
        // Call the controller to delete the group member property from the server
        long errorCode = grpTypeController.deleteGroupMemberProperty(grpMemObj,
                property);
        if (errorCode == 0L) {
            // Delete the group member property from our local hash map
            SimpleString key = constructKeyForGroupMember(grpMemObj);
            GroupMemberObject tempGrpMemObj = (GroupMemberObject) groupMemberList
                    .get(key);
            tempGrpMemObj.deleteGroupMemberProperty(property);

            // Notify any event listeners that we have deleted a group member
            // property
            GroupMemberEvent evt = new GroupMemberEvent(grpMemObj,
                    GroupMemberEvent.GROUP_MEMBER_CHANGED, property.getKey(),
                    property.getValue(), null);
            fireGroupMemberChanged(evt);
        }

        // Return the error code to the caller
        return errorCode;
    }

    /**
     * Only a 0 from the server updates the local member and fires GROUP_MEMBER_CHANGED. That event
     * carries the key, the previous Property (null when new) and the new value.
     */
    public long setGroupMemberProperty(GroupMemberObject grpMemObj,
            vrts.ob.ci.dom.Property property) throws vrts.ob.ci.utils.XError {
        long errorCode = grpTypeController.setGroupMemberProperty(grpMemObj,
                property);
        if (errorCode == 0L) {
            // Set the group member property name/value in our local hash map
            SimpleString key = constructKeyForGroupMember(grpMemObj);
            GroupMemberObject tempGrpMemObj = (GroupMemberObject) groupMemberList
                    .get(key);
            vrts.ob.ci.dom.Property thisProperty = tempGrpMemObj
                    .getGroupMemberProperty(property.getKey());
            if (thisProperty == null)
                tempGrpMemObj.insertGroupMemberProperty(property);
            else
                tempGrpMemObj.setGroupMemberProperty(property);

            // Notify any event listeners that we have set a group member
            // property
            GroupMemberEvent evt = new GroupMemberEvent(tempGrpMemObj,
                    GroupMemberEvent.GROUP_MEMBER_CHANGED, property.getKey(),
                    thisProperty, property.getValue());
            fireGroupMemberChanged(evt);
        }

        // Return the error code to the caller
        return errorCode;

    }

    // ------------------------------------------------------------//
    /** GroupTypeEvent stuff * */

    /** Add a GroupTypeEventListener to this model. * */
    public void addGroupTypeEventListener(GroupTypeEventListener listener) {
        // EventListenerList stores the listener paired with this interface's Class. Only fire
        // methods testing for the same Class will notify it.
        eventListenerList.add(
                GroupTypeEventListener.class,
                listener);
    }

    /** Remove a GroupTypeEventListener from this model. * */
    public void removeGroupTypeEventListener(GroupTypeEventListener listener) {
        // Removing a listener that is not registered under this interface leaves the list
        // unchanged.
        eventListenerList.remove(
                GroupTypeEventListener.class,
                listener);
    }

    /** GroupEvent stuff * */

    /** Add a GroupEventListener to this model. * */
    public void addGroupEventListener(GroupEventListener listener) {
        eventListenerList.add(
                GroupEventListener.class,
                listener);
    }

    /** Remove a GroupEventListener from this model. * */
    public void removeGroupEventListener(GroupEventListener listener) {
        eventListenerList.remove(
                GroupEventListener.class,
                listener);
    }

    /** GroupMemberEvent stuff * */

    /** Add a GroupMemberEventListener to this model. * */
    public void addGroupMemberEventListener(GroupMemberEventListener listener) {
        eventListenerList.add(
                GroupMemberEventListener.class,
                listener);
    }

    /** Remove a GroupMemberEventListener from this model. * */
    public void removeGroupMemberEventListener(GroupMemberEventListener listener) {
        eventListenerList.remove(
                GroupMemberEventListener.class,
                listener);
    }

    // ------------------------------------------------------------
    public void addModelEventListener(ModelEventListener listener) {
        eventListenerList.add(
                ModelEventListener.class,
                listener);
    }

    public void removeModelEventListener(ModelEventListener listener) {
        eventListenerList.remove(
                ModelEventListener.class,
                listener);
    }

    /** GroupTypeEvent stuff * */

    /** Fire a Group Type added event. * */
    protected void fireGroupTypeAdded(GroupTypeEvent grpEvent) {
        // getListenerList returns a snapshot array, so a listener added or removed by a callback
        // does not change this pass. Starting at length - 2 lands on the last pair's class slot,
        // so the listener added most recently is notified first.
        Object[] listeners = eventListenerList.getListenerList();

        // Walk the listener list backwards; entries are class/listener pairs.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GroupTypeEventListener.class)
                ((GroupTypeEventListener) listeners[i + 1])
                        .groupTypeAdded(grpEvent);
        }
    }

    /** Fire a Group Type removed event. * */
    protected void fireGroupTypeRemoved(GroupTypeEvent grpEvent) {
        Object[] listeners = eventListenerList.getListenerList();

        // Walk the listener list backwards; entries are class/listener pairs.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GroupTypeEventListener.class)
                ((GroupTypeEventListener) listeners[i + 1])
                        .groupTypeRemoved(grpEvent);
        }
    }

    /** Fire a Group Type Changed event. * */
    protected void fireGroupTypeChanged(GroupTypeEvent grpEvent) {
        Object[] listeners = eventListenerList.getListenerList();

        // Walk the listener list backwards; entries are class/listener pairs.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GroupTypeEventListener.class)
                ((GroupTypeEventListener) listeners[i + 1])
                        .groupTypeChanged(grpEvent);
        }
    }

    /** GroupEvent stuff * */
    /** Fire a Group added event. * */
    protected void fireGroupAdded(GroupEvent grpEvent) {
        Object[] listeners = eventListenerList.getListenerList();

        // Walk the listener list backwards; entries are class/listener pairs.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GroupEventListener.class)
                ((GroupEventListener) listeners[i + 1]).groupAdded(grpEvent);
        }
    }

    /** Fire a Group removed event. * */
    protected void fireGroupRemoved(GroupEvent grpEvent) {
        Object[] listeners = eventListenerList.getListenerList();

        // Walk the listener list backwards; entries are class/listener pairs.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GroupEventListener.class)
                ((GroupEventListener) listeners[i + 1]).groupRemoved(grpEvent);
        }
    }

    /** Fire a Group Changed event. * */
    protected void fireGroupChanged(GroupEvent grpEvent) {
        Object[] listeners = eventListenerList.getListenerList();

        // Walk the listener list backwards; entries are class/listener pairs.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GroupEventListener.class)
                ((GroupEventListener) listeners[i + 1]).groupChanged(grpEvent);
        }
    }

    /** GroupMemberEvent stuff * */
    /** Fire a Group Member added event. * */
    protected void fireGroupMemberAdded(GroupMemberEvent grpEvent) {
        Object[] listeners = eventListenerList.getListenerList();

        // Walk the listener list backwards; entries are class/listener pairs.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GroupMemberEventListener.class)
                ((GroupMemberEventListener) listeners[i + 1])
                        .groupMemberAdded(grpEvent);
        }
    }

    /** Fire a Group Member removed event. * */
    protected void fireGroupMemberRemoved(GroupMemberEvent grpEvent) {
        Object[] listeners = eventListenerList.getListenerList();

        // Walk the listener list backwards; entries are class/listener pairs.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GroupMemberEventListener.class)
                ((GroupMemberEventListener) listeners[i + 1])
                        .groupMemberRemoved(grpEvent);
        }
    }

    /** Fire a Group Member Changed event. * */
    protected void fireGroupMemberChanged(GroupMemberEvent grpEvent) {
        Object[] listeners = eventListenerList.getListenerList();

        // Walk the listener list backwards; entries are class/listener pairs.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GroupMemberEventListener.class)
                ((GroupMemberEventListener) listeners[i + 1])
                        .groupMemberChanged(grpEvent);
        }
    }

    protected void fireModelCleared(ModelEvent ev) {
        // Sent while the maps are null, before init reloads them.
        Object[] listeners = eventListenerList.getListenerList();

        // Walk the listener list backwards; entries are class/listener pairs.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ModelEventListener.class)
                ((ModelEventListener) listeners[i + 1]).modelCleared(ev);
        }
    }

    protected void fireModelFilled(ModelEvent ev) {
        Object[] listeners = eventListenerList.getListenerList();

        // Walk the listener list backwards; entries are class/listener pairs.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ModelEventListener.class)
                ((ModelEventListener) listeners[i + 1]).modelFilled(ev);
        }
    }

    // -------------------------------------------------------------
    /*
     * LUN list accessors.
     */

    public ArrayList getLunList() {
        // Returns the held list itself, not a copy. The next refresh replaces it.
        return lunList;
    }

    /**
     * The given list is kept as is, including null. The next refresh replaces it with the
     * controller's list.
     */
    public void setLunList(ArrayList lunList) {
        this.lunList = lunList;
    }

    /**
     * Compares each name's toString with str; a null str never matches.
     */
    public boolean isValidGroupTypeName(String str) {
        ArrayList typeNameList = getGroupTypeNames();

        if (typeNameList == null)
            return false;

        Iterator iter = typeNameList.iterator();
        while (iter.hasNext()) {
            if (iter.next().toString().equals(str))
                return true;
        }

        return false;

    }

    /**
     * Matches a group name under any type.
     */
    public boolean isValidGroupName(String str) {
        ArrayList grpNameList = getGroupNames();

        if (grpNameList == null)
            return false;

        Iterator iter = grpNameList.iterator();
        while (iter.hasNext()) {
            if (iter.next().toString().equals(str))
                return true;
        }

        return false;

    }

    /**
     * Checks group member names of all groups and types, not the entries of lunList.
     */
    public boolean isValidLUNName(String str) {
        ArrayList grpMemberNameList = getGroupMemberNames();

        if (grpMemberNameList == null)
            return false;

        Iterator iter = grpMemberNameList.iterator();
        while (iter.hasNext()) {
            if (iter.next().toString().equals(str))
                return true;
        }

        return false;

    }

    /**
     * The listener list is created here because the add and fire methods use it directly. init
     * loads from the server without firing model events, so nothing is sent at construction.
     */
    public GroupTypeModel(GroupTypeController controller) {
        grpTypeController = controller;
        eventListenerList = new EventListenerList();
        init();
    }
}
