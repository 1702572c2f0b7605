/*
 * Builds the task list offered for a selected disk. It resolves the context object and stops
 * unless that object is a vrts_vxvm_disk. Otherwise it wraps the object as a VmDisk.
 * DiskOpValidator decides most tasks from a one-element disk vector, while the split task is
 * decided by DiskGroupOpValidator from the disk's own disk group. Allowed tasks are appended in a
 * fixed order: add to disk group, split group, set usage, recover, rename, comment, remove,
 * disconnect. Recover and disconnect are single-click actions; the rest open wizards.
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
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.util.validators.DiskOpValidator;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Disk task handler
 */
public class DiskTaskWebDataHandler extends TaskWebDataHandlerAdapter {

  /**
   * Update the task list for the given component
   *
   * @param name WebComponent ID
   * @param containers List of containers in the context
   * @param ctxMap Map holding the context information
   * @param tasks List to fill in with <code>TaskData</code> objects
   * @param env Environment object
   * @see vrts.ob.web.schema.TaskData
   */
  public void updateTaskDataForComponent(String name, List containers, Map ctxMap, List tasks, Environment env) {
    IData data = ContextUtility.getIData((String)ctxMap.get("ContextInfo"), containers);
    if (data == null || !data.isA(Codes.vrts_vxvm_disk))
    return;

    boolean addDiskGroup = false, splitDG = false, setUsage = false,
    recoverDisk = false, renameDisk = false, removeDisk = false,
    disconnectDisk = false;

    int commentDisk = 0;

    // Both validators take vectors: disks holds the selected disk, and parents holds its disk
    // group when it has one.
    Vector disks = new Vector();
    Vector parents = new Vector();
    // An InvalidTypeException anywhere here leaves the failing flag and every later flag unset,
    // but keeps those already set, so only part of the task list may be built.
    try {
      VmDisk disk = VmObjectFactory.createDisk(data);
      VmDiskGroup parent = disk.getDiskGroup();
      disks.add(disk);
      // Split is checked only for a disk that belongs to a disk group; for a disk with no group,
      // splitDG stays false.
      if (parent != null) {
        parents.add(parent);
        splitDG = DiskGroupOpValidator.canSplit(parents);
      }
      addDiskGroup = DiskOpValidator.canAddToDiskGroup(disks);
      setUsage = DiskOpValidator.canChangeUsage(disks);
      recoverDisk = DiskOpValidator.canRecover(disks);
      renameDisk = DiskOpValidator.canRename(disks);
      // The comment task is tied to group membership rather than to a validator. It is 1 for a
      // disk in a group and 0 otherwise, and still 0 if an earlier step threw.
      commentDisk = (parent != null) ? 1 : 0;
      removeDisk = DiskOpValidator.canRemoveFromDiskGroup(disks);
      disconnectDisk = DiskOpValidator.canDisconnect(disks);
    } catch(InvalidTypeException e) {
    }

    // Uses the same add-disk wizard handler and resource keys as the disk group task list.
    if (addDiskGroup) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("AddDiskWizard_TITLE"),
	"vrts.vxvm.web.unix.schema.wizards.disk.AddDiskOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("AddDiskWizard_OP")),
	VxVmSchemaHandler.resource.getString("AddDiskWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    if (splitDG) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("SplitDGWizard_TITLE"),
	"vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("SplitDGWizard_OP")),
	VxVmSchemaHandler.resource.getString("SplitDGWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    if (setUsage) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("SetDiskUsageWizard_TITLE"),
	"vrts.vxvm.web.unix.schema.wizards.disk.SetDiskUsageOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("SetDiskUsageWizard_OP")),
	VxVmSchemaHandler.resource.getString("SetDiskUsageWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    // A single-click action through RecoverActionHandler, the same handler the disk group recover
    // task uses.
    if (recoverDisk) {
      TaskData taskData = new TaskData(TypeUtility.getSingleClickOperationType(
	"vrts.vxvm.web.unix.schema.wizards.misc.RecoverActionHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("RecoverVolumeAction_OP"),
	Boolean.TRUE.booleanValue()),
	VxVmSchemaHandler.resource.getString("RecoverVolumeAction_OP_DESCR"));
      tasks.add(taskData);
    }
    if (renameDisk) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("RenameDiskWizard_OP"),
	"vrts.vxvm.web.unix.schema.wizards.disk.RenameDiskOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("RenameDiskWizard_OP")),
	VxVmSchemaHandler.resource.getString("RenameDiskWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    if (commentDisk != 0) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("CommentDiskWizard_OP"),
	"vrts.vxvm.web.unix.schema.wizards.disk.CommentDiskOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("CommentDiskWizard_OP")),
	VxVmSchemaHandler.resource.getString("CommentDiskWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    if (removeDisk) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("RemoveDiskWizard_TITLE"),
	"vrts.vxvm.web.unix.schema.wizards.disk.RemoveDiskOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("RemoveDiskWizard_OP")),
	VxVmSchemaHandler.resource.getString("RemoveDiskWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    // A single-click action through DisconnectActionHandler, so no wizard opens.
    if (disconnectDisk) {
      TaskData taskData = new TaskData(TypeUtility.getSingleClickOperationType(
	"vrts.vxvm.web.unix.schema.wizards.misc.DisconnectActionHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("DisconnectDiskAction_OP"),
	Boolean.TRUE.booleanValue()),
	VxVmSchemaHandler.resource.getString("DisconnectDiskWizard_OP_DESCR"));
      tasks.add(taskData);
    }
  }
}
