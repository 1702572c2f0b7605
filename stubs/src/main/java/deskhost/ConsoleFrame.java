// Stand-in desktop console host: the main window of the small example host. An object
// tree on the left, the views of the selected object on the right, the task view below, the menu bar
// (File, Actions, Tools) and the popup built from the plug-ins' actions. It is no part of the program.
package deskhost;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.extension.PropertyPages;
import vrts.ob.gui.extension.ToolBarArea;
import vrts.ob.gui.extension.ViewStore;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.isis.task.TaskView;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.utils.ObjectUtility;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.ob.gui.widgets.wizard33.WizardUtility;

/**
 * Selecting a tree node calls select, which disposes the shown table views, fires their removal,
 * and fills the tabs from buildViews: a details table, then each extension's views. It then resets
 * the context to that node. setContext rebuilds the whole menu bar and tool bar from the first
 * context object, so each context change does this, including a view's contextChanged event from
 * inside the main split pane. The tree model caches each node's children until refresh calls
 * reload. Popups come from the action menu, plus the menu customizers of extensions that are not
 * action-enabled.
 */
public class ConsoleFrame extends VBaseFrame {

    private IData root;
    private ObjectTreeModel treeModel;
    private JTree tree;
    private final JTabbedPane views = new JTabbedPane();
    private TaskView taskView;
    private final JToolBar toolBar = new JToolBar();
    private final ToolBarArea toolBarArea = new ToolBarArea(toolBar);
    private final List shownViews = new ArrayList();
    private IData selected;
    private List context = new ArrayList();
    private EventInfrastructure.HostListener hostListener;

    public ConsoleFrame() {
        super();
        setTitle("Storage console");
    }

    /** Fills the window for the objects of container (the plug-ins are started). */
    public void open(IContainer container) throws Exception {
        this.root = (IData) container.getObjects("VRTS_SystemGroup").elementAt(0);
        treeModel = new ObjectTreeModel();
        tree = new JTree(treeModel);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean exp,
                    boolean leaf, int row, boolean focus) {
                super.getTreeCellRendererComponent(t, value, sel, exp, leaf, row, focus);
                IData d = (IData) value;
                setText(Integrator.getInstance().getDisplayName(d));
                javax.swing.ImageIcon icon = Integrator.getInstance().getDisplayIcon(d);
                if (icon != null) {
                    setIcon(icon);
                }
                setToolTipText(Integrator.getInstance().getTooltip(d));
                return this;
            }
        });
        javax.swing.ToolTipManager.sharedInstance().registerComponent(tree);
        tree.addTreeSelectionListener(e -> {
            TreePath p = tree.getSelectionPath();
            select(p == null ? null : (IData) p.getLastPathComponent());
        });
        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                TreePath p = tree.getPathForLocation(e.getX(), e.getY());
                if (p != null && p.equals(tree.getSelectionPath())) {
                    setContext(null);
                }
                popup(e);
            }

            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            private void popup(MouseEvent e) {
                if (!e.isPopupTrigger()) {
                    return;
                }
                TreePath p = tree.getPathForLocation(e.getX(), e.getY());
                if (p != null) {
                    tree.setSelectionPath(p);
                    buildPopup((IData) p.getLastPathComponent()).show(tree, e.getX(), e.getY());
                }
            }
        });
        views.addChangeListener(e -> {
            int i = views.getSelectedIndex();
            if (i >= 0 && i < shownViews.size()) {
                try {
                    EventInfrastructure.getEventInfrastructure().fireViewEvent(EventInfrastructure.VIEW_SHOWN,
                            (IView) shownViews.get(i));
                } catch (RuntimeException x) {
                    x.printStackTrace();
                }
            }
        });
        taskView = new TaskView(container);
        taskView.refresh();
        JTabbedPane bottom = new JTabbedPane();
        bottom.addTab(taskView.getTitle(), taskView.getViewComponent());
        JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, views, bottom);
        right.setResizeWeight(0.75);
        final JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), right);
        main.setDividerLocation(260);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(main, BorderLayout.CENTER);
        hostListener = new EventInfrastructure.HostListener() {
            public void childrenChanged(IData parent) {
                refresh();
            }

            public void componentsUpdate(Component source, IData object, int kind) {
            }

            public void contextChanged(Component source, Vector selection, int kind) {
                if (SwingUtilities.isDescendingFrom(source, main)) {
                    setContext(selection);
                }
            }

            public void objectSelected(Component source, IData object, IContainer c) {
            }

            public void popupRequested(Component source, IData object, int x, int y) {
                JPopupMenu popup = context.size() > 1 && context.contains(object)
                        ? buildPopup(context, viewOf(source)) : buildPopup(object);
                popup.show(source, x, y);
            }
        };
        EventInfrastructure.getEventInfrastructure().addHostListener(hostListener);
        buildMenuBar();
        setSize(new Dimension(1100, 720));
    }

    public JTree getTree() {
        return tree;
    }

    public JTabbedPane getViews() {
        return views;
    }

    public IData getSelected() {
        return selected;
    }

    /** The registered extensions, in registration order. */
    static List extensions() {
        List out = new ArrayList();
        List names = Integrator.getInstance().getNames();
        for (int i = 0; i < names.size(); i++) {
            out.add(Integrator.getInstance().getClientExtension((String) names.get(i)));
        }
        return out;
    }

    /**
     * The extension lists its actions through the action menu (capability ActionEnabled): its popup,
     * menu bar and tool bar entries come from there, not from its menu handler, which gives the same
     * entries to a host without action menus.
     */
    static boolean actionEnabled(IClientExtension ext) {
        PropertySet caps = ext.getCapabilities();
        Property p = caps == null ? null : caps.getProperty("ActionEnabled");
        return p != null && p.getValue() != null && "true".equalsIgnoreCase(String.valueOf(p.getValue()));
    }

    /** The children the tree shows: a group's objects of its contained types, else the linked children. */
    static Vector children(IData node) {
        Vector kids = new Vector();
        try {
            IContainer c = node.getParentContainer();
            Vector types = node.getContainedTypes();
            if (types != null && !types.isEmpty()) {
                for (int i = 0; i < types.size(); i++) {
                    Vector v = c.getObjects((String) types.elementAt(i));
                    for (int j = 0; v != null && j < v.size(); j++) {
                        if (!kids.contains(v.elementAt(j))) {
                            kids.addElement(v.elementAt(j));
                        }
                    }
                }
            } else {
                Vector ids = node.getChildren(ISISTableView.ANY_TYPE);
                if (ids != null && !ids.isEmpty()) {
                    kids.addAll(c.getObjects(ids));
                }
            }
            IClientExtension ext = Integrator.getInstance().getClientExtension(node);
            if (ext != null) {
                ext.updateChildVector(node, kids);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kids;
    }

    /** Shows the views of object: the details table, then what each extension adds. */
    public void select(IData object) {
        selected = object;
        EventInfrastructure ei = EventInfrastructure.getEventInfrastructure();
        for (int i = 0; i < shownViews.size(); i++) {
            IView v = (IView) shownViews.get(i);
            if (v instanceof ISISTableView) {
                ((ISISTableView) v).dispose();
            }
            ei.fireViewEvent(EventInfrastructure.VIEW_REMOVED, v);
        }
        shownViews.clear();
        views.removeAll();
        if (object != null) {
            ViewStore store = buildViews(object);
            for (Enumeration en = store.getViews(); en.hasMoreElements();) {
                IView v = (IView) en.nextElement();
                shownViews.add(v);
                ei.fireViewEvent(EventInfrastructure.VIEW_ADDED, v);
                views.addTab(v.getTitle(), v.getViewComponent());
            }
        }
        setContext(null);
    }

    /**
     * The objects the user selected last, rows of a view or else the tree's node, become the
     * selection the actions, wizards and menu bar act on.
     */
    void setContext(List objects) {
        context = objects != null && !objects.isEmpty() ? new ArrayList(objects)
                : selected == null ? new ArrayList() : Collections.singletonList(selected);
        ObjectUtility.setSelectedObject(context.isEmpty() ? null : (IData) context.get(0));
        WizardUtility.setSelection(context);
        buildMenuBar();
    }

    /** The views of object: the details table filled by its owner's customizer, then each extension's. */
    public static ViewStore buildViews(IData object) {
        ViewStore store = new ViewStore();
        ISISTableView table = new ISISTableView(object);
        table.refresh();
        store.add(table);
        List exts = extensions();
        for (int i = 0; i < exts.size(); i++) {
            try {
                ((IClientExtension) exts.get(i)).updateViews(object, store);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return store;
    }

    /** The popup of object: the action-menu entries, then the older menu customizers' items. */
    public static JPopupMenu buildPopup(IData object) {
        JPopupMenu popup = ActionMenuUtility.buildPopup(ActionMenuUtility.collectActions(object));
        List exts = extensions();
        for (int i = 0; i < exts.size(); i++) {
            IClientExtension ext = (IClientExtension) exts.get(i);
            IMenuCustomizer mc = actionEnabled(ext) ? null : ext.getMenuHandler(object);
            try {
                if (mc != null) {
                    mc.updatePopupMenu(object, popup);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (popup.getComponentCount() > 0) {
            popup.addSeparator();
        }
        popup.add(new AbstractAction("Properties") {
            public void actionPerformed(ActionEvent e) {
                showProperties(object);
            }
        });
        return popup;
    }

    /**
     * The popup of several objects selected in view: the actions the extensions give them together,
     * then the items of their multi-select customizers' popups.
     */
    public static JPopupMenu buildPopup(List selection, IView view) {
        JPopupMenu popup = ActionMenuUtility.buildPopup(ActionMenuUtility.collectActions(selection, view));
        List exts = extensions();
        for (int i = 0; i < exts.size(); i++) {
            Object c = ((IClientExtension) exts.get(i)).getViewCustomizerHandler(new MultiSelectView(view));
            try {
                if (c instanceof MultiSelectCustomizerAdapter) {
                    ((MultiSelectCustomizerAdapter) c).updatePopupMenu(new Vector(selection), popup);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return popup;
    }

    /** The shown view holding c, or null. */
    private IView viewOf(Component c) {
        for (int i = 0; i < shownViews.size(); i++) {
            IView v = (IView) shownViews.get(i);
            if (v.getViewComponent() != null && SwingUtilities.isDescendingFrom(c, v.getViewComponent())) {
                return v;
            }
        }
        return null;
    }

    /** The property pages every extension gives object. */
    public static PropertyPages buildPropertyPages(IData object) {
        PropertyPages pages = new PropertyPages();
        List exts = extensions();
        for (int i = 0; i < exts.size(); i++) {
            try {
                ((IClientExtension) exts.get(i)).updatePropertyPages(object, pages);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return pages;
    }

    /** A properties dialog of object's pages; OK lets each page apply its changes. */
    static void showProperties(IData object) {
        final PropertyPages pages = buildPropertyPages(object);
        Frame owner = vrts.ob.gui.core.Environment.getParentFrame();
        final JDialog d = new JDialog(owner, "Properties: " + Integrator.getInstance().getDisplayName(object));
        JTabbedPane tabs = new JTabbedPane();
        for (Enumeration en = pages.getPropertyPages(); en.hasMoreElements();) {
            IPropertyPage p = (IPropertyPage) en.nextElement();
            tabs.addTab(p.getTitle(), p.getComponent());
        }
        JPanel buttons = new JPanel();
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            for (Enumeration en = pages.getPropertyPages(); en.hasMoreElements();) {
                ((IPropertyPage) en.nextElement()).onConfirm();
            }
            d.dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> d.dispose());
        buttons.add(ok);
        buttons.add(cancel);
        d.getContentPane().add(tabs, BorderLayout.CENTER);
        d.getContentPane().add(buttons, BorderLayout.SOUTH);
        d.pack();
        d.setLocationRelativeTo(owner);
        d.setVisible(true);
    }

    /** File, Actions (the selection's ACTION_MENU entries) and Tools menus, and the tool bar. */
    private void buildMenuBar() {
        final IData current = context.isEmpty() ? null : (IData) context.get(0);
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        file.add(new AbstractAction("Refresh") {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        file.add(new AbstractAction("Properties") {
            public void actionPerformed(ActionEvent e) {
                if (current != null) {
                    showProperties(current);
                }
            }
        });
        file.addSeparator();
        file.add(new AbstractAction("Exit") {
            public void actionPerformed(ActionEvent e) {
                exit();
            }
        });
        bar.add(file);
        List acts = current == null ? new ArrayList() : ActionMenuUtility.collectActions(current);
        JMenu actions = ActionMenuUtility.buildMenu("Actions", acts, ActionMenuUtility.ACTION_MENU,
                ActionMenuUtility.DEFAULT_PERSPECTIVE);
        actions.setEnabled(actions.getMenuComponentCount() > 0);
        ExtensionUtility.setIdentity(actions, "ACTION_MENU");
        bar.add(actions);
        JMenu tools = ActionMenuUtility.buildMenu("Tools", acts, ActionMenuUtility.TOOLS_MENU,
                ActionMenuUtility.DEFAULT_PERSPECTIVE);
        ExtensionUtility.setIdentity(tools, "TOOLS_MENU");
        tools.add(TaskAssistant.opener(this, root.getParentContainer()));
        tools.add(SearchWindow.opener(this, root.getParentContainer()));
        tools.add(new AbstractAction("Preferences...") {
            public void actionPerformed(ActionEvent e) {
                JDialog d = PreferenceManager.getPreferenceManager().getPreferenceDialog();
                d.setLocationRelativeTo(ConsoleFrame.this);
                d.setVisible(true);
            }
        });
        bar.add(tools);
        toolBar.removeAll();
        ActionMenuUtility.fillToolBar(toolBar, acts, ActionMenuUtility.DEFAULT_PERSPECTIVE);
        // asked for with or without a selection: an extension's shutdown uses what its menu and tool
        // bar handler requests make; with a selection they add to the menu bar and the filled tool bar
        List exts = extensions();
        for (int i = 0; i < exts.size(); i++) {
            IClientExtension ext = (IClientExtension) exts.get(i);
            try {
                IMenuCustomizer mc = actionEnabled(ext) ? null : ext.getMenuHandler(current);
                IToolBarCustomizer tc = actionEnabled(ext) ? null : ext.getToolBarHandler(current);
                if (mc != null && current != null) {
                    mc.update(current, bar);
                }
                if (tc != null && current != null) {
                    tc.update(current, toolBarArea);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        setJMenuBar(bar);
        toolBar.revalidate();
        toolBar.repaint();
        bar.revalidate();
    }

    /** Re-reads the tree, the selection's views and the tasks. */
    public void refresh() {
        TreePath sel = tree.getSelectionPath();
        ActionMenuUtility.invalidateCache(null);
        treeModel.reload();
        if (sel != null) {
            tree.setSelectionPath(sel);
        }
        select(selected);
        taskView.refresh();
    }

    /** The closed window no longer hears what the views ask of the host. */
    public void dispose() {
        EventInfrastructure.getEventInfrastructure().removeHostListener(hostListener);
        super.dispose();
    }

    /** Asks each extension to shut down, then closes the window. */
    public void exit() {
        List exts = extensions();
        for (int i = 0; i < exts.size(); i++) {
            try {
                ((IClientExtension) exts.get(i)).shutdown();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        dispose();
        System.exit(0);
    }

    /** The object tree: the system group, then each node's children as its owner leaves them. */
    private class ObjectTreeModel implements TreeModel {
        private final Map cache = new HashMap();
        private final List listeners = new ArrayList();

        private Vector kids(Object node) {
            Vector v = (Vector) cache.get(node);
            if (v == null) {
                v = children((IData) node);
                cache.put(node, v);
            }
            return v;
        }

        void reload() {
            cache.clear();
            javax.swing.event.TreeModelEvent e = new javax.swing.event.TreeModelEvent(this, new Object[] {root});
            for (int i = 0; i < listeners.size(); i++) {
                ((TreeModelListener) listeners.get(i)).treeStructureChanged(e);
            }
        }

        public Object getRoot() {
            return root;
        }

        public Object getChild(Object parent, int index) {
            return kids(parent).elementAt(index);
        }

        public int getChildCount(Object parent) {
            return kids(parent).size();
        }

        public boolean isLeaf(Object node) {
            return kids(node).isEmpty();
        }

        public void valueForPathChanged(TreePath path, Object newValue) {
        }

        public int getIndexOfChild(Object parent, Object child) {
            return kids(parent).indexOf(child);
        }

        public void addTreeModelListener(TreeModelListener l) {
            listeners.add(l);
        }

        public void removeTreeModelListener(TreeModelListener l) {
            listeners.remove(l);
        }
    }
}
