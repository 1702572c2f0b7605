/*
 * Builds the task list offered for a selected disk group. It resolves the context object and stops
 * unless that object is a vrts_vxvm_diskgroup. Otherwise it wraps the object as a disk group in a
 * one-element vector and asks DiskGroupOpValidator which operations apply. Each allowed operation
 * appends one TaskData, with its title, operation name and description taken from
 * VxVmSchemaHandler.resource. The tasks follow a fixed order: add disk, import, deport, join,
 * split, move, upgrade, recover, rename, comment, destroy. Recover is a single-click action; all
 * the others open wizards.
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
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Disk Group task handler
 */
public class DiskGroupTaskWebDataHandler extends TaskWebDataHandlerAdapter {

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
    if (data == null || !data.isA(Codes.vrts_vxvm_diskgroup))
    return;

    // Every flag starts false, so a task is offered only when its validator ran and returned true.
    boolean addDisk = false, importDG = false, deportDG = false, joinDG = false,
    splitDG = false, moveDG = false, upgradeDg = false,   recoverDG = false,
    renameDG = false, destroyDG = false;

    // An int flag rather than a boolean; non-zero means the comment task is offered. It has no
    // validator and becomes 1 only if every earlier step succeeded.
    int commentDG = 0;
    Vector dgs = new Vector();

    // The checks run in sequence. An InvalidTypeException leaves the failing flag and all later
    // ones unset, but keeps flags already set. For example, if canSplit throws, add disk, import,
    // deport and join can still appear while split through destroy do not.
    try {
      // The validators take a Vector of disk groups; here it always holds the single selected
      // group.
      dgs.add(VmObjectFactory.createDiskGroup(data));
      addDisk = DiskGroupOpValidator.canAddDisk(dgs);
      importDG = DiskGroupOpValidator.canImport(dgs);
      deportDG = DiskGroupOpValidator.canDeport(dgs);
      joinDG = DiskGroupOpValidator.canJoin(dgs);
      splitDG = DiskGroupOpValidator.canSplit(dgs);
      moveDG = DiskGroupOpValidator.canMove(dgs);
      upgradeDg = DiskGroupOpValidator.canUpgrade(dgs);
      recoverDG = DiskGroupOpValidator.canRecover(dgs);
      renameDG = DiskGroupOpValidator.canRename(dgs);
      commentDG = 1;
      destroyDG = DiskGroupOpValidator.canDestroy(dgs);
    } catch(InvalidTypeException ex) {
    }

    // The order of these blocks sets the order of the tasks in the list.
    if (addDisk) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("AddDiskWizard_TITLE"),
	"vrts.vxvm.web.unix.schema.wizards.disk.AddDiskOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("AddDiskWizard_OP")),
	VxVmSchemaHandler.resource.getString("AddDiskWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    if (importDG) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("ImportDGWizard_TITLE"),
	"vrts.vxvm.web.unix.schema.wizards.diskgroup.ImportDGOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("ImportDGWizard_OP")),
	VxVmSchemaHandler.resource.getString("ImportDGWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    if (deportDG) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("DeportDGWizard_TITLE"),
	"vrts.vxvm.web.unix.schema.wizards.diskgroup.DeportDGOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("DeportDGWizard_OP")),
	VxVmSchemaHandler.resource.getString("DeportDGWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    if (joinDG) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("JoinDGWizard_TITLE"),
	"vrts.vxvm.web.unix.schema.wizards.diskgroup.JoinDGOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("JoinDGWizard_OP")),
	VxVmSchemaHandler.resource.getString("JoinDGWizard_OP_DESCR"));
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
    if (moveDG) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("MoveDGWizard_TITLE"),
	"vrts.vxvm.web.unix.schema.wizards.diskgroup.MoveDGOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("MoveDGWizard_OP")),
	VxVmSchemaHandler.resource.getString("MoveDGWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    if (upgradeDg) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("UpgradeDGWizard_TITLE"),
	"vrts.vxvm.web.unix.schema.wizards.diskgroup.UpgradeDGOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("UpgradeDGWizard_OP")),
	VxVmSchemaHandler.resource.getString("UpgradeDGWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    if (recoverDG) {
      // Built with getSingleClickOperationType from an action handler class name instead of a
      // wizard title, so no wizard opens for it.
      TaskData taskData = new TaskData(TypeUtility.getSingleClickOperationType(
	"vrts.vxvm.web.unix.schema.wizards.misc.RecoverActionHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("RecoverDGAction_OP"),
	Boolean.TRUE.booleanValue()),
	VxVmSchemaHandler.resource.getString("RecoverDGAction_OP_DESCR"));
      tasks.add(taskData);
    }
    if (renameDG ) {
      // The same _OP string is passed as both the wizard title and the operation name.
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("RenameDGWizard_OP"),
	"vrts.vxvm.web.unix.schema.wizards.diskgroup.RenameDiskGroupOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("RenameDGWizard_OP")),
	VxVmSchemaHandler.resource.getString("RenameDiskGroupWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    // Offered whenever validation got past canRename without an exception, with no check of its
    // own.
    if (commentDG != 0) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("CommentDGWizard_OP"),
	"vrts.vxvm.web.unix.schema.wizards.diskgroup.CommentDiskGroupOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("CommentDGWizard_OP")),
	VxVmSchemaHandler.resource.getString("CommentDiskGroupWizard_OP_DESCR"));
      tasks.add(taskData);
    }
    // Always appended last when allowed.
    if (destroyDG) {
      TaskData taskData = new TaskData(TypeUtility.getWizardOperationType(
	VxVmSchemaHandler.resource.getString("DestroyDGWizard_TITLE"),
	"vrts.vxvm.web.unix.schema.wizards.diskgroup.DestroyDGOperationHandler",
	ctxMap,
	VxVmSchemaHandler.resource.getString("DestroyDGWizard_OP")),
	VxVmSchemaHandler.resource.getString("DestroyDGWizard_OP_DESCR"));
      tasks.add(taskData);
    }
  }
}
