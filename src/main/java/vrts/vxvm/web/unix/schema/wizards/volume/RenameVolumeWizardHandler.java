package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRename;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetRename;
import vrts.vxvm.web.schema.wizards.misc.SetStringWizardHandler;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This class has only a few method overiden from SetStringHandler.
 */
public class RenameVolumeWizardHandler extends SetStringWizardHandler
{
	/**
	 * This value is returned by getHandlerId to link this handler to its wizard.
	 */
	public static final String WIZID="VM_RenameVolumeWizard";
       
	private boolean isObjNull;

       

	/**
	 * This function adds the old value, the panel texts and the
	 * list of names already used in the disk group to the config data.
	 */ 
	public void updateWizardData ( WizardController wiz_data ) 
	{
		Debug.write( this, "In updateWizardData" );
		Debug.write( this, wiz_data.toString() );
		// The base class fills its data first; if the null check below returns early, nothing from
		// this handler is added.
		super.updateWizardData ( wiz_data );
		try
		{
			// Add common data to HashMap
			HashMap _hm = new HashMap ();
                        
			// If data item is null then exit
			if ( VxVmLibCommon.isIDataNull( isObjNull, wiz_data, _hm, 
				environment.getCurrentLocaleID()) )
				return;

			/*
			 * set old value property
			 */
			_hm.put( "VM_SetString_OLD_VALUE",
					    val_object.getName());
			
			/*
			 * add Set String Object Specific Resource BUnle data to the hash map
			 */
			
			_hm.put( "VM_SetString_DETAILS_TITLE",
			         VxVmSchemaHandler.resource.getText("RenameVolumeWizardHandler_DETAILS_TITLE"));
			_hm.put( "VM_SetString_DETAILS_DESC",
			         VxVmSchemaHandler.resource.getText("RenameVolumeWizardHandler_DETAILS_DESCR"));
			_hm.put( "VM_SetString_DETAILS_LABEL",
			         VxVmSchemaHandler.resource.getText("RenameVolumeWizardHandler_DETAILS_LABEL"));
			_hm.put( "VM_SetString_SUMMARY_TITLE",
			         VxVmSchemaHandler.resource.getText("RenameVolumeWizardHandler_SUMMARY_TITLE"));
			_hm.put( "VM_SetString_SUMMARY_DESC",
			         VxVmSchemaHandler.resource.getText("RenameVolumeWizardHandler_SUMMARY_DESCR"));
			_hm.put( "VM_SetString_SUMMARY_DESC2",
			         VxVmSchemaHandler.resource.getText("RenameVolumeWizardHandler_SUMMARY_DESCR2"));
			_hm.put( "VM_SetString_SUMMARY_LABEL",
			         VxVmSchemaHandler.resource.getText("RenameVolumeWizardHandler_SUMMARY_LABEL"));
			Vector v_values = new Vector ();
			VISISObject disk_grp = null;                            
			/*     
			 * Set Group List
			 */ 
			VmDiskGroup dg;
			// Anything that is not a base volume is treated as a volume set, both here and in
			// doOperation, so the two branches must stay in step.
			if ( (val_object.getIData()).isA ( Codes.vrts_vxvm_base_volume ) )
				dg =(new VmVolume(val_object.getIData())).getDiskGroup();
			else
				dg =(new VmVolumeSet(val_object.getIData())).getDiskGroup();


			// Names of both volumes and volume sets in the disk group go into VM_SetString_VALUES,
			// alongside the EXISTS flag, so a new name is checked against both kinds of object.
			Vector vec_objs = new Vector();
			vec_objs.addAll(dg.getVolumes());
			vec_objs.addAll(dg.getVolumeSets());



			for ( int i = 0; i < vec_objs.size(); i++ )
				v_values.add( ((VISISObject)vec_objs.elementAt(i)).getName() );

			_hm.put( "VM_SetString_ASCII", Boolean.TRUE);
			_hm.put( "VM_SetString_EXISTS",Boolean.TRUE);
			_hm.put( "VM_SetString_VALUES",v_values );
			/*
			 * Add the configData to WizardController so that it is
			 * available in the operation and other handlers.
			 */ 
			wiz_data.addConfigData( _hm );
		} 
		catch ( Exception e )
		{
			// Any exception, including a missing disk group, is only logged, and the wizard keeps
			// only the base class data.
			Debug.write( this, "Exception in updateWizardData");
			Debug.write( this, e);
		}
		Debug.write(this, "Done updateWizardData.");
    
	} // end of updateWizardData


        
	/*
	 * This method handles operation. This is the core  function of 
	 * the base handler which actually does the operation based on 
	 * the input data. the strategy is that the input data values should
	 * be passed on to java toolkit and toolkit performs the operation. 
	 * 
	 * @param data input data 
	 * @returns result of the operation. 
	 */
	public IOperationResult doOperation( HashMap data)
	{
		Debug.write(this,"In doOperation");
		VmVolume vol = null;
		VmVolumeSet vset = null;
		String new_name = getString( data,  
		                             "VM_SetString_NEW_VALUE"); 

		VISISOperationResult ret_val = null;
            
			// This uses the same type test as updateWizardData, so the rename matches the kind of
			// object whose names were listed.
			if ( ( val_object.getIData()).isA ( Codes.vrts_vxvm_base_volume ))
			{
				VmVolumeRename vmvre = null;
				try { 

					vmvre = new VmVolumeRename( 
					    new VmVolume(val_object.getIData()));
					vmvre.setNewname(new_name);
					vmvre.doOperation();
				} catch (XError x) {
					Debug.write( this, x);
				} catch (InvalidTypeException inv) {
					Debug.write( this, inv );
				}
				// get op result and set proper result text into it.
				ret_val = vmvre.getOperationResult(environment.getCurrentLocaleID());
				ret_val.setResult(VxVmSchemaHandler.resource.getText("RenameVolumeWizardHandler_SUCCESS",
				     environment.getCurrentLocaleID()));
			}
			else {
				VmVolumeSetRename vmvre = null;
				try { 

					vmvre = new VmVolumeSetRename( 
					    new VmVolumeSet(val_object.getIData()));
					vmvre.setNewname(new_name);
					vmvre.doOperation();
				} catch (XError x) {
					Debug.write( this, x);
				} catch (InvalidTypeException inv) {
					Debug.write( this, inv );
				}
				// get op result and set proper result text into it.
				ret_val = vmvre.getOperationResult(environment.getCurrentLocaleID());
				ret_val.setResult(VxVmSchemaHandler.resource.getText("RenameVolumeWizardHandler_SUCCESS",
				     environment.getCurrentLocaleID()));
			}
                
		return ret_val;
	}


	/**
	 * This function should return the wizard ID so that
	 * framework get to know which KnownHandler to be attached
	 * to the wizard
	 */

	public String getHandlerId()
	{
		Debug.write( this, "In getHandlerId" );
		return WIZID;
	} // end of getHandlerId 


	/**
	 *
	 * Inits all the private fields.
	 *
	 */
	private final void initFields()
	{
		isObjNull = false;

	} // End of initFields


	/**
	 * Public constructor.
	 *
	 */
	public RenameVolumeWizardHandler()
	{

		super();
		initFields();

	} // End of constructor


	public RenameVolumeWizardHandler ( Map _hm )
	{
	
		// The fields are reset first, so isObjNull ends up true only when no map is given.
		initFields();
		if ( _hm != null )
			hostContextName = (String) _hm.get("HostContext");
		else
			isObjNull = true;

	} // End of constructor
}
