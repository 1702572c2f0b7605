/*
 * Adds volume and volume-set operations to the operation list of several volume-related detail
 * views, based on the selected rows. updateOperationsForViewComponent builds a VmVolume or
 * VmVolumeSet for each row and takes its VmMisc and disk group. It then checks licence flags,
 * VolumeOpValidator and VolumeSetOpValidator results, the row type and the provider version string
 * before appending OperationInfo entries to the caller's ops list. Local 0/1 flags keep each
 * operation to at most one entry per call. updatePropertiesForViewComponent accepts the same set
 * of component IDs and walks the rows.
 */
package vrts.vxvm.web.unix.schema.customizers;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.operation.OperationInfo;
import vrts.ob.web.schema.datahandler.WebViewComponentCustomizerAdapter;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.validators.VolumeOpValidator;
import vrts.vxvm.util.validators.VolumeSetOpValidator;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Overrides two adapter callbacks and keeps no fields, so every call starts from fresh local
 * flags.
 */
public class VolumeViewComponentCustomizer extends 
                                                         WebViewComponentCustomizerAdapter {

    /**
     * Only the ten component IDs listed below are handled; any other ID leaves ops as it was.
     * Entries are appended in check order, so within one row split comes before mirror, tags,
     * visibility, access mode, move and site consistency.
     */
    public void updateOperationsForViewComponent(String compID, List ops,
            List selectedData, Map data, List parentData,
            Environment env) {
        Debug.write(this,"in: - updateOperationsForViewComponent .. ");
        OperationInfo ci;
        // Each flag turns to 1 once its operation is added. With two selected volumes that both
        // pass the mirror licence check, the first row adds ADD_MIRROR and the second skips it
        // because mirrorAdded is already 1.
        int mirrorAdded = 0;
        int splitAdded = 0;
        int tagVolAdded = 0;
        int tagVSetAdded = 0;
		int accessModeAdded = 0;
        int deviceVisibilityAdded = 0;
        int moveVolumeAdded = 0;
	int siteConsistencyAdded = 0;
        if (compID.equals("COMP_DETAIL_ALL_VOLUMES")
	    || compID.equals("COMP_DETAIL_VOLUME_DETAILS_COMPONENTS")
	    || compID.equals("COMP_DETAIL_CACHE_DETAILS_VOLUMES")
            || compID.equals("COMP_DETAIL_SO_VOLUME_DETAILS_CACHE")
            || compID.equals("COMP_DETAIL_SO_VSET_VOLUME_DETAILS_CACHE")
            || compID.equals("COMP_DETAIL_VOLUME_DETAILS_SNAPSHOTS")
            || compID.equals("COMP_DETAIL_VOLUME_DETAILS_DCO")
            || compID.equals("COMP_DETAIL_DISK_DETAILS_VOLUMES")
            || compID.equals("COMP_DETAIL_DISKGROUP_DETAILS_CACHES")
            || compID.equals("COMP_DETAIL_DISKGROUP_DETAILS_VOLUMES")
			) {
            IData vol;
            for (int i = 0; i < selectedData.size(); i++) {
                try {
                    vol = (IData) selectedData.get(i);
                    // Both start as null so that a row which is neither a base volume nor a volume
                    // set leaves vmMisc null and is skipped by the check below.
                    VmMisc vmMisc = null;
                    VmDiskGroup dg = null;
                    if (vol.isA(Codes.vrts_vxvm_base_volume)) {
                        VmVolume v = VmObjectFactory.createVolume(vol);
                        vmMisc = VmObjectFactory.getMiscObject(v.getIData());
                        dg = v.getDiskGroup();
                    }
                    // Rows are tested against both types in turn; a row passing both would have
                    // its volume-set VmMisc and disk group replace those taken from the base
                    // volume.
                    if (vol.isA(Codes.vrts_vxvm_volume_set)) {
                        VmVolumeSet vset = VmObjectFactory.createVolumeSet(vol);
                        vmMisc = VmObjectFactory.getMiscObject(vset.getIData());
                        dg = vset.getDiskGroup();
                    }

                    // Every operation below needs the VmMisc licence and version data, so rows of
                    // other types contribute nothing.
                    if (vmMisc != null) {

                        // Split disk group also needs the row's disk group to be known. Unlike the
                        // other entries, it is added without a selection type being set.
                        if (dg != null && splitAdded == 0 && vmMisc.getLic_dg_sj()) {
                            ops.add(new OperationInfo("SPLIT_DISKGROUP",
                                "Wizard",
                                VxVmSchemaHandler.resource.getText("SplitDGWizard_OP",
                                env.getCurrentLocaleID()),
                                VxVmSchemaHandler.resource.getText("SplitDGWizard_OP_DESCR",
                                env.getCurrentLocaleID()),
                                "vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGOperationHandler",
                                false));
                            splitAdded = 1;
                        }
                        // Add mirror depends only on the mirror licence flag, so it applies to
                        // volume sets as well as base volumes.
                        if (mirrorAdded == 0 && vmMisc.getLic_mirror()) {
                            ci = new OperationInfo("ADD_MIRROR",
                                "Wizard",
                                VxVmSchemaHandler.resource.getText("AddMirrorWizard_OP",
                                env.getCurrentLocaleID()),
                                VxVmSchemaHandler.resource.getText("AddMirrorWizard_OP_DESCR",
                                env.getCurrentLocaleID()),
                                "vrts.vxvm.web.unix.schema.wizards.volume.AddMirrorOperationHandler",
                                false);
                            ci.setSelectionType("single");
                            ops.add(ci);
                            mirrorAdded = 1;
                        }

                        // A fresh VmVolume is built here because the one from the type check above
                        // is out of scope. The validator expects a collection, hence the
                        // one-element Vector.
                        if (tagVolAdded == 0 && vol.isA(Codes.vrts_vxvm_base_volume)) {
                            VmVolume v = VmObjectFactory.createVolume(vol);
                            Vector volvec = new Vector();
                            volvec.add(v);
                            if (VolumeOpValidator.canTagVolume(volvec)) {
                                ci = new OperationInfo("TAG_VOLUME",
                                    "Wizard",
                                    VxVmSchemaHandler.resource.getText("TagVolWizard_OP",
                                    env.getCurrentLocaleID()),
                                VxVmSchemaHandler.resource.getText("TagVolWizard_OP_DESCR",
                                    env.getCurrentLocaleID()),
                                    "vrts.vxvm.web.unix.schema.wizards.volume.TagVolOperationHandler",
                                    false);
                                ci.setSelectionType("single");
                                ops.add(ci);
                                // filesystem rules are based completely on volume
                                // rules.  So work with the same criteria.
                                ci = new OperationInfo("FSTAG_VOLUME",
                                    "Wizard",
                                    VxVmSchemaHandler.resource.getText("FSTagVolWizard_OP",
                                    env.getCurrentLocaleID()),
                                    VxVmSchemaHandler.resource.getText("FSTagVolWizard_OP_DESCR",
                                    env.getCurrentLocaleID()),
                                    "vrts.vxvm.web.unix.schema.wizards.volume.FSTagVolOperationHandler",
                                    false);
                                ci.setSelectionType("single");
                                ops.add(ci);
                                // TAG_VOLUME and FSTAG_VOLUME share this flag and are added in the
                                // same block, so they are always added as a pair and never one
                                // without the other.
                                tagVolAdded = 1;
                            }
                        }
                        // Volume-set tagging is tracked apart from volume tagging, so a selection
                        // with both a volume and a volume set can get all three tag entries.
                        if (tagVSetAdded == 0 && vol.isA(Codes.vrts_vxvm_volume_set)) {
                            VmVolumeSet vset = VmObjectFactory.createVolumeSet(vol);
                            Vector vsetvec = new Vector();
                            vsetvec.add(vset);
                            if (VolumeSetOpValidator.canTagVSet(vsetvec)) {
                                ci = new OperationInfo("TAG_VSET",
                                    "Wizard",
                                    VxVmSchemaHandler.resource.getText("TagVSetWizard_OP",
                                    env.getCurrentLocaleID()),
                                    VxVmSchemaHandler.resource.getText("TagVSetWizard_OP_DESCR",
                                    env.getCurrentLocaleID()),
                                    "vrts.vxvm.web.unix.schema.wizards.volume.TagVSetOperationHandler",
                                    false);
                                ci.setSelectionType("single");
                                ops.add(ci);
                                tagVSetAdded = 1;
                            }
                        }
                        // Device visibility and the access-mode entry below are volume-set
                        // operations of type SingleClick, built with true as the last constructor
                        // argument where the wizard entries pass false.
                        if (deviceVisibilityAdded == 0 && vol.isA(Codes.vrts_vxvm_volume_set)){
                              VmVolumeSet vset = VmObjectFactory.createVolumeSet(vol);
                               Vector vsetvec = new Vector();
                               vsetvec.add(vset);
                               if(VolumeSetOpValidator.canDeviceVisibilityChange(vsetvec)){
                                ci=new OperationInfo("DEVICE_VISIBILITY","SingleClick",VxVmSchemaHandler.resource.getText("VolumeSetDeviceVisibility_OP",env.getCurrentLocaleID()),VxVmSchemaHandler.resource.getText("VolumeSetDeviceVisibility_OP_DESCR",env.getCurrentLocaleID()),
                                                     "vrts.vxvm.web.unix.schema.wizards.volume.DeviceVisibilityActionHandler",true);
                                ci.setSelectionType("single");
                                ops.add(ci);
                                deviceVisibilityAdded = 1;
                               }

			}

						// Each volume-set check builds its own VmVolumeSet and one-element Vector
						// for its validator, so the three volume-set checks share no objects.
						if(accessModeAdded == 0 && vol.isA(Codes.vrts_vxvm_volume_set))
						{
							VmVolumeSet vset = VmObjectFactory.createVolumeSet(vol);
							Vector vsetvec = new Vector();
							vsetvec.add(vset);
							if(VolumeSetOpValidator.canAccessModeChange(vsetvec))
							{
								ci = new OperationInfo("COMPONENT_VOLUME_ACCESS_MODE","SingleClick",VxVmSchemaHandler.resource.getText("VolumeSetComponentVolumeAccessMode_OP",env.getCurrentLocaleID()),VxVmSchemaHandler.resource.getText("VolumeSetComponentVolumeAccessMode_OP_DESCR",env.getCurrentLocaleID()),
								"vrts.vxvm.web.unix.schema.wizards.volume.VSetComponentVolumeAccessModeHandler",true);
								ci.setSelectionType("single");
								ops.add(ci);
								accessModeAdded = 1;
							}
			}
                        // Move volume is offered only for base volumes whose provider version
                        // string starts with neither "4.0" nor "4.1"; a volume set never adds it.
                        if (moveVolumeAdded == 0 && vol.isA(Codes.vrts_vxvm_base_volume) && (!(vmMisc.getVmprov_version().startsWith("4.0"))) && (!(vmMisc.getVmprov_version().startsWith("4.1")))) {
                            ci = new OperationInfo("MOVE_VOLUME",
                                "Wizard",
                                VxVmSchemaHandler.resource.getText("MoveVolWizard_OP",
                                env.getCurrentLocaleID()),
                                VxVmSchemaHandler.resource.getText("MoveVolWizard_OP_DESCR",
                                env.getCurrentLocaleID()),
                                "vrts.vxvm.web.unix.schema.wizards.volume.MoveVolumeOperationHandler",
                                false);
                            ci.setSelectionType("single");
                            ops.add(ci);
                            moveVolumeAdded = 1;
                        }

                        // Site consistency uses the same type and version test as move volume, so
                        // for any row the two are both eligible or both not, though each keeps its
                        // own flag. Its title and description come from the same resource key.
                        if (siteConsistencyAdded == 0 && vol.isA(Codes.vrts_vxvm_base_volume) && (!(vmMisc.getVmprov_version().startsWith("4.0"))) && (!(vmMisc.getVmprov_version().startsWith("4.1")))) {
                            ci = new OperationInfo("SITE_CONSISTENCY",
                                "Wizard",
                                VxVmSchemaHandler.resource.getText("Vol_Operation",
                                env.getCurrentLocaleID()),
                                VxVmSchemaHandler.resource.getText("Vol_Operation",
                                env.getCurrentLocaleID()),
                                "vrts.vxvm.web.unix.schema.wizards.campuscluster.VolSiteOperationHandler",
                                false);
                            ci.setSelectionType("single");
                            ops.add(ci);
                            siteConsistencyAdded = 1;
                        }

                    }

                } catch (InvalidTypeException ite) {
                    // A type error is logged and the loop goes on with the next row; entries the
                    // failing row already added remain in ops.
                    Debug.write(this,ite);
                }
            }
        }
    } // updateOperationsForViewComponent

    /**
     * Matches the same ten component IDs as the operations callback and casts each row to IData;
     * it adds nothing to propMap or ops.
     */
    public void updatePropertiesForViewComponent(String compID, List ops,
            List data, Map propMap, List parentData,
            Environment env) {
        Debug.write(this,"in: - in updatePropertiesForViewComponent .. ");
        IData tmp;
        if (compID.equals("COMP_DETAIL_ALL_VOLUMES") 
        || compID.equals("COMP_DETAIL_VOLUME_DETAILS_COMPONENTS")
                || compID.equals("COMP_DETAIL_CACHE_DETAILS_VOLUMES")
                || compID.equals("COMP_DETAIL_SO_VOLUME_DETAILS_CACHE")
                || compID.equals("COMP_DETAIL_SO_VSET_VOLUME_DETAILS_CACHE")
                || compID.equals("COMP_DETAIL_VOLUME_DETAILS_SNAPSHOTS")
                || compID.equals("COMP_DETAIL_VOLUME_DETAILS_DCO")
                || compID.equals("COMP_DETAIL_DISK_DETAILS_VOLUMES")
                || compID.equals("COMP_DETAIL_DISKGROUP_DETAILS_CACHES")
                || compID.equals("COMP_DETAIL_DISKGROUP_DETAILS_VOLUMES")
        ) {
	    for (int i = 0; i < data.size(); i++) {
		tmp = (IData) data.get(i);
	    }
	}
    } // updatePropertiesForViewComponent
}
