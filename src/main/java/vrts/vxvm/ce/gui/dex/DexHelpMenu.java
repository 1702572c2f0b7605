/*
 * Help menu with one About item that opens the view's help document while the owning frame shows a
 * wait cursor.
 */
package vrts.vxvm.ce.gui.dex;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;

public class DexHelpMenu
    extends VoMenu
    implements ActionListener
{
    private VLocalizedResource resource;

    VBaseFrame frameParent;

    VMenuItem about;

    Color bg_color, fg_color;

    /**
     * The wait cursor is turned on before the check and off after it, so any other source only
     * toggles the cursor.
     */
    public void actionPerformed(ActionEvent e) {
	frameParent.setWaitCursor( true );
	if( e.getSource() == about ) {
	    VxVmCommon.showDocument("DexViewHelp");
	}
	frameParent.setWaitCursor( false );
    }

    /**
     * Drops the frame and item references and removes the menu's items, so actionPerformed must
     * not run after this.
     */
    public void cleanup() {
	frameParent = null;
	about = null;
	removeAll();
    }


    private final void initFields() {
        resource = VxVmCommon.resource;
    }

    public DexHelpMenu( VBaseFrame theFrame, String theTitle ) {
	super( theTitle );
	// Fields are set first because the About label is read from resource below.
	initFields();

	bg_color = SystemColor.menu;
	fg_color = SystemColor.menuText;
	frameParent = theFrame;
	about = new VMenuItem( resource.getText("VmDexView_ABOUT") );
	about.addActionListener( this );
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_ABOUT"), about);
	add( about );

    }
}
