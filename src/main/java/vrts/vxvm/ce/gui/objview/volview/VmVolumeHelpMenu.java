/*
 * Provides the Help menu of the volume view window with one entry, which opens the VolumeView
 * documentation topic while the parent frame shows a wait cursor.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;

public class VmVolumeHelpMenu
  extends VoMenu
  implements ActionListener
{
  private static VLocalizedResource resource = VxVmCommon.resource;
  VMenuItem about;

  Color bg_color= (Color)VxVmCommon.vup.get("background");
  Color fg_color= (Color)VxVmCommon.vup.get("foreground");

  VBaseFrame frameParent;
  
  public void actionPerformed(ActionEvent e) 
  {
    // The wait cursor is set before the source check, so it is shown for any event routed here and
    // reset afterwards.
    frameParent.setWaitCursor(true);
    if (e.getSource() == about) 
    {
      VxVmCommon.showDocument("VolumeView");
    }
    frameParent.setWaitCursor(false);
  }

  public void cleanup()
  {
    frameParent = null;
    about = null;
    removeAll();
  }

  public VmVolumeHelpMenu(VBaseFrame theparent,String name)
  {
    super(name);
		
    this.frameParent = theparent;

    String aboutstr = resource.getText("VmVolumeHelpMenu_ABOUT");
    about = new VMenuItem(aboutstr);
    about.addActionListener(this);
    // The mnemonic comes from the same resource key as the label.
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmVolumeHelpMenu_ABOUT"),about);
    add(about);

  }
}
