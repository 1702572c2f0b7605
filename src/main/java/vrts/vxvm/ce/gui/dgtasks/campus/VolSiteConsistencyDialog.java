/*
 * A dialog that turns site consistency on or off for one volume. initGUI shows the volume name and
 * a checkbox, pre-ticked when the volume already has site consistency on. OK runs doTask, which
 * sends the checkbox state through a VmOperation on the volume, and closes the dialog only when
 * that succeeds. showError reads a status string from an operation response and shows it in an
 * error dialog.
 */
package vrts.vxvm.ce.gui.dgtasks.campus;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.frame.VBaseFrame;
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
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;

public class VolSiteConsistencyDialog extends VmTaskDialog {

	private VmVolume volume;
	private VList vlSiteName;
	private VCheckBox cbConsistency;
	private VContentPanel mainPanel;

	private VBaseFrame frame;

	private final void initGUI() {
		mainPanel = new VContentPanel();

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.ipadx = 5;
		constraints.ipady = 5;
		constraints.fill = constraints.VERTICAL;


		VLabel lblVolName = new VLabel(VxVmCommon.resource.getText("VolSiteCon_vol") + " : " + volume.getName());
		mainPanel.placeComponent(lblVolName,constraints);


		// Site consistency checkbox
		constraints.gridy = 1;
		cbConsistency = new VCheckBox(VxVmCommon.resource.getText("VolSiteCon_cons"));
		mainPanel.placeComponent(cbConsistency, constraints);

		// Ticking the box for an enabled volume makes a plain OK resend true, keeping the current
		// setting.
		if(volume != null && volume.isSiteConsitencyOn())
		{
			cbConsistency.setSelected(true);
		}


		setGeneralInformationIcon(null);
		setGeneralInformationText(VxVmCommon.resource.getText("VolSiteCon_msg"));

	}


	public void helpAction(ActionEvent e) {
		showHelpDocument("VolSiteConsistencyHelp");
	}

	/**
	 * The dialog closes only when doTask returns true; after an XError it stays open, and the wait
	 * cursor is reset in both cases.
	 */
	protected void okAction(ActionEvent e) {
		if (!validateSite())
			return;
		setWaitCursor(true);
		if (doTask()) {

			super.okAction(e);
		}
		setWaitCursor(false);

	}


	/**
	 * Always passes, so okAction always goes on to doTask.
	 */
	private final boolean validateSite() {
		return true;
	}

	/**
	 * Sends the checkbox state under "site_consistency"; an XError is logged and gives false.
	 */
	public boolean doTask() {
		try {
			boolean consistencyFlag = cbConsistency.isSelected();

			VmOperation op = new VmOperation(0, 3042);
			op.setObject(volume);
			op.setParameter("site_consistency", consistencyFlag);
			op.doOperation();
		} catch (XError er) {
			Bug.log(er);
			return false;
		}

		return true;
	}

	/**
	 * Each property's value is cast to a PropertySet whose "Status" is read. A null status on any
	 * entry returns with no dialog. Otherwise the last status is shown: entries "A" then "B"
	 * display "B".
	 */
	protected void showError(OperationResponse response) {
		UnicodeString status = null;
		Vector v = response.getPropertySet().getProperties();
		for(int i=0;i<v.size();i++)
		{
			PropertySet ps = (PropertySet) ((Property) v.elementAt(i)).getValue();
			status = (UnicodeString) ps.getProperty("Status").getValue();
			if(status == null)
				return;
		}
		if(status == null)
			return;
		VOptionPane.showErrorDialog(frame, status.toString());
	}


	public VolSiteConsistencyDialog(VBaseFrame basewindow, VmVolume vol) {
		super(basewindow, false, "VolSiteCon_title", vol);

		frame = basewindow;
		// frame and volume must be set before initGUI, which reads volume and builds mainPanel for
		// setVContentPanel.
		volume = vol;


		initGUI();
		showApply(false);
		showHelp(true);
		showGeneralInformation(true);
		setVContentPanel(mainPanel);
		pack();
	}
}
