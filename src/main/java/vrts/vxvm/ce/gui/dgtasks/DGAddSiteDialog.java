/*
 * Adds a site to a disk group through a dialog. It lists the site tags returned by the group's
 * getSiteTagsAddedToDisks, lets the user pick one and set two check boxes, and on OK runs a
 * DGAddSite operation with those choices. The dialog's OK handling in the superclass runs only
 * when doTask succeeds; with no selection, or after an XError, the dialog stays as it is. The
 * object passed in must be a VmDiskGroup, because initGUI casts it.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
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
import vrts.vxvm.util.objects2.DGAddSite;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

/**
 * This task adds a site to a disk group.
 *
 */

public class DGAddSiteDialog extends VmTaskDialog  {
    
    private VList vlSiteName;
    private VLabel lblSiteName;
    private VCheckBox cbAddMirror;
    private VCheckBox cbForce;

    private VContentPanel mainPanel;
    private VBaseFrame frame;
    private IData data;
    private VmObject object;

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

	// Border title of the list of available sites
	String vlBorderText = new String(
		VxVmCommon.resource.getText("DGAddSiteDialog_availSite"));
  
  // Throws ClassCastException if object is not a VmDiskGroup.
  Vector v = ((VmDiskGroup) object).getSiteTagsAddedToDisks();
	
	vlSiteName = new VList(v);
	// Single selection, because doTask sends just one site name.
	vlSiteName.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	jScrollPane = new JScrollPane(vlSiteName);
	jScrollPane.setPreferredSize(new Dimension(120, 120));
	jScrollPane.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
		vlBorderText));

	mainPanel.add(jScrollPane, gBC);
	
	// Add the check box to the panel
	gBC.fill = GridBagConstraints.NONE;
	gBC.anchor = GridBagConstraints.WEST;

	gBC.gridy = 1;
	cbAddMirror = new VCheckBox(
		       VxVmCommon.resource.getText("DGAddSiteDialog_mirror"));
	mainPanel.placeComponent(cbAddMirror, gBC);

	gBC.gridy = 2;
	cbForce = new VCheckBox(
		       VxVmCommon.resource.getText("DGAddSiteDialog_force"));
	mainPanel.placeComponent(cbForce, gBC);

	setGeneralInformationText(VxVmCommon.resource.getText("DGAddSiteDialog_msg"));

    }

    //If help button is pressed in any case, it will show the following
    //HTML document
    public void helpAction(ActionEvent ae){
	showHelpDocument("DGAddSiteDialog");
    }

    //If Ok button is pressed it will validate and do the operation
    protected void okAction(ActionEvent ae){
	
  // validateSite always returns true, so the outcome depends only on doTask; super.okAction runs
  // only when doTask returns true.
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
     * Returns false with no operation when no site is selected, and false after logging when the
     * operation throws XError. The site name sent is the selected entry's toString, and both check
     * boxes pass through as flags.
     */
    public boolean doTask() {
     
      String siteName;
      boolean addMirror,force;
      
      DGAddSite add;
      // No site selected
      if (vlSiteName.getSelectedValue() == null) {
	      return false;
      }
      try {
	      siteName = vlSiteName.getSelectedValue().toString();
	      addMirror = cbAddMirror.isSelected();
		    force = cbForce.isSelected();
		    add = new DGAddSite(object);
		    add.setSiteName(siteName);
		    add.addMirror(addMirror);
		    add.force(force);
		    add.doOperation();
      } catch(XError error) {
			Bug.log(error);
			return false;
	    }
     return true;
    }

    /**
     * Reads the Status of every property set in the response. If any entry has no Status, nothing
     * is shown; otherwise the Status of the last entry is displayed.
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

    public DGAddSiteDialog(VBaseFrame frame, VmObject object) {
	
	// object is stored only after the superclass constructor, and initGUI needs it, so initGUI
	// must run after this assignment.
	super(frame, false, "DGAddSiteDialog_title", object);

	this.frame = frame;
	this.object = object;
	initGUI();

	// The Apply and Help buttons are hidden, so OK is the only button here that runs the task.
	showApply(false);
	showHelp(false);
	showGeneralInformation(true);
	setVContentPanel(mainPanel);
	pack();
    }

}
