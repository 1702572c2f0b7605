// Stand-in for the desktop host framework's ISISTableModel (the model of the host's details table).
package vrts.ob.gui.isis;

import java.util.Vector;

import vrts.ob.gui.views.table.ObTableModel;

public class ISISTableModel extends ObTableModel {
    public ISISTableModel() {
        super();
    }

    public ISISTableModel(Vector rows) {
        super(rows);
    }
}
