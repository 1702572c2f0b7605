/*
 * Builds a modal dialog that grows or shrinks several volumes at once by the same size. The
 * constructor stores the selected volumes and the request handler and then builds the widgets
 * through init. The name label joins all volume names and shortens long lists. The grow and shrink
 * size panels reset each other to zero when either changes. On OK a positive grow size selects the
 * grow request; otherwise the shrink request is sent with the force flag, and errors are shown in
 * a message box before the dialog closes.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VHelpButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.ui.event.SizeChangeEvent;
import vrts.salloc.volume.ui.event.SizeChangeListener;

public class MultiVolumeResizeDialog extends VBaseDialog {
    private AllocatorResource bundle;
    private AllocatorRequestHandler reqHandler;
    private VolumeSizePanel growby;
    private VolumeSizePanel shrinkby;
    private VCheckBox force;
    /**
     * The volumes to resize; they are listed in the name label and passed whole to the grow or
     * shrink request.
     */
    private ArrayList selVols;

    /**
     * Needs bundle and selVols set first, because getVolPanel reads both while building the label
     * text.
     */
    private final
    void init() {
        VPanel northPanel = getVolPanel();
        VPanel buttonPanel = getButtonPanel();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(northPanel, "Center");
        getContentPane().add(buttonPanel, "South");
        setResizable(false);
        pack();
        ActionListener actionListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        // Escape closes the dialog
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Escape closes without sending a request.
        getRootPane().registerKeyboardAction(actionListener, "command", escape, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    private final VPanel getVolPanel() {
        AllocatorHelper.getLabelFont();
        VLabel volNamLabel = new VLabel(bundle.getString("VOLUME_NAME"));
        StringBuffer buf = new StringBuffer();
        VolumeCreationData vol;
        // The loop appends the COMMA string after every name, including the last one, so the text
        // ends with one extra separator.
        for (Iterator it = selVols.iterator(); it.hasNext(); buf.append(
                bundle.getString("COMMA"))) {
            vol = (VolumeCreationData) it.next();
            buf.append(vol.getVolumeName());
        }

        // Removes only the last character, meant to strip the separator left after the final name;
        // an empty selection leaves the buffer empty.
        int len = buf.length();
        if (len > 0)
            buf.deleteCharAt(len - 1);
        String volumes = buf.toString();
        VLabel volNameLabel = new VLabel();
        volNameLabel.setToolTipText(volumes);
        // A list longer than 32 characters shows its first 28 characters plus "..." (31 in all),
        // and the tooltip still holds the full list. For example, 40 characters display as 28 plus
        // the ellipsis.
        if (buf.length() > 32)
            volNameLabel.setText(new StringBuffer().append(buf.substring(0,
                    28)).append("...").toString());
        else
            volNameLabel.setText(volumes);

        VLabel growbySizeLbl = new VLabel(bundle.getString("GROW_BY"));
        growby = new VolumeSizePanel();
        // A change to the grow size sets the shrink size to zero, so a grow request is not paired
        // with a leftover shrink value.
        growby.addSizeChangeListener(new SizeChangeListener() {
            public final void sizeChanged(SizeChangeEvent evt) {
                evt.getNewSize();
                shrinkby.setSizeInBytes(0L);
            }
        });
        VLabel shrinkbySizeLbl = new VLabel(bundle.getString("SHRINK_BY"));
        shrinkby = new VolumeSizePanel();
        // A change to the shrink size likewise sets the grow size to zero.
        shrinkby.addSizeChangeListener(new SizeChangeListener() {
            public final void sizeChanged(SizeChangeEvent evt) {
                evt.getNewSize();
                growby.setSizeInBytes(0L);
            }
        });
        // Unchecked by default; it is read only on the shrink path when OK is pressed.
        force = new VCheckBox(bundle.getString("SHRINK_FORCEFULLY"), false);
        AllocatorLayout layout = new AllocatorLayout(buildHtmlString());
        VPanel panel = new VPanel(layout);
        panel.add(volNamLabel, "volNameLbl");
        panel.add(volNameLabel, "volumeName");
        panel.add(growbySizeLbl, "growbySizeLbl");
        panel.add(growby, "growbySize");
        panel.add(shrinkbySizeLbl, "shrinkbySizeLbl");
        panel.add(shrinkby, "shrinkbySize");
        panel.add(force, "force");
        VPanel holder = new VPanel();
        holder.add(panel);
        holder.setBorder(VBorderFactory.createEmptyBorder(10, 10, 10, 10));
        return holder;
    }

    private final String buildHtmlString() {
        StringBuffer buf = new StringBuffer();
        // Four rows: the names, grow size, shrink size, and the force checkbox spanning both
        // columns.
        buf.append("<table rows=4 cols=2 vgap=4 hgap=5>");
        buf.append("<tr>");
        buf.append("<td horz=LEFT component=volNameLbl>");
        buf.append("<td horz=LEFT component=volumeName>");
        buf.append("<tr>");
        buf.append("<td horz=LEFT component=growbySizeLbl>");
        buf.append("<td horz=LEFT component=growbySize>");
        buf.append("<tr>");
        buf.append("<td horz=LEFT component=shrinkbySizeLbl>");
        buf.append("<td horz=LEFT component=shrinkbySize>");
        buf.append("<tr>");
        buf.append("<td horz=LEFT colspan=2 component=force>");
        buf.append("</table>");
        return buf.toString();
    }

    private final VPanel getButtonPanel() {
        VOKButton okButton = new VOKButton();
        okButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle
                .getString("OK_MNEMONIC")));
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // With no volume list there is nothing to resize, so a warning is shown and the
                // dialog stays open.
                if (selVols == null) {
                    VOptionPane
                            .showMessageDialog(
                                    MultiVolumeResizeDialog.this,
                                    AllocatorUMIResource
                                            .getUMIMessage("WARNING.PLEASE_SELECT_VOL"),
                                    AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
                    return;
                }
                long growSize = growby.getSizeInBytes();
                long shrinkSize = shrinkby.getSizeInBytes();
                boolean forcefuly = force.isSelected();
                try {
                    // Grow takes priority whenever its size is above zero; otherwise shrink is
                    // sent, even when the shrink size is 0.
                    if (growSize > 0L)
                        reqHandler.growVolumes(selVols, growSize);
                    else
                        reqHandler.shrinkVolumes(selVols, shrinkSize, forcefuly);
                } catch (XError err) {
                    // The message from the error's output property set is preferred; when it is
                    // blank, the generic formatted text is used instead.
                    String errStr = AllocatorRequestHandler.getErrorFromOutputPropSet(err);
                    if (errStr.trim().equals(""))
                        errStr = AllocatorRequestHandler.getFormattedString(err);
                    VOptionPane.showMessageDialog(MultiVolumeResizeDialog.this,
                            errStr, AllocatorRequestHandler.getProductName(err), VOptionPane.ERROR_MESSAGE);
                }
                // Reached after success and after a reported error alike, so the dialog closes
                // once a request has been made.
                hide();
                dispose();
            }
        });
        VCancelButton cancelButton = new VCancelButton();
        cancelButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle
                .getString("CANCEL_MNEMONIC")));
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Cancel closes without sending any request.
                hide();
                dispose();
            }
        });
        VHelpButton helpButton = new VHelpButton();
        helpButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle
                .getString("HELP_MNEMONIC")));
        helpButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Help topic key for the multi-volume resize page.
                String help = "SA_ResizeMultiVolumeDialog";
                AllocatorHelper.showDocument(help, MultiVolumeResizeDialog.this);
            }
        });
        VPanel buttonPanel = new VPanel(new FlowLayout(FlowLayout.CENTER, 5, 2));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);
        VPanel holder = new VPanel(new BorderLayout());
        holder.add(new JSeparator(JSeparator.HORIZONTAL), "North");
        holder.add(buttonPanel, "Center");
        holder.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));
        return holder;
    }

    private final void initFields() {
        bundle = AllocatorLocalizedResource
                .getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * The volume list and handler are stored before init, since building the name label iterates
     * selVols.
     */
    public MultiVolumeResizeDialog(Frame frame,
            AllocatorRequestHandler reqHandler, ArrayList vols) {
        super(frame, true);
        initFields();
        selVols = vols;
        this.reqHandler = reqHandler;
        setTitle(bundle.getString("RESIZE_VOLUME"));
        init();
    }
}
