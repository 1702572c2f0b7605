/*
 * Shows a dialog for one disk-group object, with a label giving the group's name and a checkbox
 * preset from the group's current site-consistency state. On OK, it builds a DGSiteConsistency
 * operation from the checkbox value and runs it. The dialog's base OK handling follows only if
 * that operation succeeds. initGUI fills mainPanel, which the constructor installs as the content
 * panel, so it has to run first. showError reports a per-item status taken from an operation
 * response.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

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
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.DGSiteConsistency;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

// / Dialog for Site Consistency Operations
public class DGSiteConsistencyDialog extends VmTaskDialog {

    // / Disk Group Object
    private VmObject object;

    private VList vlSiteName;

    private VCheckBox cbConsistency;

    private VLabel dgLabel;

    private VContentPanel mainPanel;

    private VBaseFrame frame;

    private IData data;

    public DGSiteConsistencyDialog(VBaseFrame parent, VmObject object) {
        super(parent, false, "DGSiteCon_title", object);
        this.frame = parent;
        this.object = object;
        // Cached so initGUI can check the object's type before wrapping it as a disk group.
        this.data = this.object.getIData();
        // Must precede setVContentPanel, because mainPanel is still null until initGUI creates it.
        initGUI();

        showApply(false);
        showHelp(false);
        showGeneralInformation(true);
        setVContentPanel(mainPanel);
        pack();
    }

    private final void initGUI() {
        mainPanel = new VContentPanel();

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.ipadx = 5;
        gbc.ipady = 5;
        gbc.fill = GridBagConstraints.VERTICAL;

        VmDiskGroup dg = null;
        String dgName = "";
        try {
            // Only a disk-group-typed object is wrapped; for any other type dg stays null, the
            // name stays empty and the checkbox starts unchecked.
            if (data.getType().equals(Codes.vrts_vxvm_diskgroup)) {
                dg = new VmDiskGroup(data);
                dgName = dg.getName();

            }

        } catch (InvalidTypeException e) {
            // A type mismatch during wrapping falls back to an empty name in the label rather than
            // failing the dialog.
            dgName = "";

        }

        dgLabel = new VLabel(VxVmCommon.resource.getText("DGSiteCon_dg")
                + " : " + dgName);
        mainPanel.placeComponent(dgLabel, gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;

        cbConsistency = new VCheckBox(VxVmCommon.resource
                .getText("DGSiteCon_cons"));
        mainPanel.placeComponent(cbConsistency, gbc);

        // Presets the checkbox to the group's current setting, so pressing OK without a change
        // sends the same value again.
        if (dg != null && dg.isSiteConsitencyOn())
            cbConsistency.setSelected(true);

        setGeneralInformationText(VxVmCommon.resource.getText("DGSiteCon_msg"));

    }

    /**
     * Help action
     * 
     * @param te
     *            Event object
     */
    public void helpAction(java.awt.event.ActionEvent te) {
        // go to the help of this task
        showHelpDocument("DGSiteConsistencyDialog");
    }// EOF helpAction

    /**
     * Method that is invoked when the OK button is pressed and performs the
     * appropriate operation
     */
    protected void okAction(ActionEvent te) {

        // Site validation
        if (!validateSite()) {
            return;
        }

        // set the cursor to busy
        this.setWaitCursor(true);

        // The base OK handling runs only when doTask returns true; on failure it is skipped, but
        // the wait cursor is still reset below.
        if (doTask()) {
            super.okAction(te);
        }
        this.setWaitCursor(false);
    }

    private final boolean validateSite() {

        // No site checks are made yet, so okAction always goes on to doTask.
        return true;
    }

    public boolean doTask() {

        try {

            boolean bConsistency = cbConsistency.isSelected();

            DGSiteConsistency siteConsistency = new DGSiteConsistency(object);
            siteConsistency.setSiteConsistency(bConsistency);

            siteConsistency.doOperation();
            return true;

        } catch (XError e) {
            // An XError is logged and reported as false; no message is shown to the user from
            // here.
            Bug.log(e);
            return false;
        }

    }

    protected void showError(OperationResponse response) {

        UnicodeString status = null;
        Vector prop = response.getPropertySet().getProperties();

        // Each property's value is a PropertySet holding a "Status" entry.
        for (int i = 0; i < prop.size(); i++) {
            status = (UnicodeString) ((PropertySet) ((Property) prop
                    .elementAt(i)).getValue()).getProperty("Status")
                    .getValue();

            // A null status on any entry ends the method with no dialog; otherwise the status of
            // the last entry is the one shown.
            if (status == null)
                return;

        }
        VOptionPane.showErrorDialog(frame, status.toString());
    }
}
