/*
 * Shows two grouped radio buttons that choose between creating a single volume and creating
 * several. The choice is written into a volume dialog model as a DialogMode. It is tracked in
 * isMulti, which changes only in actionPerformed or when set directly, never by reading the
 * buttons. Code that selects a button programmatically therefore sets the flag as well, as reset
 * does. Single is the default and sits on the first row, with the multiple option below it.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;

public class DialogModeSelectionPanel 
	extends VContentPanel
	implements ActionListener
{
	private VoRadioButton rbCreateMultiple;
	private VoRadioButton rbCreateSingle;
	private boolean isMulti;

	private final void buildPanel()
	{
		// Grouping the buttons makes selecting one deselect the other.
		ButtonGroup bgCreateAction = new ButtonGroup();
		
		String title = MultiVolHelper.getResourceString(
                        "CreateMultiVolumeWizard_ADD_VOL_DLG_MODSEL1");
                int mnemonic = VxVmCommon.resource.getMnemonic(
                        "CreateMultiVolumeWizard_ADD_VOL_DLG_MODSEL1");
		rbCreateMultiple = new VoRadioButton(title);
		MnemonicUtil.setMnemonicToControl(mnemonic,rbCreateMultiple);

		title= MultiVolHelper.getResourceString(
                        "CreateMultiVolumeWizard_ADD_VOL_DLG_MODSEL2");
                mnemonic = VxVmCommon.resource.getMnemonic(
                        "CreateMultiVolumeWizard_ADD_VOL_DLG_MODSEL2");
		rbCreateSingle= new VoRadioButton(title);
		MnemonicUtil.setMnemonicToControl(mnemonic,rbCreateSingle);

		bgCreateAction.add(rbCreateMultiple);
		bgCreateAction.add(rbCreateSingle);
	
		// Each setConstraints call is made just before its matching add: single goes to grid cell
		// 0,0 and multiple to 0,1.
		setConstraints(0,0, 1, 1,                   /* place */
                             0.0,0.0,                     /* weights */
                             GridBagConstraints.NORTHWEST, /* anchoring */
                             GridBagConstraints.NONE,     /* filling */
                             VGuiGlobals.emptyInsets,     /* insets */
                             0,0);                        /* padding */
		rbCreateSingle.addActionListener(this);
        	add(rbCreateSingle);

		
		setConstraints(0,1, 1, 1,                   /* place */
                             0.0,0.0,                     /* weights */
                             GridBagConstraints.NORTHWEST, /* anchoring */
                             GridBagConstraints.NONE,     /* filling */
                             VGuiGlobals.emptyInsets,     /* insets */
                             0,0);                        /* padding */
		rbCreateMultiple.addActionListener(this);
        	add(rbCreateMultiple);

		// isMulti is already false from initFields, so the flag agrees with this default
		// selection.
		rbCreateSingle.setSelected(true);
	}

	public final void reset()
	{
		isMulti = false;
		// The flag is set directly alongside the button, because isMulti follows the buttons only
		// through actionPerformed.
		rbCreateSingle.setSelected(true);
	}

	final void setValuesInTheModel(VolumeDialogModel model)
	{
		if(isMultivolumeOptionSelected())
			model.setMode(DialogMode.MULTIPLE_VOLUME);
		else
			model.setMode(DialogMode.SINGLE_VOLUME);
	}

	public void actionPerformed(ActionEvent e)
	{
		VoRadioButton src = (VoRadioButton) e.getSource();

		// Only the two buttons register this listener, so any source other than the single button
		// means multiple.
		if(src == rbCreateSingle)
			isMulti = false;
		else
			isMulti = true;
	}
	
	public final boolean isMultivolumeOptionSelected()
	{
		return isMulti;
	}

	private final void initFields()
	{
		rbCreateMultiple = null;
		rbCreateSingle = null;
		isMulti = false;
	}

	public DialogModeSelectionPanel()
	{
		initFields();

		buildPanel();
	}
}
