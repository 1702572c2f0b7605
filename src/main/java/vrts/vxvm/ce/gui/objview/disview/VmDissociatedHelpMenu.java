/*
 * Help menu of the dissociated-plex frame, holding one About item. Choosing that item opens the
 * "DissociatedPlexView" help document while the parent frame shows a wait cursor. cleanup drops
 * the frame and item references and empties the menu.
 */
package vrts.vxvm.ce.gui.objview.disview;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;

public class VmDissociatedHelpMenu extends VoMenu implements ActionListener {

    private VLocalizedResource resource;
    VMenuItem about;	   
    Color bg_color;
    Color fg_color;
    VBaseFrame frameParent;

    public void actionPerformed(ActionEvent e) {
        // The wait cursor is on for the whole showDocument call and is cleared when it returns.
        frameParent.setWaitCursor(true);
	// Compares the event source by identity, so only the About item opens the document.
	if(e.getSource() == about) {
	    VxVmCommon.showDocument("DissociatedPlexView");
	}
        frameParent.setWaitCursor(false);
    }

    /**
     * actionPerformed uses frameParent, so no action events should arrive after cleanup.
     */
    public void cleanup() {
        frameParent = null;
	about = null;
	removeAll();
    }

    /**
     * Must run before the About label is read in the constructor, which goes through this field.
     */
    private final void initFields() {
        resource = VxVmCommon.resource;
    }

    public VmDissociatedHelpMenu(VBaseFrame frame, String name) {

        super (name);
	initFields();
	bg_color = (Color) VxVmCommon.vup.get("background");
	fg_color = (Color) VxVmCommon.vup.get("foreground");
        frameParent = frame;

        String aboutStr = resource.getText("VmDissociatedHelpMenu_ABOUT");
	about = new VMenuItem(aboutStr);
	about.addActionListener(this);
        
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VmDissociatedHelpMenu_ABOUT"), about);

	add(about);
    }

}
