/*
 * Builds the File menu of the dissociated-plex frame: a print entry backed by a print action on
 * the owning frame, a separator, and a close entry backed by a frame-close action. The menu
 * registers itself as a listener on the shared object selection when it is built. Call cleanup
 * before the menu is discarded, to unregister it and drop its references.
 */
package vrts.vxvm.ce.gui.objview.disview;

import javax.swing.JMenuItem;

import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.FrameCloseAction;
import vrts.vxvm.ce.gui.objview.actions.VmDissPrintAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;

public class VmDissociatedConsoleMenu extends VoMenu implements VmObjectSelectionChangedListener {

    private VmObjectSelection selection;
    private VMenuItem exit;
    private VMenuItem close;
    private VMenuItem properties;
    private VMenuItem printObject;
    private boolean isApplet;
    private VmDissociatedFrame frameParent;

    public void selectionChanged(VmObjectSelectionChangedEvent event) {
    }

    /**
     * Unregisters before nulling the selection, so cleanup is meant to run once: a second call
     * would reach a null selection.
     */
    public void cleanup() {
        selection.removeVmObjectSelectionChangedListener(this);
        frameParent = null;
        selection = null;
	removeAll();
    }

    public VmDissociatedConsoleMenu(VmDissociatedFrame frameParent, VmObjectSelection selection, String title) {
	super (title);

        this.frameParent = frameParent;
        this.selection = selection;

        // The frame fills both arguments; it implements Printable by forwarding print calls to its
        // view.
        VmDissPrintAction action = new VmDissPrintAction(frameParent, frameParent);
        JMenuItem printItem = add(action);
        // The mnemonic letter is read from the shared localized resource by key, not fixed in
        // code.
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PRINT_MENU_ITEM"), printItem);
        action.setEnabled(true);
        add(printItem);

        addSeparator();

        JMenuItem close = this.add(new FrameCloseAction(frameParent));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CLOSE"), close);
        add(close);

        // Registration is the last step, after both items exist.
        this.selection.addVmObjectSelectionChangedListener(this);
    }

}
