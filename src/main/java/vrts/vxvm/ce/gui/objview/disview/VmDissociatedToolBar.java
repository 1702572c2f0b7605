/*
 * Toolbar of the dissociated-plex frame with expand, collapse and print buttons. The expand and
 * collapse actions get the frame and the shared selection. The print action gets the frame in both
 * argument slots. The toolbar listens to the selection from construction until cleanup.
 */
package vrts.vxvm.ce.gui.objview.disview;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.onegui.vm.widgets.VToolbarButton;
import vrts.vxvm.ce.gui.objview.actions.VmDissCollapseAction;
import vrts.vxvm.ce.gui.objview.actions.VmDissExpandAction;
import vrts.vxvm.ce.gui.objview.actions.VmDissPrintAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;

public class VmDissociatedToolBar extends VToolbar implements VmObjectSelectionChangedListener {

    private VToolbarButton print;
    private VToolbarButton expand;
    private VToolbarButton collapse;
    private VmObjectSelection selection;

    public void selectionChanged(VmObjectSelectionChangedEvent event) {
	int size = selection.size();
    }

    public void cleanup() {
        // Only unregisters the listener; the buttons and the selection reference stay in place.
        selection.removeVmObjectSelectionChangedListener(this);
    }

    public VmDissociatedToolBar(VmDissociatedFrame frame, VmObjectSelection selection, VOrientation orient) {
	super ("Object View ToolBar",  orient);

        this.selection = selection;
        this.selection.addVmObjectSelectionChangedListener(this);

	// addButton returns the button it creates for each action, kept in fields in the order expand,
	// collapse, print.
	expand = this.addButton(new VmDissExpandAction(frame, this.selection));
	collapse = this.addButton(new VmDissCollapseAction(frame, this.selection));
        print = this.addButton(new VmDissPrintAction(frame, frame));
    }
}
