/*
 * Shows a dialog for choosing a disk group, a storage pool in that group and a set of disks, then
 * asks the request handler to add those disks to the pool. The constructor loads the resource
 * bundle first, because every title, label, icon and mnemonic is read from it. Choosing a disk
 * group refills the pool combo and resets both disk lists from the model. Choosing a pool looks up
 * its StoragePoolObject and keeps it in spObject, and the OK handler reads the group and pool
 * names from that object. A failed request shows an error and leaves the dialog open; success or
 * Cancel closes it.
 */
package vrts.salloc.disk.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VHelpButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.SelectFromListPanel;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;

public class AddDiskDialog extends VBaseDialog {

    private AllocatorResource bundle;
    /**
     * Two-list chooser holding available disks on one side and picked disks on the other; OK reads
     * only the picked side.
     */
    private SelectFromListPanel listPanel;

    private VComboBox dgName;
    private VComboBox poolName;

    /**
     * Pool the disks are added to. Only the pool combo listener assigns it, so it stays null until
     * a pool entry has been selected.
     */
    private StoragePoolObject spObject;
    private StoragePoolModel storagePoolModel;
    private AllocatorRequestHandler reqHandler;

    /**
     * Builds the three regions, then fills the disk lists. The list panel must exist before
     * getLabelPanel runs, because the disk-group listener writes to it. The lists are filled after
     * getLabelPanel returns because that listener empties the selected side, and filling them
     * later keeps the caller's selList.
     */
    private final void init(String dgNameStr, ArrayList selList) {

        /*
        **  Assemble all the parts.
        **
        */

        ImageIcon icon = new ImageIcon (getClass().getResource (bundle.getString("LUN_GIF")));
        // Starts with two empty lists; the real contents are set further down, once the starting
        // disk group is known.
        listPanel = new SelectFromListPanel(new ArrayList(), 
                                            bundle.getString("AVAIL_DISKS"),
                                            new ArrayList(), 
                                            bundle.getString("SELECTED_DISKS"),
                                            icon);
        listPanel.setBorder(VBorderFactory.createEmptyBorder(10, 20, 20, 20));
        VPanel buttonPanel = getButtonPanel();
        VPanel labelPanel = getLabelPanel(dgNameStr);

        // Handle the availList
        ArrayList availNamesList = new ArrayList();
        // Each disk of the starting group is offered under its getDmName value.
        ArrayList arrayList = storagePoolModel.getDiskGroupObject(dgNameStr).
            getDisks();
        if (arrayList != null) {
            for (Iterator i = arrayList.iterator(); i.hasNext(); ) {
                LUNObject lunObj = (LUNObject) i.next();
                availNamesList.add(lunObj.getDmName());
            }
        }
        
        // remove selList from availNamesList 
        availNamesList.removeAll(selList);

        // Example: if the group's disks are d1, d2 and d3 and selList is [d2], the available side
        // shows d1 and d3 and the selected side shows d2, so no disk appears on both sides.
        listPanel.setAvailList(availNamesList);
        listPanel.setSelList(selList);

        getContentPane().setLayout (new BorderLayout());
        getContentPane().add (labelPanel, BorderLayout.NORTH);
        getContentPane().add (listPanel, BorderLayout.CENTER);
        getContentPane().add (buttonPanel, BorderLayout.SOUTH);

        // Sizes the dialog from its children's preferred sizes; the constructor positions it only
        // after this, once the size is known.
        pack();
    }

    /**
     * Builds the disk-group and pool combos, wires their listeners and preselects dgNameStr, then
     * wraps the result so it stays at the left edge.
     */
    private final VPanel getLabelPanel(String dgNameStr) {
        // Get the semantics logic for this panel
        String columnSizes = buildHtmlString();
        AllocatorLayout layout = new AllocatorLayout(columnSizes);

        VPanel panel = new VPanel(layout);

        VLabel spName = new VLabel(bundle.getString("POOLNAME"));
        VLabel dtStr = new VLabel(bundle.getString("DISKGROUP"));

        // get diskgroups, but remove those with no stor pools
        ArrayList diskgroups = storagePoolModel.getDiskGroupNames();
        if (diskgroups == null) {
            diskgroups = new ArrayList();
        }
        // Drops disk groups that have no storage pools. For example, with dg1 and dg2 where dg2
        // has none, only dg1 is offered. The removal goes through the iterator so the loop can
        // safely edit the list it is walking.
        for (Iterator iter = diskgroups.iterator(); iter.hasNext(); ) {
            String element = iter.next().toString();
            ArrayList storagePoolNames = storagePoolModel.getStoragePools(element);
            if ((storagePoolNames == null) || (storagePoolNames.size() == 0)) {
                iter.remove();
            }
        }

        // initialize the choice boxes
        dgName = new VComboBox(diskgroups.toArray());
        dtStr.setLabelFor(dgName);

        dgName.getAccessibleContext().setAccessibleDescription(
                            bundle.getString("DGSPPanel_DISKGROUP_DESCRIPTION"));

        // Changing the group rebuilds the pool choices and puts all of the new group's disks on
        // the available side with an empty selection. Disks picked under the previous group are
        // therefore dropped.
        dgName.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                Object o = dgName.getSelectedItem();
                // A null selection, as in an empty combo, leaves the pools and lists unchanged.
                if (o == null) {
                    return;
                }
                String dgNameStr = o.toString();
                // Make disk group selection drive storage pool selection
                // Get  storage pool names
                ArrayList arrayList =
                    storagePoolModel.getStoragePools(dgNameStr);
                // Refilling the pool combo can select its first entry, which runs the pool
                // listener below and so updates spObject.
                poolName.removeAllItems();
                for (Iterator iter = arrayList.iterator(); iter.hasNext(); ) {
                    StoragePoolObject element = (StoragePoolObject)iter.next();
                    poolName.addItem(element.getSpName());
                }
                // redo all avail disks
                ArrayList availNamesList = new ArrayList();
                ArrayList disks = storagePoolModel.
                    getDiskGroupObject(dgNameStr).getDisks();
                if (disks != null) {
                    for (Iterator i = disks.iterator(); i.hasNext(); ) {
                        LUNObject lunObj = (LUNObject) i.next();
                        availNamesList.add(lunObj.getDmName());
                    }
                }
                listPanel.setAvailList(availNamesList);
                listPanel.setSelList(new ArrayList());
            }
        });

        poolName = new VComboBox();
        spName.setLabelFor(poolName);

        poolName.getAccessibleContext().setAccessibleDescription(
                            bundle.getString("DGSPPanel_DISKGROUP_DESCRIPTION"));

        // Maps the chosen pool name back to a StoragePoolObject in the current group. The first
        // object whose name is equal wins; if none matches, spObject keeps its earlier value.
        poolName.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                Object o = poolName.getSelectedItem();
                if (o == null) {
                    return;
                }
                String stPoolName = o.toString();
                String dgNameStr = dgName.getSelectedItem().toString();
                ArrayList arrayList =
                    storagePoolModel.getStoragePools(dgNameStr);
                for (Iterator iter = arrayList.iterator(); iter.hasNext(); ) {
                    StoragePoolObject storagePoolobject =
                        (StoragePoolObject) iter.next();
                    if (storagePoolobject.getSpName().equals(stPoolName)) {
                        spObject = storagePoolobject;
                        break;
                    }
                }
            }
        });

        // Preselect the given disk group, which also fills the pool choices
        dgName.setSelectedItem(dgNameStr);

        // Each key here must match a component= entry in buildHtmlString so that AllocatorLayout
        // can place the child in its cell.
        panel.add(spName, "poolNameLbl");
        panel.add(dtStr, "dgNameLbl");
        panel.add(poolName, "poolName");
        panel.add(dgName, "dgName");

        // Keep the layout panel at the left of the dialog
        VPanel wrapperPanel = new VPanel(new BorderLayout());
        wrapperPanel.add(panel, BorderLayout.WEST);
        wrapperPanel.setBorder(VBorderFactory.createEmptyBorder(10, 20, 0, 0));

        return wrapperPanel;
    }

    /** Builds the layout description for the label panel.
     *
     * @return The html table for the layout*/
    private final String buildHtmlString() {
        StringBuffer sb = new StringBuffer();

        // Two rows, each a label followed by its combo: the disk group on the first row and the
        // pool on the second, with gaps of 8 in both directions.
        sb.append("<table rows=2 cols=2 vgap=8 hgap=8>");
        sb.append("<tr>");
        sb.append("<td horz=LEFT component=dgNameLbl>");
        sb.append("<td horz=LEFT component=dgName>");
        sb.append("<tr>");
        sb.append("<td horz=LEFT component=poolNameLbl>");
        sb.append("<td horz=LEFT component=poolName>");
        sb.append("</table>");

        return sb.toString();
    }

    /**
     * Puts OK, Cancel and Help in a right-aligned row under a horizontal separator.
     */
    private final VPanel getButtonPanel() {

        VOKButton okButton = new VOKButton();
        okButton.setMnemonic(AllocatorHelper.getMnemonicFromString
            (bundle.getString("OK_MNEMONIC")));
        okButton.getAccessibleContext().setAccessibleDescription(
                               bundle.getString("AddDiskDialog_OK_DESCRIPTION"));
        // Adds the picked disks to the group and pool named by spObject. With no disks picked, no
        // request is sent and the dialog simply closes. On an XError the formatted message is
        // shown and the return keeps the dialog open, so the user can change the choice and try
        // again.
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                ArrayList diskList = listPanel.getSelList();
                try {
                    if (diskList != null && diskList.size() > 0) {
                        reqHandler.addDisks(spObject.getDgName(), 
                                            spObject.getSpName(), diskList);
                    }
                } catch (XError excep) {
                    String errMsg = AllocatorRequestHandler.getFormattedString(excep);
                    VOptionPane.showMessageDialog(AddDiskDialog.this, errMsg, 
                                                  bundle.getString("PRODUCT_NAME"),
                                                  VOptionPane.ERROR_MESSAGE);
                    return;
                }
                hide();
                dispose();
            }
        });

        VCancelButton cancelButton = new VCancelButton();
        cancelButton.setMnemonic(AllocatorHelper.getMnemonicFromString
            (bundle.getString("CANCEL_MNEMONIC")));
        cancelButton.getAccessibleContext().setAccessibleDescription(
                           bundle.getString("AddDiskDialog_CANCEL_DESCRIPTION"));
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                hide();
                dispose();
            }
        });
   
        VHelpButton helpButton = new VHelpButton();
        helpButton.setMnemonic(AllocatorHelper.getMnemonicFromString
            (bundle.getString("HELP_MNEMONIC")));
        helpButton.getAccessibleContext().setAccessibleDescription(
                               bundle.getString("HELP"));
        helpButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Opens the help topic under this key, with the dialog as the parent window.
                AllocatorHelper.showDocument(
                    "SA_AddDiskToSpDialog", 
                        AddDiskDialog.this);
            }
        });

        VPanel panel = new VPanel(new FlowLayout(FlowLayout.RIGHT, 5, 2));
        panel.add(okButton);
        panel.add(cancelButton);
        panel.add(helpButton);

        VPanel wrapperPanel = new VPanel(new BorderLayout());

        wrapperPanel.add(new JSeparator(SwingConstants.HORIZONTAL), 
                                        BorderLayout.NORTH);
        wrapperPanel.add(panel, BorderLayout.CENTER);
        wrapperPanel.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));

        return wrapperPanel;
    }

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle (
            "vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * diskNames start on the selected side and dgName is the preselected group. initBundle must
     * run before setTitle and init, because both read strings from the bundle.
     */
    public AddDiskDialog(Frame frame, StoragePoolModel spModel, ArrayList diskNames, 
                         String dgName, AllocatorRequestHandler handler) {
        super(frame, true);
        initBundle();
        storagePoolModel = spModel;
        reqHandler = handler;
        setTitle(bundle.getString("ADD_DISKS_TO_SP"));
        init(dgName, diskNames);
        setLocationRelativeTo(frame);
    }
}
