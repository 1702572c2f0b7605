/*
 * Builds the task list offered for a selected volume or volume set. The context object is looked
 * up, and its kind decides a set of boolean flags, partly from validator checks on one-element
 * vectors and partly fixed. Each true flag then appends one TaskData that ties a localized label
 * and description to a wizard or single-click handler named by class. Tasks are appended in a
 * fixed order, resize first and access mode last, after anything already in taskList.
 */
package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.utils.TypeUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.util.validators.VolumeOpValidator;
import vrts.vxvm.util.validators.VolumeSetOpValidator;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This TaskWebDataHandler handles getting the task data for the summary and
 * detail contexts.
 */

public class VolumeTaskWebDataHandler extends TaskWebDataHandlerAdapter {

    /**
     * when a task view is selected, the list of data is
     * calculated given the container in the view context.
     * This method enables the user to calculate a modified
     * list of task data that may reflect differences between datachanged
     * signals and detail view updates.
     */
    public void
    updateTaskDataForComponent(
            String component,
            List aIDataList,
            Map viewProperties,
            List taskList,
            Environment env) {
        // The context id picks which object in aIDataList the view is showing.
        String contextId = (String) viewProperties.get("ContextInfo");
        IData iData = ContextUtility.getIData(contextId, aIDataList);
        // A null lookup or an object of any other type leaves taskList unchanged.
        if (iData != null)
            if ((iData.isA(Codes.vrts_vxvm_base_volume)) || (iData.isA(Codes.vrts_vxvm_volume_set))) {
                // add tasks given the data elements
                boolean resize = false;
                // Every flag starts false, so if object creation below throws, only flags assigned
                // before the failure can offer a task.
                boolean mirror = false;
                boolean addTo = false;
                boolean removeFrom = false;
                boolean split = false;
                boolean recover = false;
                boolean rename = false;
                boolean comment = false;
                boolean delete = false;
                boolean move = false;
                boolean deviceVisibilityFlag = false;
                boolean accessModeFlag = false;
                // The validators take vectors; here each holds one element, the selected object or
                // its disk group.
                Vector volumes = new Vector();
                Vector dgs = new Vector();

                try {
                    if (iData.isA(Codes.vrts_vxvm_base_volume)) {
                        // If this throws, it happens before any flag is set, so the catch below
                        // leaves every flag false and no task is offered.
                        VmVolume vol = VmObjectFactory.createVolume(iData);
                        VmDiskGroup dg = vol.getDiskGroup();
                        volumes.add(vol);
                        dgs.add(dg);
                        resize = VolumeOpValidator.canResize(volumes);
                        mirror = VolumeOpValidator.canAddMirror(volumes);
                        addTo = VolumeOpValidator.canAddToVSet(volumes);
                        removeFrom = VolumeOpValidator.canRemoveFromVSet(volumes);
                        // Splitting is judged on the volume's disk group, not on the volume
                        // itself.
                        split = DiskGroupOpValidator.canSplit(dgs);
                        recover = VolumeOpValidator.canRecover(volumes);
                        rename = VolumeOpValidator.canRename(volumes);
                        // commenting a volume is always offered
                        comment = true;
                        delete = VolumeOpValidator.canRemove(volumes);
                        // Move is only tentative here; it is filtered again by provider version
                        // when the task is built.
                        move = true;
                        deviceVisibilityFlag = true;
                        accessModeFlag = true;
                    } else {
                        // Here volumes holds a volume-set object rather than a VmVolume, which is
                        // why move must stay false in this branch.
                        volumes.add(VmObjectFactory.createVolumeSet(iData));
                        // For a volume set, resize, move, device visibility and access mode are
                        // off; mirror, split, recover, rename, comment and delete are fixed on,
                        // and only add and remove depend on the set validators.
                        resize = false;
                        mirror = true;
                        addTo = VolumeSetOpValidator.canAdd(volumes);
                        removeFrom = VolumeSetOpValidator.canRemove(volumes);
                        split = true;
                        recover = true;
                        rename = true;
                        comment = true;
                        delete = true;
                        move = false;
                        deviceVisibilityFlag = false;
                        accessModeFlag = false;
                    }
                } catch (InvalidTypeException it) {
                }
                if (resize) {
                    String wizName = VxVmSchemaHandler.resource.getString("ResizeVolumeWizard_TITLE");
                    // A wizard task is built from the title, the operation handler's class name,
                    // the view properties and the operation label, followed by the description
                    // text.
                    taskList.add(new TaskData(TypeUtility.getWizardOperationType(wizName, "vrts.vxvm.web.unix.schema.wizards.volume.ResizeVolumeOperationHandler",
                            viewProperties, VxVmSchemaHandler.resource.getString("ResizeVolumeWizard_OP")),
                            VxVmSchemaHandler.resource.getString("ResizeVolumeWizard_OP_DESCR")));
                }
                if (mirror) {
                    String wizName = VxVmSchemaHandler.resource.getString("AddMirrorWizard_TITLE");
                    taskList.add(new TaskData(TypeUtility.getWizardOperationType(wizName, "vrts.vxvm.web.unix.schema.wizards.volume.AddMirrorOperationHandler",
                            viewProperties, VxVmSchemaHandler.resource.getString("AddMirrorWizard_OP")),
                            VxVmSchemaHandler.resource.getString("AddMirrorWizard_OP_DESCR")));
                }

                // The same add and remove tasks open for both kinds, but the flag comes from
                // volume validators for a base volume and from set validators for a volume set.
                if (addTo) {
                    String wizName = VxVmSchemaHandler.resource.getString("AddVolumeWizard_TITLE");
                    taskList.add(new TaskData(TypeUtility.getWizardOperationType(wizName, "vrts.vxvm.web.unix.schema.wizards.volume.AddVolumeOperationHandler",
                            viewProperties, VxVmSchemaHandler.resource.getString("AddVolumeWizard_OP")),
                            VxVmSchemaHandler.resource.getString("AddVolumeWizard_OP_DESCR")));
                }

                if (removeFrom) {
                    String wizName = VxVmSchemaHandler.resource.getString("RemoveVolumeWizard_TITLE");
                    taskList.add(new TaskData(TypeUtility.getWizardOperationType(wizName, "vrts.vxvm.web.unix.schema.wizards.volume.RemoveVolumeOperationHandler",
                            viewProperties, VxVmSchemaHandler.resource.getString("RemoveVolumeWizard_OP")),
                            VxVmSchemaHandler.resource.getString("RemoveVolumeWizard_OP_DESCR")));
                }
                if (split) {
                    String wizName = VxVmSchemaHandler.resource.getString("SplitDGWizard_TITLE");
                    taskList.add(new TaskData(TypeUtility.getWizardOperationType(wizName, "vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGOperationHandler",
                            viewProperties, VxVmSchemaHandler.resource.getString("SplitDGWizard_OP")),
                            VxVmSchemaHandler.resource.getString("SplitDGWizard_OP_DESCR")));
                }
                if (recover) {
                    // Single-click actions take no title and go straight to the handler class; the
                    // trailing true is passed as given.
                    taskList.add(new TaskData(TypeUtility.getSingleClickOperationType("vrts.vxvm.web.unix.schema.wizards.misc.RecoverActionHandler",
                            viewProperties, VxVmSchemaHandler.resource.getString("RecoverVolumeAction_OP"), true),
                            VxVmSchemaHandler.resource.getString("RecoverVolumeAction_OP_DESCR")));
                }

                if (rename) {
                    // Rename and comment reuse their operation label as the wizard title.
                    String wizName = VxVmSchemaHandler.resource.getString("RenameVolWizard_OP");
                    taskList.add(new TaskData(TypeUtility.getWizardOperationType(wizName, "vrts.vxvm.web.unix.schema.wizards.volume.RenameVolumeOperationHandler",
                            viewProperties, VxVmSchemaHandler.resource.getString("RenameVolWizard_OP")),
                            VxVmSchemaHandler.resource.getString("RenameVolWizard_OP_DESCR")));
                }
                if (comment) {
                    String wizName = VxVmSchemaHandler.resource.getString("CommentVolWizard_OP");
                    taskList.add(new TaskData(TypeUtility.getWizardOperationType(wizName,
                            "vrts.vxvm.web.unix.schema.wizards.volume.CommentVolumeOperationHandler",
                            viewProperties, VxVmSchemaHandler.resource.getString("CommentVolWizard_OP")),
                            VxVmSchemaHandler.resource.getString("CommentVolWizard_OP_DESCR")));
                }
                if (delete) {
                    // add operation object for action. these must be added
                    // in order of appearance
                    String wizName = VxVmSchemaHandler.resource.getString("DelVolWizard_TITLE");
                    taskList.add(new TaskData(TypeUtility.getWizardOperationType(wizName, "vrts.vxvm.web.unix.schema.wizards.volume.DelVolOperationHandler",
                            viewProperties, VxVmSchemaHandler.resource.getString("DelVolWizard_OP")),
                            VxVmSchemaHandler.resource.getString("DelVolWizard_OP_DESCR")));
                }

                if (move) {
                    // The cast holds because move is set true only in the base-volume branch,
                    // where element 0 is the VmVolume.
                    VmMisc misc = VmObjectFactory.getMiscObject(((VmVolume) volumes.elementAt(0)).getIData());
                    // Move is hidden when the provider version string starts with 4.0 or 4.1; for
                    // example 4.1.2 hides it and 5.0 shows it.
                    if (!((misc.getVmprov_version().startsWith("4.0")) || (misc.getVmprov_version().startsWith("4.1")))) {
                        String wizName = VxVmSchemaHandler.resource.getString("MoveVolWizard_TITLE");
                        taskList.add(new TaskData(TypeUtility.getWizardOperationType(wizName,
                                "vrts.vxvm.web.unix.schema.wizards.volume.MoveVolumeOperationHandler",
                                viewProperties, VxVmSchemaHandler.resource.getString("MoveVolWizard_OP")),
                                VxVmSchemaHandler.resource.getString("MoveVolWizard_OP_DESCR")));
                    }
                }

                // Device visibility and access mode are set true only for base volumes, so volume
                // sets never get these two actions.
                if (deviceVisibilityFlag) {
                    taskList.add(new TaskData(TypeUtility.getSingleClickOperationType("vrts.vxvm.web.unix.schema.wizards.volume.DeviceVisibilityActionHandler",
                            viewProperties, VxVmSchemaHandler.resource.getString("VolumeSetDeviceVisibility_OP"), true),
                            VxVmSchemaHandler.resource.getString("VolumeSetDeviceVisibility_OP_DESCR")));
                }
                if (accessModeFlag) {
                    taskList.add(new TaskData(TypeUtility.getSingleClickOperationType("vrts.vxvm.web.unix.schema.wizards.volume.VSetComponentVolumeAccessModeHandler",
                            viewProperties, VxVmSchemaHandler.resource.getString("VolumeSetComponentVolumeAccessMode_OP"), true),
                            VxVmSchemaHandler.resource.getString("VolumeSetComponentVolumeAccessMode_OP_DESCR")));
                }
            }
    }
}
