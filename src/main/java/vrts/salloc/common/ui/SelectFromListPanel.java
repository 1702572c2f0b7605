/*
 * Two-list chooser: an available list and a selected list, each a DNDList over its own
 * DefaultListModel, with add, addAll, remove and removeAll buttons between them. Each move takes
 * items out of one model and appends them to the other, and a double click does the same for one
 * item. An optional limit caps the selected list. The panel listens to the selected model's add
 * and remove events and switches the add buttons and dragging from the available list on and off
 * as the size reaches the limit. The getters copy the current model contents back into the
 * caller's lists.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

// Panel with an available list and a selected list. Items are moved
// between the two lists with the add/remove buttons or by double clicking,
// which allows the user to select or deselect them.
public class SelectFromListPanel extends VPanel
                          implements ListDataListener {
    private AllocatorResource bundle;
    /**
     * The caller's list. It is read once to build the available model and refilled in place by
     * getAvailList.
     */
    private ArrayList availList;
    /**
     * The caller's list. It is read to build the selected model and refilled in place by
     * getSelList.
     */
    private ArrayList selList;
    private DNDList availItems;
    private DNDList selItems;
    private VButton remove;
    private VButton removeAll;
    private VButton add;
    private VButton addAll;
    private String availString;
    private String selString;
    private Icon icon;
    /**
     * Maximum size of the selected list. Every check tests limit > 0, so 0 or a negative value
     * means no cap.
     */
    private int limit;

    /**
     * The constructor must assign the lists, labels and icon before this runs, because each
     * builder reads them.
     */
    private final void init() {
        VPanel availDisks = getAvailableDiskPanel();
        VPanel selectRemove = getSelectButtonPanel();
        VPanel selectedDisks = getSelectedDiskPanel();
        
        this.setLayout (new BoxLayout(this, BoxLayout.X_AXIS));
        this.add (availDisks);
        this.add (Box.createHorizontalStrut(3));
        this.add (selectRemove);
        this.add (Box.createHorizontalStrut(3));
        this.add (selectedDisks); 
    }

    private final VPanel getAvailableDiskPanel() {
        VPanel  panel = new VPanel (new BorderLayout());
        VLabel label = new VLabel (availString);
        DefaultListModel dataModel = new DefaultListModel();
        
        // Items are copied into a new model, so moves in the panel do not change availList until
        // getAvailList refills it.
        Iterator iter = availList.iterator();
        while (iter.hasNext())
            dataModel.addElement (iter.next());
        availItems = new DNDList (dataModel, icon);
    
        availItems.getAccessibleContext().setAccessibleName (availString);

        //
        // Double clicking on the available list moves the selected item to 
        // selected list
        //
        availItems.addMouseListener (new MouseAdapter() {
            public final void mouseClicked (MouseEvent me) {
                if (me.getClickCount() == 2) {
                    Object selVal = availItems.getSelectedValue();
                    if (selVal == null)
                        return;
                    DefaultListModel selModel =
                        (DefaultListModel )selItems.getModel();
                    // The double click is refused once the selected list is full, as add stops
                    // there; addAll depends on intervalAdded disabling it.
                    if (limit > 0 && selModel.size() >= limit) {
                        return;
                    }

                    //
                    // We already know that availModel is of type DefaultListModel
                    // because we created it as such.
                    // Add the item only if the item is not there in the selected
                    // list
                    //
                    DefaultListModel availModel = 
                        (DefaultListModel )availItems.getModel();
                    // The item leaves the available list even when it is already selected, so a
                    // duplicate collapses into the single selected entry.
                    availModel.removeElement (selVal);

                    if (selModel.indexOf(selVal) == -1)
                        selModel.addElement (selVal);
                }
            }
        });
    
        // Sets each cell to 200 pixels wide, the same width the selected list uses.
        availItems.setFixedCellWidth (200);
        VScrollPane scroll = 
                   new VScrollPane (availItems);  
        scroll.setPreferredSize (new Dimension (200, 225));

        panel.add (label, BorderLayout.NORTH);
        panel.add (scroll, BorderLayout.CENTER);
        
        return panel;
    }

    // this function builds a HTML string which is controlled by AllocatorLayout
    private final String buildHtmlString() {
        StringBuffer htmlBuffer = new StringBuffer();
        // Four single-column rows, one per button. Each component= name must match the constraint
        // string used when that button is added to the panel.
        htmlBuffer.append ("<table rows=4 cols=1 vgap=2 hgap=2>");
        htmlBuffer.append ("<tr>");
        htmlBuffer.append ("<td horz=CENTER vert=CENTER component=add>");
        htmlBuffer.append ("<tr>");
        htmlBuffer.append ("<td horz=CENTER vert=CENTER component=addAll>");
        htmlBuffer.append ("<tr>");
        htmlBuffer.append ("<td horz=CENTER vert=CENTER component=remove>");
        htmlBuffer.append ("<tr>");
        htmlBuffer.append ("<td horz=CENTER vert=CENTER component=removeAll>");
        htmlBuffer.append ("</table>");
        
        return htmlBuffer.toString();
    }

    private final VPanel getSelectButtonPanel() {
        VPanel panel = new VPanel();
        panel.setLayout (new BoxLayout (panel, BoxLayout.Y_AXIS));
        VPanel selRemoveButtonPanel = 
                new VPanel (
                    new AllocatorLayout(buildHtmlString()));

   
        remove = new VButton(bundle.getString ("TreeTable2ListPanel_REMOVE"));
        remove.setMnemonic (AllocatorHelper.getMnemonicFromString(
                                   bundle.getString ("REMOVE_MNEMONIC")));
        remove.getAccessibleContext().setAccessibleName(
                                    bundle.getString ("REMOVE"));
        remove.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent ae) {
                // Moves every highlighted item back. Unlike the double-click handler, it appends
                // to the available list without checking for an existing copy.
                Object[] temp = selItems.getSelectedValues();
                if (temp == null)
                    return;

                DefaultListModel selModel = (DefaultListModel )selItems.getModel();
                DefaultListModel availModel = (DefaultListModel )availItems.getModel();
                for (int i = 0; i < temp.length; i++) {
                    selModel.removeElement (temp[i]);
                    availModel.addElement (temp[i]);
                }
                
                // After a removal the first remaining entry is selected so the user can keep
                // pressing remove. An empty list is left with no selection.
                if (selModel.getSize() == 0)
                    return;
                else
                    selItems.setSelectedIndex (0);
            }
        }); 

        removeAll = new VButton(bundle.getString ("TreeTable2ListPanel_REMOVEALL"));
        removeAll.setMnemonic (AllocatorHelper.getMnemonicFromString(
                                   bundle.getString ("REMOVEALL_MNEMONIC")));
        removeAll.getAccessibleContext().setAccessibleName(
                                    bundle.getString ("REMOVEALL"));
        removeAll.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent ae) {
                DefaultListModel selModel = (DefaultListModel )selItems.getModel();
                DefaultListModel availModel = 
                                         (DefaultListModel )availItems.getModel();

                // The size is read before the loop and the selected model is cleared only
                // afterwards, so the indices stay valid. The single removeAllElements raises one
                // intervalRemoved, which turns the add buttons back on under a limit.
                int numItems = selModel.getSize();
                for (int i = 0; i < numItems; i++) {
                    availModel.addElement (selModel.getElementAt(i));
                }
                selModel.removeAllElements();
            }
        }); 

        ActionListener addActionListener = new ActionListener() {
            public final void actionPerformed (ActionEvent ae) {
                Object[] temp = availItems.getSelectedValues();
                if (temp == null)
                    return;

                DefaultListModel selModel = (DefaultListModel )selItems.getModel();
                DefaultListModel availModel = (DefaultListModel )availItems.getModel();
                for (int i = 0; i < temp.length; i++) {
                    // Checked before each item, so only the remaining room is used. With limit 3,
                    // two already selected and three highlighted, one item moves and the other two
                    // stay available.
                    if (limit > 0 && selModel.size() >= limit)
                        break;
                    availModel.removeElement (temp[i]);
                    if (selModel.indexOf(temp[i]) == -1)
                        selModel.addElement (temp[i]);
                }
            }
        }; 

        ActionListener addAllActionListener = new ActionListener() {
            public final void actionPerformed (ActionEvent ae) {
                DefaultListModel availModel = (DefaultListModel )availItems.getModel();
                DefaultListModel selModel = (DefaultListModel )selItems.getModel();
                // Copies every available item, skips those already selected, and then empties the
                // available model in one call. It does no limit check of its own.
                int numItems = availModel.getSize();
                for (int i = 0; i < numItems; i++) {
                    Object temp = availModel.get(i);
                    if (selModel.indexOf(temp) == -1)
                        selModel.addElement (temp);
                }
                availModel.removeAllElements();
            }
        }; 
        add = new VButton(bundle.getString ("TreeTable2ListPanel_ADD"));
        add.setMnemonic (AllocatorHelper.getMnemonicFromString(
                                   bundle.getString ("ADD_MNEMONIC")));
        add.getAccessibleContext().setAccessibleName(
                                    bundle.getString ("ADD"));
        add.addActionListener (addActionListener);
 
        addAll = new VButton(bundle.getString ("TreeTable2ListPanel_ADDALL"));
        addAll.setMnemonic (AllocatorHelper.getMnemonicFromString(
                                   bundle.getString ("ADDALL_MNEMONIC")));
        addAll.getAccessibleContext().setAccessibleName(
                                    bundle.getString ("ADDALL"));
        addAll.addActionListener (addAllActionListener);
 
        // make all buttons the same size as removeAll
        Dimension bigPref = removeAll.getPreferredSize(); 
        add.setPreferredSize (bigPref);
        addAll.setPreferredSize (bigPref);
        remove.setPreferredSize (bigPref);

        // The second argument names the table cell from buildHtmlString that holds the button.
        selRemoveButtonPanel.add (add, "add");
        selRemoveButtonPanel.add (addAll, "addAll");
        selRemoveButtonPanel.add (remove, "remove");
        selRemoveButtonPanel.add (removeAll, "removeAll");
        // Glue on both sides centres the button block vertically, and the 20-pixel struts keep a
        // gap from the panel edges.
        panel.add (Box.createVerticalGlue());
        panel.add (Box.createVerticalStrut(20));
        panel.add (selRemoveButtonPanel);
        panel.add (Box.createVerticalStrut(20));
        panel.add (Box.createVerticalGlue());

        return panel;
    }

    private final VPanel getSelectedDiskPanel() {
        VPanel  panel = new VPanel (new BorderLayout());
        VLabel label = new VLabel (selString);
        DefaultListModel dataModel = new DefaultListModel();

        // The initial items are copied in before the listener is attached, so building the panel
        // fires no intervalAdded.
        Iterator iter = selList.iterator();
        while (iter.hasNext())
            dataModel.addElement (iter.next());
        // This listener enforces the limit in intervalAdded and intervalRemoved. It is attached to
        // each model the selected list uses.
        dataModel.addListDataListener(this);

        selItems = new DNDList (dataModel, icon);
        selItems.getAccessibleContext().setAccessibleName (selString);

        //
        // Double clicking on the selected list moves the hitted item to 
        // available list
        //
        selItems.addMouseListener (new MouseAdapter() {
            public final void mouseClicked (MouseEvent me) {
                if (me.getClickCount() == 2) {
                    Object selVal = selItems.getSelectedValue();
                    if (selVal == null)
                        return;
                    DefaultListModel selModel =
                        (DefaultListModel )selItems.getModel();

                    //
                    // We already know that availModel is of type DefaultListModel
                    // because we created it as such
                    //
                    DefaultListModel availModel = 
                        (DefaultListModel )availItems.getModel();
                    // Unlike the remove button, this path does not add the item when it is already
                    // in the available list.
                    selModel.removeElement (selVal);

                    if (availModel.indexOf(selVal) == -1)
                        availModel.addElement (selVal);
                }
            }
        });

        selItems.setFixedCellWidth (200);
        VScrollPane scroll = 
                   new VScrollPane (selItems);  

        panel.add (label, BorderLayout.NORTH);
        panel.add (scroll, BorderLayout.CENTER);

        return panel;
    }
    
    /**
     * Rebuilds the caller's list in place from the model and returns that same object, so earlier
     * references to it also see the current contents.
     */
    public ArrayList getAvailList() {
        DefaultListModel availModel = (DefaultListModel )availItems.getModel();
        int numItems = availModel.getSize();
        availList.removeAll(availList);
        for (int i = 0; i < numItems; i++) 
            availList.add (availModel.get(i));

        return availList;
    }

    /**
     * Replaces the available model outright. No list events fire, so setLimit is run again to
     * recompute addAll from the new size.
     */
    public void setAvailList (ArrayList list) {
        availList = list;
        DefaultListModel model = new DefaultListModel();
        Iterator iter = availList.iterator();
        while (iter.hasNext())
            model.addElement (iter.next());

        availItems.setModel (model);
        setLimit (limit);
    }

    public ArrayList getSelList() {
        DefaultListModel selModel = (DefaultListModel )selItems.getModel();
        int numItems = selModel.getSize();
        selList.removeAll (selList);
        for (int i = 0; i < numItems; i++) 
            selList.add (selModel.get(i));

        return selList;
    }

    public void setSelList (ArrayList list) {
        // The size check runs before any state changes, so a rejected list leaves the panel as it
        // was.
        if (limit > 0 && list.size() > limit) {
            throw new IllegalArgumentException(
                "The limit specified is less than the size of the list provided");
        }
        selList = list;
        DefaultListModel model = new DefaultListModel();
        Iterator iter = selList.iterator();
        while (iter.hasNext())
            model.addElement (iter.next());

        // The limit listener must be attached to each replacement model. The new model fires no
        // add events, so the add buttons keep their states until the next list change or
        // setEnabled call.
        model.addListDataListener(this);
        selItems.setModel (model);
    }

    public void setEnabled (boolean enabled) {
        availItems.setEnabled (enabled);
        selItems.setEnabled (enabled);
        DefaultListModel selModel = (DefaultListModel )selItems.getModel();
        // add is on only when the panel is enabled and the selected list has room. With limit 3
        // and 3 selected, it stays off.
        add.setEnabled (enabled && !(limit > 0 && selModel.size() >= limit));
        DefaultListModel availModel = (DefaultListModel )availItems.getModel();
        // While more items are available than the limit leaves room for, addAll stays disabled
        // even when the panel is enabled.
        if (limit > 0) {
            // Example: limit 5, with 2 selected and 4 available, gives 6 > 5, so addAll is off.
            if (availModel.size() + selModel.size() > limit)
                addAll.setEnabled(false);
            else
                addAll.setEnabled (enabled);
        }
        else
            addAll.setEnabled (enabled);
        remove.setEnabled (enabled);
        removeAll.setEnabled (enabled);
        super.setEnabled (enabled);
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Recomputes only addAll, and only from the available count: limit 3 with 4 available disables
     * it. A limit of 0 or less leaves addAll as it was, and add is never touched here.
     */
    public void setLimit (int newLimit) {
        limit = newLimit;
        DefaultListModel availModel = (DefaultListModel )availItems.getModel();

        if (newLimit > 0) {
            if (availModel.size() > newLimit)
                addAll.setEnabled(false);
            else
                addAll.setEnabled (true);
        }
    }

    /**
     * Replacing an element does not change the selected count, so nothing needs recomputing.
     */
    public void contentsChanged(ListDataEvent ldp) {
    }

    public void intervalAdded(ListDataEvent ldp) {
        DefaultListModel selModel = (DefaultListModel )selItems.getModel();
        int currentSize = selModel.size();

        // Tests equality, so it acts on the add that makes the list exactly full. Both add and the
        // double click stop at the limit, and dragging from the available list is switched off
        // here too.
        if (limit > 0 && currentSize == limit) {
            add.setEnabled (false);
            addAll.setEnabled(false);
            availItems.setEnableDrag(false);
        }
    }

    public void intervalRemoved(ListDataEvent ldp) {
        DefaultListModel selModel = (DefaultListModel )selItems.getModel();
        int currentSize = selModel.size();
        if (limit > 0) {
            // Once a removal leaves room, add and dragging come back. addAll comes back only if
            // every item fits: limit 4 with 3 selected and 2 available gives 5 > 4, so it stays
            // off.
            if (currentSize < limit) {
                add.setEnabled (true);
                DefaultListModel availModel = 
                                         (DefaultListModel )availItems.getModel();
                if (availModel.size() + currentSize > limit)
                    addAll.setEnabled(false);
                else
                    addAll.setEnabled (true);
                availItems.setEnableDrag(true);
            }
        }
    }      

    private final void initFields() {
        bundle = AllocatorLocalizedResource.getBundle(
                "vrts/salloc/i18n/AllocatorResourceBundle");
        limit = -1; // unlimited
    }
 
    public SelectFromListPanel (
        ArrayList availList, 
        String availString, 
        ArrayList selList, 
        String selString,
        Icon icon) {
        // The bundle and the default limit must be set before init, which reads the bundle for
        // button text and labels.
        initFields();
        this.availList = availList;
        this.availString = availString;
        this.selList = selList;
        this.selString = selString;
        this.icon = icon;
        init();
        // With -1, setLimit only stores the value, so addAll keeps the enabled state it was
        // created with.
        setLimit(-1); // unlimited
        setFocusTraversalPolicy (new TraversalPolicy());
    }

    /**
     * Sends Tab from the available list straight to add, and from removeAll to the selected list,
     * with the reverse in getComponentBefore. Focus then follows the visual left-to-right order.
     */
    class TraversalPolicy extends LayoutFocusTraversalPolicy {
        public Component getComponentAfter(Container aContainer, Component aComponent) {
            if (aComponent.equals(availItems)) {
                return add;
            } else if (aComponent.equals(removeAll)) {
                return selItems;
            } else {
                return super.getComponentAfter(aContainer, aComponent);
            }
        }
         
        public Component getComponentBefore(Container aContainer, Component aComponent) {
            if (aComponent.equals(add)) {
                return availItems;
            } else if (aComponent.equals(selItems)) {
                return removeAll;
            } else {
                return super.getComponentBefore(aContainer, aComponent);
            }
        }
    }
}
