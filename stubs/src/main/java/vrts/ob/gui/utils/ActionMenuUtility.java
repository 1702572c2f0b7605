// Stand-in for the desktop host framework's ActionMenuUtility: the members this program calls (marking
// actions with their containers, perspectives, sub-menu ids and ids) plus the host's side that
// collects the extensions' actions for a selection and builds the popup, menus and tool bar from them.
package vrts.ob.gui.utils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IActionMenuCustomizer;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMultiSelectActionMenuCustomizer;
import vrts.ob.gui.extension.SeparatorAction;

/**
 * The marks live in the action itself (Action.putValue). Containers are the strings the program
 * uses: ACTION_MENU (menu bar's Actions menu), POPUP_MENU, TOOL_BAR, TOOLS_MENU, or the sub-menu id
 * of another action (its items). Perspectives: DEFAULT_PERSPECTIVE, ASSISTANT_PERSPECTIVE; an
 * action with no perspective shows in all.
 */
public class ActionMenuUtility {

    public static final String ACTION_MENU = "ActionMenuConstants.ACTION_MENU";
    public static final String POPUP_MENU = "ActionMenuConstants.POPUP_MENU";
    public static final String TOOL_BAR = "ActionMenuConstants.TOOL_BAR";
    public static final String TOOLS_MENU = "ActionMenuConstants.TOOLS_MENU";
    public static final String DEFAULT_PERSPECTIVE = "ActionMenuConstants.DEFAULT_PERSPECTIVE";
    public static final String ASSISTANT_PERSPECTIVE = "ActionMenuConstants.ASSISTANT_PERSPECTIVE";

    /** Action value keys of the marks. */
    public static final String CONTAINERS_KEY = "ActionMenuUtility.containers";
    public static final String PERSPECTIVES_KEY = "ActionMenuUtility.perspectives";
    public static final String SUBMENU_KEY = "ActionMenuUtility.subMenuId";
    public static final String ID_KEY = "ActionMenuUtility.id";
    public static final String TOOLBAR_ICON_KEY = "ActionMenuUtility.toolBarIcon";

    private static List marks(Action action, String key) {
        Object v = action.getValue(key);
        if (v instanceof List) {
            return (List) v;
        }
        List l = Collections.synchronizedList(new ArrayList());
        action.putValue(key, l);
        return l;
    }

    private static List read(Action action, String key) {
        Object v = action.getValue(key);
        return v instanceof List ? new ArrayList((List) v) : new ArrayList();
    }

    // ------------------------------------------------------------ program side

    /** The action is shown in container (a menu, the popup, the tool bar, or a sub-menu id). */
    public static void addContainer(Action action, String container) {
        List l = marks(action, CONTAINERS_KEY);
        if (container != null && !l.contains(container)) {
            l.add(container);
        }
    }

    public static void addPerspective(Action action, String perspective) {
        List l = marks(action, PERSPECTIVES_KEY);
        if (perspective != null && !l.contains(perspective)) {
            l.add(perspective);
        }
    }

    /** The action heads a sub-menu; the actions whose container is id are its items. */
    public static void setSubMenuID(Action action, String id) {
        action.putValue(SUBMENU_KEY, id);
    }

    public static void setToolBarIcon(Action action, ImageIcon icon) {
        if (action != null) {
            action.putValue(TOOLBAR_ICON_KEY, icon);
        }
    }

    /** Gives action its id and appends it to actions (an action already in the list stays once). */
    public static void addAction(Action action, List actions, String id) {
        action.putValue(ID_KEY, id);
        if (!actions.contains(action)) {
            actions.add(action);
        }
    }

    /** The first action in actions with this id, or null. */
    public static Action getAction(String id, List actions) {
        for (int i = 0; i < actions.size(); i++) {
            Object o = actions.get(i);
            if (o instanceof Action && id != null && id.equals(getID((Action) o))) {
                return (Action) o;
            }
        }
        return null;
    }

    /** Removes every action with this id from actions. */
    public static void removeAction(String id, List actions) {
        for (int i = actions.size() - 1; i >= 0; i--) {
            Object o = actions.get(i);
            if (o instanceof Action && id != null && id.equals(getID((Action) o))) {
                actions.remove(i);
            }
        }
    }

    /**
     * The object changed. Nothing is kept to forget: each menu build asks the extensions again (they
     * set the states of their shared actions as they add them).
     */
    public static void invalidateCache(IData object) {
    }

    // ------------------------------------------------------------ host side

    public static String getID(Action action) {
        return (String) action.getValue(ID_KEY);
    }

    public static String getSubMenuID(Action action) {
        return (String) action.getValue(SUBMENU_KEY);
    }

    public static List getContainers(Action action) {
        return read(action, CONTAINERS_KEY);
    }

    public static List getPerspectives(Action action) {
        return read(action, PERSPECTIVES_KEY);
    }

    public static ImageIcon getToolBarIcon(Action action) {
        return (ImageIcon) action.getValue(TOOLBAR_ICON_KEY);
    }

    /**
     * The actions of every registered extension for selected, in registration order (each
     * extension's action-menu handler adds to the same list, so a later one can replace an earlier
     * one's actions by id), asked anew for each menu build. The ids the extensions list disabled
     * disable the entries built from this list, not the actions (an action may be shared).
     */
    public static List collectActions(IData selected) {
        Collected actions = new Collected();
        List disabled = actions.disabled;
        Integrator integrator = Integrator.getInstance();
        List names = integrator.getNames();
        for (int i = 0; i < names.size(); i++) {
            IClientExtension ext = integrator.getClientExtension((String) names.get(i));
            IActionMenuCustomizer c = ext == null ? null : ext.getActionMenuHandler(selected);
            if (c != null) {
                c.updateActions(selected, actions, disabled);
            }
        }
        return actions;
    }

    /**
     * The actions of every registered extension for several selected objects, chosen in view: each
     * extension's multi-select customizer (its view customizer for a MultiSelectView of view) adds
     * to the same list.
     */
    public static List collectActions(List selected, IView view) {
        List actions = new ArrayList();
        Integrator integrator = Integrator.getInstance();
        List names = integrator.getNames();
        for (int i = 0; i < names.size(); i++) {
            IClientExtension ext = integrator.getClientExtension((String) names.get(i));
            ICustomize c = ext == null ? null : ext.getViewCustomizerHandler(new MultiSelectView(view));
            if (c instanceof IMultiSelectActionMenuCustomizer) {
                ((IMultiSelectActionMenuCustomizer) c).updateActions(selected, actions, new ArrayList());
            }
        }
        return actions;
    }

    /** A selection's actions and the ids its extensions listed disabled. */
    private static class Collected extends ArrayList {
        final List disabled = new ArrayList();
    }

    /** The action's entries built from actions show disabled. */
    private static boolean listedDisabled(List actions, Action action) {
        return actions instanceof Collected && ((Collected) actions).disabled.contains(getID(action));
    }

    /**
     * The actions of actions shown in container for perspective (null: any), in list order, each
     * once.
     */
    public static List getActions(List actions, String container, String perspective) {
        List out = new ArrayList();
        for (int i = 0; i < actions.size(); i++) {
            Object o = actions.get(i);
            if (!(o instanceof Action) || out.contains(o)) {
                continue;
            }
            Action a = (Action) o;
            if (!getContainers(a).contains(container)) {
                continue;
            }
            List p = getPerspectives(a);
            if (perspective != null && !p.isEmpty() && !p.contains(perspective)) {
                continue;
            }
            out.add(a);
        }
        return out;
    }

    /** The popup of actions: their POPUP_MENU entries in the default perspective. */
    public static JPopupMenu buildPopup(List actions) {
        return buildPopup(actions, POPUP_MENU, DEFAULT_PERSPECTIVE);
    }

    public static JPopupMenu buildPopup(List actions, String container, String perspective) {
        JPopupMenu popup = new JPopupMenu();
        fill(popup, actions, container, perspective, new ArrayList());
        return popup;
    }

    /** A menu titled title holding the actions of container (ACTION_MENU, TOOLS_MENU, ...). */
    public static JMenu buildMenu(String title, List actions, String container, String perspective) {
        JMenu menu = new JMenu(title);
        fill(menu, actions, container, perspective, new ArrayList());
        return menu;
    }

    /**
     * Adds to menu (JMenu or JPopupMenu) the items of container: a SeparatorAction becomes a
     * separator (never first, last or doubled), an action with a sub-menu id a sub-menu of that
     * id's actions, any other action an item whose identity (ExtensionUtility) is its id.
     */
    public static void fill(JComponent menu, List actions, String container, String perspective) {
        fill(menu, actions, container, perspective, new ArrayList());
    }

    private static void fill(JComponent menu, List actions, String container, String perspective, List open) {
        open.add(container);
        List items = getActions(actions, container, perspective);
        for (int i = 0; i < items.size(); i++) {
            Action a = (Action) items.get(i);
            if (a instanceof SeparatorAction) {
                int n = menu instanceof JMenu ? ((JMenu) menu).getMenuComponentCount() : menu.getComponentCount();
                Component last = n == 0 ? null
                        : menu instanceof JMenu ? ((JMenu) menu).getMenuComponent(n - 1) : menu.getComponent(n - 1);
                if (last != null && !(last instanceof JSeparator) && !(last instanceof JPopupMenu.Separator)) {
                    add(menu, null);
                }
                continue;
            }
            String sub = getSubMenuID(a);
            JMenuItem item;
            if (sub != null && !open.contains(sub)) {
                JMenu m = new JMenu(a);
                fill(m, actions, sub, perspective, open);
                item = m;
                ExtensionUtility.setIdentity(item, getID(a) != null ? getID(a) : sub);
            } else {
                item = new JMenuItem(a);
                ExtensionUtility.setIdentity(item, getID(a));
            }
            if (listedDisabled(actions, a)) {
                item.setEnabled(false);
            }
            add(menu, item);
        }
        open.remove(container);
        int n = menu instanceof JMenu ? ((JMenu) menu).getMenuComponentCount() : menu.getComponentCount();
        if (n > 0) {
            Component last = menu instanceof JMenu ? ((JMenu) menu).getMenuComponent(n - 1) : menu.getComponent(n - 1);
            if (last instanceof JSeparator) {
                menu.remove(last);
            }
        }
    }

    private static void add(JComponent menu, JMenuItem item) {
        if (menu instanceof JMenu) {
            if (item == null) {
                ((JMenu) menu).addSeparator();
            } else {
                ((JMenu) menu).add(item);
            }
        } else if (menu instanceof JPopupMenu) {
            if (item == null) {
                ((JPopupMenu) menu).addSeparator();
            } else {
                ((JPopupMenu) menu).add(item);
            }
        } else if (item != null) {
            menu.add(item);
        }
    }

    /** Adds the TOOL_BAR actions to toolBar as buttons (tool-bar icon if set), separators kept. */
    public static void fillToolBar(JToolBar toolBar, List actions, String perspective) {
        List items = getActions(actions, TOOL_BAR, perspective);
        for (int i = 0; i < items.size(); i++) {
            Action a = (Action) items.get(i);
            if (a instanceof SeparatorAction) {
                if (toolBar.getComponentCount() > 0) {
                    toolBar.addSeparator();
                }
                continue;
            }
            JButton b = toolBar.add(a);
            ImageIcon icon = getToolBarIcon(a);
            if (icon != null) {
                b.setIcon(icon);
                b.setHideActionText(true);
            }
            b.setToolTipText((String) a.getValue(Action.NAME));
            if (listedDisabled(actions, a)) {
                b.setEnabled(false);
            }
            ExtensionUtility.setIdentity(b, getID(a));
        }
    }
}
