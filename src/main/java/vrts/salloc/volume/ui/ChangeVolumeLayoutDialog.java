/*
 * Builds a modal dialog that changes the column count and stripe width of one volume and can
 * restrict which disks the new layout may use. The constructor stores the volume, copies and
 * filters the disk list, and then calls init, which assembles the volume fields, the
 * include/exclude disk panel and the button row. Spinner buttons step the column field, with the
 * lower limit held in minimum. On OK the entered column count becomes a difference from the
 * volume's current count and goes, with the stripe width in bytes and a disk storage rule, to the
 * request handler's relayout call.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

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
import vrts.salloc.volume.VolumeCreationData;

/**
 * The dialog is modal (the super call passes true), and its layout is fixed once init has run and
 * packed it.
 */
public class ChangeVolumeLayoutDialog extends VBaseDialog {

    private AllocatorResource bundle;
    private AllocatorRequestHandler reqHandler;
    private IData data;
    private VTextField numCols;
    private IncludeExcludeDiskPanel diskPanel;
    private VolumeCreationData selVol;// selected volume
    /**
     * A copy of the caller's disk list with the disks of the edited volume filtered out; it feeds
     * the include/exclude panel.
     */
    private ArrayList availDisks;
    /**
     * The lowest column count the spinner buttons will show; initFields sets it to 2.
     */
    private int minimum;
    /**
     * Holds the stripe width edited by the user, read back in bytes when OK is pressed.
     */
    private VolumeSizePanel stripeWidth;

    /**
     * Must run after bundle, selVol and availDisks are set, because getVolPanel and the disk panel
     * read them while the widgets are built.
     */
    private final void init() {
        VPanel northPanel = getVolPanel();

        VPanel holder = new VPanel(new BorderLayout());
        holder.add(northPanel, BorderLayout.CENTER);
        holder.add(new JSeparator(), BorderLayout.SOUTH);

        // The include/exclude panel offers only the filtered disks, so the volume's own disks are
        // not listed.
        diskPanel = new IncludeExcludeDiskPanel(availDisks);

        VPanel mainPanel = new VPanel(new BorderLayout());
        mainPanel.add(holder, BorderLayout.NORTH);
        mainPanel.add(diskPanel, BorderLayout.CENTER);

        // The volume fields sit above a separator at the top, with the disk panel taking the
        // remaining centre space.
        mainPanel.setBorder(VBorderFactory.createEmptyBorder(10, 10, 10, 10));

        VPanel buttonPanel = getButtonPanel();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setResizable(false);
        // The dialog is sized once here, and setResizable(false) keeps that size.
        pack();
        ActionListener actionListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        // Escape closes the dialog
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus. Like Cancel, it
        // sends no request.
        getRootPane().registerKeyboardAction(actionListener, "command", escape, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    private final VPanel getVolPanel() {
        AllocatorHelper.getLabelFont();

        VLabel volNamLabel = new VLabel(bundle.getString("VOLUME_NAME"));
        VLabel numColLabel = new VLabel(bundle.getString("COLUMNS"));
        VLabel stripeLblLabel = new VLabel(bundle.getString("STRIPE_WIDTH"));

        VLabel volNameLabel = new VLabel(selVol.getVolumeName());
        volNameLabel.getAccessibleContext().setAccessibleDescription(selVol.getVolumeName());
        volNamLabel.setLabelFor(volNameLabel);

        // A stripe width of 0 from the volume is treated as unset and shown as 65536 bytes.
        long stwidth = selVol.getStripeWidth();
        if (stwidth == 0)
            stwidth = 65536;
        stripeWidth = new VolumeSizePanel(0, true, false, 1024, 5);
        stripeWidth.setSizeInBytes(stwidth);
        stripeLblLabel.setLabelFor(stripeWidth);

        numCols = new VTextField(3);
        numCols.getAccessibleContext().setAccessibleDescription(bundle.getString("COLUMNS"));
        numColLabel.setLabelFor(numCols);
        // Replacing the text field's document controls what can be typed; parse errors are still
        // caught below in case the text is not a number.
        numCols.setDocument(new NumericTextListener());
        // A column count of 0 is shown as 2, the same value as minimum.
        long nCols = selVol.getNumColumns();
        if (nCols == 0)
            nCols = 2;
        numCols.setText(String.valueOf(nCols));

        Spinner spinner = new Spinner();
        JButton up = spinner.getIncrementButton();
        JButton down = spinner.getDecrementButton();
        // Up raises a value below minimum straight to minimum and otherwise adds one, with no
        // upper limit: 0 becomes 2 and 4 becomes 5. Text that does not parse as a long leaves the
        // field unchanged.
        up.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                String text = numCols.getText();
                selVol.getNumColumns();
                long val;
                try {
                    Long maxexmp = new Long(text);
                    val = maxexmp.longValue();
                } catch (NumberFormatException number) {
                    return;
                }
                if (val < minimum) {
                    numCols.setText(String.valueOf(minimum));
                } else {
                    numCols.setText(String.valueOf(val + 1));
                }
            }
        });
        // Down subtracts one only while the value is above minimum and otherwise sets minimum: 5
        // becomes 4, while 2 or 1 becomes 2. Unparsable text is left unchanged.
        down.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                String text = numCols.getText();
                selVol.getNumColumns();
                long val;
                try {
                    Long longObj = new Long(text);
                    val = longObj.longValue();
                } catch (NumberFormatException number) {
                    return;
                }
                if (val > minimum) {
                    numCols.setText(String.valueOf(val - 1));
                } else {
                    numCols.setText(String.valueOf(minimum));
                }
            }
        });

        VPanel numColPanel = new VPanel();
        numColPanel.setLayout(new BorderLayout());
        numColPanel.add(numCols, BorderLayout.CENTER);
        numColPanel.add(spinner, BorderLayout.EAST);

        // The cell names in the layout string must match the constraint strings passed to
        // panel.add below, or a component is not placed.
        AllocatorLayout layout = new AllocatorLayout(buildHtmlString());

        VPanel panel = new VPanel(layout);

        panel.add(volNamLabel, "volNameLbl");
        panel.add(volNameLabel, "volumeName");
        panel.add(numColLabel, "colLbl");
        panel.add(numColPanel, "numCol");

        panel.add(stripeLblLabel, "stripeLbl");
        panel.add(stripeWidth, "stripeWidth");

        VPanel holder = new VPanel(new BorderLayout());
        holder.add(panel, BorderLayout.WEST);
        holder.setBorder(VBorderFactory.createEmptyBorder(0, 0, 5, 0));
        return holder;

    }

    /**
     * Describes a three-row, two-column grid: the volume name, the column field with its spinner,
     * and the stripe width, each with its label on the left.
     */
    private final String buildHtmlString() {
        StringBuffer buf = new StringBuffer();
        buf.append("<table rows=3 cols=2 vgap=4 hgap=5>");
        buf.append("<tr>");
        buf.append("<td horz=LEFT component=volNameLbl>");
        buf.append("<td horz=LEFT component=volumeName>");
        buf.append("<tr>");
        buf.append("<td horz=LEFT component=colLbl>");
        buf.append("<td horz=LEFT component=numCol>");
        buf.append("<tr>");
        buf.append("<td horz=LEFT component=stripeLbl>");
        buf.append("<td horz=LEFT component=stripeWidth>");
        buf.append("</table>");
        return buf.toString();
    }

    private final VPanel getButtonPanel() {

        VOKButton okButton = new VOKButton();
        okButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("OK_MNEMONIC")));
        okButton.getAccessibleContext().setAccessibleDescription(
                bundle.getString("ChangeVolumeLayoutDialog_OK_DESCRIPTION"));
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // With no volume there is nothing to relayout, so a warning is shown and the
                // dialog stays open.
                if (selVol == null) {
                    VOptionPane.showMessageDialog(ChangeVolumeLayoutDialog.this, AllocatorUMIResource
                            .getUMIMessage("WARNING.PLEASE_SELECT_VOL"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
                    return;
                }
                String text = numCols.getText();
                // The current column count from the volume, used as the base for the difference
                // sent to the handler.
                long columns = selVol.getNumColumns();
                selVol.getStripeWidth();
                // Empty or blank column text is rejected with a warning, and the dialog stays open
                // so the user can correct it.
                if (text == null || text.trim().equals("")) {
                    VOptionPane.showMessageDialog(ChangeVolumeLayoutDialog.this, AllocatorUMIResource
                            .getUMIMessage("WARNING.INVALID_VALUE_IN_COLS"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
                    return;
                }
                long diffLong = 0;
                try {
                    Long maxexmp = new Long(text);
                    // The request carries the change in columns, not the target: with 3 current
                    // columns, entering 5 sends 2 and entering 2 sends -1. If the volume reports 0
                    // columns, the entered value is sent unchanged.
                    diffLong = maxexmp.longValue() - columns;
                } catch (NumberFormatException number) {
                    VOptionPane.showMessageDialog(ChangeVolumeLayoutDialog.this, AllocatorUMIResource
                            .getUMIMessage("WARNING.INVALID_VALUE_IN_COLS"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
                    return;
                }
                long newStripeWidth = stripeWidth.getSizeInBytes();

                ArrayList selectedDisks = new ArrayList();
                ArrayList excludedDisks = new ArrayList();
                // With auto-select on, both lists stay empty, so the storage rule is built from no
                // chosen or excluded disks.
                if (!diskPanel.isAutoSelect()) {
                    selectedDisks = diskPanel.getList1Disks();
                    excludedDisks = diskPanel.getList2Disks();
                }
                String disks = AllocatorHelper.generateStorageRule(selectedDisks, excludedDisks);
                try {
                    // A failed request shows the handler's formatted error text, with the product
                    // name taken from the error as the title.
                    reqHandler.relayoutVolume(selVol, diffLong, newStripeWidth, disks);
                } catch (XError err) {
                    VOptionPane.showMessageDialog(ChangeVolumeLayoutDialog.this, AllocatorRequestHandler.getFormattedString(err),
                            AllocatorRequestHandler.getProductName(err), VOptionPane.ERROR_MESSAGE);
                }

                // Reached after both success and a reported error, so the dialog closes once a
                // request has been attempted.
                hide();
                dispose();
            }
        });

        VCancelButton cancelButton = new VCancelButton();
        cancelButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CANCEL_MNEMONIC")));
        cancelButton.getAccessibleContext().setAccessibleDescription(
                bundle.getString("ChangeVolumeLayoutDialog_CANCEL_DESCRIPTION"));
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Cancel closes without sending any request.
                hide();
                dispose();
            }
        });

        VHelpButton helpButton = new VHelpButton();
        helpButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("HELP_MNEMONIC")));
        helpButton.getAccessibleContext().setAccessibleDescription(bundle.getString("HELP"));
        helpButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Help topic key passed to the document viewer.
                String help = "SA_AddRemoveColumnDialog";
                AllocatorHelper.showDocument(help, ChangeVolumeLayoutDialog.this);
            }
        });

        VPanel buttonPanel = new VPanel(new FlowLayout(FlowLayout.CENTER, 5, 2));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);

        VPanel holder = new VPanel(new BorderLayout());
        holder.add(new JSeparator(JSeparator.HORIZONTAL), BorderLayout.NORTH);
        holder.add(buttonPanel, BorderLayout.CENTER);
        holder.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));

        return holder;

    }

    /**
     * Called first in the constructor, since every label, mnemonic and the title below are looked
     * up in bundle.
     */
    private final void initFields() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        minimum = 2;
    }

    public ChangeVolumeLayoutDialog(Frame frame, AllocatorRequestHandler reqHandler, IData data, ArrayList disks,
            VolumeCreationData volume) {
        super(frame, true);
        initFields();
        // The filter below works on this copy, so the list the caller passed in is left as it was.
        availDisks = new ArrayList(disks);
        selVol = volume;
        this.data = data;

        AllocatorHelper.filterDisksOfVolume(availDisks, data);
        this.reqHandler = reqHandler;
        setTitle(bundle.getString("ADD_REMOVE_COLUMNS"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ADD_REMOVE_COLUMNS"));
        // Runs last, once the volume, the disks and the handler are all set.
        init();
    }
}
