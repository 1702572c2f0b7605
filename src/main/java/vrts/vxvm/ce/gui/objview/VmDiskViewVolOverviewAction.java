/*
 * Selects the "volume overview" mode by storing "diskViewVolumeDetail" as true and
 * "diskViewShowFullVolumeInfo" as false.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.vxvm.ce.VxVmCommon;

class VmDiskViewVolOverviewAction extends AbstractAction
{
    public void actionPerformed(ActionEvent event) {
	// With this pair of values, VmDiskViewShowSubMenu selects its overview radio item.
	VxVmCommon.vup.put("diskViewVolumeDetail", new Boolean(true));
	VxVmCommon.vup.put("diskViewShowFullVolumeInfo", new Boolean(false));
    }

    public VmDiskViewVolOverviewAction() {
	super(VxVmCommon.resource.getText("VmDiskViewVolOverviewAction_MENU_ITEM"));
	putValue("Name", VxVmCommon.resource.getText("VmDiskViewVolOverviewAction_TOOLBAR_BUTTON"));
	putValue("ShortDescription", VxVmCommon.resource.getText("VmDiskViewVolOverviewAction_TOOLTIP"));
    }
}
