package vrts.vxfs.ce.gui.assistant;

import java.util.Vector;

import vrts.common.assistant.IObjectSelectionListener;
import vrts.common.ui.frame.VBaseFrame;

/**
 * This class is a list2list selection dialog whose client is responsible to extract
 * the selected file system objects from the dialog. It extends the 
 * VList2ListObjectSelectionDialog class. 
 */
public class FileSystemObjectsSelectionDialog extends VList2ListObjectSelectionDialog {
	
	/**
	 * Creates the dialog with the arguments provided
	 *
	 * @param baseFrame			The parent window of the dialog
	 * @param title				The title of the dialog
	 * @param description		The description of the dialog
	 * @param selectionListener	The listener which handles OK/Cancel.
	 * @param objects			The objects(file system objects) that are to be listed in the dialog
	 */
	
	public FileSystemObjectsSelectionDialog(VBaseFrame baseFrame, String title,
			String description, IObjectSelectionListener selectionListener,
			Vector objects) {
		
		// The base class is built first, so the labels set afterwards replace its defaults.
		super(baseFrame, title, description, selectionListener, objects);
		// All labels and the error text are fixed English strings, and the wording suits
		// unmounting only.
		setSelectObjectText("Select File Systems to unmount :");
		setLeftPaneTitle("Mounted File Systems");
		setRightPaneTitle("File Systems to unmount");
		setErrorMessageToBeShown("Please select file systems to unmount");
	
	}
	
	/**
	 * Get the selected file system objects  
	 * @return Vector of file system objects
	 */
	public Vector getSelectedFileSystems() {
		// The cast assumes the base class returns a Vector; the element types are not checked
		// here.
		return (Vector)super.getSelectedObjects();
	}	
}
