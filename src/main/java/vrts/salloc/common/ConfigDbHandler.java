/*
 * Queries a storage-allocation service object for its capabilities, volume templates, storage pool
 * definitions, template sets and storage pool sets, and turns each reply into strings or domain
 * objects. Every query follows the same steps. It builds an ISISOperation from two integer codes,
 * then sets ObjectId from the wrapped service object, an InterfaceId GUID, an input PropertySet
 * and an empty Uint32 flag. It passes the operation to callDispatch on that same object, looks up
 * a property in the reply by a name taken from the resource bundle, and converts the Vector that
 * property holds element by element. The constructor must supply the service object first, since
 * every method dispatches through it.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.salloc.storagepool.TemplateSetObject;
import vrts.vxvm.util.VxVmLibCommon;

public class ConfigDbHandler{
    /**
     * Property names used both to read replies and to key inputs come from this bundle, so a
     * missing key makes getString throw MissingResourceException and no result is produced.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle( "vrts/salloc/i18n/AllocatorProperties");
    /**
     * Target of every dispatch in this class; its id fills each operation's ObjectId, and it is
     * also the argument to every isPal check.
     */
    private IData          serviceObject;
    private IContainer     container;
	
    /**
     * Builds the capability tree from the Capabilities property. A missing property or a null
     * Vector still yields a tree, built from an empty list, rather than null. Each element must be
     * a PropertySet; it becomes a Capability in Vector order, so CapabilityTreeBuilder receives
     * the capabilities in the order the reply lists them.
     */
    public CapabilityTreeNode getCapabilityTree() throws XError{
        
        GUID iid = null;
        try{
            iid = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}");
        }catch(Exception ex){  ex.printStackTrace()  ;}
        // The first code is 6 in every method of this class, and the second is different for each
        // query (5 here), so together with the interface GUID it is what tells these calls apart.
        ISISOperation isisOperation = new ISISOperation( 6, 5 );
        isisOperation.setOperationValue( "ObjectId",serviceObject.getId() );
        isisOperation.setOperationValue( "InterfaceId",iid );
        isisOperation.setOperationValue( "InputPropertySet",new PropertySet());
        isisOperation.setOperationValue( "OperationFlag",new Uint32());

        Property property = this.serviceObject.callDispatch( isisOperation ).getPropertySet().getProperty( bundle.getString("Capabilities"));

        Vector capabilityList = new Vector();
        
        ArrayList list = new ArrayList();
        if (property== null)
            return CapabilityTreeBuilder.buildCapabilityTree(list);
        
            capabilityList = (Vector) property.getValue();
	    if( capabilityList==null)
		return CapabilityTreeBuilder.buildCapabilityTree(list);

           Iterator itr = capabilityList.iterator();
            while( itr.hasNext() ) {
                PropertySet set = (PropertySet)itr.next();
		list.add(Capability.fromPropertySet(set));
            }
        
        return CapabilityTreeBuilder.buildCapabilityTree(list);
    }


    /**
     * Returns the names under VolumeTemplates by calling toString on each element, so elements
     * need not be string objects. A missing property or a null Vector gives an empty list rather
     * than null.
     */
    public ArrayList  getTemplateNames() throws XError{
        
        GUID iid = null;
        try{
            iid = new GUID("{20e7a9a4-1dd2-11b2-9b6a-080020feefc9}");
        } catch(Exception ex){
             ex.printStackTrace();
        }

        ISISOperation isisOperation = new ISISOperation( 6, 4 );
        isisOperation.setOperationValue( "ObjectId",serviceObject.getId() );
        isisOperation.setOperationValue( "InterfaceId",iid );
        isisOperation.setOperationValue( "InputPropertySet",new PropertySet());
        isisOperation.setOperationValue( "OperationFlag",new Uint32());

        Vector capabilityList = new Vector();
        PropertySet set = null;
        
        set = this.serviceObject.callDispatch( isisOperation ).getPropertySet();


        Property property = set.getProperty( bundle.getString("VolumeTemplates"));

        ArrayList list = new ArrayList();
        if (property == null)
            return list;
        
        capabilityList = (Vector) property.getValue();
        
        if (capabilityList == null)
            return list;
        Iterator itr = capabilityList.iterator();
        while( itr.hasNext() ) {
            Object obj = itr.next();
            list.add(obj.toString());
        }
        
        return list;
    }


     /**
      * Picks one of two interface GUIDs depending on VxVmLibCommon.isPal for the service object,
      * then reads StoragePoolDefinitions as names. A null reply set, an absent property or a null
      * Vector each return an empty list; a Vector of three entries yields a three-element list of
      * their toString values.
      */
     public ArrayList getStoragePoolDefinitions() throws XError{
	GUID iid = null;
        try{
		 // The same isPal choice is repeated in both getStoragePoolDefinitionDetail overloads, so
		 // all three definition queries address the same interface for a given service object.
		 if (VxVmLibCommon.isPal(serviceObject))
		iid = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}");
		else
		iid = new GUID("{6f3bf2c6-1dd2-11b2-ba86-080020feefc9}");
        } catch(Exception ex){
             ex.printStackTrace();
        }

        ISISOperation isisOperation = new ISISOperation( 6, 7 );
        isisOperation.setOperationValue( "ObjectId",serviceObject.getId() );
        isisOperation.setOperationValue( "InterfaceId",iid );
        isisOperation.setOperationValue( "InputPropertySet",new PropertySet());
        isisOperation.setOperationValue( "OperationFlag",new Uint32());

	PropertySet set = this.serviceObject.callDispatch( isisOperation ).getPropertySet();
        ArrayList list = new ArrayList();
	if (set == null)
	    return list;

	Property property = set.getProperty(bundle.getString("StoragePoolDefinitions"));
	if (property == null)
	    return list;

	Vector v = (Vector) property.getValue();
	if (v == null)
	    return list;

	Iterator itr = v.iterator();
	while(itr.hasNext())
	    list.add(itr.next().toString());
	return list;
    }

    /**
     * Fetches one definition by name. The name is sent as a UnicodeString under the bundle's Name
     * key, and the whole reply set goes to StoragePoolObject.fromDefinitionPropertySet. Unlike the
     * list queries, a null reply returns null rather than an empty result.
     */
    public StoragePoolObject getStoragePoolDefinitionDetail(String spDefName) throws XError{
	GUID iid = null;
        try{
		 if (VxVmLibCommon.isPal(serviceObject))
		iid = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}");
		else
		iid = new GUID("{6f3bf2c6-1dd2-11b2-ba86-080020feefc9}");
        } catch(Exception ex){   ex.printStackTrace(); }

        ISISOperation isisOperation = new ISISOperation( 6, 6 );
        isisOperation.setOperationValue( "ObjectId",serviceObject.getId() );
        isisOperation.setOperationValue( "InterfaceId",iid );

	// Create the input property set
	PropertySet inPropSet = new PropertySet();
	inPropSet.insert( bundle.getString("Name"), 
			new UnicodeString( spDefName ), 0L );
	isisOperation.setOperationValue( "InputPropertySet",inPropSet);

        isisOperation.setOperationValue( "OperationFlag",new Uint32());

	PropertySet outPropSet = this.serviceObject.callDispatch( isisOperation ).getPropertySet();
	if (outPropSet == null)
	    return null;

	return StoragePoolObject.fromDefinitionPropertySet(outPropSet);
    }

    /**
     * This overload takes no name, uses code 20 and reads StPoolDefinitions, a different key from
     * the StoragePoolDefinitions name list. Each element must be a PropertySet and becomes one
     * StoragePoolObject, so it returns full definitions rather than names.
     */
    public ArrayList getStoragePoolDefinitionDetail() throws XError{
	GUID iid = null;
        try{
		 if (VxVmLibCommon.isPal(serviceObject))
		iid = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}");
		else
		iid = new GUID("{6f3bf2c6-1dd2-11b2-ba86-080020feefc9}");
        } catch(Exception ex){
             ex.printStackTrace();
        }

        ISISOperation isisOperation = new ISISOperation( 6, 20 );
        isisOperation.setOperationValue( "ObjectId",serviceObject.getId() );
        isisOperation.setOperationValue( "InterfaceId",iid );
        isisOperation.setOperationValue( "InputPropertySet",new PropertySet());
        isisOperation.setOperationValue( "OperationFlag",new Uint32());
	
	PropertySet set = this.serviceObject.callDispatch( isisOperation ).getPropertySet();
        ArrayList list = new ArrayList();
	if (set == null)
	    return list;

	Property property = set.getProperty(bundle.getString("StPoolDefinitions"));
	if (property == null)
	    return list;

	Vector v = (Vector) property.getValue();
	if (v == null)
	    return list;

	Iterator itr = v.iterator();
	while(itr.hasNext()){
	    PropertySet propSet = (PropertySet) itr.next();
	    list.add(StoragePoolObject.fromDefinitionPropertySet(propSet));
	}
	return list;
    }
    /**
     * Reads template set names with a fixed interface GUID whatever isPal reports, unlike the
     * pool-definition queries. Elements become strings via toString, and a null set, a missing
     * property or a null Vector gives an empty list.
     */
    public ArrayList  getTemplateSetNames() throws XError{
        
        GUID iid = null;
        try{
            iid = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}");
        } catch(Exception ex){
             ex.printStackTrace();
        }

        ISISOperation isisOperation = new ISISOperation( 6, 11 );
        isisOperation.setOperationValue( "ObjectId",serviceObject.getId() );
        isisOperation.setOperationValue( "InterfaceId",iid );
        isisOperation.setOperationValue( "InputPropertySet",new PropertySet());
        isisOperation.setOperationValue( "OperationFlag",new Uint32());

        PropertySet set = this.serviceObject.callDispatch( isisOperation ).getPropertySet();
        ArrayList list = new ArrayList();
        if (set == null)
            return list;
        
	// Pal reports the template sets under a different property name
	Property property=null;
	if (VxVmLibCommon.isPal(serviceObject))
        	property = set.getProperty(bundle.getString("TemplateSets"));
	else
        	property= set.getProperty(bundle.getString("Names"));

        if (property == null)
            return list;
        
        Vector v = (Vector) property.getValue();
        if (v == null)
            return list;
        
        Iterator itr = v.iterator();
        while(itr.hasNext()){
            list.add(itr.next().toString());
        }
        return list;
    }
    /**
     * Looks up one template set by name, sent as a SimpleString under the Name key, where the
     * pool-definition lookup uses UnicodeString. The propSet variable is reused to hold the reply,
     * which goes to TemplateSetObject.fromPropertySet with no null check here, so the handling of
     * a null reply rests on that method.
     */
    public TemplateSetObject getTemplateSetDetails(String name) throws XError{
        
        GUID  iid = null;
        try{
            iid = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}");
        } catch(Exception ex){  ex.printStackTrace()  ;}

        ISISOperation isisOperation = new ISISOperation( 6, 10 );
        isisOperation.setOperationValue( "ObjectId",serviceObject.getId() );
        isisOperation.setOperationValue( "InterfaceId",iid );
        
        PropertySet propSet = new PropertySet();
        propSet.insert(bundle.getString("Name"), new SimpleString(name),0l);
        isisOperation.setOperationValue( "InputPropertySet",propSet );
        
        isisOperation.setOperationValue( "OperationFlag",new Uint32());
        
        propSet = this.serviceObject.callDispatch( isisOperation ).getPropertySet();
        
        return TemplateSetObject.fromPropertySet(propSet);
    }


    /**
     * Same shape as getTemplateSetNames, but reads StoragePoolSets with code 9; the result holds
     * one string per Vector element, in Vector order.
     */
    public ArrayList getPoolSetNames() throws XError{

        GUID iid = null;
        try{
            iid = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}");
        } catch(Exception ex){
             ex.printStackTrace();
        }

        ISISOperation isisOperation = new ISISOperation( 6, 9 );
        isisOperation.setOperationValue( "ObjectId",serviceObject.getId() );
        isisOperation.setOperationValue( "InterfaceId",iid );
        isisOperation.setOperationValue( "InputPropertySet",new PropertySet());
        isisOperation.setOperationValue( "OperationFlag",new Uint32());

        PropertySet set = this.serviceObject.callDispatch( isisOperation ).getPropertySet();
        ArrayList list = new ArrayList();
        if (set == null)
            return list;

        Property property = set.getProperty(bundle.getString("StoragePoolSets"));
        if (property == null)
            return list;

        Vector v = (Vector) property.getValue();
        if (v == null)
            return list;

        Iterator itr = v.iterator();
        while(itr.hasNext()){
            list.add(itr.next().toString());
        }
        return list;
    }

    /**
     * Name-keyed lookup for a single storage pool set that mirrors getTemplateSetDetails, using
     * code 8 and handing the reply to StoragePoolSetObject.fromPropertySet.
     */
    public StoragePoolSetObject getStoragePoolSetDetails(String name) throws XError{
        GUID  iid = null;
        try{
            iid = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}");
        } catch(Exception ex){   ex.printStackTrace(); }

        ISISOperation isisOperation = new ISISOperation( 6, 8 );
        isisOperation.setOperationValue( "ObjectId",serviceObject.getId() );
        isisOperation.setOperationValue( "InterfaceId",iid );

        PropertySet propSet = new PropertySet();
        propSet.insert(bundle.getString("Name"), new SimpleString(name),0l);
        isisOperation.setOperationValue( "InputPropertySet",propSet );

        isisOperation.setOperationValue( "OperationFlag",new Uint32());

        propSet = this.serviceObject.callDispatch( isisOperation ).getPropertySet();

        return StoragePoolSetObject.fromPropertySet(propSet);
    }

    /**
     * This overload takes no name, uses code 19 and the PoolSets key, and builds one
     * StoragePoolSetObject per PropertySet element. A null set, a missing property or a null
     * Vector returns an empty list.
     */
    public ArrayList getStoragePoolSetDetails() throws XError{
	GUID iid = null;
        try{
            iid = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}");
        } catch(Exception ex){
             ex.printStackTrace();
        }

        ISISOperation isisOperation = new ISISOperation( 6, 19 );
        isisOperation.setOperationValue( "ObjectId",serviceObject.getId() );
        isisOperation.setOperationValue( "InterfaceId",iid );
        isisOperation.setOperationValue( "InputPropertySet",new PropertySet());
        isisOperation.setOperationValue( "OperationFlag",new Uint32());
	
	PropertySet set = this.serviceObject.callDispatch( isisOperation ).getPropertySet();
        ArrayList list = new ArrayList();
	if (set == null)
	    return list;

	Property property = set.getProperty(bundle.getString("PoolSets"));
	if (property == null)
	    return list;

	Vector v = (Vector) property.getValue();
	if (v == null)
	    return list;

	Iterator itr = v.iterator();
	while(itr.hasNext()){
	    PropertySet propSet = (PropertySet) itr.next();
	    list.add(StoragePoolSetObject.fromPropertySet(propSet));
	}
	return list;
    }
    
    /**
     * Stores the service object and asks it for its parent container straight away, so an XError
     * from getParentContainer surfaces at construction rather than on a later query.
     */
    public ConfigDbHandler(IData serviceObject) throws XError{
	this.serviceObject = serviceObject;
        this.container = this.serviceObject.getParentContainer();

    }
    
}
