/*
 * A dialog that asks for a site name and adds the given object's host to that site. The
 * constructor stores the parent frame and object, then builds a label and text-field panel before
 * packing. Pressing OK runs doTask, which sends the entered name in a VmAddHostToSite operation,
 * and the dialog closes only when that operation succeeds.
 */
package vrts.vxvm.ce.gui.hosttasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VButtonGroup;

public class VmAddHostToSiteDialog extends vrts.vxvm.ce.gui.widgets.VmTaskDialog {

	private vrts.vxvm.util.objects2.VmObject object;
	private vrts.onegui.vm.widgets.VoTextField tfSiteName;
	private vrts.common.ui.VLabel lblSiteName;
	private VButtonGroup btnGrp;
	private vrts.onegui.vm.widgets.VContentPanel mainPanel;
	private VBaseFrame frame;

	private final void initGUI() {

		mainPanel = new vrts.onegui.vm.widgets.VContentPanel();
		GridBagConstraints gbc = new GridBagConstraints(); 

		lblSiteName = new vrts.common.ui.VLabel(vrts.vxvm.ce.VxVmCommon.resource.getText("VmAddHostToSite_Site"));

		gbc.gridx =0;
		gbc.gridy =0;
		gbc.weightx =1;
		gbc.weighty =1;
		gbc.gridwidth=1;
		gbc.insets = new Insets(0,0,0,2);

		mainPanel.placeComponent(lblSiteName, gbc);

		tfSiteName = new vrts.onegui.vm.widgets.VoTextField(15);
		gbc.gridx=1;

		mainPanel.placeComponent(tfSiteName, gbc);

		setGeneralInformationIcon(null);		
		setGeneralInformationText(vrts.vxvm.ce.VxVmCommon.resource.getText("VmAddHostToSite_Msg"));
	}

	public void helpAction(ActionEvent evt ) {
		showHelpDocument("AddHostToSiteHelp");
	}

	/**
	 * The wait cursor is reset even when doTask fails, so a failed operation leaves the dialog
	 * open with the cursor restored.
	 */
	protected void okAction(ActionEvent evt )
	{
		if(!validateSite())
			return;
		setWaitCursor(true);
		boolean success = doTask();
		if(success)
			super.okAction(evt);
		setWaitCursor(false);
	}

	private final boolean validateSite()
	{
		return true;
	}

	/**
	 * Returns false instead of propagating when the operation throws XError, and the error itself
	 * is discarded here.
	 */
	public boolean doTask() {

		try {
			vrts.vxvm.util.objects2.VmAddHostToSite trans = new vrts.vxvm.util.objects2.VmAddHostToSite(object);
			trans.setSiteName(tfSiteName.getText());
			trans.doOperation(); 
			return true;
		} catch (vrts.ob.ci.utils.XError e) {
			return false;
		}
	}

	/**
	 * Each property of the response is expected to hold a PropertySet with a "Status" string, and
	 * each pass overwrites desc, so only the last status is shown; if any status is null, no
	 * dialog appears at all.
	 */
	protected void showError(vrts.ob.ci.dom.OperationResponse response) {
		vrts.ob.ci.lang.dom.UnicodeString desc = null;
		java.util.Vector properties = response.getPropertySet().getProperties();
		for (int i = 0; i < properties.size(); i++) {

			vrts.ob.ci.dom.PropertySet ps = (vrts.ob.ci.dom.PropertySet)((vrts.ob.ci.dom.Property)properties.elementAt(i)).getValue();
			desc = (vrts.ob.ci.lang.dom.UnicodeString)ps.getProperty("Status").getValue();

			if (desc == null)
				return;
		}
		vrts.onegui.vm.dialogs.VOptionPane.showErrorDialog(frame, desc.toString());

	}       

	public VmAddHostToSiteDialog(VBaseFrame parent, vrts.vxvm.util.objects2.VmObject object) {
		super(parent, false, "VmAddHostToSite_Title", object); //$NON-NLS-1$


		this.frame = parent;
		this.object = object;
		initGUI();
		showApply(false);
		showHelp(true);
		showGeneralInformation(true);
		setVContentPanel(mainPanel);
		pack(); 
	}

}
