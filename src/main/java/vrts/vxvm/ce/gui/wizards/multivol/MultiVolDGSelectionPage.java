/*
 * Runs the first wizard page, where a combo box lists the imported, non-disabled disk groups and
 * preselects the model's current one. On Next, the chosen group is stored in the shared model. The
 * wizard then moves to the volume creation page, or stays here with an error dialog if
 * setDiskGroup throws.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class MultiVolDGSelectionPage extends DefaultWizardPage {

	/**
	 * Returned by actOnNext when storing the disk group fails, so the wizard stays on this page.
	 */
	public static final String PAGE_ID = "MultiVolDGSelectionPage";

	private CreateMultiVolumeWizard parentWizard;
	private VoComboBox diskGroupCombo;

	public VPanel buildUI() {

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
        VPanel panelUI = new VPanel(layout);
        diskGroupCombo =  new VoComboBox(18);
        Vector dgVector = null;

        // The disk group list is fetched through the current group's getIData; with no current
        // group, the combo stays empty.
        if (parentWizard.getModel().getDiskGroup() == null)
                dgVector = new Vector();
        else
                dgVector = VmObjectFactory.getDiskGroups(
		parentWizard.getModel().getDiskGroup().getIData());

         for (int i = 0; i < dgVector.size(); i++) {
                VmDiskGroup dg = (VmDiskGroup)dgVector.elementAt(i);
                // Only imported, non-disabled groups are offered.
                if (dg.getImported() && ! dg.getDisabled()) {
                        diskGroupCombo.addItem(dg);
                        // Preselects the entry equal to the model's current disk group.
                        if (dg.equals(parentWizard.getModel().getDiskGroup()))
                                diskGroupCombo.setSelectedItem(dg);
                }
        }
 
        VContentPanel dgPane = new VContentPanel();
        VLabel dgLabel = new VLabel(
		 VxVmCommon.resource.getText("SelectDiskGroupPage_DISK_GROUP"));
        dgPane.placeComboBoxCaption(
                        dgLabel, diskGroupCombo, 0, 0,
                        VGuiGlobals.emptyInsets);
        dgLabel.getAccessibleContext().setAccessibleDescription(
         VxVmCommon.resource.getText("SelectDiskGroupPage_DISK_GROUP_DESCR"));
        dgLabel.setLabelFor(diskGroupCombo);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "SelectDiskGroupPage_DISK_GROUP"), dgLabel);


		int row = 0;

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row++;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = VGuiGlobals.emptyInsets;
        panelUI.add(dgPane, gridBagConstraints);

		return panelUI;
	}

	public String actOnNext() {

        boolean error = false;
        // The combo's selection is passed to the model as is.
        VmDiskGroup dgSelected = (VmDiskGroup) diskGroupCombo.getSelectedItem();

        try {
            this.parentWizard.getModel().setDiskGroup(dgSelected);
        } catch(XError err) {
            error = true;
			// AllocatorRequestHandler formats the error text, which is shown over the
			// application's parent frame.
			final String msg = AllocatorRequestHandler.getFormattedString(err);
			VOptionPane.showErrorDialog(Environment.getParentFrame(), msg);

        }
        if (error)
            return MultiVolDGSelectionPage.PAGE_ID;
        else
            return MultiVolCreationPage.PAGE_ID;
    }
    public void actOnHelp() {
        VxVmCommon.showDocument("MVSelectDiskGroupPage");
    }

    /**
     * Constructor
     */

    public MultiVolDGSelectionPage(CreateMultiVolumeWizard parent, String banner, String pageName)
	{
		// buildUI runs last because it reads the model through parentWizard.
		super(parent, banner, pageName);
		this.parentWizard = parent;
		setTitle(VxVmCommon.resource.getText("CreateMultiVolumeWizard_SelectDiskGroupPage_TITLE"));
		setDescription(VxVmCommon.resource.getText("CreateMultiVolumeWizard_SelectDiskGroupPage_DESCRIPTION"));
		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
		setUIPanel(buildUI());
	}

}
