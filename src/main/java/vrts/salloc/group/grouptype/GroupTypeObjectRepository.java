package vrts.salloc.group.grouptype;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.salloc.group.common.EnumScope;

/**
 * Fetches group types from a service object through dispatch calls and caches the last fetch by
 * type name.
 */
public final class GroupTypeObjectRepository {

	private IData serviceObject;

	/**
	 * Null until the first fetch and again after releaseInstance; a null map forces the next
	 * getTypeList to fetch.
	 */
	private HashMap map;

	/**
	 * Scope of the fetch that filled the map.
	 */
	private EnumScope mapScope;

	/**
	 * Creates a new GroupTypeObjectRepository for the given service object.
	 *
	 * @param serviceObject
	 *            the IData.
	 * @return the instance of GroupTypeObjectRepository.
	 * */
	public final synchronized static GroupTypeObjectRepository getInstance(
			IData serviceObject) {
		// Each call builds a new repository, so callers do not share a cache.
		GroupTypeObjectRepository gtRepository = new GroupTypeObjectRepository(
				serviceObject);
		return gtRepository;
	}

	/**
	 * Relinquish current instance.
	 * <P>
	 * The cached group types of this repository are cleared and dropped.
	 * */
	public final synchronized void releaseInstance() {
		// getObjectByName must not be called after this until getTypeList has filled the map
		// again.
		if (map != null)
			map.clear();
		map = null;
	}

	/**
	 * Returns a vector of GroupTypeObject for scope specified.
	 *
	 * @param scope
	 *            the scope of group type to be searched in.
	 * @return List the list of GroupTypeObjects.
	 * */
	public final List getTypeList(EnumScope scope) throws XError {
		return getTypeList(scope, false);
	}

	public final List getTypeList(EnumScope scope, boolean forceRefresh)
			throws XError {
		// The cached branch is used only when the last fetch was for the same scope.
		if (forceRefresh || map == null || !scope.equals(mapScope)) {
			HashMap fetched = new HashMap();
			GUID interfaceGUID = null;
			try {
				// The same interface id is used for list, create and delete.
				interfaceGUID = new GUID("{145FB460-C295-11D4-80CF-00C04FBCEFDD}");
			} catch (Exception e) {
				e.printStackTrace();
			}
			ISISOperation csOperation = new ISISOperation(1, 3);
			csOperation.setOperationValue("ObjectId",
					this.serviceObject.getId());
			csOperation.setOperationValue("InterfaceId",
					interfaceGUID);

			PropertySet propSet = new PropertySet();
			propSet.insert("Scope", scope.getData(), 0);
			csOperation
					.setOperationValue("InputPropertySet",
							propSet);
			csOperation.setOperationValue("OperationFlag",
					new Uint32());

			// A reply without a GroupTypes property yields an empty list and an empty map.
			Property prop = this.serviceObject.callDispatch(csOperation)
					.getPropertySet().getProperty("GroupTypes");
			Vector groupTypeList = new Vector();
			if (prop != null) {
				Vector items = (Vector) prop.getValue();
				for (Iterator i = items.iterator(); i.hasNext();) {
					PropertySet ps = (PropertySet) i.next();
					GroupTypeObject gtobj = GroupTypeObject.fromPropertySet(ps);
					// The requested scope overrides any scope the reply carried.
					gtobj.setScope(scope);
					groupTypeList.add(gtobj);
					// Types with the same name collapse to the last one in the map, while the
					// returned list keeps all of them.
					fetched.put(gtobj.getTypeName().toString(), gtobj);
				}
			}
			map = fetched;
			mapScope = scope;
			return groupTypeList;
		} else {
			// Returns a copy, so callers can change the list without touching the cache.
			return new Vector(map.values());
		}
	}

	/**
	 * Returns a vector of GroupTypeName List for scope specified.
	 *
	 * @param scope
	 *            the scope of group type to be searched in.
	 * @return List list of GroupTypeName Objects for scope specified.
	 * */
	public final List getTypeNameList(EnumScope scope) {
		return getTypeNameList(scope, false);
	}

	/**
	 * An XError during the fetch gives an empty list instead of reaching the caller.
	 */
	public final List getTypeNameList(EnumScope scope, boolean forceRefresh) {
		List groupTypeNameList = null;
		try {
			List groupTypeList = getTypeList(scope, forceRefresh);
			groupTypeNameList = getTypeNameList(groupTypeList);
		} catch (XError e) {
			groupTypeNameList = new Vector();
		}
		return groupTypeNameList;
	}

	/**
	 * extracts and returns typeNameList of GroupType list.
	 *
	 * @param groupTypeList
	 *            the list of group types.
	 * @return List the types names list.
	 * */
	private final List getTypeNameList(List groupTypeList) {
		Vector typeNameList = new Vector();
		if (groupTypeList == null)
			return typeNameList;

		for (Enumeration enumeration = Collections.enumeration(groupTypeList); enumeration
				.hasMoreElements();) {
			GroupTypeObject groupTypeObject = (GroupTypeObject) enumeration
					.nextElement();
			// Elements are SimpleString values, not String.
			typeNameList.add(groupTypeObject.getTypeName());
		}

		return typeNameList;
	}

	/**
	 * Creates the group type on the concrete service object.
	 *
	 * @param groupTypeObject
	 *            the object to be created.
	 * */
	public final void createGroupType(GroupTypeObject groupTypeObject)
			throws XError {
		GUID interfaceGUID = null;
		try {
			interfaceGUID = new GUID("{145FB460-C295-11D4-80CF-00C04FBCEFDD}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		ISISOperation csOperation = new ISISOperation(1, 1);
		csOperation.setOperationValue("ObjectId",
				this.serviceObject.getId());
		csOperation.setOperationValue("InterfaceId",
				interfaceGUID);
		PropertySet propSet = groupTypeObject.toPropertySet();
		csOperation.setOperationValue("InputPropertySet",
				propSet);
		csOperation.setOperationValue("OperationFlag",
				new Uint32());
		this.serviceObject.callDispatch(csOperation);
	}

	/**
	 * deletes the group type from concrete service object.
	 *
	 * @param groupTypeObject
	 *            the object to be deleted.
	 * */
	public final void deleteGroupType(GroupTypeObject groupTypeObject)
			throws XError {
		GUID interfaceGUID = null;
		try {
			interfaceGUID = new GUID("{145FB460-C295-11D4-80CF-00C04FBCEFDD}");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ISISOperation csOperation = new ISISOperation(1, 2);
		csOperation.setOperationValue("ObjectId",
				this.serviceObject.getId());
		csOperation.setOperationValue("InterfaceId",
				interfaceGUID);
		PropertySet propSet = groupTypeObject.toPropertySet();
		csOperation.setOperationValue("InputPropertySet",
				propSet);
		csOperation.setOperationValue("OperationFlag",
				new Uint32());
		this.serviceObject.callDispatch(csOperation);
	}

	/**
	 * Looks up by the plain name string; returns null when the name is unknown.
	 */
	public final Object getObjectByName(String name) {
		return map.get(name);
	}

	public GroupTypeObjectRepository(IData serviceObject) {
		this.serviceObject = serviceObject;
		map = null;
	}
}
