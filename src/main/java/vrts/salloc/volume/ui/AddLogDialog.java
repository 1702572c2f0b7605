/*
 * Builds and runs a modal dialog that adds log plexes to an existing volume and passes the request
 * to the allocator request handler. The constructor loads the resource bundle, copies and filters
 * the disk list, then calls init, which builds the count, log-type, region-size and DRL controls,
 * the include/exclude disk panel and the OK, Cancel and Help buttons. The log-type combo and
 * setComponentsEnabled share selectedLogType and the existingLogs and allowedLogs sets, and they
 * decide which region-size and DRL controls stay editable. On OK the entered values are written
 * into the PlexObject, and reqHandler.addLog is called with the requested log count.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VHelpButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.IncludeExcludeDiskPanel;
import vrts.salloc.common.ui.NumericTextListener;
import vrts.onegui.vm.widgets.Spinner;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.PlexObject;

/**
 * Modal dialog whose OK action fills in the supplied PlexObject and asks the request handler to
 * add that many logs of the chosen type.
 */
public class AddLogDialog extends VBaseDialog {

    /**
     * Default region size text, read together with the KB unit that getCountPanel preselects, so
     * it stands for 64 * 1024 = 65536 bytes.
     */
    private static final String DEFAULT_REGION_SIZE_IN_KB = "64";

    // i18N field
    private AllocatorResource bundle;

    /**
     * Receives the addLog call on OK; XErrors from it are shown to the user rather than passed on.
     */
    private AllocatorRequestHandler reqHandler;

    /**
     * Caller-owned plex description that the OK action changes in place before it is handed to
     * addLog.
     */
    private PlexObject plex;

    // GUI Fields
    private VTextField plexCount;

    private VTextField regionSize;

    private VComboBox unitList;

    private VCheckBox enableDrl;

    /**
     * Include/exclude disk chooser built from availDisks; its lists are read only when auto-select
     * is off.
     */
    IncludeExcludeDiskPanel diskPanel;

    /**
     * Lowest accepted log count, set to 1 in initResources; both spinner buttons clamp to it.
     */
    private int minimum;

    /**
     * Maps each localized unit label to its byte multiplier, for example the KB label to 1024; OK
     * multiplies the region size by the entry for the selected label.
     */
    public HashMap unitFactor;

    /**
     * Unit labels in bytes, KB, MB order; getCountPanel relies on index 1 being KB for the default
     * selection.
     */
    public ArrayList units;

    /**
     * Copy of the caller's disk list with the volume's own disks removed, so the caller's list is
     * never changed.
     */
    private ArrayList availDisks;

    private VComboBox logType;

    private IData data;
    
    /* hashsets for dynamic loading of log types */
    private HashSet existingLogs;
    /**
     * Log types, as EnumPlexType values, that fillLogTypes offers and setComponentsEnabled checks
     * for DCO.
     */
    private HashSet allowedLogs;

    /**
     * Log type written into the plex on OK; setComponentsEnabled keeps it in step with the combo
     * selection.
     */
    private EnumPlexType selectedLogType;

    /**
     * Must run after initResources, because every label comes from bundle, and the unit tables
     * must exist before getCountPanel builds the unit combo.
     */
    private final void init() {
        unitFactor = new HashMap();
        long factor = 1;
        unitFactor.put(bundle.getString("BYTES"), new Long(factor));
        factor *= 1024;
        unitFactor.put(bundle.getString("KB"), new Long(factor));
        factor *= 1024;
        unitFactor.put(bundle.getString("MB"), new Long(factor));
        units = new ArrayList();
        units.add(bundle.getString("BYTES"));
        units.add(bundle.getString("KB"));
        units.add(bundle.getString("MB"));

        VPanel countPanel = getCountPanel();
        VPanel nPane = new VPanel(new BorderLayout());
        nPane.add(countPanel, "Center");
        nPane.add(new JSeparator(), "South");

        diskPanel = new IncludeExcludeDiskPanel(availDisks);
       
        VPanel panel = new VPanel(new BorderLayout());

        panel.add(nPane, "North");
        panel.add(diskPanel, "Center");

        panel.setBorder(VBorderFactory.createEmptyBorder(10, 10, 10, 10));

        VPanel buttonPanel = getButtonPanel();

        getContentPane().setLayout(new BorderLayout());

        getContentPane().add(panel, "Center");
        getContentPane().add(buttonPanel, "South");

        setResizable(false);

        pack();
        
        ActionListener actionListener = new ActionListener() {
            public final void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
                dispose();
            }
        };

        getRootPane().registerKeyboardAction(actionListener, "command", KeyStroke
                .getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        // Runs last because it reads logType, regionSize, unitList and enableDrl, which exist only
        // after the panels above are built; it also sets the first selectedLogType.
        setComponentsEnabled();
    }

    /**
     * Builds the count, log-type, region-size and DRL rows and places them by the component names
     * used in buildHtmlString.
     */
    private final VPanel getCountPanel() {
        VLabel countLabel = new VLabel(bundle.getString("NMIRRORS"));
        plexCount = new VTextField(3);

        //
        // Access Description
        //
        plexCount.setDocument(new NumericTextListener());
        plexCount.setText(String.valueOf(minimum));
        plexCount.getAccessibleContext().setAccessibleDescription(bundle.getString("NMIRRORS"));
        countLabel.setLabelFor(plexCount);

        Spinner spinner = new Spinner();
        JButton incButton = spinner.getIncrementButton();
        JButton decButton = spinner.getDecrementButton();
        // Increment: text that won't parse is left as it is, a value below minimum is reset to
        // minimum, and otherwise the value goes up by one, so "0" becomes "1" and "3" becomes "4".
        incButton.addActionListener(new ActionListener() {
            public final void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
                String text = plexCount.getText();
                int n = minimum;
                try {
                    n = new Integer(text).intValue();
                } catch (NumberFormatException ne) {
                    return;
                }
                if (n < minimum) {
                    plexCount.setText(String.valueOf(minimum));
                    return;
                }
                plexCount.setText(String.valueOf(++n));
            }
        });
        // Decrement: a value above minimum goes down by one; anything else is set to minimum, so
        // "1" stays "1" and "-2" becomes "1".
        decButton.addActionListener(new ActionListener() {
            public final void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
                String text = plexCount.getText();
                int n = minimum;
                try {
                    n = new Integer(text).intValue();
                } catch (NumberFormatException ne) {
                    return;
                }
                if (n > minimum) {
                    plexCount.setText(String.valueOf(--n));
                    return;
                }
                plexCount.setText(String.valueOf(minimum));
            }
        });
        VPanel countPanel = new VPanel();
        countPanel.setLayout(new BorderLayout());
        countPanel.add(plexCount, "Center");
        countPanel.add(spinner, "East");
        
        VLabel logTypeLabel = new VLabel(bundle.getString("LOG_TYPE"));

        // Creates the logType combo and must run before the layout panel below adds it.
        fillLogTypes();

        VLabel regionSizeLabel = new VLabel(bundle.getString("REGION_SIZE"));
        regionSize = new VTextField(10);

        //
        // Access Description
        //
        regionSize.setDocument(new NumericTextListener());
        regionSize.setText(DEFAULT_REGION_SIZE_IN_KB);
        regionSize.getAccessibleContext().setAccessibleDescription(bundle.getString("REGION_SIZE"));
        regionSizeLabel.setLabelFor(regionSize);

        unitList = new VComboBox(units.toArray());
        // Preselects KB so that the default "64" means 64 KB.
        unitList.setSelectedItem(units.get(1));

        VPanel rsPanel = new VPanel(new BorderLayout(5, 0));
        rsPanel.add(regionSize, BorderLayout.CENTER);
        rsPanel.add(unitList, BorderLayout.EAST);

       
        enableDrl = new VCheckBox(bundle.getString("ENABLE_DRL"), false);

        //
        // Access Description
        //
        enableDrl.getAccessibleContext().setAccessibleDescription(bundle.getString("ENABLE_DRL"));

        AllocatorLayout gl = new AllocatorLayout(buildHtmlString());
        VPanel panel = new VPanel(gl);
        
        panel.add(countLabel, "plexCountLbl");
        panel.add(countPanel, "plexCount");

        // The log-type row is added only when a combo exists; otherwise its layout cells stay
        // empty.
        if (logType != null) {
            panel.add(logTypeLabel,"logTypeLbl");
            panel.add(logType, "logType");
        }
        panel.add(regionSizeLabel, "regionSizeLbl");
        panel.add(rsPanel, "regionSize");
        panel.add(enableDrl, "enableDrl");

        VPanel ancler = new VPanel(new BorderLayout());
        ancler.add(panel, "West");
        ancler.setBorder(VBorderFactory.createEmptyBorder(0, 0, 5, 0));

        return ancler;
    }

        /**
         * Layout spec for AllocatorLayout: four two-column rows whose component names must match
         * the constraint strings used in getCountPanel, and the DRL checkbox spans both columns.
         */
        private final String buildHtmlString() {
        StringBuffer buf = new StringBuffer();
        buf.append("<table rows=4 cols=2 vgap=4 hgap=5>");
        buf.append("<tr>");
        buf.append("<td horz=LEFT component=plexCountLbl>");
        buf.append("<td horz=LEFT component=plexCount>");
        buf.append("<tr>");
        buf.append("<td horz=LEFT component=logTypeLbl>");
        buf.append("<td horz=LEFT component=logType>");
        buf.append("<tr>");
        buf.append("<td horz=LEFT component=regionSizeLbl>");
        buf.append("<td horz=LEFT component=regionSize>");
        buf.append("<tr>");
        buf.append("<td horz=LEFT colspan=2 component=enableDrl>");
        buf.append("</table>");

        return buf.toString();
    }

    /**
     * Builds the OK, Cancel and Help row; only OK changes the plex or calls the request handler.
     */
    private final VPanel getButtonPanel() {
        VOKButton ok = new VOKButton();
        ok.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("OK_MNEMONIC")));

        //
        // Access Description
        //
        ok.getAccessibleContext().setAccessibleDescription(bundle.getString("AddPlexDialog_OK_DESCRIPTION"));

        ok.addActionListener(new ActionListener() {
            public final void actionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
                // The type is written before any input is checked, so the plex keeps it even if
                // validation below fails and the dialog stays open.
                plex.setPlexType(selectedLogType);
                String text = plexCount.getText();
                int n = minimum;
                try
                {
                    n = new Integer(text).intValue();
                }
                catch (NumberFormatException ne)
                {
                    // An unparsable count, including empty text, shows a warning and returns with
                    // the dialog still open and focus back on the count field.
                    VOptionPane.showMessageDialog(AddLogDialog.this, 
                                                AllocatorUMIResource.getUMIMessage("WARNING.INVALID_NUMBER"),
                                                AllocatorUMIResource.getProductName(),
                                                VOptionPane.WARNING_MESSAGE);
                    plexCount.requestFocus();
                    return;
                }

                // Region size is read only when the field is enabled, which is only for a DCO log
                // not already present; otherwise the plex region size is not set.
                if (regionSize.isEnabled())
                {
                    text = regionSize.getText();
                    long rs = 0;
                    try
                    {
                        rs = new Long(text).longValue();
                        String uName = unitList.getSelectedItem().toString();
                        Long lfactor = (Long) unitFactor.get(uName);
                        long factor = lfactor.longValue();
                        // Converts to bytes, for example 2 with MB selected gives 2 * 1048576 =
                        // 2097152.
                        rs *= factor;
                    }
                    catch (NumberFormatException ne)
                    {
                        // Empty or unparsable region text lands here and keeps the dialog open; no
                        // overflow check is made on the multiplication above.
                        VOptionPane.showMessageDialog(AddLogDialog.this, 
                                                    AllocatorUMIResource.getUMIMessage("WARNING.INVALID_NUMBER"),
                                                    AllocatorUMIResource.getProductName(),
                                                    VOptionPane.WARNING_MESSAGE);
                        regionSize.requestFocus();
                        return;
                    }

                    plex.setRegionSize(rs);
                }

                ArrayList selDisks = new ArrayList();
                ArrayList exclDisks = new ArrayList();
                // In auto-select mode both lists are sent empty; otherwise the panel's two lists
                // are passed as included and excluded disks.
                if (diskPanel.isAutoSelect() == false)
                {
                    selDisks = diskPanel.getList1Disks();
                    exclDisks = diskPanel.getList2Disks();
                }

                plex.setSelectedDisks(selDisks);
                plex.setExcludedDisks(exclDisks);

                // over-ride what was set earlier. for plex.
                if (enableDrl.isEnabled())
                {
                    if (enableDrl.isSelected())
                    {
                        // DRL on
                        plex.setDrl(1);
                    }
                    else
                    {
                        // DRL off
                        plex.setDrl(2);
                    }
                }

                try
                {
                    reqHandler.addLog(plex, n);
                }
                catch (XError xe)
                {
                    // A failed request is reported, but the dialog still closes below, so the user
                    // must reopen it to try again.
                    VOptionPane.showMessageDialog(AddLogDialog.this, 
                                                AllocatorRequestHandler.getFormattedString(xe),
                                                AllocatorRequestHandler.getProductName(xe),
                                                VOptionPane.ERROR_MESSAGE);
                }
                hide();
                dispose();
            } // end actionPerformed()
        });

        VCancelButton cancel = new VCancelButton();
        cancel.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CANCEL_MNEMONIC")));

        //
        // Access Description
        //
        cancel.getAccessibleContext().setAccessibleDescription(bundle.getString("AddMapDialog_CANCEL_DESCRIPTION"));

        // Cancel closes the dialog without touching the plex, as the Escape binding in init does.
        cancel.addActionListener(new ActionListener() {
            public final void actionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
                hide();
                dispose();
            }
         });

        // Help
        VHelpButton helpButton = new VHelpButton();
        helpButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("HELP_MNEMONIC")));

        //
        // Access Description
        //
        helpButton.getAccessibleContext().setAccessibleDescription(bundle.getString("HELP"));
        helpButton.addActionListener(new ActionListener() {
            public final void actionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
                // Opens the help topic built from the "SA_" prefix and the dialog's class name.
                AllocatorHelper.showDocument("SA_" + "AddLogDialog", AddLogDialog.this);
            }
        });

        VPanel buttonPanel = new VPanel(new FlowLayout(FlowLayout.CENTER, 5, 2));
        buttonPanel.add(ok);
        buttonPanel.add(cancel);
        buttonPanel.add(helpButton);

        VPanel npanel = new VPanel(new BorderLayout());
        npanel.add(new JSeparator(JSeparator.HORIZONTAL), "North");
        npanel.add(buttonPanel, "Center");
        npanel.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));

        return npanel;
    }

    /**
     * Works out selectedLogType from the combo text, then enables the region size, unit and DRL
     * controls only for a DCO log when no DCO log exists yet.
     */
    private final void setComponentsEnabled()
    {
        if(logType != null)
        {
            /*set logType if logType combo-box is set*/
            String logTypeName = logType.getSelectedItem().toString();
            // The match is made against localized labels, so it depends on fillLogTypes using the
            // same bundle keys; text matching none of the three leaves the previous
            // selectedLogType.
            if (logTypeName.equals(bundle.getString("DCO"))) 
            {
                selectedLogType = EnumPlexType.DCO_LOG; 
            } 
            else if(logTypeName.equals(bundle.getString("RAID5LOG")))
            {
                selectedLogType = EnumPlexType.RAID5_LOG;
            }
            else if(logTypeName.equals(bundle.getString("DRL")))
            {
                selectedLogType = EnumPlexType.DRL_LOG;
            }
        }
        boolean bool = false;
        if(selectedLogType.equals(EnumPlexType.DCO_LOG))
        {
            if(!existingLogs.contains(EnumPlexType.DCO_LOG))
            {
                /* enable fields if log not already present */
                bool = true;    
            }
        }
        // When DCO is not selected, or a DCO log already exists, all three controls are disabled.
        regionSize.setEnabled(bool);
        unitList.setEnabled(bool);
        enableDrl.setEnabled(bool);
        
        // Blanking the text means a disabled field shows no stale default; it is never refilled,
        // so switching back to DCO later shows an empty field.
        if(existingLogs.contains(EnumPlexType.DCO_LOG) || !allowedLogs.contains(EnumPlexType.DCO_LOG))
        {
            /* make region size field blank if a dco log exists or is not allowed */
            regionSize.setText("");
        }
    }


    /**
     *fill log types combo-Box
     * 
     */
    private final void fillLogTypes()
    {
        // A single allowed type gives a fixed, disabled one-item combo with no listener; any other
        // count gives a two-item editable combo.
        final HashSet comboBoxLogsItems = allowedLogs;

        if(comboBoxLogsItems.size() == 1)
        {
            /*only one types of logs */
            String logTypeName = bundle.getString("DCO");
            // Label precedence for the single case: RAID5 is checked before DRL, and DCO is used
            // when neither is present.
            if(comboBoxLogsItems.contains(EnumPlexType.RAID5_LOG))
            {
                logTypeName = bundle.getString("RAID5LOG");
            }
            else if(comboBoxLogsItems.contains(EnumPlexType.DRL_LOG))
            {
                logTypeName = bundle.getString("DRL");
            }
                String[] xyz = { logTypeName };
                logType = new VComboBox(xyz);
                logType.setEnabled(false);
                return;
        }

        // With RAID5 allowed the first and initial item is RAID5, so the region controls start
        // disabled; otherwise, including an empty allowed set, DCO is first and the choices are
        // DCO and DRL.
        if(comboBoxLogsItems.contains(EnumPlexType.RAID5_LOG))
        {   
            String[] xyz = { bundle.getString("RAID5LOG"), bundle.getString("DCO")};
            logType = new VComboBox(xyz);       
        }
        else
        {
            String[] xyz = { bundle.getString("DCO"), bundle.getString("DRL")};
            logType = new VComboBox(xyz);
        }
            // Each selection change re-runs setComponentsEnabled so the enabled state and
            // selectedLogType follow the combo.
            logType.addActionListener(new ActionListener() {
                public final void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
                    setComponentsEnabled();
                }
            });
        
    }

    /**
     * Must run before init, which reads bundle and minimum.
     */
    private final void initResources() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        minimum = 1;
    }

    public AddLogDialog(Frame f, AllocatorRequestHandler handler, ArrayList diskList, PlexObject plex, IData data) {
        // Passes empty existing and allowed sets, so fillLogTypes offers DCO and DRL and DCO
        // starts selected and editable.
        this(f, handler, diskList, plex, null, data, new HashSet(), new HashSet());
    }

    public AddLogDialog(Frame f, AllocatorRequestHandler handler, ArrayList diskList, PlexObject plex, String title) {
        // Passes null data to the disk filter and the same empty log sets as the constructor
        // above.
        this(f, handler, diskList, plex, title, null, new HashSet(), new HashSet());
    }

    public AddLogDialog(Frame f, AllocatorRequestHandler handler, ArrayList diskList, PlexObject plex, String title, IData data, HashSet existingLogs, HashSet allowedLogs) {
        super(f, true);
        initResources();
        this.plex = plex;
        this.reqHandler = handler;
        this.data = data;
        this.existingLogs = existingLogs;
        this.allowedLogs = allowedLogs;

        // Copying first means the filtering below changes only this dialog's list; a null diskList
        // fails here.
        availDisks = new ArrayList(diskList);

        // Filter out the disks used by the volume.
        AllocatorHelper.filterDisksOfVolume(availDisks, data);
        
        init();
        // Placed after init, whose pack call sets the size used for centering on the parent frame.
        setLocationRelativeTo(f);
        // Without a title, one is made by formatting the ADD_PLEX pattern with the LOG label as
        // its argument.
        if (title == null) {
            Object[] args = {bundle.getString("LOG")};
            title = MessageFormat.format(bundle.getString("ADD_PLEX"), args);
        }

        setTitle(title);

        //
        // Access Description
        //
        getAccessibleContext().setAccessibleDescription(title);
    }
}
