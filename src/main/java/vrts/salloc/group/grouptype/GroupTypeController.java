package vrts.salloc.group.grouptype;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.group.common.EnumMemberType;
import vrts.salloc.group.common.EnumScope;

/**
 * Thin client for the group service: each public call builds one ISISOperation, sends it through
 * an IData and unwraps the reply. serviceObject carries the group type, group and member
 * operations. allocServiceObject supplies the target id for the disk group and LUN lookups. Every
 * property key is read from the resource bundle, so bundle entries must match the names the
 * service expects.
 */
public final class GroupTypeController
{
    private ResourceBundle bundle;
    private IData serviceObject;
    private IData allocServiceObject;

    /**
    This helper method returns of Map of local GroupTypeObject(s). The each
    GroupTypeObject in this Map uniquely present in the local server as
    GroupTypeName as the key. If GroupType is not found, it will return empty
    Map.
    */
    public final Map getGroupTypeObjects()
	throws XError
    {
	// Same as the scoped overload with SCOPE_LOCAL, including its XError propagation.
	return getGroupTypeObjects( EnumScope.SCOPE_LOCAL );
    }

    /**
    This helper method returns of Map of GroupTypeObject(s) for the given
    scope. The each GroupTypeObject in this Map is stored with its
    GroupTypeName as the key. If GroupType is not found, it will return empty
    Map.
    */
    public final Map getGroupTypeObjects( EnumScope scope )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP TYPE INTERFACE
	// [145FB460-C295-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	// The interface id is parsed again on every call. If parsing throws, the trace is printed and
	// guid stays null, and the operation is still built and sent.
	try {
	    guid = new GUID( "{145FB460-C295-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// getGroupTypeList

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 3 );
	// The second constructor argument selects the operation only together with InterfaceId. The
	// number 3 here and in getGroupObjects targets different interfaces.
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );

	PropertySet input = new PropertySet();
	input.insert( bundle.getString("SCOPE"), scope.getData(), 0L );
	op.setOperationValue( "InputPropertySet", input );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	PropertySet output = serviceObject.callDispatch(op).getPropertySet();
	// An absent GROUPTYPES property yields an empty map, not an error. When present, its value
	// must be a Vector of PropertySet, or the casts below throw ClassCastException.
	Property grpType_Prop = output.getProperty( bundle.getString("GROUPTYPES") );
	Map objMap = new HashMap();
	if( grpType_Prop != null )
	{
	    Iterator it = ((Vector)grpType_Prop.getValue()).iterator();
	    while( it.hasNext() )
	    {
		PropertySet ps = (PropertySet)it.next();
		// Every entry must carry TYPENAME; a missing one throws NullPointerException on the next
		// line.
		Property prop = ps.getProperty(bundle.getString("TYPENAME"));
		SimpleString grpName = (SimpleString)prop.getValue();
		// One extra dispatch per type, so N types cost N+1 round trips. Any XError here aborts the
		// whole listing.
		PropertySet gprops = getGroupTypeProperties( grpName );
		// The per-type details are merged into the list entry before fromPropertySet, so the
		// object is built from both.
		ps.merge(gprops);
		GroupTypeObject obj = GroupTypeObject.fromPropertySet( ps );
		obj.setScope( scope );
		// Keyed by type name, so a duplicate name keeps only the last entry seen.
		objMap.put( obj.getTypeName(), obj );
	    }
	}
	return objMap;
    }

    /**
    This helper method returns of List of local GroupTypeName(s). The each
    GroupTypeName in this List uniquely present in the local server. If
    GroupType is not found, this method will return empty List.
    */
    public final List getGroupTypeNameList()
    {
	return getGroupTypeNameList( EnumScope.SCOPE_LOCAL );
    }

    /**
    This helper method returns of List of GroupTypeName(s) for the given
    scope. If GroupType is not found or the lookup fails, this method will
    return empty List.
    */
    public final List getGroupTypeNameList( EnumScope scope )
    {
	// Only XError is turned into an empty list; runtime exceptions from the lookup still
	// propagate.
	List list = null;
	try {
	    list = this.getGroupTypeNameList( this.getGroupTypeObjects(scope) );
	} catch( XError x ) {
	    list = new Vector();
	}
	return list;
    }

    /**
     * Names come out in HashMap iteration order, not the order the service returned. A null map
     * gives an empty list.
     */
    private final List getGroupTypeNameList( Map objectMap )
    {
	ArrayList list = new ArrayList();
	if( objectMap == null )
	    return list;

	Iterator it = objectMap.values().iterator();
	while( it.hasNext() )
	{
	    GroupTypeObject obj = (GroupTypeObject)it.next();
	    list.add( obj.getTypeName() );
	}
	return list;
    }

    /**
    This helper method creates the GroupType, and it will recur on this
    interface.
    */
    public final long createGroupType( GroupTypeObject obj )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP TYPE INTERFACE
	// [145FB460-C295-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{145FB460-C295-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// createGroupType

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 1 );
	// The whole object is serialized as input; the returned long is the dispatch result code and
	// is not checked here.
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );
	op.setOperationValue( "InputPropertySet", obj.toPropertySet() );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	return serviceObject.callDispatch(op).getResult();
    }

    /**
    This helper method deletes the GroupType, and it will recur on this
    interface.
    */
    public final long deleteGroupType( GroupTypeObject obj )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP TYPE INTERFACE
	// [145FB460-C295-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{145FB460-C295-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// deleteGroupType

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 2 );
	// The whole object is serialized as input; the returned long is passed back unchecked.
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );
	op.setOperationValue( "InputPropertySet", obj.toPropertySet() );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	return serviceObject.callDispatch(op).getResult();
    }

    /**
    This helper method deletes the property of GroupType.
    */
    public final long deleteGroupTypeProperty( GroupTypeObject obj, Property p )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP TYPE INTERFACE
	// [145FB460-C295-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{145FB460-C295-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// DeleteGroupTypeProperty

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 6 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );


	// Only the attribute name from p's key is sent, and p's value is ignored. Scope is always
	// SCOPE_LOCAL, whatever scope obj was loaded with.
	PropertySet input = new PropertySet();
	input.insert( bundle.getString("TYPENAME"), obj.getTypeName(), 0L );
	input.insert( bundle.getString("SCOPE"), EnumScope.SCOPE_LOCAL.getData(), 0L );
	input.insert( bundle.getString("ATTRIBUTENAME"), new SimpleString(p.getKey()), 0L );

	op.setOperationValue( "InputPropertySet", input );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	return serviceObject.callDispatch(op).getResult();
    }

    /**
    This helper method sets the property of GroupType.
    */
    public final long setGroupTypeProperty( GroupTypeObject obj, Property p )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP TYPE INTERFACE
	// [145FB460-C295-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{145FB460-C295-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// setGroupTypeProperty

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 4 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );


	PropertySet input = new PropertySet();
	input.insert( bundle.getString("TYPENAME"), obj.getTypeName(), 0L );
	// p goes in with its own key and value alongside TYPENAME; no scope is sent.
	input.insert( p );
	op.setOperationValue( "InputPropertySet", input );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	return serviceObject.callDispatch(op).getResult();
    }

    /**
    This helper method gets the properties of GroupType.

    getGroupProperties
    input  : Property("TypeName", SimpleString)
    output : PropertySet(ALL) = {
		Property("Comments",            SimpleString)
		Property("InitialGroupSize",    Uint32)
		Property("GroupResourceType",   SimpleString)
		Property("GroupSelectionRule",  Uint32)
		Property("AllowMultiSet",       Cboolean)
		Property("AutoTakeBackup",      Cboolean)
		Property("ResourceValue",       SimpleString)
	     }
    */
    public final PropertySet getGroupTypeProperties( SimpleString typeName )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP TYPE INTERFACE
	// [145FB460-C295-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{145FB460-C295-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// getGroupTypeProperties

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 7 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );

	// TypeName
	PropertySet input = new PropertySet();
	// Returns the reply set unchanged; getGroupTypeObjects merges it into each list entry.
	input.insert( bundle.getString("TYPENAME"), typeName, 0L );
	op.setOperationValue( "InputPropertySet", input );
	op.setOperationValue( "OperationFlag", new Uint32() );
	// .Comments
	// .InitialGroupSize
	// .GroupResourceType (GroupType)
	// .GroupSelectionRule
	// .AllowMultiSet
	// .AutoTakeBackup
	// .ResourceValue (CollectionType,LUNGroup)
	return serviceObject.callDispatch(op).getPropertySet();
    }

    /**
    This helper method  returns of Map of local GroupObject(s) for
    the specific GroupTypeName. The each GroupObject in this Map is stored
    with "TypeName:GroupName" as the key. If Group is not found, this method
    will return empty Map.
    */
    public final Map getGroupObjects( SimpleString typeName )
	throws XError
    {
	return getGroupObjects( typeName, EnumScope.SCOPE_LOCAL );
    }

    /**
    This helper method  returns of Map of GroupObject(s) for the specific
    GroupTypeName and scope. The each GroupObject in this Map is stored
    with "TypeName:GroupName" as the key. If Group is not found, this method
    will return empty Map.
    */
    public final Map getGroupObjects( SimpleString typeName, EnumScope scope )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP INTERFACE
	// [008CBE80-C29F-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{008CBE80-C29F-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// getGroupList

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 3 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );

	PropertySet input = new PropertySet();
	input.insert( bundle.getString("SCOPE"), scope.getData(), 0L );
	// Both scope and type name narrow the listing.
	input.insert( bundle.getString("TYPENAME"), typeName, 0L );
	op.setOperationValue( "InputPropertySet", input );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	PropertySet output = serviceObject.callDispatch(op).getPropertySet();
	// An absent GROUPS property yields an empty map.
	Property grp_Prop = output.getProperty( bundle.getString("GROUPS") );
	Map objMap = new HashMap();
	if( grp_Prop != null )
	{
	    Iterator it = ((Vector)grp_Prop.getValue()).iterator();
	    while( it.hasNext() )
	    {
		PropertySet ps = (PropertySet)it.next();

		// .GroupName
		Property grpName_Prop = ps.getProperty(bundle.getString("GROUPNAME"));
		// .TypeName
		Property grpType_Prop = ps.getProperty(bundle.getString("TYPENAME"));

		// .Attributes
		Property grpAttributePro = ps.getProperty( bundle.getString("ATTRIBUTES") );
		// The nested ATTRIBUTES set is removed and its properties merged at top level, so
		// fromPropertySet sees them as plain fields. Each entry must have ATTRIBUTES, GROUPNAME
		// and TYPENAME, or this loop throws NullPointerException.
		ps.remove( bundle.getString("ATTRIBUTES") );
		// .InitialMembers
		// .GroupValue
		// .InitialSizeVG
		ps.merge( (PropertySet)grpAttributePro.getValue() );

		GroupObject obj = GroupObject.fromPropertySet( ps );
		String grpName = grpName_Prop.getValue().toString();
		// The key uses the type name returned in the entry, not the typeName argument. Group "G1"
		// of type "T1" gives key "T1:G1". Names containing ':' can collide, for example "a:b"+"c"
		// and "a"+"b:c", and the later entry replaces the earlier.
		String typeName_str = grpType_Prop.getValue().toString();
		SimpleString key = new SimpleString(
					typeName_str + ":" + grpName);
		obj.setScope( scope );
		objMap.put( key , obj );
	    }
	}
	return objMap;
    }

    /**
    This helper method returns of List of local GroupName(s) for the specific
    GroupTypeName. If Group is not found, this method will return empty List.
    */
    public final List getGroupNameList( SimpleString typeName )
    {
	return getGroupNameList( typeName, EnumScope.SCOPE_LOCAL );
    }

    /**
    This helper method returns of List of GroupName(s) for the specific
    GroupTypeName and scope. If Group is not found or the lookup fails,
    this method will return empty List.
    */
    public final List getGroupNameList( SimpleString typeName, EnumScope scope )
    {
	// Only XError is turned into an empty list; runtime exceptions still propagate.
	List list = null;
	try {
	    list = this.getGroupNameList( this.getGroupObjects(typeName, scope) );
	} catch( XError x ) {
	    list = new Vector();
	}
	return list;
    }

    /**
     * Same HashMap ordering and null handling as the group type name list.
     */
    private final List getGroupNameList( Map objectMap )
    {
	ArrayList list = new ArrayList();
	if( objectMap == null )
	    return list;

	Iterator it = objectMap.values().iterator();
	while( it.hasNext() )
	{
	    GroupObject obj = (GroupObject)it.next();
	    list.add( obj.getGroupName() );
	}
	return list;
    }

    /**
    This helper method creates the Group, and it will recur on this
    interface.
    */
    public final long createGroup( GroupObject obj )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP INTERFACE
	// [008CBE80-C29F-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{008CBE80-C29F-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// createGroup

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 1 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );
	// The whole object is serialized as input; the returned long is passed back unchecked.
	op.setOperationValue( "InputPropertySet", obj.toPropertySet() );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	return serviceObject.callDispatch(op).getResult();
    }

    /**
    This helper method deletes the Group, and it will recur on this
    interface.
    */
    public final long deleteGroup( GroupObject obj )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP INTERFACE
	// [008CBE80-C29F-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{008CBE80-C29F-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// deleteGroup

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 2 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );
	// The whole object is serialized as input; the returned long is passed back unchecked.
	op.setOperationValue( "InputPropertySet", obj.toPropertySet() );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	return serviceObject.callDispatch(op).getResult();
    }

    /**
    This helper method deletes the property of Group.
    */
    public final long deleteGroupProperty( GroupObject obj, Property p )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP INTERFACE
	// [008CBE80-C29F-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{008CBE80-C29F-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// deleteGroupProperty

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 6 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );

	// Only the attribute name from p's key is sent; scope is always SCOPE_LOCAL.
	PropertySet input = new PropertySet();
	input.insert( bundle.getString("TYPENAME"), obj.getTypeName(), 0L );
	input.insert( bundle.getString("SCOPE"), EnumScope.SCOPE_LOCAL.getData(), 0L );
	input.insert( bundle.getString("GROUPNAME"), obj.getGroupName(), 0L );
	input.insert( bundle.getString("ATTRIBUTENAME"), new SimpleString(p.getKey()), 0L );
	op.setOperationValue( "InputPropertySet", input );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	return serviceObject.callDispatch(op).getResult();
    }

    /**
    This helper method sets the property of Group.
    */
    public final long setGroupProperty( GroupObject obj, Property p )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP INTERFACE
	// [008CBE80-C29F-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{008CBE80-C29F-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// setGroupProperty

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 4 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );


	PropertySet input = new PropertySet();
	input.insert( bundle.getString("TYPENAME"), obj.getTypeName(), 0L );
	input.insert( bundle.getString("GROUPNAME"), obj.getGroupName(), 0L );
	// p goes in with its own key and value after the type and group names.
	input.insert( p );
	op.setOperationValue( "InputPropertySet", input );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	return serviceObject.callDispatch(op).getResult();
    }

    /**
    This helper method gets the properties of Group.

    getGroupProperties
    input  : Property("GroupName", SimpleString)  // Check!
             Property("TypeName", SimpleString)
    output : PropertySet(ALL) = {
		Property("Comments",            SimpleString)
		Property("InitialGroupSize",    Uint32)
		Property("GroupResourceType",   SimpleString)
		Property("GroupSelectionRule",  Uint32)
		Property("AllowMultiSet",       Cboolean)
		Property("AutoTakeBackup",      Cboolean)
		Property("ResourceValue",       SimpleString)
	     }
    */
    public final PropertySet getGroupProperties( SimpleString grpName, SimpleString typeName )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP TYPE INTERFACE
	// [145FB460-C295-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{145FB460-C295-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// getGroupProperties

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 7 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );

	// TypeName, GroupName
	PropertySet input = new PropertySet();
	// Both names are sent so the service can identify one group.
	input.insert( bundle.getString("TYPENAME"), typeName, 0L );
	input.insert( bundle.getString("GROUPNAME"), grpName, 0L );
	op.setOperationValue( "InputPropertySet", input );
	op.setOperationValue( "OperationFlag", new Uint32() );
	// .Comments
	// .InitialGroupSize
	// .GroupResourceType (GroupType)
	// .GroupSelectionRule
	// .AllowMultiSet
	// .AutoTakeBackup
	// .ResourceValue (CollectionType,LUNGroup)

	return serviceObject.callDispatch(op).getPropertySet();
    }

    /**
    This helper method returns of Map of local GroupMemberObject(s) of
    GroupName for the specific GroupTypeName. The each GroupMemberObject
    in this Map is stored with "TypeName:GroupName:MemberName" as the key.
    If GroupMember is not found, this method will return empty Map.
    */
    public final Map getGroupMemberObjects( SimpleString typeName, SimpleString grpName )
	throws XError
    {
	return getGroupMemberObjects( typeName, grpName, EnumScope.SCOPE_LOCAL );
    }

    /**
    This helper method returns of Map of GroupMemberObject(s) of GroupName
    for the specific GroupTypeName and scope. The each GroupMemberObject in
    this Map is stored with "TypeName:GroupName:MemberName" as the key. If
    GroupMember is not found, this method will return empty Map.
    */
    public final Map getGroupMemberObjects( SimpleString typeName, SimpleString grpName, EnumScope scope )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP INTERFACE
	// [008CBE80-C29F-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{008CBE80-C29F-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// getMemberList

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 9 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );

	PropertySet input = new PropertySet();
	input.insert( bundle.getString("SCOPE"), scope.getData(), 0L );
	input.insert( bundle.getString("TYPENAME"), typeName, 0L );
	input.insert( bundle.getString("GROUPNAME"), grpName , 0L );
	op.setOperationValue( "InputPropertySet", input );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	PropertySet output = serviceObject.callDispatch(op).getPropertySet();
	// An absent MEMBERS property yields an empty map.
	Property mem_Prop = output.getProperty( bundle.getString("MEMBERS") );
	Map objMap = new HashMap();
	if( mem_Prop != null )
	{
	    Iterator it = ((Vector)mem_Prop.getValue()).iterator();
	    while( it.hasNext() )
	    {
		PropertySet ps = (PropertySet)it.next();

		// Read before the inserts below; a missing MEMBER property throws NullPointerException at
		// toString.
		Property memberProp = ps.getProperty(bundle.getString("MEMBER"));

		// The argument names are added to every entry before it is converted, so the built object
		// carries its type and group.
		ps.insert(bundle.getString("GROUPNAME"),grpName,0L );
		ps.insert(bundle.getString("TYPENAME"),typeName, 0L );
		GroupMemberObject obj = GroupMemberObject.fromPropertySet(ps);
		String memberName = memberProp.getValue().toString();

		// Only LUN members cost an extra dispatch for their properties. Other member types are
		// left without them.
		if(obj.getMemberType().equals(EnumMemberType.LUN) )
		{

		    PropertySet p = getGroupMemberProperties( new SimpleString(memberName));
		    obj.setGroupMemberProperties(p);
		}

		// String concatenation uses each SimpleString's toString. Type "T1", group "G1" and member
		// "M1" give "T1:G1:M1". The same ':' collision rule applies as for groups.
		SimpleString key = new SimpleString(
					typeName + ":" + grpName + ":" + memberName );
		obj.setScope( scope );
		objMap.put( key , obj );
	    }
	}
	return objMap;
    }

    /**
    This helper method returns of List of local GroupMemberName(s) of
    GroupName for the specific GroupTypeName. If GroupMember is not found,
    this method will return empty List.
    */
    public final List getGroupMemberNameList( SimpleString typeName, SimpleString grpName )
    {
	return getGroupMemberNameList( typeName, grpName, EnumScope.SCOPE_LOCAL );
    }

    /**
    This helper method returns of List of GroupMemberName(s) of GroupName
    for the specific GroupTypeName and scope. If GroupMember is not found
    or the lookup fails, this method will return empty List.
    */
    public final List getGroupMemberNameList( SimpleString typeName, SimpleString grpName, EnumScope scope )
    {
	// Only XError is turned into an empty list; runtime exceptions still propagate.
	List list = null;
	try {
	    list = this.getGroupMemberNameList(
			this.getGroupMemberObjects(typeName, grpName, scope) );
	} catch( XError x ) {
	    list = new Vector();
	}
	return list;
    }

    /**
     * Same HashMap ordering and null handling as the other name lists.
     */
    private final List getGroupMemberNameList( Map objectMap )
    {
	ArrayList list = new ArrayList();
	if( objectMap == null )
	    return list;

	Iterator it = objectMap.values().iterator();
	while( it.hasNext() )
	{
	    GroupMemberObject obj = (GroupMemberObject)it.next();
	    list.add( obj.getGroupMemberName() );
	}
	return list;
    }


    /**
    This helper method creates the GroupMember recurring on
    the interface. (createGroupMember will recur on this
    interface).
    */
    public final long createGroupMember( GroupMemberObject obj )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP MEMBER INTERFACE
	// [008CBE80-C29F-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{008CBE80-C29F-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// createGroupMember

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 7 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );
	// This reuses operation number 7, which getGroupTypeProperties sends to the group type
	// interface; here it targets the group interface.
	op.setOperationValue( "InputPropertySet", obj.toPropertySet() );
	op.setOperationValue( "OperationFlag", new Uint32() );
	// MemberName
	// MemberType

	// Response object.
	return serviceObject.callDispatch(op).getResult();
    }

    /**
    This helper method deletes the GroupMember recurring on
    the interface. (deleteGroupMember will recur on this
    interface).
    */
    public final long deleteGroupMember( GroupMemberObject obj )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// GROUP MEMBER INTERFACE
	// [008CBE80-C29F-11D4-80CF-00C04FBCEFDD]
	GUID guid = null;
	try {
	    guid = new GUID( "{008CBE80-C29F-11D4-80CF-00C04FBCEFDD}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// deleteGroupMember

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 8 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );
	op.setOperationValue( "InputPropertySet", obj.toPropertySet() );
	op.setOperationValue( "OperationFlag", new Uint32() );
	// MemberName
	// MemberType

	// Response object.
	return serviceObject.callDispatch(op).getResult();
    }

    /**
    This helper method deletes the property of GroupMember. (delete
    property of GroupMember using the LUN object).
    */
    public final long deleteGroupMemberProperty( GroupMemberObject obj, Property p )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// LUN OBJECT INTERFACE
	// [f805e33c-1dd1-11b2-8778-01364503c161]
	GUID guid = null;
	try {
	    guid = new GUID( "{f805e33c-1dd1-11b2-8778-01364503c161}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// deleteGroupMemberProperty

	// Operation Object
	ISISOperation op = new ISISOperation(1, 3);
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );

	// Unlike the group and type variants, this sends p's value as well as its key, keyed by the
	// member name as LUNNAME.
	PropertySet input = new PropertySet();
	input.insert( bundle.getString("LUNNAME"), obj.getGroupMemberName(), 0L );
	input.insert( p.getKey(), p.getValue(), 0L );
	op.setOperationValue( "InputPropertySet", input );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	return serviceObject.callDispatch(op).getResult();
    }

    /**
    This helper method sets the property of GroupMember. (set
    property of GroupMember using the LUN object).
    */
    public final long setGroupMemberProperty( GroupMemberObject obj, Property p )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// LUN OBJECT INTERFACE
	// [f805e33c-1dd1-11b2-8778-01364503c161]
	GUID guid = null;
	try {
	    guid = new GUID( "{f805e33c-1dd1-11b2-8778-01364503c161}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// setGroupMemberProperty

	// Operation Object
	ISISOperation op = new ISISOperation(1, 1);
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );

	PropertySet input = new PropertySet();
	// p goes in with its own key and value, keyed by the member name as LUNNAME.
	input.insert( bundle.getString("LUNNAME"), obj.getGroupMemberName(), 0L );
	input.insert( p );
	op.setOperationValue( "InputPropertySet", input );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	return serviceObject.callDispatch(op).getResult();
    }

    /**
    This helper method gets the properties of GroupMember. (get
    properties of GroupMember using the LUN object). Each returned
    value is split on ',' into a Vector of SimpleString.

    getGroupMemberProperties
    input  : Property("LUNName", SimpleString)
    output : PropertySet(ALL) = {
		Property("LUNName",         SimpleString)
		Property("LUNSize",         SimpleString)
		Property("LUNGroupName",    SimpleString)
		Property("LUNGroupType",    SimpleString)
		Property("LUNGroupStatus",  SimpleString)
		Property("Supported",       SimpleString Array) -> ImplicitFailover
	     }
    */
    public final PropertySet getGroupMemberProperties( SimpleString lunName )
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// LUN OBJECT INTERFACE
	// [971055f4-1dd1-11b2-860e-4c37111ad77e]
	GUID guid = null;
	try {
	    guid = new GUID( "{971055f4-1dd1-11b2-860e-4c37111ad77e}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// getGroupMemberProperties

	// Operation Object
	ISISOperation op = new ISISOperation( 1, 4 );
	op.setOperationValue( "ObjectId", serviceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );

	// LUNName
	PropertySet input = new PropertySet();
	input.insert( bundle.getString("LUNNAME"), lunName, 0L );
	op.setOperationValue( "InputPropertySet", input );
	op.setOperationValue( "OperationFlag", new Uint32() );
	// .LUNName
	// .LUNSize
	// .LUNGroupName
	// .LUNGroupType
	// .LUNGroupStatus
	// .Supported

	PropertySet ps = serviceObject.callDispatch(op).getPropertySet();
	// Every reply value is rewritten as a Vector of SimpleString, even single values. "a,b"
	// becomes [a, b], "x" becomes [x], and "" becomes an empty Vector. StringTokenizer drops empty
	// tokens, so "a,,b" also becomes [a, b]. Whitespace around tokens is kept.
	Vector props = ps.getProperties() ; 
	PropertySet actps = new PropertySet(); 
	for (int j = 0; j < props.size(); j++)
	{
	  Property p = (Property)props.get(j); 
	  String valstr = p.getValue().toString() ; 
	  Vector V = new Vector() ; 
	  StringTokenizer st = new StringTokenizer(valstr,",");
	  while( st.hasMoreTokens() )
	  {
	  	String ost = st.nextToken(); 
	  	V.add( new SimpleString(ost) ); 
	  }
	  // The Property from the reply is changed in place and then moved into a fresh set.
	  p.setValue(V) ; 
	  actps.insert(p); 
	}
	return actps ; 
    }

    /**
    getDiskGroups
    input  : null
    output : PropertySet(ALL) = {
		Property("DiskGroups", Vector(SimpleString))
	     }
    */
    public final ArrayList getDiskGroupNames()
	throws XError
    {
	/////////////////////////////////////////////////////////////////////////
	// ALLOCATION OBJECT INTERFACE (GroupLibrary)
	// [282a8178-1dd2-11b2-8eef-8582bb207c2c]
	GUID guid = null;
	try {
	    guid = new GUID( "{282a8178-1dd2-11b2-8eef-8582bb207c2c}" );
	} catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	/////////////////////////////////////////////////////////////////////////
	// getDiskGroups

	// Operation Object
	ISISOperation op = new ISISOperation(1,1);
	op.setOperationValue( "ObjectId", allocServiceObject.getId() );
	op.setOperationValue( "InterfaceId", guid );
	op.setOperationValue( "InputPropertySet", new PropertySet() );
	op.setOperationValue( "OperationFlag", new Uint32() );

	// Response object.
	PropertySet output = serviceObject.callDispatch(op).getPropertySet();
	// .DiskGroups    Vector(SimpleString)

	Vector vec = (Vector)output.getProperty( bundle.getString("DiskGroups") ).getValue();
	int vecSize = vec.size();
	ArrayList arrayList = new ArrayList();
	for(int i=0;i<vecSize;i++)
	{
	    // Elements are kept as their toString text, in reply order.
	    arrayList.add( vec.elementAt(i).toString() );
	}
	return arrayList;
    }

    /**
    getLUNsList
    input  : null
    output : ArrayList(SimpleString)
    */
    public final ArrayList getLUNs()
	throws XError
    {
	// One dispatch for the disk group list, then one per disk group; an XError from any of them
	// aborts the whole result.
	ArrayList diskGroups = getDiskGroupNames();
	ArrayList luns = new ArrayList();

        Iterator diskGroupIt = diskGroups.iterator();
        while( diskGroupIt.hasNext() )
        {
	    String diskGroupName = diskGroupIt.next().toString();

	    GUID guid = null;
	    try {
		guid = new GUID( "{282a8178-1dd2-11b2-8eef-8582bb207c2c}" );
	    } catch ( Exception ex ) {
		ex.printStackTrace();
	    }
	    /////////////////////////////////////////////////////////////////////
	    // getLUNs

	    // Operation Object
	    ISISOperation op = new ISISOperation(1,3);
	    op.setOperationValue( "ObjectId", allocServiceObject.getId() );
	    op.setOperationValue( "InterfaceId", guid );

	    PropertySet input = new PropertySet();
	    // The disk group name is sent as UnicodeString, while the other lookups send SimpleString.
	    input.insert( bundle.getString( "DiskGroup" ), new UnicodeString(diskGroupName), 0L );
	    op.setOperationValue( "InputPropertySet", input );
	    op.setOperationValue( "OperationFlag", new Uint32() );

	    // Response object.
	    PropertySet output = allocServiceObject.callDispatch(op).getPropertySet();
	    // .LUNs    Vector(PropertySet) each holding Property("DiskName", UnicodeString)
	    Vector vec = (Vector)output.getProperty( bundle.getString("LUNs") ).getValue();
	    int vecSize = vec.size();
	    for(int i=0;i<vecSize;i++)
	    {
		PropertySet ps = (PropertySet)vec.elementAt(i);
		Property p = ps.getProperty( bundle.getString("DiskName") );
		if( p != null )
		{
		    String diskName = p.getValue().toString();
		    // Entries with no name or only whitespace are skipped, so the result can be shorter
		    // than the reply.
		    if( diskName == null || diskName.trim().equals("") )
			continue;
		    // DiskName(DiskGroupName)
		    String pseudoDiskName = new StringBuffer()
						.append(diskName)
						.append('(')
						.append(diskGroupName)
						.append(')').toString();
		    luns.add( new SimpleString(pseudoDiskName) );
		}
	    }
        }
	return luns;
    }

    private final void initBundle()
    {
	bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    }

    /**
     * The bundle is loaded first, and a missing bundle throws MissingResourceException from here.
     * The service objects are not checked; a null one fails only at its first call.
     */
    public GroupTypeController( IData serviceObject, IData allocServiceObject )
    {
	this.initBundle();
	this.serviceObject = serviceObject;
	this.allocServiceObject = allocServiceObject;
    }
}
