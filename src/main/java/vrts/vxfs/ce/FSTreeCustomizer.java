package vrts.vxfs.ce;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;

/**
 * Customizer the host asks for its navigation tree. File system nodes take their name, tooltip
 * and icon from FSCommon, and updateChildVector keeps them leaves, so the tree needs no change
 * here.
 */
public class FSTreeCustomizer implements ICustomize {

	public void update(IData selected, Object target) {
	}

	public FSTreeCustomizer() {
	}
}
