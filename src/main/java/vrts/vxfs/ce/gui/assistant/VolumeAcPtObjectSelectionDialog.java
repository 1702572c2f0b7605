package vrts.vxfs.ce.gui.assistant;

import java.util.Vector;

import vrts.common.assistant.IObjectSelectionListener;
import vrts.common.ui.frame.VBaseFrame;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/**
 * Dialog displaying a list of volumes on the volume set.
 */
public class VolumeAcPtObjectSelectionDialog extends VComboBoxObjectSelectionDialog {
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
	public VolumeAcPtObjectSelectionDialog(VBaseFrame pBaseFrame, String pTitle, String pApplicationHelpId,
			IObjectSelectionListener pListener, Vector pObjects) {
		super(pBaseFrame, pTitle, pApplicationHelpId, pListener, pObjects);
		setSelectObjectText("Select Volume :");
	}

	/**
	 * Returns the chosen entry cast to VmVolumeAcPt. The cast throws ClassCastException if the
	 * vector given to the constructor held anything else. A null selection is returned as null.
	 */
	public VmVolumeAcPt getSelectedVolumeAcPt() {
		return (VmVolumeAcPt) super.getSelectedObject();
	}
}
