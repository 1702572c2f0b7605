/*
 * Dialog that asks how many maps to add to a volume and, unless disks are auto-selected, which
 * disks to put them on. The map count lives both in mapNum and in the text field, and each keeps
 * the other current. The spinner buttons change mapNum and write it to the text, and edits to the
 * text re-parse it into mapNum. OK and Apply both validate with verifyOptions before running the
 * injected action. getAddMapOp turns the current text and disk choice into a VmSnapAddmap.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmSnapAddmap;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * mapMin and mapMax bound only the spinner steps, so a number typed into mapText is not clamped
 * until the next button press.
 */
public class SnapAddMapDialog extends VmTaskDialog implements ActionListener {
    private Spinner mapSpinner;
    private int mapNum, mapMax, mapMin;
    private VLabel mapLabel;
    private VIntegerTextField mapText;
    private VContentPanel tablePane;
    private VmAssignDiskPanel pnlAssignDisk;
    private VmLayoutPanel pnlLayout;
    private VmIAction action;
    private VmVolume volume;
    private ActionEvent okArg;
    private VBaseFrame frame;

    /**
     * The dialog closes only when doOperation returns normally. On an XError the failure is
     * logged, the dialog stays open, and the cursor is still reset.
     */
    protected void okAction(ActionEvent e) {
	if (!verifyOptions())
	    return;
	setWaitCursor(true);
	try {
	    action.doOperation();
	    super.okAction(e);
	} catch (XError x) {
	    Bug.log(x);
	}
	setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent e) {
	super.cancelAction(e);
    }

    /**
     * Runs the same operation as OK but leaves the dialog open.
     */
    protected void applyAction(ActionEvent e) {
	if (!verifyOptions())
	    return;
	setWaitCursor(true);
	try {
	    action.doOperation();
	} catch (XError x) {
	    Bug.log(x);
	}
	setWaitCursor(false);
    }

    public void helpAction(ActionEvent e) {
	String helpId = "AddMapHeader";
	showHelpDocument(helpId);
    }

    /**
     * Clamps at both ends. For example, if 70000 is typed and increment is pressed, mapNum < 65535
     * is false, so mapNum drops to 65535. Decrement at 1 stays at 1.
     */
    public void actionPerformed(ActionEvent e) {
	if (e.getSource().equals(mapSpinner.getIncrementButton())) {
	    if (mapNum < mapMax)
		mapNum++;
	    else
		mapNum = mapMax;
	    updateMap();
	} else if (e.getSource().equals(mapSpinner.getDecrementButton())) {
	    if (mapNum > mapMin)
		mapNum--;
	    else
		mapNum = mapMin;
	    updateMap();
	}
    }

    public void updateMap() {
	// setText fires the document listener, which re-parses this same value into mapNum, so the two
	// stay equal.
	mapText.setText(Integer.toString(mapNum));
    }

    /**
     * Called on every insert or remove in mapText. An empty field maps to 0, which verifyOptions
     * later rejects.
     */
    public void setMapNumber() {
	if (mapText.getText().trim().length() > 0)
	    mapNum = Integer.parseInt(mapText.getText());
	else
	    mapNum = 0;
    }

    /**
     * Checks the trimmed text, not mapNum. Blank or "0" is refused with a warning. The disk list
     * is only checked when auto-select is off.
     */
    public boolean verifyOptions() {
	String mapStr = mapText.getText().trim();
	if ((mapStr == null) || mapStr.equals("") || mapStr.equals("0")) {
	    VOptionPane.showMessageDialog(this,
		VxVmCommon.resource.getUMIMessage(
			"SnapAddMapDialog_INVALID_NUM_MAPS", VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		VOptionPane.WARNING_MESSAGE);
	    return false;
	}
	if (!pnlAssignDisk.getAutoSelect()) {
	    Vector disks = new Vector();
	    disks = pnlAssignDisk.getSelectedDisks();
	    if (disks == null || disks.size() == 0 ) {
		VOptionPane.showMessageDialog(this,
		    VxVmCommon.resource.getUMIMessage(
			"SnapAddMapDialog_DISKS_ERROR", VLocalizedResource.WARNING),
		    VxVmCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);
		return false;
	    }
	}
	return true;
    }

    /**
     * The count is passed as the trimmed text. Selected disks are joined by their dm names in
     * selection order, so disks d1 and d2 give "d1,d2". Returns null if building the operation
     * throws XError.
     */
    public VmSnapAddmap getAddMapOp() {
	String mapStr = mapText.getText().trim();
	try {
	    VmSnapAddmap addMapVol = new VmSnapAddmap(volume);
	    addMapVol.setNumber(mapStr);
	    if (!pnlAssignDisk.getAutoSelect()) {
		Vector disks = new Vector();
		disks = pnlAssignDisk.getSelectedDisks();
		StringBuffer buf = null;
		for (int j=0; j<disks.size(); j++) {
		    VmDisk disk = (VmDisk)disks.elementAt(j);
		    String dmname = disk.getDmname();
		    if (buf == null) {
			buf = new StringBuffer();
			buf.append(dmname);
		    }
		    else {
			buf.append(",");
			buf.append(dmname);
		    }
		}
		addMapVol.setAlloc(buf.toString());
		return addMapVol;
	    }
	    return addMapVol;
	} catch (XError e) {
	    Bug.log(this, e);
	}
	return null;
    }

    /**
     * Must run before the constructor lays out the panels, because it creates tablePane and sets
     * the starting count of 1 within the range 1..65535 (Character.MAX_VALUE).
     */
    private final void initFields() {
	mapNum = 1;
	mapMax = Character.MAX_VALUE;
	mapMin = 1;
	tablePane = new VContentPanel();
	okArg = null;
    }

    /**
     * Builds the volume name row and the map-count row (text field plus spinner) in pnl2, and puts
     * the disk assignment panel in tablePane. It then stacks both in pnl.
     */
    public SnapAddMapDialog(VBaseFrame f, VmVolume vol, VmIAction vAction ) {
	super(f,false, "AddMapDLG_TITLE", vol);
	initFields();
	action = vAction;
	volume = vol;
	frame = f;
	VContentPanel pnl = new VContentPanel();
	// ADD MAPS
	GridBagConstraints gb = new GridBagConstraints();
	VmDiskGroup dg = volume.getDiskGroup();
	pnlAssignDisk = new VmAssignDiskPanel(dg, false);
	// volume
	VContentPanel pnl2 = new VContentPanel();
	int row = 0;
	VLabel volText = new VLabel( VxVmCommon.resource.getText("VOLUME_NAME_ID"));
	VLabel volName = new VLabel(volume.getName());
	pnl2.placeComponentCaption(volText, volName, 0, row++, 1, 1);

	mapLabel = new VLabel(VxVmCommon.resource.getText("SnapAddMapDialog_NUM_MAPS"));
	GridBagConstraints gbc2 = new GridBagConstraints();
	gbc2.gridx = 0;
	gbc2.gridy = 0;
	gbc2.gridwidth = 1;
	gbc2.gridheight = 1;
	gbc2.weightx = 1.0;
	gbc2.weighty = 1.0;
	gbc2.anchor = GridBagConstraints.EAST;
	gbc2.fill = GridBagConstraints.NONE;
	gbc2.insets = VGuiGlobals.emptyInsets;
	VContentPanel levelPanel = new VContentPanel();
	// The gbc2 constraints give the text field all the extra width, anchored east, so the spinner
	// at column 1 sits against it.
	mapText = new VIntegerTextField(5);
	levelPanel.add(mapText, gbc2);
	gbc2.gridx = 1;
	gbc2.gridy = 0;
	gbc2.weightx = 0.0;
	gbc2.weighty = 0.0;
	gbc2.fill = GridBagConstraints.BOTH;
	gbc2.anchor = GridBagConstraints.WEST;
	mapSpinner = new Spinner();
	mapSpinner.getIncrementButton().addActionListener(this);
	mapSpinner.getDecrementButton().addActionListener(this);
	// Both inserts and removals re-read the count and re-enable the action. Attribute-only changes
	// are ignored.
	mapText.getDocument().addDocumentListener(new DocumentListener() {
	    public final void insertUpdate(DocumentEvent e) {
		setMapNumber();
		enableDoAction(true);
	    }
	    public final void changedUpdate(DocumentEvent e) {
	    }
	    public final void removeUpdate(DocumentEvent e) {
		setMapNumber();
		enableDoAction(true);
	    }
        });
	levelPanel.add(mapSpinner, gbc2);
	pnl2.placeComponentCaption(mapLabel, levelPanel, 0, row++, 1, 1,
		VGuiGlobals.insets_5_0_0_0);

	mapLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SnapAddMapDialog_NUM_MAPS"));
	// set labels
	mapLabel.setLabelFor(mapText);
	// set mnemonics
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapAddMapDialog_NUM_MAPS"), mapLabel);

	// gbc2 is reused for tablePane, resetting position, weights and fill so the disk panel
	// stretches with 10-pixel insets.
	gbc2.gridx=0;gbc2.gridy=0;
	gbc2.weightx=1.0;gbc2.weighty=1.0;
	gbc2.fill=GridBagConstraints.BOTH;
	gbc2.anchor=GridBagConstraints.CENTER;
	gbc2.insets=VGuiGlobals.insets_10_10_10_10;
	tablePane.add(pnlAssignDisk, gbc2);
	tablePane.setPreferredSize(new Dimension(500,200));

	// The listener is already attached here, so writing the initial "1" also goes through
	// setMapNumber.
	updateMap();
	int yCount = 0;

	gb.gridx = 0;
	gb.gridy = yCount++;
	gb.gridwidth = 1;
	gb.gridheight = 1;
	gb.weightx = 0.0;
	gb.weighty = 0.0;
	gb.fill = GridBagConstraints.NONE;
	gb.anchor = GridBagConstraints.WEST;
	gb.insets = VGuiGlobals.emptyInsets;
	pnl.add(pnl2,gb);
	pnl.placeSeparator(8, 8);
	// Skips one grid row between the volume fields and the disk table.
	yCount++;

	gb.gridy = yCount++;
	// Only the disk table row takes extra space when the dialog is resized.
	gb.weightx=1.0; gb.weighty=1.0;
	gb.fill=GridBagConstraints.BOTH;
	gb.anchor=GridBagConstraints.WEST;
	pnl.add(tablePane, gb);
	setVContentPanel(pnl);
	// The Apply button is hidden.
	showApply(false);
	pack();
    }
}
