/*
 * Renders the display value of one property of one storage object for the web tables, as plain
 * text, as a link to a details page, or as a link that opens a wizard or a single-click operation.
 * getRenderedWebValue tests the object against a fixed series of object types and, within each,
 * compares the property key. The first branch that returns wins, and an object matching several
 * type tests reaches a later block only for keys the earlier blocks did not return. Any key left
 * unanswered goes to the base schema's renderer for that object, and null comes back when there is
 * none. Links carry the object's context string under the ContextInfo parameter, so the target
 * page or operation can find the object again.
 */
package vrts.vxvm.web.unix.schema;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.web.core.Environment;
import vrts.ob.web.extension.DefaultRenderer;
import vrts.ob.web.extension.IRenderer;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.utils.TypeUtility;
import vrts.ob.web.utils.WebString;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PathType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmAlert;
import vrts.vxvm.util.objects2.VmCacheGetstats;
import vrts.vxvm.util.objects2.VmDdlDisk;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VxVmRenderer extends DefaultRenderer {
	
	/**
	 * Placeholder shown in cells whose value does not apply to the object or could not be found,
	 * such as a missing disk group or a missing DDL disk.
	 */
	private static String empty_value = "-";

    /**
     * Synchronized, so two calls on the same renderer cannot interleave between setting the locale
     * on the shared schema handler and rendering the value.
     */
    public synchronized WebString  getRenderedWebValue (Property prop, IData data, Environment env_){
    
    	// Runs before any type check, so the caller's locale is in place for every text looked up
    	// later in this call, including in the base renderer at the end.
    	VxVmSchemaHandler.getInstance().setResource(env_.getCurrentLocaleID());
        
        if (data.isA(Codes.vrts_vxvm_volume_set)) {

            // Looked up once for the GROUP and SHARED keys; it may be null, and GROUP then shows
            // the placeholder instead of a link.
            IData diskgroup = VmVolumeSet.getDiskGroupIData(data);
            
            if (prop.getKey().equals("Name")) {
            	// Instant, space-optimized volume sets open their own details page, while other
            	// sets open the ordinary one; both links are labelled with the set name.
            	if (VmVolumeSet.isInstant(data) && VmVolumeSet.isSpaceOptimized(data)) {

            		Map parms = new HashMap();
            		parms.put("ContextInfo", ContextUtility.getContextInfo(data));
            		return TypeUtility.getViewIDType("PAGE.SO_VOLUME_SET.DETAILS", 
            				VmVolumeSet.getName(data), parms);
            		
            	} else {

            		Map parms = new HashMap();
            		parms.put("ContextInfo", ContextUtility.getContextInfo(data));
            		return TypeUtility.getViewIDType("PAGE.VOLUME_SET.DETAILS", 
            				VmVolumeSet.getName(data), parms);
            		
            	}
            }
            
            if (prop.getKey().equals("GROUP")) {
            	if (diskgroup != null) {
	                Map parms = new HashMap();
	                parms.put("ContextInfo", ContextUtility.getContextInfo(diskgroup));
	                return TypeUtility.getViewIDType("PAGE.DISKGROUP.DETAILS", 
	                		VmDiskGroup.getName(diskgroup), parms);       		
                } else {
                	return TypeUtility.getStringType(empty_value);
                }
            }

            if (prop.getKey().equals("STATUS")) {
                return TypeUtility.getStringType(VmVolumeSet.getStatus(data));
            }
            
            if (prop.getKey().equals("SIZE")) {
            	
                // The size is converted to grid display units using the object's block size, and
                // that text becomes the label of a link that opens the resize-volume wizard on
                // this object.
                int sector_size = VxVmLibCommon.getBlockSize(data);
                String tmp_size = VNumUtil.sizeToGridDisplayUnits(VmVolumeSet.getSize(data),
                		(byte)5, VNumUtil.SHORT_DISPLAY, 3, sector_size);
                String op_name = VxVmLibCommon.resource.getText("ResizeVolumeWizard_TITLE");
                String handler_class_name = 
                    "vrts.vxvm.web.unix.schema.wizards.volume.ResizeVolumeOperationHandler";
                String context = ContextUtility.getContextInfo(data);
                Map parms = new HashMap();
                parms.put("ContextInfo", context);
                return TypeUtility.getWizardOperationType(op_name, handler_class_name, parms, tmp_size);            	
            }
            
            if (prop.getKey().equals("LAYOUT")) {
                return TypeUtility.getStringType(VmVolumeSet.getVolumeType(data));
            }
            
            if (prop.getKey().equals("LOG")) {
                return TypeUtility.getStringType(VmVolumeSet.getLogType(data));
            }

            // Mirror count, stripe unit size and column count are not shown for a volume set, so
            // each of these keys gets the placeholder.
            if (prop.getKey().equals("COPIES")) {
            	return TypeUtility.getStringType(empty_value);
            }

            if (prop.getKey().equals("SUS")) {
            	return TypeUtility.getStringType(empty_value);
            }

            if (prop.getKey().equals("COLUMNS")) {
            	return TypeUtility.getStringType(empty_value);
            }
            
            if (prop.getKey().equals("SHARED")) {
                // Starts from the localized No text and switches to Yes only when the disk group
                // reports itself as shared.
                String display = VxVmLibCommon.resource.getText("NO_ID");
                if (VmDiskGroup.getShared(diskgroup)) {
               		display = VxVmLibCommon.resource.getText("YES_ID");
                }
                return TypeUtility.getStringType(display);
            }
            
            if (prop.getKey().equals("POOL_NAME")) {
            	//	Handle POOL_NAME
            	return TypeUtility.getStringType(empty_value);
            }
        }
        
        // Volumes that belong to a volume set; this block returns for every key it lists, so for
        // such a volume those keys never reach the shared volume block further down.
        if (data.isA(Codes.vrts_vxvm_vset_volume)) {

        	IData dgd = VmVolume.getDiskGroupIData(data);
        	
            if (prop.getKey().equals("Name")) {
            	// Instant volumes that have a cache volume link to the space-optimized details
            	// page; all other set volumes link to the ordinary one.
            	if (VmVolume.isInstant(data) && VmVolume.hasCacheVolume(data)) {
            		Map parms = new HashMap();
            		parms.put("ContextInfo", ContextUtility.getContextInfo(data));
            		return TypeUtility.getViewIDType("PAGE.SO_VSET_VOLUME.DETAILS", 
            				VmVolume.getName(data), parms);
            	} else {
            		Map parms = new HashMap();
            		parms.put("ContextInfo", ContextUtility.getContextInfo(data));
            		return TypeUtility.getViewIDType("PAGE.VSET_VOLUME.DETAILS", 
            				VmVolume.getName(data), parms);
            	}
            }
            
            // Links to the parent volume set, using the set's own context for the link and the set
            // name recorded on the volume for the label.
            if (prop.getKey().equals("SET_NAME")) {

                Map parms = new HashMap();
                parms.put("ContextInfo", ContextUtility.getContextInfo(VmVolume.getVolumeSetIData(data)));
                return TypeUtility.getViewIDType("PAGE.VOLUME_SET.DETAILS", 
                		VmVolume.getSetName(data), parms);       		
            }
            
            if (prop.getKey().equals("GROUP")) {
            	if (dgd != null) {
	                Map parms = new HashMap();
	                parms.put("ContextInfo", ContextUtility.getContextInfo(dgd));
	                return TypeUtility.getViewIDType("PAGE.DISKGROUP.DETAILS", 
	                		VmDiskGroup.getName(dgd), parms);       		
                } else {
                	return TypeUtility.getStringType(empty_value);
                }
            }

            if (prop.getKey().equals("STATUS")) {
                return TypeUtility.getStringType(VmVolumeSet.getStatus(data));
            }
            
            if (prop.getKey().equals("SIZE")) {
            	
                int sector_size = VxVmLibCommon.getBlockSize(data);
                String tmp_size = VNumUtil.sizeToGridDisplayUnits(VmVolume.getSize(data),
                		(byte)5, VNumUtil.SHORT_DISPLAY, 3, sector_size);
                String op_name = VxVmLibCommon.resource.getText("ResizeVolumeWizard_TITLE");
                String handler_class_name = 
                    "vrts.vxvm.web.unix.schema.wizards.volume.ResizeVolumeOperationHandler";
                String context = ContextUtility.getContextInfo(data);
                Map parms = new HashMap();
                parms.put("ContextInfo", context);
                return TypeUtility.getWizardOperationType(op_name, handler_class_name, parms, tmp_size);            	
            }
            
            if (prop.getKey().equals("LAYOUT")) {
                return TypeUtility.getStringType(VmVolumeSet.getVolumeType(data));
            }
            
            if (prop.getKey().equals("LOG")) {
                return TypeUtility.getStringType(VmVolumeSet.getLogType(data));
            }

            if (prop.getKey().equals("COPIES")) {
            	return TypeUtility.getStringType(empty_value);
            }

            if (prop.getKey().equals("SUS")) {
            	return TypeUtility.getStringType(empty_value);
            }

            if (prop.getKey().equals("COLUMNS")) {
            	return TypeUtility.getStringType(empty_value);
            }
            
            if (prop.getKey().equals("SHARED")) {
                String display = VxVmLibCommon.resource.getText("NO_ID");
                if (VmDiskGroup.getShared(dgd)) {
               		display = VxVmLibCommon.resource.getText("YES_ID");
                }
                return TypeUtility.getStringType(display);
            }
            
            if (prop.getKey().equals("POOL_NAME")) {
            	//	Handle POOL_NAME
            	return TypeUtility.getStringType(empty_value);
            }
        }

        // Cache volumes get a Name link and a USAGE value here; their other keys continue to the
        // shared volume block below.
        if (data.isA(Codes.vrts_vxvm_cache_volume)) {
        	VmVolume.getDiskGroupIData(data);
        	
            if (prop.getKey().equals("Name")) {
        		Map parms = new HashMap();
        		parms.put("ContextInfo", ContextUtility.getContextInfo(data));
        		return TypeUtility.getViewIDType("PAGE.CACHE.DETAILS", 
        				VmVolume.getName(data), parms);
            }
            
            // Runs a cache statistics operation each time this cell is rendered and shows the
            // usage as a whole number with a percent sign; for example, a usage of 42 gives "42%".
            if (prop.getKey().equals("USAGE")) {
            	try {
	            	VmCacheGetstats getStats = new VmCacheGetstats(new VmObject(data));
	            	getStats.doOperation();
		        	String display = Integer.toString(getStats.getUsage()) + '%';
		        	return TypeUtility.getStringType(display);
            	} catch (XError e) {
            		//	On error, fall through to the base renderer
            	}
            }
        }
        
        // DCO logs only get their Name link here; the other keys they share with volumes are
        // answered by the shared block below.
        if (data.isA(Codes.vrts_vxvm_dco_log)) {
            if (prop.getKey().equals("Name")) {
        		Map parms = new HashMap();
        		parms.put("ContextInfo", ContextUtility.getContextInfo(data));
        		return TypeUtility.getViewIDType("PAGE.DCO.DETAILS", 
        				VmVolume.getName(data), parms);
            }
        }    
              
        // Shared rendering for set volumes, cache volumes and DCO logs, reached only for keys the
        // type-specific blocks above did not return; all values here are read through the VmVolume
        // accessors.
        if (data.isA(Codes.vrts_vxvm_vset_volume) || data.isA(Codes.vrts_vxvm_cache_volume)
        		|| data.isA(Codes.vrts_vxvm_dco_log)) {
            
            IData dgd = VmVolume.getDiskGroupIData(data);
            
            // A missing disk group shows the placeholder rather than a link.
            if (prop.getKey().equals("GROUP")) {
            	if (dgd != null) {
	                Map parms = new HashMap();
	                parms.put("ContextInfo", ContextUtility.getContextInfo(dgd));
	                return TypeUtility.getViewIDType("PAGE.DISKGROUP.DETAILS", 
	                		VmDiskGroup.getName(dgd), parms);
                } else {
                	return TypeUtility.getStringType(empty_value);
                }
            }

            if (prop.getKey().equals("STATUS")) {
                return TypeUtility.getStringType(VmVolume.getVolumeStatus(data));
            }
            
            if (prop.getKey().equals("SIZE")) {
            	
                int sector_size = VxVmLibCommon.getBlockSize(data);
                String tmp_size = VNumUtil.sizeToGridDisplayUnits(VmVolume.getSize(data),
                		(byte)5, VNumUtil.SHORT_DISPLAY, 3, sector_size);
                String op_name = VxVmLibCommon.resource.getText("ResizeVolumeWizard_TITLE");
                String handler_class_name = 
                    "vrts.vxvm.web.unix.schema.wizards.volume.ResizeVolumeOperationHandler";
                String context = ContextUtility.getContextInfo(data);
                Map parms = new HashMap();
                parms.put("ContextInfo", context);
                return TypeUtility.getWizardOperationType(op_name, handler_class_name, parms, tmp_size);            	
            }
            
            if (prop.getKey().equals("LAYOUT")) {
                return TypeUtility.getStringType(VmVolume.getVolumeType(data));
            }
            
            // Shows the mirror count as the label of a link to the add-mirror wizard; for example,
            // a volume with 2 mirrors shows "2".
            if (prop.getKey().equals("COPIES")) {
               	String display = Integer.toString(VmVolume.getNummirrors(data));
            	String op_name = VxVmLibCommon.resource.getText("AddMirrorWizard_TITLE");
            	String handler_class_name = 
            		"vrts.vxvm.web.unix.schema.wizards.volume.AddMirrorOperationHandler";
            	String context = ContextUtility.getContextInfo(data);
                Map parms = new HashMap();
                parms.put("ContextInfo", context);
            	return TypeUtility.getWizardOperationType(op_name, handler_class_name, parms, display);
            }
            
            if (prop.getKey().equals("LOG")) {
                return TypeUtility.getStringType(VmVolume.getLogType(data));
            }

            // Stripe unit size and column count are shown as plain integers taken straight from
            // the volume.
            if (prop.getKey().equals("SUS")) {
                return TypeUtility.getStringType(Integer.toString(
                		VmVolume.getStripe_size(data)));
            }

            if (prop.getKey().equals("COLUMNS")) {
                return TypeUtility.getStringType(Integer.toString(
                		VmVolume.getNcol(data)));
            }
            
            if (prop.getKey().equals("SHARED")) {
                String display = VxVmLibCommon.resource.getText("NO_ID");
                if (VmDiskGroup.getShared(dgd)) {
               		display = VxVmLibCommon.resource.getText("YES_ID");
                }
                return TypeUtility.getStringType(display);
            }
            
            if (prop.getKey().equals("POOL_NAME")) {
            	//	Handle POOL_NAME
            	return TypeUtility.getStringType(VmVolume.getPoolName(data));
            }
       }  
        
        // Plain volumes; keys not returned here fall through to the base renderer, including Name
        // for volumes that are not instant with a cache volume.
        if (data.isA(Codes.vrts_vxvm_volume)) {

            if (prop.getKey().equals("Name")) {
            	// Only instant volumes with a cache volume get the space-optimized details link
            	// here; any other volume returns nothing for Name at this point.
            	if (VmVolume.isInstant(data) && VmVolume.hasCacheVolume(data)) {
            		Map parms = new HashMap();
            		parms.put("ContextInfo", ContextUtility.getContextInfo(data));
            		return TypeUtility.getViewIDType("PAGE.SO_VOLUME.DETAILS", 
            				VmVolume.getName(data), parms);
            	}
            }
            
            if (prop.getKey().equals("SIZE")) {
            	
                int sector_size = VxVmLibCommon.getBlockSize(data);
                String tmp_size = VNumUtil.sizeToGridDisplayUnits(VmVolume.getSize(data),
                		(byte)5, VNumUtil.SHORT_DISPLAY, 3, sector_size);
                String op_name = VxVmLibCommon.resource.getText("ResizeVolumeWizard_TITLE");
                String handler_class_name = 
                    "vrts.vxvm.web.unix.schema.wizards.volume.ResizeVolumeOperationHandler";
                String context = ContextUtility.getContextInfo(data);
                Map parms = new HashMap();
                parms.put("ContextInfo", context);
                return TypeUtility.getWizardOperationType(op_name, handler_class_name, parms, tmp_size);            	
            }
            
            // Must come before the general COPIES check below, so instant volumes with a cache
            // volume show the placeholder instead of the add-mirror link; for other volumes, SUS
            // and COLUMNS go to the base renderer.
            if (VmVolume.isInstant(data) && VmVolume.hasCacheVolume(data)) {
	            if (prop.getKey().equals("COPIES")) {
	            	return TypeUtility.getStringType(empty_value);
	            }
	            
	            if (prop.getKey().equals("SUS")) {
	            	return TypeUtility.getStringType(empty_value);
	            }
	            
	            if (prop.getKey().equals("COLUMNS")) {
	            	return TypeUtility.getStringType(empty_value);
	            }
            }
                                        
            if (prop.getKey().equals("COPIES")) {
               	String display = Integer.toString(VmVolume.getNummirrors(data));
            	String op_name = VxVmLibCommon.resource.getText("AddMirrorWizard_TITLE");
            	String handler_class_name = 
            		"vrts.vxvm.web.unix.schema.wizards.volume.AddMirrorOperationHandler";
            	String context = ContextUtility.getContextInfo(data);
                Map parms = new HashMap();
                parms.put("ContextInfo", context);
            	return TypeUtility.getWizardOperationType(op_name, handler_class_name, parms, display);
            }
            
            if (prop.getKey().equals("POOL_NAME")) {
            	//	Handle POOL_NAME
            	return TypeUtility.getStringType(VmVolume.getPoolName(data));
            }
            
            
        }  
        
        if (data.isA(Codes.vrts_vxvm_disk)) {
          
            // The disk media name doubles as the label of a link to the rename-disk wizard for
            // this disk.
            if (prop.getKey().equals("DMNAME")) {
                String display= VmDisk.getDmname(data);
                String op_name = VxVmLibCommon.resource.getText("RenameWizard_TITLE");
                String handler_class_name = 
                    "vrts.vxvm.web.unix.schema.wizards.disk.RenameDiskOperationHandler";
                String context = ContextUtility.getContextInfo(data);
                Map parms = new HashMap();
                parms.put("ContextInfo", context);
                return TypeUtility.getWizardOperationType(op_name, handler_class_name, parms, display);
            }
            
            if (prop.getKey().equals("POOL_NAME")) {
            	//	Handle POOL_NAME
            	return TypeUtility.getStringType(VmDisk.getPoolName(data));
            }

            // CDS and SPARE both start from the localized No text and switch to Yes only when the
            // disk's flag is set.
            if (prop.getKey().equals("CDS")) {
                    String display = VxVmLibCommon.resource.getText("NO_ID");
                if (VmDisk.isCDSDisk(data)) {
                	display = VxVmLibCommon.resource.getText("YES_ID");
                }
                return TypeUtility.getStringType(display);
            }
            
            if (prop.getKey().equals("SPARE")) {
                String display = VxVmLibCommon.resource.getText("NO_ID");
                if (VmDisk.getSpare(data)) {
                    display = VxVmLibCommon.resource.getText("YES_ID");
                }
                return TypeUtility.getStringType(display);
            }
            
            // UDID and WWN come from the disk's DDL disk object; when the disk has none, the
            // placeholder is shown instead.
            if (prop.getKey().equals("UDID")) {
               	IData ddl_disk_data = VmDisk.getDdlDisk(data);
                if (ddl_disk_data != null) {
                    return TypeUtility.getStringType(VmDdlDisk.getUDID(ddl_disk_data));
                } else {
                    return TypeUtility.getStringType(empty_value);
                }	    	    	
            }
 
            if (prop.getKey().equals("WWN")) {
               	IData ddl_disk_data = VmDisk.getDdlDisk(data);
                if (ddl_disk_data != null) {
                    String display = VxVmLibCommon.resource.getText("NO_ID");
                    // Shows Yes when the DDL disk's WWN flag is true and No otherwise.
                    if (VmDdlDisk.getWWN(ddl_disk_data)) {
                        display = VxVmLibCommon.resource.getText("YES_ID");
                    }
                    return TypeUtility.getStringType(display);
                } else {
                    return TypeUtility.getStringType(empty_value);
                }        
            }
            
        }
        
        if (data.isA(Codes.vrts_vxvm_diskgroup)) {

            if (prop.getKey().equals("CDS")) {
                String display = VxVmLibCommon.resource.getText("NO_ID");
                if (VmDiskGroup.isCDSDiskGroup(data)) {
                	display = VxVmLibCommon.resource.getText("YES_ID");
                }
                return TypeUtility.getStringType(display);
            }
            
            if (prop.getKey().equals("STATUS")) {
	       // A disk group that is not imported shows its status as a link to the import wizard; an
	       // imported group shows the same status as plain text.
	       if (!VmDiskGroup.getImported(data)) {
                    String display = VmDiskGroup.getDiskGroupStatus(data);
                    String op_name = VxVmLibCommon.resource.getText("ImportDGWizard_TITLE");
                    String handler_class_name = 
                        "vrts.vxvm.web.unix.schema.wizards.diskgroup.ImportDGOperationHandler";
                    String context = ContextUtility.getContextInfo(data);
                    Map parms = new HashMap();
                    parms.put("ContextInfo", context);
                    return TypeUtility.getWizardOperationType(op_name, handler_class_name, parms, display);   
                } else {
                	return TypeUtility.getStringType(VmDiskGroup.getDiskGroupStatus(data));		   
                }
            }
            
            if (prop.getKey().equals("NUM_VOLUMES")) {
                // Counts plain volumes and volume sets together by appending the set children to
                // the volume children; for example, 3 volumes and 1 volume set give "4".
                Vector vols = VmObjectFactory.getChildren(data, Codes.vrts_vxvm_volume);
                vols.addAll(VmObjectFactory.getChildren(data, Codes.vrts_vxvm_volume_set));
                return TypeUtility.getStringType(Integer.toString(vols.size()));
            }
        }
        
        // CONDITION is looked up for the caller's locale; alert keys other than these three fall
        // through to the base renderer.
        if (data.isA(Codes.vrts_vxvm_alert)) {
            if (prop.getKey().equals("Name")) {
                return TypeUtility.getStringType(VmAlert.getName(data));
            } else if (prop.getKey().equals("CONDITION")) {
                return TypeUtility.getStringType(VmAlert.getCondition(env_.getCurrentLocaleID(), data));
            } else if (prop.getKey().equals("TIMESTAMP")) {
                return TypeUtility.getStringType(VmAlert.getTimeStamp(data));
            }
        }
        
        // Controllers, enclosures and paths are matched by literal type-name strings rather than
        // by Codes constants.
        if (data.isA("vrts_ddl_controller")) {
            if (prop.getKey().equals("Name")) {
            	Map parms = new HashMap();
            	parms.put("ContextInfo", ContextUtility.getContextInfo(data));
                return TypeUtility.getViewIDType("PAGE.CONTROLLER.DETAILS", 
                		Controller.getName(data), parms);
            }

            // Only the first enclosure in the list is linked; with a null or empty list nothing is
            // returned here, and the base renderer answers.
            if (prop.getKey().equals("ENCLOSURE")) {
                Vector enclosures = Controller.getEnclosuresIData(data);
                if (enclosures != null && enclosures.size() > 0) {
                    IData enclosure = (IData) enclosures.elementAt(0);
                	Map parms = new HashMap();
                	parms.put("ContextInfo", ContextUtility.getContextInfo(enclosure));
                    return TypeUtility.getViewIDType("PAGE.ENCLOSURE.DETAILS", 
                    		Enclosure.getName(enclosure), parms);
                }
            }
            
            if (prop.getKey().equals("PHYSICAL_NAME")) {
                return TypeUtility.getStringType(Controller.getPhysname(data));
            }

            if (prop.getKey().equals("ENABLED")) {
                // The enabled flag is shown as Yes or No and acts as a one-click toggle: Yes is
                // wired to the disable handler and No to the enable handler, each given the
                // controller's context.
                if (Controller.getEnabled(data)) {
                	
                	String display = VxVmLibCommon.resource.getText("YES_ID");
                    String handler_class_name = 
                        "vrts.vxvm.web.unix.schema.wizards.misc.DisableCtlrActionHandler";
                    Map parms = new HashMap();
                    String context = ContextUtility.getContextInfo(data);
                    parms.put("ContextInfo", context);
                    return TypeUtility.getSingleClickOperationType(
                    		handler_class_name, parms, display, true);
                } else {
                	String display = VxVmLibCommon.resource.getText("NO_ID");
                    String handler_class_name = 
                        "vrts.vxvm.web.unix.schema.wizards.misc.EnableCtlrActionHandler";
                    Map parms = new HashMap();
                    String context = ContextUtility.getContextInfo(data);
                    parms.put("ContextInfo", context);
                    return TypeUtility.getSingleClickOperationType(
                    		handler_class_name, parms, display, true);
                }
            }

        }
        
        if (data.isA("vrts_ddl_enclosure")) {
        	
            if (prop.getKey().equals("Name")) {
            	Map parms = new HashMap();
            	parms.put("ContextInfo", ContextUtility.getContextInfo(data));
                return TypeUtility.getViewIDType("PAGE.ENCLOSURE.DETAILS", 
                		Enclosure.getName(data), parms);
            }
        	
        	if (prop.getKey().equals("SERIAL_NUMBER")) {
                return TypeUtility.getStringType(Enclosure.getSno(data));
            }
        	
        	if (prop.getKey().equals("TYPE")) {
                return TypeUtility.getStringType(Enclosure.getType(data));
            }
        	
        	// Starts from No and switches to Yes only when the enclosure reports itself as
        	// connected.
        	if (prop.getKey().equals("CONNECTED")) {
                String display = VxVmLibCommon.resource.getText("NO_ID");
                if (Enclosure.getConnected(data)) {
                	display = VxVmLibCommon.resource.getText("YES_ID");
                }
                return TypeUtility.getStringType(display);
            }
        	
        }
        
        if (data.isA("vrts_ddl_path")) {
        	
            if (prop.getKey().equals("Name")) {
                return TypeUtility.getStringType(Path.getName(data));
            }
        	
        	if (prop.getKey().equals("TYPE")) {
                // The path type is turned into display text by PathType before it is shown.
                return TypeUtility.getStringType(PathType.toString(Path.getType(data)));
            }
        	
        	if (prop.getKey().equals("ENABLED")) {
                String display = VxVmLibCommon.resource.getText("NO_ID");
                if (Path.getEnabled(data)) {
                	display = VxVmLibCommon.resource.getText("YES_ID");
                }
                return TypeUtility.getStringType(display);
            }
        	
        }

        // All storage pool values are plain text, taken from getters that already return strings.
        if (data.isA(Codes.vrts_vxvm_sp)) {
        	
            if (prop.getKey().equals("Name")) {
                return TypeUtility.getStringType(VmStoragePool.getName(data));
            }
        	
        	if (prop.getKey().equals("TYPE")) {
                return TypeUtility.getStringType(VmStoragePool.getTypeString(data));
            }
        	
        	if (prop.getKey().equals("AUTOGROW_POLICY")) {
                return TypeUtility.getStringType(VmStoragePool.getAutoGrowPolicyString(data));
            }
        	
        	if (prop.getKey().equals("SELF_POLICY")) {
                return TypeUtility.getStringType(VmStoragePool.getSelfSufficientPolicyString(data));
            }
        	
        }
        
        //	Get Base Render for the type
        IRenderer baseRenderer = VxVmSchemaHandler.getBaseSchema().getRenderer(data);
        // The base renderer answers every property not returned above; when the object has no base
        // renderer, the method returns null.
        if (baseRenderer != null)
        	return baseRenderer.getRenderedWebValue(prop, data, env_);
        return null;
        
    }
        
    /**
     * Returns the used share of a space as a whole percent followed by the localized PERCENT text,
     * or the localized not-applicable text unless good is true, avail is positive and freespace is
     * not negative.
     */
    private final String getUsage(long avail, long freespace, boolean good)   {
        
        String result = null;
        
        if ((good == true) && (avail > 0) && (freespace >= 0) ) {
            
            int used = 0;
            // Used stays 0 when freespace is at least avail; otherwise (avail - freespace) / avail
            // is scaled to 100 and truncated, so avail 200 with freespace 50 gives 75, and avail 3
            // with freespace 2 gives 33.
            if (freespace < avail) {
                used = (int) (((double)(avail - freespace) / (double) avail) * 100);
            }
            result = Integer.toString(used) +
            VxVmLibCommon.resource.getText("PERCENT");
        } else {
            result = VxVmLibCommon.resource.getText("NOT_APPLICABLE");
        }
        return result;
    }

}
