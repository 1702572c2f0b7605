/*
 * Runs a drag and drop of one storage box by hand, using plain mouse events. A press records the
 * start point, finds or installs a VmDndGlassPane on the frame, and puts the drag image into it.
 * The first drag that moves farther than the startDragTolerance preference starts the operation:
 * it sums the component offsets from the box up to the frame, and then each drag event moves the
 * image with the pointer. On release it finds the deepest component under the pointer inside the
 * drop-handling ancestor. It calls processDrop if that component is a VmDndTarget and shows a
 * warning otherwise. The fields dragStarted, comp, glass and the offsets carry state from one
 * event to the next.
 */
package vrts.vxvm.ce.gui.objview.dnd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DragSource;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;
import vrts.vxvm.ce.gui.objview.VmDiskViewPanel;
import vrts.vxvm.ce.gui.objview.VxStorageBox;
import vrts.vxvm.ce.gui.objview.volview.VmVolumeViewPanel;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDndWatcher implements MouseListener, MouseMotionListener {
    
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}

  public void mouseClicked(MouseEvent e) {}


  public void mousePressed(MouseEvent e) {
    // A right-button press is ignored, so it neither starts nor ends a drag.
    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
      // ignore right mouse button
      return;
    }

    basePoint = e.getPoint();
    
    VBaseFrame vba = VGuiUtil.getVFrameParent(box);
    if (vba instanceof VBaseFrame) {
      frameParent = vba;      
      
      if (frameParent != null) {
	Component c = frameParent.getGlassPane();
	if (c instanceof VmDndGlassPane) {
	  glass = (VmDndGlassPane)c;
	}
	else {
	  glass = new VmDndGlassPane();
	  frameParent.setGlassPane(glass);
	}
      }
      // The drag image waits in the glass pane from the press onward, even if the pointer never
      // moves far enough to start a drag.
      glass.add(dragbox);
    }
  }
  
  public void mouseReleased(MouseEvent e) {
    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
      // ignore right mouse button
      return;
    }
    // The drop is handled only after a real drag. A plain click skips straight to hiding the glass
    // pane.
    if (dragStarted && comp != null) {
      comp.remove(dragbox);
      comp.invalidate();
      comp.repaint();

      // see if we are over a VmDndTarget
      // First get point relative to the drop source container
      Point newpt =
        SwingUtilities.convertPoint(e.getComponent(), e.getX(), e.getY(), srctarget);
      // The release point is converted into srctarget's coordinates because findTopComponentAt
      // expects coordinates that are relative to the container it starts from.
      Component c = findTopComponentAt(srctarget, newpt.x, newpt.y);
      if (c instanceof VmDndTarget) {
        // make cursor go away immediately
        glass.setVisible(false);
        glass.removeAll();
	VmDndTarget target = (VmDndTarget)c;
	target.processDrop();
      }
      else {
	// fail
	VBaseFrame owner =  VGuiUtil.getVFrameParent(comp, true);

        VOptionPane.showMessageDialog (
          owner,
          VxVmCommon.resource.getUMIMessage("VmDndWatcher_DND_FAILED_MESSAGE", 1),
          VxVmCommon.resource.getText("PRODUCT_NAME"),
          JOptionPane.WARNING_MESSAGE);
      }
      // The cursor saved in the constructor is restored on both the drag container and the event's
      // component. The box is then selected again and its properties are added to the shared
      // selection.
      if (cursor != null && comp != null) {
	comp.setCursor(cursor);
	e.getComponent().setCursor(cursor);
	dragStarted = false;
	comp.invalidate();
	if (box != null) {
	  box.setSelected(true);
	  selection.addSelection(box.getProps());
	}
	if (comp != null)
	  comp.repaint();
      }
    }
    // This runs after every left-button release, so the glass pane never stays visible or keeps
    // the drag image once the button is up.
    if (glass != null) {
      glass.setVisible(false);
      glass.removeAll();
    }
  }
  
  /** Find the most deeply nested component under the point */
  public Component findTopComponentAt(Container container, int x, int y) {
    // Descends one level at a time, turning the point into each child's coordinates by subtracting
    // that child's location. For example, with a child at 20,10, the point 25,15 becomes 5,5. The
    // search stops at a leaf, when getComponentAt returns the container itself, or when it returns
    // null because the point lies outside.
    Component result = container;
    Container current = container;

    if (current.getComponentCount() == 0) return current;
    while (current.getComponentCount() > 0) {
      result = current.getComponentAt(x, y);
      if (result == null)
        return current;
      else if (current == result)
        break;
      else {
        if (result instanceof Container) {
          current = (Container) result;
          Point pt = current.getLocation();
          x -= pt.x;
          y -= pt.y;
          continue;
        }
        else {
          return result;
        }
      }
    }
    return result;
  }

  Cursor cursor;

  
  //
  // if we were dragging; then probably the view scrolled, so lets readjust.
  //
  public void resetOffset(int keyCode) {
    
    // Each arrow key moves srcoffset by 25 pixels against the direction of scrolling; Down, for
    // example, takes 25 from y. This matches the 25-pixel unit increment that the volume view sets
    // on its scroll pane.
    if (keyCode == KeyEvent.VK_DOWN) {
      srcoffset.y -= 25;
    }
    else if (keyCode == KeyEvent.VK_UP) {
      srcoffset.y += 25;
    }
    else if (keyCode == KeyEvent.VK_LEFT) {
      srcoffset.x += 25;
    }
    else if (keyCode == KeyEvent.VK_RIGHT) {
      srcoffset.x -= 25;
    }
  }

  public void mouseDragged(MouseEvent e) {
    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
      // ignore right mouse button
      return;
    }

    Point pt = e.getPoint();
    
    //
    // determine whether we are dragging a distance great enough to start the dnd operation.
    //
    int tol = ((Integer)VxVmCommon.vup.get("startDragTolerance")).intValue();

    // A drag starts only once, after the pointer has moved at least tol pixels on either axis.
    // With tol 5 and a start point of 10,10, a move to 14,10 does not start a drag, but 15,10
    // does. The preference must be an Integer or the cast fails.
    if ((Math.abs(pt.x - basePoint.x) >= tol ||
	 Math.abs(pt.y - basePoint.y) >= tol) && dragStarted == false) {
      comp = (Container)box;
      dragStarted = true;
      box.clearSelection();
      box.setSelected(true);
      
      Dimension dim = box.getSize();
      dragbox.setSize(dim);
      dragbox.setAssociatedBox(box);
      // The dragged box's properties are published through VmClipContainer when the drag starts,
      // before any drop.
      VmClipContainer.setContents(box.getProps());
      
      offset.x = 0;
      offset.y = 0;
      
      //
      // determine how far we are from our root-most visible component
      // We will use this it position ourselves over the mouse cursor.
      //
      while (!(comp instanceof VBaseFrame)) {
	Point pt2 = comp.getLocation();
	offset.x += pt2.x;
	offset.y += pt2.y;
	comp = comp.getParent();

        // Each new match overwrites srctarget, so the outermost VmDndImplementer wins. srcoffset
        // then holds the box's position inside that container.
        if (comp instanceof VmDndImplementer) {
          // remember the outermost ancestor that handles drops
          srctarget = comp;
          srcoffset.x = offset.x;
          srcoffset.y = offset.y;
        }

	if (comp instanceof VmDiskViewPanel) {
	  viewPanel = (VmDiskViewPanel)comp;
	}
      }
      // Shifting 5 left and 20 up moves the image away from the box corner. In the example above,
      // offset 10,80 becomes 5,60, so a pointer at 12,8 puts the image at 17,68.
      offset.x -= 5;
      offset.y -= 20;
      
      if (frameParent != null) {
	Component c = frameParent.getGlassPane();
	if (c instanceof VmDndGlassPane) {
	  glass = (VmDndGlassPane)c;
	}
	else {
	  glass = new VmDndGlassPane();
	  frameParent.setGlassPane(glass);
	}
	glass.setVisible(true);
      }
      
      if (comp instanceof VmVolumeViewPanel) {
	((VmVolumeViewPanel)comp).addAt(dragbox, 0);
      }
      else if (comp instanceof VmDiskViewPanel) {
	((VmDiskViewPanel)comp).addAt(dragbox, 0);
      }
      
      comp.repaint();
      
      Cursor tempcursor = DragSource.DefaultMoveDrop;
      comp.setCursor(tempcursor);
      e.getComponent().setCursor(tempcursor);
      
    }
    
    if (dragStarted)
      {
	
	// The pointer's position in the box plus the accumulated offset gives the image's position in
	// frame coordinates.
	dragbox.setLocation (pt.x+offset.x,pt.y+offset.y);
	dragbox.repaint();
	
	glass.repaint();
      }
  }
  
  public void mouseMoved(MouseEvent e) {}

  VxStorageBox box;
  Class parentClass;

  private boolean dragStarted;
  private Point basePoint;
  VBaseFrame frameParent;
  VmDndGlassPane glass;
  VmDiskViewPanel viewPanel;
  private VmObjectSelection selection;
  VmBorderBox dragbox;
  Point offset;
  Point srcoffset;
  Container comp;
  Container srctarget;
  Container basePanel;

  /**
   * Drops the references to the box, frame, glass pane and containers. mouseDragged dereferences
   * box and dragbox, so drag events must not arrive after this call.
   */
  public void cleanup() {
    box = null;
    parentClass = null;
    frameParent = null;
    glass = null;
    dragbox = null;
    comp = null;
    srctarget = null;
    basePanel = null;
  }
  
  private final void initFields() {
    parentClass = null;
    dragStarted = false;
    basePoint = new Point(0, 0);
    frameParent = null;
    glass = null;
    viewPanel = null;
    dragbox = new VmBorderBox();
    offset = new Point(0, 0);
    srcoffset = new Point(0, 0);
    comp = null;
    srctarget = null;
    basePanel = null;
  }
  
  public VmDndWatcher(VxStorageBox storageBox,
		      VmObjectSelection selection) {
    
    initFields();
    box = storageBox;
    this.selection = selection;
    // The box's normal cursor is kept so that mouseReleased can restore it after the move-drop
    // cursor.
    cursor = box.getCursor();
    
    VBaseFrame vba = VGuiUtil.getVFrameParent(box);
    
    // Here frameParent is set only for a VmDiskFrame; mousePressed later accepts any VBaseFrame.
    if (vba instanceof VmDiskFrame) {
      frameParent = (VmDiskFrame)vba;
    }
  }
}
