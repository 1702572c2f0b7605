package vrts.vxvm.ce.gui.views;

import vrts.ob.gui.views.table.ObTableView;

/**
 * Refreshes a table view; can be run in a separate thread.
 */

public class TableViewRefresher implements Runnable {
    private ObTableView view ;



    public void setView(ObTableView vue) {
        view = vue;
    }

    public ObTableView getView() {
        return view;
    }

    public TableViewRefresher(ObTableView vue) {
        view = vue;
    }

    /**
     * A null view makes this a no-op. setView can swap the view between runs.
     */
    public void run() {
        if (view != null) {
            view.refresh();
        }
    }
}
