package vrts.vxfs.ce.gui.assistant;

import java.util.Vector;

import vrts.common.assistant.IObjectSelectionListener;
import vrts.common.ui.frame.VBaseFrame;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Dialog that lets the user pick one volume from a combo box built from the given vector.
 */
public class VolumeObjectSelectionDialog extends VComboBoxObjectSelectionDialog {
	/**
	 * Returns a new instance of this dialog.
	 * 
	 * @param pBaseFrame
	 *            The frame which resources will be used for the dialog.
	 * @param pTitle
	 *            The dialog title.
	 * @param pApplicationHelpId
	 *            The ID of the help section.
	 * @param pListener
	 *            The object that will receive callback when object selection is
	 *            done.
	 * @param pObjects
	 *            A vector containing the objects from which the user selects
	 *            one.
	 */
	public VolumeObjectSelectionDialog(VBaseFrame pBaseFrame, String pTitle, String pApplicationHelpId,
			IObjectSelectionListener pListener, Vector pObjects) {
		super(pBaseFrame, pTitle, pApplicationHelpId, pListener, pObjects);
		setSelectObjectText("Select Volume :");
	}

	/**
	 * Returns the chosen entry cast to VmVolume, so the vector must hold only VmVolume objects. A
	 * null selection is returned as null.
	 */
	public VmVolume getSelectedVolumeAcPt() {
		return (VmVolume) super.getSelectedObject();
	}

}
