/*
 * A dialog where the user types the name of a disk group to destroy. OK and Apply both run
 * doChecking and then doOperation, in that order. doChecking looks the typed name up among the
 * disk groups reachable from the constructor's object and stores the match in dgToDestroy.
 * doOperation asks for confirmation, then builds a VmDiskGroupDestroy for that group, lets the
 * action configure it and runs it.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDestroy;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VmDestroyDiskGroupDialog extends VmTaskDialog {

    private IData object;

    private GridBagLayout gbl;
    private GridBagConstraints gbc;

    private VoTextField dgName;
    private VLabel lblDgName;

    private VmIAction action;
    private int OSType;
    private VBaseFrame baseFrame;
    private VmDiskGroup dgToDestroy;

    // Add condition checking 
    public boolean doChecking() {
	// The text is not trimmed, so a name of only spaces passes this check and fails later as a
	// non-match.
	if(dgName.getText().length() == 0) {
	    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("DGDESTROY_NO_NAME_ID", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"),
			    JOptionPane.WARNING_MESSAGE);
	    return false;
	}

	// A null or empty list leaves find false, which ends in the no-match warning below.
	Vector dgps = VmObjectFactory.getDiskGroups(object);
	Object ob = null;
	boolean find = false;
	if(dgps != null && dgps.size() > 0) {
	    for(int i = 0; i < dgps.size(); i++) {
		VmDiskGroup dgp = (VmDiskGroup) dgps.elementAt(i);
		// An exact match wins; otherwise the match ignores case and the first match in list
		// order wins. It also sets dgToDestroy, which doOperation relies on.
		boolean exact = dgp.getName().equals(dgName.getText());
		// Example: with groups "dg1" then "DG1" and input "DG1", "dg1" is taken first ignoring
		// case, then "DG1" matches exactly, replaces it and stops the loop.
		if(exact || (!find && dgp.getName().equalsIgnoreCase(dgName.getText()))) {
		    ob = dgp.getIData();
		    dgToDestroy = dgp;
		    find = true;
		    if(exact) break;
		}
	    }
	}
	

	if(find == false) {
	    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("DGDESTROY_NO_MATCH_ID", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"),
			    JOptionPane.WARNING_MESSAGE);
	    return false;
	}

	return true;
    }

    // Add destroy operation action
    public void doOperation() {
	// Only a YES answer proceeds; any other answer returns without touching the disk group.
	if((VOptionPane.showConfirmationDialog(this, VxVmCommon.resource.getText("DGDESTROY_DG_TITLE"),
					      VxVmCommon.resource.getText("DGDESTROY_MSG_ID"), false, false) == VOptionPane.YES_ANSWER)) {
	    try {
		VmDiskGroupDestroy vdgd = new VmDiskGroupDestroy(dgToDestroy);
		// The action configures the operation before it runs; an XError from building, configuring
		// or running it is caught below and not reported.
		action.configureOperation(vdgd);
		vdgd.doOperation();
	    } catch (XError xe) {}
	}
	return;
    }

    protected void okAction(ActionEvent e) {
    	setWaitCursor(true);
	// A failed check restores the cursor and returns without calling super, so the dialog stays
	// open for correction.
	if (doChecking()) {
	    doOperation();
	    super.okAction(e);
	} else {
	    setWaitCursor(false);
	    return;
	}
    }

    protected void applyAction(ActionEvent e) { 
    	setWaitCursor(true);
	if (doChecking()) {
	    doOperation();
	    super.applyAction(e);
	} else {
	    setWaitCursor(false);
	    return;
	} 
    }

    public void helpAction(ActionEvent e) {
	String helpKey = new String();
	helpKey = "DestroyDynamicDiskGrpDialog";
	this.showHelpDocument(helpKey);
    }

    private final void initFields() {
	lblDgName = new VLabel(VxVmCommon.resource.getText("DGDESTROY_DG_GROUP_NAME_ID"));
	OSType = 1;
	// Starts null and is set only by a successful doChecking, which okAction and applyAction
	// always run before doOperation.
	dgToDestroy = null;
    }

    public VmDestroyDiskGroupDialog(VBaseFrame owner, VmObject object, VmIAction action) {
        super(owner, false, "DGDESTROY_DG_TITLE", object);
	initFields();

	this.action = action;
	// The IData is kept because doChecking uses it to find the disk groups.
	this.object = object.getIData();
	baseFrame = owner;


	// Construct field panel
	VContentPanel fieldPanel = new VContentPanel();
	gbc = new GridBagConstraints();
	int vSpace = 0;
	int hSpace = 0;

	// Add disk group name label
	dgName = fieldPanel.placeCaption(lblDgName, 0, 0, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);

	showGeneralInformation(true);
        setGeneralInformationIcon(VxVmImages.DISK_GROUP_LARGE);
        setGeneralInformationText(VxVmCommon.resource.getText("DGDESTROY_INFO_MSG"));

	// Add nodes as content panes
	setVContentPanel(fieldPanel);

	dgName.requestFocusInWindow();
	// Add mnemonics
	lblDgName.setLabelFor(dgName);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DGDESTROY_DG_GROUP_NAME_ID"), lblDgName);
	lblDgName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DGDESTROY_DG_GROUP_NAME_DESCR"));
    }

}
