/*
 * Keeps two list models and moves objects between them: the four buttons and a double-click on
 * either list call move, which removes each moving object from one model and appends it to the end
 * of the other, then clears the source list's selection. updateButtons runs after each change that
 * the panel makes to the models, the selections or its enabled state, so every button reflects the
 * current contents. Callers fill the lists with addList1Objects and addList2Objects and read them
 * back with getAllList1Objects and getAllList2Objects. Objects are matched by equals, as
 * DefaultListModel.removeElement matches them.
 */
package vrts.onegui.vm.widgets;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Two lists side by side with buttons between them: the user moves objects from the left list
 * (list 1, what is available) to the right one (list 2, what is chosen) and back, with the
 * buttons or by double-clicking.
 */
public class List2ListPanel extends JPanel implements ActionListener, ListSelectionListener {

    /**
     * Each list shows its model directly, so adding to or removing from a model changes what the
     * user sees at once.
     */
    private final DefaultListModel model1 = new DefaultListModel();
    private final DefaultListModel model2 = new DefaultListModel();
    private final JList list1 = new JList(model1);
    private final JList list2 = new JList(model2);
    private final JLabel title1 = new JLabel(" ");
    private final JLabel title2 = new JLabel(" ");
    /**
     * The button labels are fixed texts, not taken from a resource bundle.
     */
    private final VButton addButton = new VButton("Add >");
    private final VButton addAllButton = new VButton("Add All >>");
    private final VButton removeButton = new VButton("< Remove");
    private final VButton removeAllButton = new VButton("<< Remove All");

    public List2ListPanel() {
        super(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        add(title1, c);
        c.gridx = 2;
        add(title2, c);
        title1.setLabelFor(list1);
        title2.setLabelFor(list2);

        // Row 1 holds the lists in columns 0 and 2 with weight 1 and fill BOTH, so they share any
        // extra space; the button column set up below keeps fill NONE and is centred.
        c.gridy = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        add(new JScrollPane(list1), c);
        c.gridx = 2;
        add(new JScrollPane(list2), c);

        // GridLayout gives the four buttons equal size, with 5 pixels between them.
        JPanel buttons = new JPanel(new GridLayout(4, 1, 0, 5));
        buttons.add(addButton);
        buttons.add(addAllButton);
        buttons.add(removeButton);
        buttons.add(removeAllButton);
        c.gridx = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(0, 10, 0, 10);
        add(buttons, c);

        addButton.addActionListener(this);
        addAllButton.addActionListener(this);
        removeButton.addActionListener(this);
        removeAllButton.addActionListener(this);
        list1.addListSelectionListener(this);
        list2.addListSelectionListener(this);
        // The first click of a double-click has already selected the row, so the double-click
        // moves that selection; a disabled list ignores it.
        list1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && list1.isEnabled()) {
                    move(list1, model1, model2, false);
                }
            }
        });
        list2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && list2.isEnabled()) {
                    move(list2, model2, model1, false);
                }
            }
        });
        setPreferredSize(new Dimension(400, 200));
        // Sets the first button state: with both models empty, all four buttons start disabled.
        updateButtons();
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == addButton) {
            move(list1, model1, model2, false);
        } else if (src == addAllButton) {
            move(list1, model1, model2, true);
        } else if (src == removeButton) {
            move(list2, model2, model1, false);
        } else if (src == removeAllButton) {
            move(list2, model2, model1, true);
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        updateButtons();
    }

    private void move(JList from, DefaultListModel fromModel, DefaultListModel toModel,
                      boolean all) {
        // For "all", Collections.list copies every element first, so removing from the model
        // inside the loop does not upset the walk; otherwise only the selected values move.
        List moving = all ? java.util.Collections.list(fromModel.elements())
                          : from.getSelectedValuesList();
        for (int i = 0; i < moving.size(); i++) {
            Object o = moving.get(i);
            // removeElement drops the first equal element, so if a model holds duplicates, each
            // moved entry takes out one of them.
            fromModel.removeElement(o);
            toModel.addElement(o);
        }
        // Clearing the selection leaves nothing selected in the source list, so the following
        // updateButtons disables its single-move button.
        from.clearSelection();
        updateButtons();
    }

    private void updateButtons() {
        // The panel's own enabled state gates all four buttons: after setEnabled(false) they stay
        // disabled whatever the lists hold.
        boolean on = isEnabled();
        addButton.setEnabled(on && !list1.isSelectionEmpty());
        addAllButton.setEnabled(on && !model1.isEmpty());
        removeButton.setEnabled(on && !list2.isSelectionEmpty());
        removeAllButton.setEnabled(on && !model2.isEmpty());
    }

    /**
     * Returns a new Vector, so changing it does not change the list.
     */
    private static Vector toVector(DefaultListModel m) {
        Vector v = new Vector();
        for (int i = 0; i < m.size(); i++) {
            v.addElement(m.elementAt(i));
        }
        return v;
    }

    /**
     * A null vector adds nothing. Nothing checks for duplicates, so the same object can end up
     * twice in a list or in both lists.
     */
    private void addAll(DefaultListModel m, Vector v) {
        if (v != null) {
            for (int i = 0; i < v.size(); i++) {
                m.addElement(v.elementAt(i));
            }
        }
        updateButtons();
    }

    /**
     * v must not be null here; removeList1Objects checks it before calling.
     */
    private void removeAll(DefaultListModel m, Vector v) {
        for (int i = 0; i < v.size(); i++) {
            m.removeElement(v.elementAt(i));
        }
        updateButtons();
    }

    public void addList1Objects(Vector v) {
        addAll(model1, v);
    }

    public void addList2Objects(Vector v) {
        addAll(model2, v);
    }

    public Vector getAllList1Objects() {
        return toVector(model1);
    }

    public Vector getAllList2Objects() {
        return toVector(model2);
    }

    /**
     * Empties list 1.
     */
    public void removeList1Objects() {
        model1.removeAllElements();
        updateButtons();
    }

    /**
     * Removes the given objects from list 1.
     */
    public void removeList1Objects(Vector v) {
        if (v != null) {
            removeAll(model1, v);
        }
    }

    /**
     * Empties list 2.
     */
    public void removeList2Objects() {
        model2.removeAllElements();
        updateButtons();
    }

    /**
     * Moves the given objects from list 1 to list 2, as if the user had chosen them.
     */
    public void setSelectedList(Vector v) {
        // Only objects found in list 1 move. Example: list 1 holds a and b and v holds b and c;
        // afterwards list 1 holds a, list 2 gains b, and c is ignored.
        if (v == null) {
            return;
        }
        for (int i = 0; i < v.size(); i++) {
            Object o = v.elementAt(i);
            if (model1.removeElement(o)) {
                model2.addElement(o);
            }
        }
        updateButtons();
    }

    public void setList1Title(String title) {
        title1.setText(title);
    }

    public void setList2Title(String title) {
        title2.setText(title);
    }

    /**
     * The pane title setters only forward to the list title setters.
     */
    public void setLeftPaneTitle(String title) {
        setList1Title(title);
    }

    public void setRightPaneTitle(String title) {
        setList2Title(title);
    }

    /**
     * The name is set on the list's accessible context, for assistive technologies; the visible
     * title is unchanged.
     */
    public void setLeftPaneName(String name) {
        list1.getAccessibleContext().setAccessibleName(name);
    }

    public void setRightPaneName(String name) {
        list2.getAccessibleContext().setAccessibleName(name);
    }

    public void setLeftPaneDescription(String description) {
        list1.getAccessibleContext().setAccessibleDescription(description);
    }

    public void setRightPaneDescription(String description) {
        list2.getAccessibleContext().setAccessibleDescription(description);
    }

    public void setDefaultListCellRenderer(ListCellRenderer renderer) {
        list1.setCellRenderer(renderer);
        list2.setCellRenderer(renderer);
    }

    /**
     * Only one object at a time can be chosen in each list.
     */
    public void setSingleSelectionMode() {
        list1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public void setEnabled(boolean enabled) {
        // super.setEnabled runs first because updateButtons reads isEnabled to decide the buttons.
        super.setEnabled(enabled);
        list1.setEnabled(enabled);
        list2.setEnabled(enabled);
        title1.setEnabled(enabled);
        title2.setEnabled(enabled);
        updateButtons();
    }
}
