package vrts.onegui.vm.widgets;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.isis.ISISTableModel;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableView;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.vxvm.ce.gui.views.ContentPanel;

/**
 * View showing a table of objects for the selected object: makeRowVector gives the row objects,
 * and the client extension that owns them gives the columns (through its view customizer). A
 * clone (a copy opened in its own window) lists the rows of its original object.
 */
public class BaseTableView extends ObTableView {

    /**
     * the object whose rows are shown
     */
    protected IData m_currentSelectedObject;

    private IData originalObject;
    private boolean clone = false;
    private Vector rows = new Vector();

    public BaseTableView() {
        final ObTable table = getTable();
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    int row = table.rowAtPoint(e.getPoint());
                    if (row >= 0) {
                        fireObjectDoubleClickedEvent(row);
                    }
                }
            }
        });
    }

    public String getTitle() {
        return "";
    }

    public String getID() {
        return getClass().getName();
    }

    public Image getIcon() {
        return null;
    }

    /**
     * Fills the view for the current object; subclasses do their own.
     */
    public void fillData() {
        refresh();
    }

    /**
     * @param data the object whose rows are wanted
     * @return the row objects (IData); null or empty for none
     */
    protected Vector makeRowVector(IData data) {
        return new Vector();
    }

    public JComponent getViewComponent() {
        return this;
    }

    public boolean isPersistent() {
        return false;
    }

    /**
     * @return 1: the view goes to the details pane
     */
    public int getLocationPreference() {
        return 1;
    }

    public Object getProperty(Object key) {
        return null;
    }

    /**
     * @return a new view of the same class on the same object
     */
    public Object clone() {
        try {
            BaseTableView v = (BaseTableView)getClass().newInstance();
            v.setClone(true);
            v.setCurrentSelectedObject(m_currentSelectedObject);
            v.refresh();
            return v;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean getClone() {
        return clone;
    }

    public void setClone(boolean clone) {
        this.clone = clone;
    }

    /**
     * @return the object a clone was made for
     */
    public IData getOriginalObject() {
        return originalObject;
    }

    public void setCurrentSelectedObject(IData data) {
        m_currentSelectedObject = data;
        if (clone || originalObject == null) {
            originalObject = data;
        }
    }

    /**
     * A new object is selected: the view shows its rows.
     */
    public void setSelectedObject(IData data) {
        setCurrentSelectedObject(data);
        refresh();
    }

    /**
     * The cell renderers read the row objects from an ISISTableModel, as in the host's table.
     */
    protected ObTableModel createModel(Vector rows) {
        return new ISISTableModel(rows);
    }

    /**
     * @return the row objects shown
     */
    public Vector getRows() {
        return rows;
    }

    /**
     * Reads the rows again and lets the client extension lay out the columns. A view shown in a
     * content panel lists the rows of the object the panel was last built for.
     */
    public void refresh() {
        if (!clone && getParent() instanceof ContentPanel) {
            setCurrentSelectedObject(((ContentPanel)getParent()).getIDataObject());
        }
        Vector v = makeRowVector(m_currentSelectedObject);
        rows = (v == null) ? new Vector() : v;
        apply(new ObTableViewCustomizer(createModel(rows)));
        if (m_currentSelectedObject != null && rows.size() > 0) {
            applyClientExtensionCustomization(m_currentSelectedObject);
        }
    }

    /**
     * Asks the client extension that owns the object for the view's columns and cell values.
     * @param data the object the extension decides by
     */
    protected void applyClientExtensionCustomization(IData data) {
        if (data == null) {
            return;
        }
        IClientExtension ext = Integrator.getInstance().getClientExtension(data);
        if (ext == null) {
            return;
        }
        ICustomize c = ext.getViewCustomizerHandler(this);
        if (c == null) {
            return;
        }
        ObTableViewCustomizer customizer = new ObTableViewCustomizer(createModel(rows));
        c.update(data, customizer);
        apply(customizer);
    }

    /**
     * A row was double-clicked: the view hears of it as a view event on that row's object.
     */
    protected void fireObjectDoubleClickedEvent(int row) {
        if (row >= 0 && row < rows.size() && rows.elementAt(row) instanceof IData) {
            objectDoubleClicked(new OBGUIViewEvent(this, (IData)rows.elementAt(row)));
        }
    }

    /**
     * A row's object was double-clicked; subclasses act on it.
     */
    public void objectDoubleClicked(OBGUIViewEvent e) {
    }
}
