/*
 * Removes a site from a disk group through a dialog. It lists the group's sites from getSites and,
 * on OK, runs DGRemoveSite with the name of the selected site. The superclass OK handling runs
 * only when doTask returns true; with no selection, or after a logged XError, the dialog stays as
 * it is. initGUI casts the object to VmDiskGroup, so callers must pass one.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.DGRemoveSite;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

/**
 * This task removes a site from a disk group.
 *
 */

public class DGRemoveSiteDialog extends VmTaskDialog {
    
    private VmObject object;
    private VList vlSiteName;
    private VLabel lblSiteName;
    private VCheckBox cbRmMirror;

    private VContentPanel mainPanel;
    private VBaseFrame frame;
    private IData data;

    // Utility function to create gui elements.
    private final void initGUI() {
	
	mainPanel = new VContentPanel();
	
	GridBagConstraints gBC = new GridBagConstraints();
	gBC.gridx = 0;
	gBC.gridy = 0;
	gBC.gridwidth = 1;
	gBC.gridheight = 1;
	gBC.ipadx = 5;
	gBC.ipady = 5;
	gBC.fill = GridBagConstraints.VERTICAL;

	JScrollPane jScrollPane;

	// Border title of the list of sites of the disk group
	String vlBorderText = new String(
		VxVmCommon.resource.getText("DGRemoveSiteDialog_allotSite"));
  
  // Lists the group's current sites; this cast requires object to be a VmDiskGroup.
  Vector v = ((VmDiskGroup) object).getSites();
	
	// No selection mode is set here, but doTask reads only getSelectedValue, which gives a single
	// entry.
	vlSiteName = new VList(v);

	jScrollPane = new JScrollPane(vlSiteName);
	jScrollPane.setPreferredSize(new Dimension(120, 120));
	jScrollPane.setBorder(
  new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
		vlBorderText));

	mainPanel.add(jScrollPane, gBC);
	
	// Add the check box to the panel
	gBC.gridy = 1;
	cbRmMirror = new VCheckBox(
		       VxVmCommon.resource.getText("DGRemoveSiteDialog_mirror"));
	mainPanel.placeComponent(cbRmMirror, gBC);

	setGeneralInformationText(VxVmCommon.resource.getText("DGRemoveSiteDialog_msg"));

    }

    //If help button is pressed in any case, it will show the following
    //HTML document
    public void helpAction(ActionEvent ae){
	showHelpDocument("DGRemoveSiteDialog");
    }

    //If Ok button is pressed it will validate and do the operation
    protected void okAction(ActionEvent ae){
	
  // validateSite always returns true, so the dialog goes on to doTask and calls super.okAction
  // only when doTask succeeds.
  if (!validateSite()) {
	    return;
	}
	setWaitCursor(true);
	boolean retVal = doTask();
	if(retVal){
	    super.okAction(ae);
	    
	    
	}
	setWaitCursor(false);
    }

    private final boolean validateSite() {
	
	return(true);
    }

    /**
     * Returns false with no operation when nothing is selected, and false after logging an XError;
     * otherwise the selected entry's toString is sent as the site name.
     */
    public boolean doTask() {
     
     String siteName;
     boolean rmMirror;
     
     DGRemoveSite rm;
     // No site selected
     if (vlSiteName.getSelectedValue() == null) {
	return false;
     }
    
      try {
	siteName = vlSiteName.getSelectedValue().toString();
	rmMirror = cbRmMirror.isSelected();
    
	rm = new DGRemoveSite(object);
	rm.setSiteName(siteName);
	rm.doOperation();
      } catch (XError error) {
			Bug.log(error);
			return false;
	}
	return true;
    }

    /**
     * Shows the Status text of the last property set in the response, unless some entry's Status
     * is null, in which case it returns without showing anything.
     */
    protected void showError(OperationResponse resp) {
	
	UnicodeString problem = null;
	Vector vPropertySet =  null;
	Property property = null;
	PropertySet taskNameArguments = null ;
	vPropertySet = resp.getPropertySet().getProperties();
	for (int i = 0; i < vPropertySet.size(); i++) {
	    property = (Property)vPropertySet.elementAt(i);
	    taskNameArguments = (PropertySet)property.getValue();
	    problem =
		(UnicodeString)taskNameArguments.getProperty("Status").getValue();
	    if (problem == null) {
		return;
	    }
	}
	VOptionPane.showErrorDialog(frame, problem.toString());

    }

    public DGRemoveSiteDialog(VBaseFrame frame, VmObject object) {
	
	super(frame, false, "DGRemoveSiteDialog_title", object);

	this.frame = frame;
  this.object = object;
  // data is filled from the object here, before initGUI builds the list.
  data = object.getIData();
	initGUI();

	// The Apply and Help buttons are hidden, so OK is the only button here that starts the
	// removal.
	showApply(false);
	showHelp(false);
	showGeneralInformation(true);
	setVContentPanel(mainPanel);
	pack();
    }

}
