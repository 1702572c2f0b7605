/*
 * Help menu for the disk-volume mapping view, holding one item. The constructor creates the item,
 * registers the menu as its listener and sets its mnemonic. Choosing the item opens the
 * DiskVolumeMappingHelp document while the parent frame shows a wait cursor. cleanup releases the
 * frame and the item.
 */
package vrts.vxvm.ce.gui.voldisk;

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

public class VmVoldiskViewHelpMenu extends VoMenu implements ActionListener {


    private VLocalizedResource resource;

    VMenuItem about;

    Color bg_color;
    Color fg_color;

    VBaseFrame frameParent;


    public void actionPerformed( ActionEvent evt )  {

	// frameParent must be non-null here, and cleanup sets it to null.
	frameParent.setWaitCursor( true );

	// The source check ensures help opens only for the about item and not for any other source.
	if( evt.getSource() == about ) {
	    VxVmCommon.showDocument( "DiskVolumeMappingHelp" );
	}

	frameParent.setWaitCursor( false );

    }

    public void cleanup()  {
	frameParent = null;
	about = null;

	removeAll();
    }

    /**
     * Must run before the constructor reads resource to build the item text.
     */
    private final void initFields(){
	resource = VxVmCommon.resource;
    }


    public VmVoldiskViewHelpMenu( VBaseFrame frameParent, String name ) {
	super( name );
	initFields();

	bg_color = SystemColor.menu;
	fg_color = SystemColor.menuText;

	this.frameParent = frameParent;

	String text = resource.getText("VoldiskViewHelp_MENU_ITEM");
	about = new VMenuItem( text);
	about.addActionListener( this );
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VoldiskViewHelp_MENU_ITEM"), about);
	add( about );
    }
}
