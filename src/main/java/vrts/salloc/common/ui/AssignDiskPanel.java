/*
 * Lets the user choose between automatic disk assignment and picking LUN objects by hand in a
 * TreeTable2ListPanel. Two grouped radio buttons sit above the disk panel, with automatic selected
 * at start. The button listeners disable or enable the disk panel to match the chosen mode.
 * Selections are gathered only in manual mode, so callers should check isAutoSelect first.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.ui.treetable.LUNObjectTreeTableFilter;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class AssignDiskPanel extends VPanel {

    private static AllocatorResource bundle = AllocatorLocalizedResource.
            getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

    private TreeTable2ListPanel diskPanel;

    private VRadioButton autoAssign;
    private VRadioButton manualAssign;

    public boolean isAutoSelect() {
        return autoAssign.isSelected();
    }

    /**
     * Returns null in automatic mode. In manual mode it returns a new ArrayList copy of everything
     * currently in the disk panel's list.
     */
    public ArrayList getSelectedDisks() {
        ArrayList selecteddisks = null;
        if (manualAssign.isSelected()) {
            selecteddisks = new ArrayList(diskPanel.getAllListObjects());
        }
        return selecteddisks;
    }

    /**
     * Never returns null: automatic mode or a null list gives an empty result. Every list entry
     * must be a LUNObject, or the cast throws ClassCastException.
     */
    public ArrayList getSelectedDiskNames() {
        ArrayList selecteddisknames = new ArrayList();
        if (manualAssign.isSelected()) {
            Vector selecteddisks = diskPanel.getAllListObjects();
            if (selecteddisks != null) {
                Iterator itr = selecteddisks.iterator();
                while (itr.hasNext()) {
                    LUNObject disk = (LUNObject) itr.next();
                    selecteddisknames.add(disk.getDmName());
                }
            }
        }
        return selecteddisknames;
    }

    /**
     * Copies the given list into a Vector; a null argument throws NullPointerException.
     */
    public void setListObjects(ArrayList listobjects) {
        diskPanel.setListObjects(new Vector(listobjects));
    }

    public void setSingleSelectionMode() {
        diskPanel.setSingleSelectionMode();
    }

    private void init(ArrayList listobjects) {
        ImageIcon lunIcon = new ImageIcon(
                this.getClass().getResource(bundle.getString("LUN_GIF")));

        // The initial objects become children of the filter that is handed to TreeTable2ListPanel.
        LUNObjectTreeTableFilter ftr = new LUNObjectTreeTableFilter(true, false);
        ftr.addChildren(listobjects);
        diskPanel = new TreeTable2ListPanel(ftr);

        autoAssign = new VRadioButton(bundle.getString("AUTO_ASSIGN_DISKS"), true);
        AccessibleContext ac = autoAssign.getAccessibleContext();
        ac.setAccessibleName(bundle.getString("AUTO_ASSIGN_DISKS"));
        ac.setAccessibleDescription(bundle.getString(
                "AUTO_ASSIGN_DISKS_DESCRIPTION"));
        autoAssign.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                diskPanel.enableAll(false);
            }
        });

        manualAssign = new VRadioButton(bundle.getString("MANUAL_ASSIGN_DISKS"), false);
        ac = manualAssign.getAccessibleContext();
        ac.setAccessibleName(bundle.getString("MANUAL_ASSIGN_DISKS"));
        ac.setAccessibleDescription(bundle.getString(
                "MANUAL_ASSIGN_DISKS_DESCRIPTION"));
        manualAssign.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                diskPanel.enableAll(true);
            }
        });

        // The group makes the two buttons mutually exclusive, so only one mode is active at a
        // time.
        ButtonGroup btngrp = new ButtonGroup();
        btngrp.add(autoAssign);
        btngrp.add(manualAssign);

        // Matches the initial automatic selection; without it the disk list would be editable
        // while auto is checked.
        diskPanel.enableAll(false);

        VPanel toppanel = new VPanel(new GridLayout(2, 1));
        toppanel.add(autoAssign);
        toppanel.add(manualAssign);

        setLayout(new BorderLayout());
        add(toppanel, BorderLayout.NORTH);
        add(diskPanel, BorderLayout.CENTER);

    }

    /**
     * Starts with no disks to choose from; setListObjects can supply them later.
     */
    public AssignDiskPanel() {
        this(new ArrayList());
    }

    public AssignDiskPanel(ArrayList listobjects) {
        super();
        init(listobjects);
    }
}
