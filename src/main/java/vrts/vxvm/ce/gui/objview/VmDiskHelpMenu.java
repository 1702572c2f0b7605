/*
 * Provides the disk view's help pulldown, which holds a single localized item. Choosing it shows
 * the wait cursor on the parent frame, opens the "DiskViewHelp" document and then restores the
 * normal cursor.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;

public class VmDiskHelpMenu extends VoMenu implements ActionListener
{	
    
	private VLocalizedResource resource;
	Color bg_color;
	Color fg_color;
    VMenuItem about;
	VBaseFrame frameParent;

	public void actionPerformed(ActionEvent ae)
	{
		
		frameParent.setWaitCursor(true);
		
		// Only the about item triggers the document; any other source just toggles the wait
		// cursor.
		if(ae.getSource() == about)
        {

			VxVmCommon.showDocument("DiskViewHelp");
        }

		frameParent.setWaitCursor(false);

    }

	public void cleanup()
	{
		// Dropping the frame reference means actionPerformed must not run after cleanup.
		frameParent = null;
        about = null;

		removeAll();
	}

	private final void initFields()
	{
		resource = VxVmCommon.resource;
	}

	public VmDiskHelpMenu(VBaseFrame parentFrame, String menuname)
    {
		super(menuname);

        initFields();

		bg_color = (Color)VxVmCommon.vup.get("background");
		fg_color = (Color)VxVmCommon.vup.get("foreground");

		frameParent = parentFrame;

		// Create the About item of the Help menu
		String tmp_text = resource.getText("VmDiskHelpMenu_ABOUT");

		about = new VMenuItem(tmp_text);

		about.addActionListener(this);

		//SET HELP MNEMONIC
		MnemonicUtil.setMnemonicToControl(
			    			VxVmCommon.resource.getMnemonic("VmDiskHelpMenu_ABOUT"), about );
		add(about);
    }

}
