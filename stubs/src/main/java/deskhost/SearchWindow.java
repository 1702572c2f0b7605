// Stand-in desktop console host: the search window of the small example host. The user picks one of the
// search types the plug-ins registered (vrts.search.SearchCommon), one of its properties, an operator and
// a value; the server is asked for the matching objects by a query, and they are listed. It is no part
// of the program.
package deskhost;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.search.SearchProperty;
import vrts.ob.common.search.SearchType;
import vrts.ob.common.search.VectorItem;
import vrts.ob.gui.core.integration.Integrator;
import vrts.search.SearchCommon;

public class SearchWindow extends JDialog {

    /** The operators of numbers and sizes (kinds 1 and 2); other values are compared for equality. */
    private static final String[] COMPARISONS = {"==", "!=", "<", "<=", ">", ">="};
    private static final String[] EQUALITY = {"==", "!="};

    private final IContainer container;
    private final JComboBox types = new JComboBox(SearchCommon.getTypes());
    private final JComboBox properties = new JComboBox();
    private final JComboBox operators = new JComboBox();
    private final JTextField value = new JTextField(12);
    private final JComboBox choices = new JComboBox();
    private final JLabel unit = new JLabel();
    private final JList results = new JList();
    private final JLabel status = new JLabel(" ");

    /** The search over the objects of the host container. */
    public SearchWindow(Frame owner, IContainer container) {
        super(owner, "Search");
        this.container = container;
        types.addActionListener(e -> showProperties());
        properties.addActionListener(e -> showValues());
        results.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList l, Object v, int i, boolean sel, boolean focus) {
                super.getListCellRendererComponent(l, v, i, sel, focus);
                setText(Integrator.getInstance().getDisplayName((IData) v));
                setIcon(Integrator.getInstance().getDisplayIcon((IData) v));
                return this;
            }
        });
        JPanel query = new JPanel(new FlowLayout(FlowLayout.LEFT));
        query.add(types);
        query.add(properties);
        query.add(operators);
        query.add(value);
        query.add(choices);
        query.add(unit);
        JButton search = new JButton("Search");
        search.addActionListener(e -> search());
        query.add(search);
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        JPanel south = new JPanel(new BorderLayout());
        south.add(status, BorderLayout.CENTER);
        south.add(close, BorderLayout.EAST);
        getContentPane().add(query, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(results), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        showProperties();
        setSize(720, 420);
        setLocationRelativeTo(owner);
    }

    /** The Tools menu entry that opens the search over owner for the host container. */
    static Action opener(final Frame owner, final IContainer container) {
        return new AbstractAction("Search...") {
            public void actionPerformed(ActionEvent e) {
                new SearchWindow(owner, container).setVisible(true);
            }
        };
    }

    /**
     * The chosen type's properties of the object's own (one matched through a related object, by its
     * query clause, is not offered, as in the web console's search).
     */
    private void showProperties() {
        properties.removeAllItems();
        SearchType t = (SearchType) types.getSelectedItem();
        for (int i = 0; t != null && i < t.getProperties().size(); i++) {
            SearchProperty p = (SearchProperty) t.getProperties().elementAt(i);
            if (p.getQueryClause() == null) {
                properties.addItem(p);
            }
        }
        showValues();
    }

    /** The chosen property's operators, and its choices (yes or no for a flag) or a field for its value. */
    private void showValues() {
        SearchProperty p = (SearchProperty) properties.getSelectedItem();
        int kind = p == null ? 0 : p.getKind();
        operators.removeAllItems();
        String[] ops = kind == 1 || kind == 2 ? COMPARISONS : EQUALITY;
        for (int i = 0; i < ops.length; i++) {
            operators.addItem(ops[i]);
        }
        Vector items = p == null ? null : p.getItems();
        if (kind == 3) {
            items = new Vector();
            items.add(new VectorItem("Yes", "true"));
            items.add(new VectorItem("No", "false"));
        }
        choices.removeAllItems();
        for (int i = 0; items != null && i < items.size(); i++) {
            choices.addItem(items.elementAt(i));
        }
        choices.setVisible(items != null);
        value.setVisible(items == null);
        unit.setText(p == null || p.getUnit() == null ? "" : p.getUnit());
        validate();
    }

    /** Asks the server for the objects of the chosen type whose property compares with the value. */
    void search() {
        SearchType t = (SearchType) types.getSelectedItem();
        SearchProperty p = (SearchProperty) properties.getSelectedItem();
        if (t == null || p == null) {
            return;
        }
        VectorItem choice = (VectorItem) choices.getSelectedItem();
        String v = !choices.isVisible() ? value.getText().trim() : choice == null ? null : choice.getValue();
        try {
            // an empty choice list has no value to match: nothing is found
            Vector found = v == null ? new Vector() : container.getObjectsByQuery(new UnicodeString("SELECT FROM "
                    + t.getTypeCode() + " WHERE " + p.getAttribute() + " " + operators.getSelectedItem() + " " + v));
            results.setListData(found);
            status.setText(found.size() + " found");
        } catch (XError e) {
            results.setListData(new Vector());
            status.setText(e.getMessage());
        }
    }
}
