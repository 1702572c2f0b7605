package vrts.vxvm.ce.gui.dgtasks;

/**
 * The dialog CreateDiskGroupAction keeps a field of. Disk groups are created through
 * CreateDiskGroupWizard, so the field stays null and no instance is ever made.
 */
public class VmCreateDiskGroupDialog
{
}
