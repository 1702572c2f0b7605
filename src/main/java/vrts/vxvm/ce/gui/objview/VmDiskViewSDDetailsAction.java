/*
 * Menu action that switches the disk view to subdisk details by storing false under the
 * "diskViewVolumeDetail" user preference.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.vxvm.ce.VxVmCommon;

class VmDiskViewSDDetailsAction extends AbstractAction
{
    public void actionPerformed (ActionEvent event)
    {
	// With this key false, VmDiskViewShowSubMenu selects its subdisk-details radio item, whatever
	// "diskViewShowFullVolumeInfo" holds.
	VxVmCommon.vup.put("diskViewVolumeDetail", new Boolean(false));
    }

    public VmDiskViewSDDetailsAction()
    {
	super(VxVmCommon.resource.getText("VmDiskViewSDDetailsAction_MENU_ITEM"));
	putValue("Name", VxVmCommon.resource.getText("VmDiskViewSDDetailsAction_TOOLBAR_BUTTON"));
	putValue("ShortDescription", VxVmCommon.resource.getText("VmDiskViewSDDetailsAction_TOOLTIP"));
    }
}
