package vrts.vxvm.ce.gui.objview;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import vrts.onegui.vm.util.VUpdateLock;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * Mouse handling for a storage box: a click selects the box (Ctrl toggles it in the selection,
 * Shift adds it), the popup trigger shows the selection's menu, a double click opens the
 * property sheet.
 */
public class VmMouseWatcher implements MouseListener
{
	private VxStorageBox box;
	private VmObjectSelection selection;

	public void mouseClicked(MouseEvent e)
	{
		if (box == null) {
			return;
		}
		if (e.getClickCount() == 2 && (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			box.doPropertySheet();
		}
	}

	public void mousePressed(MouseEvent e)
	{
		if (box == null) {
			return;
		}
		if (e.isPopupTrigger()) {
			box.doPopup(e);
			return;
		}
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
			return;
		}
		synchronized (box.getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				select(e.isControlDown(), e.isShiftDown());
			}
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		if (box != null && e.isPopupTrigger()) {
			box.doPopup(e);
		}
	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}

	/**
	 * Objects of different types are not mixed in one selection: a box of another type than the
	 * selection's first object starts a new selection.
	 */
	private final void select(boolean toggle, boolean extend)
	{
		if ((toggle || extend) && selection.size() > 0
		    && !selection.getPropertyAt(0).getClass().equals(box.getProps().getClass())) {
			toggle = false;
			extend = false;
		}
		if (toggle) {
			box.setSelected(!box.isSelected());
		} else if (extend) {
			box.setSelected(true);
		} else {
			box.clearSelection();
			box.setSelected(true);
		}
	}

	public void cleanup()
	{
		box = null;
		selection = null;
	}

	public VmMouseWatcher(VxStorageBox box, VmObjectSelection selection)
	{
		this.box = box;
		this.selection = selection;
	}
}
