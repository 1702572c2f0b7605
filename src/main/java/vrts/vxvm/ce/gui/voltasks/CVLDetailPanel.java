/*
 * Builds the lower panel of the change-layout dialog, with a retain-size checkbox, a
 * temporary-size entry and three text fields (disks, temporary disks, target plex), each with a
 * Browse button. Edits to the three text fields are trimmed and written straight into the shared
 * CVLInfo, and they enable the dialog's action button. The checkbox keeps CVLInfo.keepSize in step
 * with its state. The temporary size is not pushed anywhere; it is read on demand through
 * getTempSize. The panel observes the CVLInfo, and when the volume there differs from the one last
 * seen it clears its fields and sets the Browse buttons again.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDetailPanel;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

class CVLDetailPanel extends VDetailPanel
    implements Observer, ActionListener, ItemListener {
    /**
     * Its state is copied into sharedInfo.keepSize by itemStateChanged.
     */
    private VoCheckBox keepsize;
    /**
     * Its value is read only when getTempSize is called; edits merely call setChangedNotify.
     */
    private VDecIntTextCombo tmpSizeCombo;

    private VoTextField disks,
                      tempDisks,
                      targetPlex;
    private VButton disksBrowse,
                tempDisksBrowse,
                targetPlexBrowse;
    private VLabel tmpSize_l,
               disks_l,
               tempDisks_l,
               targetPlex_l;

    private ChangeVolLayoutDialog dialog;
    private CVLInfo sharedInfo;

    private VBaseFrame frame;

    /**
     * Volume in effect when the fields were last cleared, compared by reference in update to
     * detect a volume switch; it is also the volume whose plexes the target-plex browser lists.
     */
    private VmVolume lastVolume;

    /**
     * Needs dialog, sharedInfo and frame already set, because the listeners and place calls below
     * use them.
     */
    public void build() {
        // Seeding from the shared volume means a later notification for the same volume does not
        // wipe the user's entries.
        lastVolume = sharedInfo.volume;

        keepsize = new  VoCheckBox(VxVmCommon.resource.getText("ChangeVolLayoutDialog_RETAIN_SIZE"), false);
        keepsize.getAccessibleContext().  setAccessibleDescription (VxVmCommon.resource. getText(  "ChangeVolLayoutDialog_RETAIN_SIZE_DESC" ));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_RETAIN_SIZE"), keepsize);

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the checkbox runs from column 1 to
        // the end of row 0.
        sharedInfo.place(this, keepsize,
                         1, 0, 0,
                         GridBagConstraints.WEST,
                         GridBagConstraints.NONE);

        keepsize.addItemListener(this);

        tmpSize_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_TEMP_SIZE"));

        tmpSizeCombo = new VDecIntTextCombo(10);
        tmpSize_l.getAccessibleContext().  setAccessibleDescription (VxVmCommon.resource. getText(  "ChangeVolLayoutDialog_TEMP_SIZE_DESCR" ));
       tmpSize_l.setLabelFor(tmpSizeCombo.getTextfield());
       MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_TEMP_SIZE"), tmpSize_l);
        placeComponentCaption(tmpSize_l,tmpSizeCombo,0,1,1,1,VGuiGlobals.emptyInsets);

        // Typing or deleting in the size field only flags the panel as changed; the number itself
        // is converted later by getTempSize.
        tmpSizeCombo.getTextfield().getDocument().
        addDocumentListener(new DocumentListener() {
            public final void insertUpdate(DocumentEvent documentEvent) {
                setChangedNotify();
            }
            // Plain text documents report only attribute changes here, which do not alter the
            // text, so there is nothing to copy.
            public final void changedUpdate(DocumentEvent documentEvent) {
            }

            public final void removeUpdate(DocumentEvent documentEvent) {
                setChangedNotify();
            }
        });

        // Rows 2 to 4 share one grid: labels in column 0 anchored east, text fields in column 1
        // and Browse buttons in column 2, each one cell wide.
        disks_l =  new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_DISKS"));
        sharedInfo.place(this, disks_l,
                         0, 2, 1,
                         GridBagConstraints.EAST,
                         GridBagConstraints.NONE);

        disks = new VoTextField(30);
        disks_l.getAccessibleContext().  setAccessibleDescription (VxVmCommon.resource. getText(  "ChangeVolLayoutDialog_DISKS_DESCR" ));
        disks_l.setLabelFor(disks);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_DISKS"), disks_l);
        sharedInfo.place(this, disks,
                         1, 2, 1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.NONE);

        // Each insert or removal copies the whole trimmed text, so alloc_disks always matches the
        // field; for example typing "d1 " stores "d1".
        disks.getDocument().addDocumentListener(new DocumentListener() {
            public final void insertUpdate(DocumentEvent documentEvent) {
                sharedInfo.alloc_disks = disks.getText().trim();
                dialog.enableDoAction(true);
            }

            public final void changedUpdate(DocumentEvent documentEvent) {
            }

            public final void removeUpdate(DocumentEvent documentEvent) {
                sharedInfo.alloc_disks = disks.getText().trim();
                dialog.enableDoAction(true);
            }
        });

        disksBrowse = new VButton(VxVmCommon.resource.getText("BROWSE_ID"));
        sharedInfo.place(this, disksBrowse,
                         2, 2, 1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.NONE);
        disksBrowse.addActionListener(this);

        tempDisks_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_TEMP_DISKS"));
        sharedInfo.place(this, tempDisks_l,
                         0, 3, 1,
                         GridBagConstraints.EAST,
                         GridBagConstraints.NONE);

        tempDisks = new VoTextField(30);
        tempDisks_l.getAccessibleContext().  setAccessibleDescription (VxVmCommon.resource. getText(  "ChangeVolLayoutDialog_TEMP_DISKS_DESCR" ));
        tempDisks_l.setLabelFor(tempDisks);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_TEMP_DISKS"), tempDisks_l);
        sharedInfo.place(this, tempDisks,
                         1, 3, 1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.NONE);
        // Same pattern as the disks field, feeding tmpalloc_disks instead.
        tempDisks.getDocument().addDocumentListener(new DocumentListener() {
            public final void insertUpdate(DocumentEvent documentEvent) {
                sharedInfo.tmpalloc_disks =
                    tempDisks.getText().trim();
                dialog.enableDoAction(true);
            }

            public final void changedUpdate(DocumentEvent documentEvent) {
            }

            public final void removeUpdate(DocumentEvent documentEvent) {
                sharedInfo.tmpalloc_disks =
                    tempDisks.getText().trim();
                dialog.enableDoAction(true);
            }
        });

        tempDisksBrowse = new VButton(VxVmCommon.resource.getText("BROWSE_ID"));
        sharedInfo.place(this, tempDisksBrowse,
                         2, 3, 1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.NONE);
        tempDisksBrowse.addActionListener(this);

        targetPlex_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_TARGET_PLEX"));
        sharedInfo.place(this, targetPlex_l,
                          0, 4, 1,
                          GridBagConstraints.EAST,
                          GridBagConstraints.NONE);

        targetPlex = new VoTextField(30);
        sharedInfo.place(this, targetPlex,
                         1, 4, 1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.NONE);
        targetPlex_l.getAccessibleContext().  setAccessibleDescription (VxVmCommon.resource. getText(  "ChangeVolLayoutDialog_TARGET_PLEX_DESCR" ));
        targetPlex_l.setLabelFor(targetPlex);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_TARGET_PLEX"), targetPlex_l);

        // Same pattern again, feeding sharedInfo.targetPlex; sharedInfo.plex is not touched here.
        targetPlex.getDocument().addDocumentListener(new DocumentListener() {
            public final void insertUpdate(DocumentEvent documentEvent) {
                sharedInfo.targetPlex = targetPlex.getText().trim();
                dialog.enableDoAction(true);
            }

            public final void changedUpdate(DocumentEvent documentEvent) {
            }

            public final void removeUpdate(DocumentEvent documentEvent) {
                sharedInfo.targetPlex =  targetPlex.getText().trim();
                dialog.enableDoAction(true);
            }
        });

        targetPlexBrowse = new VButton(VxVmCommon.resource.getText("BROWSE_ID"));
        sharedInfo.place(this, targetPlexBrowse,
                         2, 4, 1,
                         GridBagConstraints.WEST,
                         GridBagConstraints.NONE);
        targetPlexBrowse.addActionListener(this);

        // Registered last so that an update, which calls clearAll, never reaches widgets that do
        // not exist yet.
        sharedInfo.addObserver(this);

        built = true;
        // Sets the Browse buttons on or off according to whether the shared info has a volume.
        enableAll();
    }

    /**
     * Any Browse press enables the action button first, whether or not a selection is made
     * afterwards.
     */
    public void actionPerformed(ActionEvent ae) {
        dialog.enableDoAction(true);
        if (ae.getSource().equals(disksBrowse)) {
            VmDiskGroup vmdg = dialog.dg;
            // A null title is passed here, while the temporary-disk branch passes a localized one.
            BrowseDisk bd = new BrowseDisk(frame, vmdg.getIData(), null);

            // The selection is read straight after the browser is constructed; an empty result
            // leaves the field as it was.
            Vector objs = bd.getSelectedObjects();
            if (objs.size() != 0) {
                // Each name is followed by a space, so disks d1 and d2 give "d1 d2 "; setText then
                // fires the document listener, which stores the trimmed "d1 d2" in alloc_disks.
                StringBuffer strbuf = new StringBuffer();
                for (int i=0; i<objs.size(); i++) {
                    strbuf.append(((VmDisk) objs.elementAt(i)).getDmname());
                    strbuf.append(" ");
                }
                disks.setText(strbuf.toString());
            }
        }
        else if (ae.getSource().equals(tempDisksBrowse)) {
            VmDiskGroup vmdg = dialog.dg;

            String title = VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_TEMPDISKS",
                    vmdg.getIData());

            BrowseDisk bd = new BrowseDisk(frame, vmdg.getIData(), title);

            Vector objs = bd.getSelectedObjects();

            if (objs.size() != 0) {
                StringBuffer strbuf = new StringBuffer();
                for (int i=0; i<objs.size(); i++) {
                    strbuf.append(((VmDisk) objs.elementAt(i)).getDmname());
                    strbuf.append(" ");
                }
                tempDisks.setText(strbuf.toString());
            }

        }
        else if (ae.getSource().equals(targetPlexBrowse)) {
            VmDiskGroup vmdg = dialog.dg;
            // Plexes are browsed from lastVolume, not from the disk group as in the two disk
            // branches.
            BrowsePlex bp = new BrowsePlex(frame, lastVolume.getIData(), null);

            Vector objs = bp.getSelectedObjects();
            if (objs.size() != 0) {
                StringBuffer strbuf = new StringBuffer();
                for (int i=0; i<objs.size(); i++) {
                    strbuf.append(((VmPlex) objs.elementAt(i)).getName());
                    strbuf.append(" ");
                }
                targetPlex.setText(strbuf.toString());
            }
        }
    }

    /**
     * The setText calls reach sharedInfo through the document listeners, so the shared disk and
     * plex strings are cleared along with the fields.
     */
    public void clearAll() {
        keepsize.setSelected(false);
        tmpSizeCombo.resetTextField("");
        disks.setText("");
        tempDisks.setText("");
        targetPlex.setText("");
    }

    /**
     * Only the Browse buttons follow whether a volume is set; the text fields stay editable either
     * way.
     */
    public void enableAll() {
        if (sharedInfo.volume == null) {
            disksBrowse.setEnabled(false);
            tempDisksBrowse.setEnabled(false);
            targetPlexBrowse.setEnabled(false);
        }
        else {
            disksBrowse.setEnabled(true);
            tempDisksBrowse.setEnabled(true);
            targetPlexBrowse.setEnabled(true);
        }
    }

    /**
     * Turning the plex row off also drops sharedInfo.plex and blanks the field, so no stale target
     * plex remains.
     */
    public void enablePlex(boolean b) {
        targetPlexBrowse.setEnabled(b);
        targetPlex_l.setEnabled(b);
        targetPlex.setEnabled(b);
        if (b==false) {
            sharedInfo.plex = null;
            targetPlex.setText("");
        }
    }

    /**
     * Any notification from a CVLInfo is checked, but the fields are cleared only when the volume
     * reference has changed.
     */
    public void update(Observable o, Object arg) {
        if (o instanceof CVLInfo ) {

            VmVolume vmt = sharedInfo.volume;
            if (vmt != lastVolume) {
                clearAll();
                enableAll();
                lastVolume = vmt;
            }

        }
    }

    /**
     * Every item event enables the action button, but only the checkbox's own events update
     * keepSize.
     */
    public void itemStateChanged(ItemEvent ie) {
        dialog.enableDoAction(true);
        if (ie.getSource() == keepsize)
            sharedInfo.keepSize = keepsize.isSelected();
        return;
    }

    /**
     * The block size is taken from the dialog's current volume and set on the combo before
     * reading, so the sector count matches that volume. A zero value gives an empty string, and
     * fractions are dropped by the long cast, e.g. 2048.7 becomes "2048".
     */
    public String getTempSize() {
        String result = "";

        int blocksize = VxVmCommon.getBlockSize(dialog.getVolume().getIData());
        tmpSizeCombo.setBlockSize(blocksize);
        double tempSizeValue = tmpSizeCombo.getSectorValue();

        if (tempSizeValue==0)
            return result;
        else
            result = Long.toString((long) tempSizeValue);

        return result;
    }

    /**
     * Releases the frame and volume references; the dialog calls this from its dispose.
     */
    public void cleanup() {
        frame = null;
        lastVolume = null;
    }

    private final void initFields() {


        lastVolume = null;
    }

    /**
     * build runs at the end, once the dialog, shared info and frame it depends on are assigned.
     */
    public CVLDetailPanel(VBaseFrame vbf, ChangeVolLayoutDialog d, CVLInfo shared) {
        initFields();

        dialog = d;
        sharedInfo = shared;
        frame = vbf;

        build();
    }
}
