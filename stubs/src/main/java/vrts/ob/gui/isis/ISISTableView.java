// Stand-in for the desktop host framework's ISISTableView (the host's details table view, "ISIS_TABLE").
package vrts.ob.gui.isis;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableView;

/** The details table the host adds for a selection; its model is an ISISTableModel. */
public class ISISTableView extends ObTableView {
    public ISISTableView() {
        super();
    }

    public ISISTableView(IData selected) {
        super(selected);
    }

    public ISISTableView(IData selected, Vector rows) {
        super(selected, rows);
    }

    protected ObTableModel createModel(Vector rows) {
        return new ISISTableModel(rows);
    }

    public Object clone() {
        return new ISISTableView(getSelectedObject(), getGivenRows());
    }
}
