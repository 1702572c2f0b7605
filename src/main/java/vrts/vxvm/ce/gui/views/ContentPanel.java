/*
 * A panel that puts an info panel above a wrapped view and can add a legend below it, while acting
 * as a view itself. The title and icon come from optional overrides, or else from the wrapped
 * view. Print and page-setup calls go to a table selection printer, which exists only when the
 * wrapped view is an ObTableView. The wrapped view is set by a constructor or by changeView, and
 * buildViews then lays out the components. clone returns a fresh refreshed instance of the wrapped
 * view's class, not a copy of this panel.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.print.Pageable;

import javax.swing.JComponent;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.utils.print.IPrintable;
import vrts.ob.gui.utils.print.printers.table.TableSelectionPrinter;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableView;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.onegui.vm.widgets.PaintedPanel;
import vrts.util.Bug;

public class ContentPanel extends PaintedPanel implements IView, IPrintable, Cloneable {
    /**
     * Defaults to a new InfoPanel from init and is replaced only by a non-null panel given to the
     * two-argument constructor.
     */
    InfoPanel topView;
    LegendPanelRow1 legend;
    IView mView;
    String sTitle;
    Image iIcon;
    IData object;
    /**
     * Stays null unless the wrapped view is an ObTableView. Every print method checks it and
     * returns false or null when it is absent.
     */
    TableSelectionPrinter mtable;

    /**
     * Replaces the legend, view, title override, icon override and printer, then rebuilds the
     * layout at once. The printer takes the wrapped view's own title, not the title override.
     */
    public void changeView(IData currObject, IView m, String title, Image icon, String errorText, String warningText, String infoText, boolean bFullTable) {
        this.legend = new LegendPanelRow1(errorText, warningText, infoText);
        this.mView = m;
        this.sTitle = title;
        this.iIcon = icon;
        this.mtable = null;
        if (this.mView instanceof ObTableView) {
            ObTable table = ((ObTableView) this.mView).getTable();
            this.mtable = new TableSelectionPrinter();
            this.mtable.setTable(table);
            this.mtable.setTitle(this.mView.getTitle());
        }
        buildViews(currObject, bFullTable);
    }

    /**
     * This variant resets only the legend, view and printer. A title or icon override set earlier
     * stays in effect.
     */
    public void changeView(IData currObject, IView m, boolean bFullTable) {
        this.legend = new LegendPanelRow1();
        this.mView = m;
        this.mtable = null;
        if (this.mView instanceof ObTableView) {
            ObTable table = ((ObTableView) this.mView).getTable();
            this.mtable = new TableSelectionPrinter();
            this.mtable.setTable(table);
            this.mtable.setTitle(this.mView.getTitle());
        }
        buildViews(currObject, bFullTable);
    }

    @Override // vrts.ob.gui.core.IView
    public String getID() {
        return "VxVmContentPanel";
    }

    /**
     * Without a wrapped view the title is "Details". Otherwise the override wins over the wrapped
     * view's own title.
     */
    @Override // vrts.ob.gui.core.IView
    public String getTitle() {
        if (this.mView == null) {
            return "Details";
        }
        if (this.sTitle != null) {
            return this.sTitle;
        }
        return this.mView.getTitle();
    }

    /**
     * Returns null without a wrapped view, else the override icon if set, else the wrapped view's
     * icon.
     */
    @Override // vrts.ob.gui.core.IView
    public Image getIcon() {
        if (this.mView == null) {
            return null;
        }
        if (this.iIcon != null) {
            return this.iIcon;
        }
        return this.mView.getIcon();
    }

    @Override // vrts.ob.gui.core.IView
    public JComponent getViewComponent() {
        return this;
    }

    public IView getTableView() {
        return this.mView;
    }

    @Override // vrts.ob.gui.core.IView
    public boolean isPersistent() {
        return true;
    }

    @Override // vrts.ob.gui.core.IView
    public int getLocationPreference() {
        return 1;
    }

    /**
     * A wrapped view must be set first; after the no-argument constructor, calling this before
     * changeView throws on the null view. removeAll runs first, so a rebuild replaces the old
     * children instead of stacking new ones beside them.
     */
    public void buildViews(IData currObject, boolean bFullTable) {
        removeAll();
        this.object = currObject;
        // The info panel is rebuilt for the new object before it is placed at the top.
        this.topView.buildUI(currObject);
        setLayout(new BorderLayout());
        add(this.topView.getViewComponent(), "North");
        add(this.mView.getViewComponent(), "Center");
        // The legend is shown only for a full table.
        if (bFullTable) {
            add(this.legend, "South");
        }
    }

    @Override // vrts.ob.gui.utils.print.IPrintable
    public boolean enablePageSetup() {
        if (this.mtable != null) {
            return this.mtable.enablePageSetup();
        }
        return false;
    }

    @Override // vrts.ob.gui.utils.print.IPrintable
    public boolean enablePrint() {
        if (this.mtable != null) {
            return this.mtable.enablePrint();
        }
        return false;
    }

    @Override // vrts.ob.gui.utils.print.IPrintable
    public ActionListener getPageSetupActionListener() {
        if (this.mtable != null) {
            return this.mtable.getPageSetupActionListener();
        }
        return null;
    }

    @Override // vrts.ob.gui.utils.print.IPrintable
    public ActionListener getPageSetupActionListener(Window window) {
        if (this.mtable != null) {
            return this.mtable.getPageSetupActionListener(window);
        }
        return null;
    }

    @Override // vrts.ob.gui.utils.print.IPrintable
    public Pageable getPrintDocument() {
        if (this.mtable != null) {
            return this.mtable.getPrintDocument();
        }
        return null;
    }

    public IData getIDataObject() {
        return this.object;
    }

    /**
     * Calls the wrapped view's class no-argument constructor rather than copying this panel. The
     * result is marked as a clone, given the current object and refreshed. Any failure, such as a
     * view that is not a BaseTableView or has no accessible no-argument constructor, is logged and
     * gives null instead of an exception.
     */
    public Object clone() throws CloneNotSupportedException {
        try {
            BaseTableView clone = (BaseTableView) this.mView.getClass().newInstance();
            clone.setClone(true);
            clone.setCurrentSelectedObject(this.object);
            clone.refresh();
            return clone;
        } catch (Exception e) {
            Bug.log(e);
            return null;
        }
    }

    @Override // vrts.ob.gui.core.IView
    public Object getProperty(Object key) {
        return null;
    }

    /**
     * Leaves the legend and wrapped view unset, so the constructors or changeView must supply them
     * before buildViews.
     */
    private final void init() {
        this.topView = new InfoPanel();
        this.sTitle = null;
        this.iIcon = null;
        this.mtable = null;
    }

    public ContentPanel() {
        init();
    }

    public ContentPanel(IView m) {
        init();
        this.legend = new LegendPanelRow1();
        this.mView = m;
        if (this.mView instanceof ObTableView) {
            ObTable table = ((ObTableView) this.mView).getTable();
            this.mtable = new TableSelectionPrinter();
            this.mtable.setTable(table);
            this.mtable.setTitle(this.mView.getTitle());
        }
    }

    /**
     * A null info panel keeps the default one created by init.
     */
    public ContentPanel(IView m, InfoPanel infoPanel) {
        init();
        if (infoPanel != null) {
            this.topView = infoPanel;
        }
        this.legend = new LegendPanelRow1();
        this.mView = m;
        if (this.mView instanceof ObTableView) {
            ObTable table = ((ObTableView) this.mView).getTable();
            this.mtable = new TableSelectionPrinter();
            this.mtable.setTable(table);
            this.mtable.setTitle(this.mView.getTitle());
        }
    }

    public ContentPanel(IView m, String title, Image icon, String errorText, String warningText, String infoText) {
        init();
        this.legend = new LegendPanelRow1(errorText, warningText, infoText);
        this.mView = m;
        this.sTitle = title;
        this.iIcon = icon;
        if (this.mView instanceof ObTableView) {
            ObTable table = ((ObTableView) this.mView).getTable();
            this.mtable = new TableSelectionPrinter();
            this.mtable.setTable(table);
            this.mtable.setTitle(this.mView.getTitle());
        }
    }
}
