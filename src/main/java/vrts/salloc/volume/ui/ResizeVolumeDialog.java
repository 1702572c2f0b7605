/*
 * Shows a modal dialog that grows or shrinks one existing volume and sends the chosen size to the
 * request handler. The constructor stores the volume, disk list and handler, then builds the size
 * fields, the include/exclude disk panel and the OK/Cancel/Help row. Listeners link the grow-by,
 * shrink-by and new-size fields, so editing one clears the others and keeps the new size tied to
 * the original size. On OK, a new size larger than the volume's current size goes to growVolume
 * with a storage rule built from the disk lists. An equal or smaller size goes to shrinkVolume
 * with the force flag.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import vrts.common.ui.VButton;
import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VHelpButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.IncludeExcludeDiskPanel;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.ui.event.SizeChangeEvent;
import vrts.salloc.volume.ui.event.SizeChangeListener;

public class ResizeVolumeDialog extends VBaseDialog {
    private static ResourceBundle propBundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
    /**
     * Loaded by initBundle, which the constructor runs before anything else reads a string from
     * it.
     */
    private AllocatorResource bundle;
    private AllocatorRequestHandler reqHandler;
    /**
     * Shows the volume's starting size and is the base that the grow-by and shrink-by listeners
     * add to or subtract from.
     */
    private VolumeSizePanel originalSize;
    private VolumeSizePanel growby;
    private VolumeSizePanel shrinkby;
    private VolumeSizePanel newSize;
    /**
     * Enabled only while the dialog describes a shrink. OK reads its checked state only while it
     * is enabled.
     */
    private VCheckBox force;
    /**
     * Built in init from availDisks. Its two lists feed createAllocStorage, whose result only the
     * grow path uses.
     */
    private IncludeExcludeDiskPanel diskPanel;
    /**
     * Volume being resized. Its getVolumeSize is the old size that OK compares the new size
     * against.
     */
    private VolumeCreationData selVol;
    private ArrayList availDisks;
    private IData data;

    /**
     * The size panel is built first because it creates the force box and the size fields that the
     * listeners use. pack then sizes the fixed-size dialog to its finished content.
     */
    private final void init() {
        VPanel dgVolPanel = getDgVolPanel();
        VPanel topPanel = new VPanel(new BorderLayout());
        topPanel.add(dgVolPanel, "Center");
        JSeparator separator = new JSeparator();
        topPanel.add(separator, "South");
        // Reads availDisks, so the constructor must assign the disk list before calling init.
        this.diskPanel = new IncludeExcludeDiskPanel(this.availDisks);
        VPanel mainPanel = new VPanel(new BorderLayout());
        mainPanel.add(topPanel, "North");
        mainPanel.add(this.diskPanel, "Center");
        mainPanel.setBorder(VBorderFactory.createEmptyBorder(10, 10, 10, 10));
        VPanel buttonPanel = this.getButtonPanel();
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(mainPanel, "Center");
        this.getContentPane().add(buttonPanel, "South");
        this.setResizable(false);
        this.pack();
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus. It only disposes
        // the dialog and sends no request.
        ActionListener myActionListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                ResizeVolumeDialog.this.dispose();
            }
        };
        // Escape closes the dialog
        this.getRootPane().registerKeyboardAction(myActionListener, "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * The listeners below refer to shrinkby, newSize and force before this method assigns them.
     * That works because they are only read when a size event fires, and by then every field is
     * set.
     */
    private final VPanel getDgVolPanel() {
        AllocatorHelper.getLabelFont();
        VLabel volumeNameLabel = new VLabel(this.bundle.getString("VOLUME_NAME"));
        VLabel volumeNameValue = new VLabel(this.selVol.getVolumeName());
        volumeNameValue.getAccessibleContext().setAccessibleDescription(this.selVol.getVolumeName());
        volumeNameLabel.setLabelFor(volumeNameValue);
        VLabel originalSizeLabel = new VLabel(this.bundle.getString("ORIGINAL_SIZE"));
        this.originalSize = new VolumeSizePanel(0L, false);
        this.originalSize.setSizeInBytes(this.selVol.getVolumeSize());
        this.originalSize.getAccessibleContext().setAccessibleDescription(this.bundle.getString("ORIGINAL_SIZE"));
        originalSizeLabel.setLabelFor(this.originalSize);
        VLabel growByLabel = new VLabel(this.bundle.getString("GROW_BY"));
        this.growby = new VolumeSizePanel(0L, true, false);
        // Growing clears shrink-by and disables force. Example: original 10 GB, grow by 2 GB gives
        // a new size of 12 GB.
        this.growby.addSizeChangeListener(new SizeChangeListener() {
            public final void sizeChanged(SizeChangeEvent evt) {
                long growbyval = evt.getNewSize();
                long origsize = ResizeVolumeDialog.this.originalSize.getSizeInBytes();
                ResizeVolumeDialog.this.shrinkby.setSizeInBytes(0L);
                ResizeVolumeDialog.this.newSize.setSizeInBytes(origsize + growbyval);
                ResizeVolumeDialog.this.force.setEnabled(false);
            }

        });
        this.growby.getAccessibleContext().setAccessibleDescription(this.bundle.getString("GROW_BY"));
        growByLabel.setLabelFor(this.growby);
        VLabel shrinkByLabel = new VLabel(this.bundle.getString("SHRINK_BY"));
        this.shrinkby = new VolumeSizePanel(0L, true, false);
        // Shrinking clears grow-by and enables force. Example: original 10 GB, shrink by 3 GB
        // gives 7 GB. Shrink by 12 GB gives a difference of -2 GB, so a warning appears and the
        // new size stays at 10 GB.
        this.shrinkby.addSizeChangeListener(new SizeChangeListener() {
            public final void sizeChanged(SizeChangeEvent evt) {
                long shrinkbyval = evt.getNewSize();
                long origsize = ResizeVolumeDialog.this.originalSize.getSizeInBytes();
                ResizeVolumeDialog.this.growby.setSizeInBytes(0L);
                ResizeVolumeDialog.this.force.setEnabled(true);
                long diff = origsize - shrinkbyval;
                if (diff < 0L) {
                    VOptionPane.showMessageDialog(ResizeVolumeDialog.this.shrinkby, AllocatorUMIResource.getUMIMessage("WARNING.VOL_SIZE_CANNOT_BE_LESS_THAN_ZERO"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
                    ResizeVolumeDialog.this.newSize.setSizeInBytes(origsize);
                } else {
                    ResizeVolumeDialog.this.newSize.setSizeInBytes(origsize - shrinkbyval);
                }
            }
        });
        this.shrinkby.getAccessibleContext().setAccessibleDescription(this.bundle.getString("SHRINK_BY"));
        shrinkByLabel.setLabelFor(this.shrinkby);
        VLabel newSizeLabel = new VLabel(this.bundle.getString("NEW_SIZE"));
        this.newSize = new VolumeSizePanel(0L, true, false);
        // A typed new size clears both deltas. Force is enabled only when the new size is below
        // the original: 8 GB against 10 GB enables it, while 10 GB or 12 GB disables it.
        this.newSize.addSizeChangeListener(new SizeChangeListener() {
            public final void sizeChanged(SizeChangeEvent evt) {
                ResizeVolumeDialog.this.growby.setSizeInBytes(0L);
                ResizeVolumeDialog.this.shrinkby.setSizeInBytes(0L);
                if (ResizeVolumeDialog.this.newSize.getSizeInBytes() < ResizeVolumeDialog.this.originalSize.getSizeInBytes()) {
                    ResizeVolumeDialog.this.force.setEnabled(true);
                } else {
                    ResizeVolumeDialog.this.force.setEnabled(false);
                }

            }
        });
        this.newSize.getAccessibleContext().setAccessibleDescription(this.bundle.getString("NEW_SIZE"));
        newSizeLabel.setLabelFor(this.newSize);
        // Fills the new-size field with the largest size the handler reports the volume can grow
        // to.
        VButton btnMaxSize = new VButton(this.bundle.getString("MAX_SIZE"));
        btnMaxSize.setMnemonic(AllocatorHelper.getMnemonicFromString(this.bundle.getString("MAX_SIZE_MNEMONIC")));
        btnMaxSize.getAccessibleContext().setAccessibleDescription(this.bundle.getString("MAX_SIZE_DESCRIPTION"));
        btnMaxSize.setMargin(new Insets(1, 1, 1, 1));
        btnMaxSize.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                if (ResizeVolumeDialog.this.selVol != null) {
                    try {
                        // Only a positive maximum is applied. Zero or a negative value leaves the
                        // new size as it was.
                        long maxn = ResizeVolumeDialog.this.reqHandler.getMaximumVolumeGrow(ResizeVolumeDialog.this.selVol);
                        if (maxn > 0L) {
                            ResizeVolumeDialog.this.newSize.setSizeInBytes(maxn);
                        }
                    } catch (XError err) {
                        VOptionPane.showMessageDialog(ResizeVolumeDialog.this.newSize, AllocatorUMIResource.getUMIMessage("ERRMSG.CANNOT_DETERMINE_MAX_SIZE"), AllocatorUMIResource.getProductName(), VOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });
        // Starts unchecked. The listeners above enable or disable it as the sizes change.
        this.force = new VCheckBox(this.bundle.getString("SHRINK_FORCEFULLY"), false);
        String htmlStr = this.buildHtmlString();
        // AllocatorLayout places components by the table string, so each name passed to panel.add
        // must match a component= name in buildHtmlString.
        AllocatorLayout layout = new AllocatorLayout(htmlStr);
        VPanel panel = new VPanel(layout);
        panel.add(volumeNameLabel, "volNameLbl");
        panel.add(volumeNameValue, "volumeName");
        panel.add(originalSizeLabel, "volSizeLbl");
        panel.add(this.originalSize, "volumeSize");
        panel.add(growByLabel, "growbySizeLbl");
        panel.add(this.growby, "growbySize");
        panel.add(shrinkByLabel, "shrinkbySizeLbl");
        panel.add(this.shrinkby, "shrinkbySize");
        panel.add(newSizeLabel, "newSizeLbl");
        panel.add(this.newSize, "newSize");
        panel.add(btnMaxSize, "maxsize");
        panel.add(this.force, "force");
        VPanel wrapper = new VPanel(new BorderLayout());
        wrapper.add(panel, "West");
        wrapper.setBorder(VBorderFactory.createEmptyBorder(0, 0, 5, 0));
        return wrapper;
    }

    /**
     * Six rows of label/field pairs. Only the new-size row uses the third column, for the Max Size
     * button, and the force box spans two columns.
     */
    private final String buildHtmlString() {
        StringBuffer buff = new StringBuffer();
        buff.append("<table rows=6 cols=3 vgap=4 hgap=5>");
        buff.append("<tr>");
        buff.append("<td horz=LEFT component=volNameLbl>");
        buff.append("<td horz=LEFT component=volumeName>");
        buff.append("<tr>");
        buff.append("<td horz=LEFT component=volSizeLbl>");
        buff.append("<td horz=LEFT component=volumeSize>");
        buff.append("<tr>");
        buff.append("<td horz=LEFT component=growbySizeLbl>");
        buff.append("<td horz=LEFT component=growbySize>");
        buff.append("<tr>");
        buff.append("<td horz=LEFT component=shrinkbySizeLbl>");
        buff.append("<td horz=LEFT component=shrinkbySize>");
        buff.append("<tr>");
        buff.append("<td horz=LEFT component=newSizeLbl>");
        buff.append("<td horz=LEFT component=newSize>");
        buff.append("<td horz=LEFT component=maxsize>");
        buff.append("<tr>");
        buff.append("<td horz=LEFT colspan=2 component=force>");
        buff.append("</table>");
        return buff.toString();
    }

    /**
     * Builds the OK, Cancel and Help row. Only OK sends a request, and only its success path
     * closes the dialog.
     */
    private final VPanel getButtonPanel() {
        VOKButton vOkBtn = new VOKButton();
        vOkBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(this.bundle.getString("OK_MNEMONIC")));
        vOkBtn.getAccessibleContext().setAccessibleDescription(this.bundle.getString("ResizeVolumeDialog_OK_DESCRIPTION"));
        vOkBtn.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                // A null volume is caught here with a warning before any request is sent.
                if (ResizeVolumeDialog.this.selVol == null) {
                    VOptionPane.showMessageDialog(ResizeVolumeDialog.this, AllocatorUMIResource.getUMIMessage("WARNING.PLEASE_SELECT_VOL"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
                } else {
                    long oldSz = ResizeVolumeDialog.this.selVol.getVolumeSize();
                    long newSz = ResizeVolumeDialog.this.newSize.getSizeInBytes();
                    // A new size of zero or less is rejected before any request is sent.
                    if (newSz <= 0L) {
                        VOptionPane.showMessageDialog(ResizeVolumeDialog.this, AllocatorUMIResource.getUMIMessage("WARNING.NEW_SIZE_CANNOT_BE_ZERO"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
                    } else {
                        boolean forcefully = false;
                        // A box left checked from an earlier shrink is ignored once a grow has
                        // disabled it, so only an enabled box can force a shrink.
                        if (ResizeVolumeDialog.this.force.isEnabled()) {
                            forcefully = ResizeVolumeDialog.this.force.isSelected();
                        }

                        // The storage rule is built on both paths but is passed only to
                        // growVolume.
                        String useStorage = ResizeVolumeDialog.this.createAllocStorage();

                        try {
                            // Example: old size 10 GB and new size 12 GB goes to growVolume. A new
                            // size of 10 GB, equal to the old one, goes to shrinkVolume.
                            if (newSz > oldSz) {
                                ResizeVolumeDialog.this.reqHandler.growVolume(ResizeVolumeDialog.this.selVol, newSz, useStorage);
                            } else {
                                ResizeVolumeDialog.this.reqHandler.shrinkVolume(ResizeVolumeDialog.this.selVol, newSz, forcefully);
                            }
                        } catch (XError err) {
                            String str = ResizeVolumeDialog.this.reqHandler.getFormattedString(err);
                            VOptionPane.showMessageDialog(ResizeVolumeDialog.this, str, ResizeVolumeDialog.this.reqHandler.getProductName(err), VOptionPane.ERROR_MESSAGE);
                            return;
                        }

                        // The dialog closes only after the grow or shrink call returns without an
                        // error.
                        ResizeVolumeDialog.this.hide();
                        ResizeVolumeDialog.this.dispose();
                    }
                }
            }
        });
        VCancelButton vCancelBtn = new VCancelButton();
        vCancelBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(this.bundle.getString("CANCEL_MNEMONIC")));
        vCancelBtn.getAccessibleContext().setAccessibleDescription(this.bundle.getString("ResizeVolumeDialog_CANCEL_DESCRIPTION"));
        vCancelBtn.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                ResizeVolumeDialog.this.hide();
                ResizeVolumeDialog.this.dispose();
            }
        });
        // Help opens the document for this dialog's help id, with the dialog as parent.
        VHelpButton vHelpBtn = new VHelpButton();
        vHelpBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(this.bundle.getString("HELP_MNEMONIC")));
        vHelpBtn.getAccessibleContext().setAccessibleDescription(this.bundle.getString("HELP"));
        vHelpBtn.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                AllocatorHelper.showDocument("SA_ResizeVolumeDialog", ResizeVolumeDialog.this);
            }
        });
        VPanel panel = new VPanel(new FlowLayout(FlowLayout.CENTER, 5, 2));
        panel.add(vOkBtn);
        panel.add(vCancelBtn);
        panel.add(vHelpBtn);
        VPanel wrapper = new VPanel(new BorderLayout());
        JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
        wrapper.add(sep, "North");
        wrapper.add(panel, "Center");
        wrapper.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));
        return wrapper;
    }

    /**
     * Builds the storage rule from both disk lists. Returns null, never an empty string, when
     * the helper yields nothing.
     */
    private final String createAllocStorage() {
        // Passes the first and second disk lists of the panel to the helper in that order.
        String allocString = AllocatorHelper.generateStorageRule(this.diskPanel.getList1Disks(), this.diskPanel.getList2Disks());
        return allocString != null && !allocString.equals("") ? allocString : null;
    }

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * The dialog is modal. The bundle is loaded first because the title and init read it.
     * availDisks, selVol and reqHandler are assigned before init because building the panels reads
     * them.
     */
    public ResizeVolumeDialog(Frame owner, AllocatorRequestHandler reqHandler, ArrayList disks, VolumeCreationData vol, IData data) {
        super(owner, true);
        this.initBundle();
        this.availDisks = disks;
        this.selVol = vol;
        this.data = data;
        this.reqHandler = reqHandler;
        this.setTitle(this.bundle.getString("RESIZE_VOLUME"));
        this.init();
        this.getAccessibleContext().setAccessibleDescription(this.bundle.getString("RESIZE_VOLUME"));
    }
}
