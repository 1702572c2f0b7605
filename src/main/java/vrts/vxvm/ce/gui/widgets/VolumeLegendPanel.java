/*
 * Builds a two-row legend of colored volume-type entries inside a scrollable panel. The
 * constructor first calls initialize to create the two row vectors. It then makes each
 * VLegendColor from a color key and a localized label, appending seven entries to the first row
 * and six to the second. Finally it places each row's entries into a GridBagLayout, column by
 * column. cleanup empties the panel and both row vectors and nulls every entry field, so it needs
 * the constructor to have run first.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.widgets.VLegendColor;
import vrts.onegui.vm.widgets.VoScrollablePanel;
import vrts.vxvm.ce.VxVmCommon;

/**
 * This class displays a legend of all possible volume objects.
 */
public class VolumeLegendPanel extends VoScrollablePanel 
implements VCleanup	{

	/**
	 * Entries in row1 go into grid row 0 and entries in row2 into grid row 1, each in the order
	 * they were added.
	 */
	private Vector row1;
	private Vector row2;
	private int rows;

	/**
	 * Each field points to a component that is also held in row1 or row2 and added to the panel,
	 * so cleanup must clear all three places.
	 */
	VLegendColor concat;
	VLegendColor mirroredStripe;
	VLegendColor raid5;
	VLegendColor stripeMirror;
	VLegendColor relayout;
	VLegendColor unknown;
	VLegendColor mirroredConcat;
	VLegendColor stripe;
	VLegendColor concatMirror;
	VLegendColor root;
	VLegendColor mixed;
	VLegendColor gap;
	VLegendColor dissociated;

	/**
	 * Removes all legend entries and releases them.
	 */
	public void cleanup()	{
		// Detaches the components from the panel before the row vectors drop their own references
		// to them.
		this.removeAll();
		row1.removeAllElements();
		row2.removeAllElements();
		concat = null;
		mirroredStripe = null;
		raid5 = null;
		stripeMirror = null;
		relayout = null;
		unknown = null;
		mirroredConcat = null;
		stripe = null;
		concatMirror = null;
		root = null;
		mixed = null;
		gap = null;
		dissociated = null;
	} //cleanup

	/**
	 * Must run before any entry is added, because row1 and row2 stay null until this point.
	 */
	private final void initialize()	{
		row1 = new Vector();
		row2 = new Vector();
		rows = 2;
	} //initialize

	/**
	 * The constructor.
	 */
	public VolumeLegendPanel(int maxWidth)	{
		this.initialize();
		GridBagConstraints gbc = new GridBagConstraints();

		// The first argument is the color key and the second is the label text, looked up in the
		// resource bundle by its ID.
		concat = new VLegendColor("concatColor",
			VxVmCommon.resource.getText("LEGEND_VOLUME_CONCAT_ID"));
		row1.add(concat);

		stripe = new VLegendColor("stripeColor",
			VxVmCommon.resource.getText("LEGEND_VOLUME_STRIPE_ID"));
		row1.add(stripe);

		raid5 = new VLegendColor("raid5Color",
			VxVmCommon.resource.getText("LEGEND_VOLUME_RAID5_ID"));
		row1.add(raid5);

		concatMirror = new VLegendColor("concatMirrorColor",
			VxVmCommon.resource.getText("LEGEND_VOLUME_CONCAT_MIRROR_ID"));
		row1.add(concatMirror);

		relayout = new VLegendColor("relayoutColor",
			VxVmCommon.resource.getText("LEGEND_VOLUME_RELAYOUT_ID"));
		row1.add(relayout);

		gap = new VLegendColor("gapColor",
			VxVmCommon.resource.getText("LEGEND_VOLUME_GAP_ID"));
		row1.add(gap);

		dissociated = new VLegendColor("dissociatedSubdiskColor",
			VxVmCommon.resource.getText("LEGEND_VOLUME_DISSOCIATED_ID"));
		row1.add(dissociated);

		mirroredConcat = new VLegendColor("mirroredConcatColor",
			VxVmCommon.resource.getText("LEGEND_VOLUME_MIRROR_CONCAT_ID"));
		row2.add(mirroredConcat);

		mirroredStripe = new VLegendColor("mirroredStripeColor",
			VxVmCommon.resource.getText("LEGEND_VOLUME_MIRROR_STRIPE_ID"));
		row2.add(mirroredStripe);

		root = new VLegendColor("rootColor",
			VxVmCommon.resource.getText("LEGEND_VOLUME_ROOT_ID"));
		row2.add(root);

		mixed = new VLegendColor("mixedColor",
			VxVmCommon.resource.getText("LEGEND_VOLUME_MIXED_ID"));
		row2.add(mixed);

		stripeMirror = new VLegendColor("stripeMirrorColor",
			VxVmCommon.resource.getText("LEGEND_VOLUME_STRIPE_MIRROR_ID"));
		row2.add(stripeMirror);

		unknown = new VLegendColor("unknownColor",
			VxVmCommon.resource.getText("LEGEND_VOLUME_UNKNOWN_ID"));
		row2.add(unknown);

		// layout the panel now
		this.setLayout(new GridBagLayout());
		// NONE keeps each entry at its preferred size, and NORTHWEST pins it to the top-left of
		// its cell.
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;

		gbc.gridwidth = 1;
		gbc.gridheight = 1;

		// first row
		int size = row1.size();
                for ( int i = 0; i < size; ++i ) {
			// reset the constraints
			gbc.weightx = 0;
			gbc.weighty = 0;
			gbc.gridy = 0;
			// gridx = i lays entries out left to right; the 7 entries in row1 take columns 0 to 6.
			// Only column 6 gets weightx 1, so it absorbs the spare width and the other entries
			// stay packed to the left.
			gbc.gridx = i;

			// at the end of the row, adjust so we push the
			// other to the left.
			if (gbc.gridx == (size - 1))
				gbc.weightx = 1;
			// add it
			this.add((JComponent)row1.elementAt(i), gbc);
		} // for
		// done first row

		// second row
		size = row2.size();
                for ( int i = 0; i < size; ++i ) {
			// reset the constraints
			gbc.weightx = 0;
			// weighty 1 on the second row gives it all the spare height, which keeps both rows at
			// the top.
			gbc.weighty = 1;
			gbc.gridy = 1;
			gbc.gridx = i;
                        // The second row's six entries take columns 0 to 5 and share column widths
                        // with the first row.
                        this.add((JComponent)row2.elementAt(i), gbc);
		} // for
		// done second row
	} // VolumeLegendPanel
} //VolumeLegendPanel
