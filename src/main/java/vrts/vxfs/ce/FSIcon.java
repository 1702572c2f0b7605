package vrts.vxfs.ce;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IconAdapter;
import vrts.vxfs.FsIconHandler;

/**
 * Icon handler of the extension, kept in FSCommon.fsIcon. The host points it at one object at a
 * time through setCurrentObject; the icon comes from FsIconHandler.
 */
public class FSIcon extends IconAdapter {

	protected IData currentObject;

	public void setCurrentObject(IData obj) {
		currentObject = obj;
	}

	/**
	 * Returns the icon of the current object, or null when there is none.
	 */
	public ImageIcon getIcon() {
		if (currentObject == null)
			return null;
		return FsIconHandler.getIcon(currentObject);
	}

	public FSIcon() {
	}
}
