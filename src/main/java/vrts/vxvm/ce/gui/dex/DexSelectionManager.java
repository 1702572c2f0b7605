package vrts.vxvm.ce.gui.dex;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The selected boxes of the layout view (one at a time: selecting a box unselects the others).
 */
public class DexSelectionManager {

    private Vector selected;

    public void select(DexVmObject obj) {
	unselectAll();
	if (obj != null) {
	    obj.select();
	    selected.addElement(obj);
	}
    }

    public void unselect(DexVmObject obj) {
	if (obj != null && selected.removeElement(obj)) {
	    obj.unselect();
	}
    }

    public void unselectAll() {
	for (int i = 0; i < selected.size(); i++) {
	    ((DexVmObject)selected.elementAt(i)).unselect();
	}
	selected.removeAllElements();
    }

    public Enumeration getSelected() {
	return ((Vector)selected.clone()).elements();
    }

    public DexSelectionManager() {
	selected = new Vector();
    }
}
