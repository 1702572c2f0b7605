package vrts.vxfs.ce.gui.assistant;

import java.util.Vector;

import vrts.common.assistant.IObjectSelectionListener;
import vrts.common.ui.frame.VBaseFrame;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * This class is a combo box type dialog whose client is responsible to extract
 * the selected file system object from the dialog. It extends the 
 * VComboBoxObjectSelectionDialog class. Client calls need to be made using the base class 
 * defined VObjectSelectionDialog methods in order to use the real runtime type. 
 */
public class FileSystemObjectSelectionDialog extends VComboBoxObjectSelectionDialog {

	/**
	 * Creates the dialog with the arguments provided
	 *
	 * @param baseFrame			The parent window of the dialog
	 * @param title				The title of the dialog
	 * @param description		The description of the dialog
	 * @param selectionListener	The listener which handles OK/Cancel.
	 * @param objects			The objects(file system objects) that are to be listed in the dialog
	 */		

	public FileSystemObjectSelectionDialog(VBaseFrame baseFrame,
                                           String title,
                                           String description,
                                           IObjectSelectionListener selectionListener,
                                           Vector objects) {
	
		// The base class is built first; the label set after it is a fixed English text, not a
		// resource string.
		super(baseFrame, title, description, selectionListener, objects);
                setSelectObjectText("Select File System :");
	
	}
	
	/**
	 * Get the selected file system object  
	 * @return File system object
	 */
	public VxFileSystem getSelectedFileSystem() {
		// Throws ClassCastException if the dialog was filled with anything other than VxFileSystem
		// objects. When nothing is selected, it passes on whatever the base class returns.
		return (VxFileSystem)super.getSelectedObject();
	}

}
