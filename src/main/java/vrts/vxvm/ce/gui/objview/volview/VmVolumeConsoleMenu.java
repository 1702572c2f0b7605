/*
 * Builds the File menu of the volume view window with print/display, close and properties entries.
 * It registers as a listener on the shared object selection so that the properties action follows
 * what is selected. cleanup unregisters it and clears the references.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;

import javax.swing.JMenuItem;

import vrts.ob.gui.widgets.property.PropertyAction;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.FrameCloseAction;
import vrts.vxvm.ce.gui.objview.actions.VmVVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;

public class VmVolumeConsoleMenu
  extends       VoMenu
  implements    VmObjectSelectionChangedListener
{
  protected static VLocalizedResource resource = VxVmCommon.resource;
  private VmObjectSelection selection;
  private boolean isApplet;
  private Color bg_color;
  private Color fg_color;

  private VmVolumeFrame frameParent;

  PropertyAction propsAction;

  /**
   * A cleared or empty selection disables the properties action. One object becomes the action's
   * target, and several are passed as a vector of selected objects.
   */
  public void selectionChanged(VmObjectSelectionChangedEvent event)
  {
    if (event.getType() == VmObjectSelectionChangedEvent.SELECTION_CLEARED) {
      propsAction.setEnabled(false);
    } else {
      int selectionSize = event.getSelection().size();
      if(selectionSize == 1) {
        // The single object is read from the stored selection rather than from the event.
        propsAction.setObject(selection.getDataAt(0));
        propsAction.setEnabled(true);
      } else if(selectionSize > 1) {
        propsAction.setSelectedObjects(selection.getSelectionIdataVector());
        propsAction.setEnabled(true);
      } else {
        propsAction.setEnabled(false);
      }
    }
  }

  public void cleanup()
  {
    // Unregisters first, so that no selection event reaches the menu after its references are
    // cleared.
    selection.removeVmObjectSelectionChangedListener(this);
    frameParent = null;
    selection = null;
    removeAll();
  }

  private final void initFields()
  {
    bg_color = (Color)VxVmCommon.vup.get("background");
    fg_color = (Color)VxVmCommon.vup.get("foreground");
  }

  public VmVolumeConsoleMenu(VmVolumeFrame frameParent,
			VmObjectSelection selection,
			String title)
  {  
    super(title);

    initFields();

    isApplet = false;
    this.frameParent = frameParent;
    this.selection = selection;

    // Print and Display menu item.
    VmVVPrintDisplayAction action;
    action = new VmVVPrintDisplayAction(frameParent, frameParent);
    action.setEnabled(true);
    add(action);
    addSeparator();

    // Close menu item.
    add(new FrameCloseAction(frameParent));

        // Property menu item.
        propsAction = PropertyAction.getPropertyAction();
        JMenuItem propsMI = new JMenuItem(propsAction);
        // Starts disabled until a selection event enables the action.
        propsMI.setEnabled(false);
        propsMI.setText(VxVmCommon.resource.getText("PROP_MENU_ITEM"));
        add(propsMI);

	// Registered last, after propsAction exists, because selectionChanged dereferences it.
	selection.addVmObjectSelectionChangedListener(this);
  }
}
