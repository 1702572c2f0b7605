/*
 * A panel switches between a collapsed state, which shows only a right-aligned toggle button, and
 * an expanded state, which shows the button, a separator, a title label, a filler and a
 * bevel-bordered box wrapping the detail panel. The constructor reads a user preference to choose
 * the starting state. Each click on the toggle calls the detail panel's collapse or expand hook,
 * builds the panel on its first expansion, rebuilds the layout and repacks the owning dialog.
 */
package vrts.onegui.vm.dialogs;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.resource.VLocalizedResource;

/**
* Container class for advanced detail panel.
* Manages expand/collapse functionality.
*/
class VInternalDPContainer extends VContentPanel implements ActionListener {
	VDialog parent;
	VDetailPanel detailPanel;
	VButton expander;
	VPanel box;
	VPanel filler;
	Border border;
	VoSeparator separator;
	VLabel label;
	boolean expanded;
	GridBagConstraints gbc;
	VLocalizedResource guiResource;
	GridBagLayout gbLayout;
	FlowLayout fLayout;
	String titlestring;

	/**
	 * Switches to a right-aligned FlowLayout with no gaps, then removes whichever expanded-state
	 * parts exist, so the expander ends up as the only child.
	 */
	private final void setClosedDetail() {
		if (fLayout == null)
			fLayout = new FlowLayout(FlowLayout.RIGHT, 0,
				0);
		setLayout(fLayout);

		if (separator != null)
			remove(separator);
		if (label != null)
			remove(label);
		if (box != null)
			remove(box);
		if (filler != null)
			remove(filler);
		remove(expander);
		expander.setText(guiResource.getText("SHOW_OPTIONS"));

		add(expander);
		expanded = false;
	}

	/**
	 * Lays out four grid rows: the expander in row 0, the separator in row 1, the label and filler
	 * in row 2 and the box in row 3. The box, label and separator are created only once and reused
	 * on later expansions.
	 */
	private final void setExpandedDetail() {

		if (gbLayout == null)
			gbLayout = new GridBagLayout();
		setLayout(gbLayout);

		GridBagConstraints cons = new GridBagConstraints();

		int row = 0;

		remove(expander);
		
		// Inside the box, the detail panel sits at its natural size in column 0, and a filler in
		// column 1 with weights of 1.0 takes up the spare space.
		if(box == null){
			/* panel to hold options */
			border = BorderFactory.createLoweredBevelBorder();
			GridBagConstraints boxConstraints = new GridBagConstraints();
			boxConstraints.anchor = GridBagConstraints.WEST;
			boxConstraints.insets = VGuiGlobals.insets_10_10_10_10;
			boxConstraints.gridx = 0;
			boxConstraints.gridy = 0;
			boxConstraints.gridwidth = 1;
			boxConstraints.weightx = 0.0;
			boxConstraints.fill = GridBagConstraints.NONE;
			box = new VPanel();
			box.add(detailPanel, boxConstraints);
			box.setBorder(border);
		
			// now add a filler panel so that the option panel can expand/shrink
			boxConstraints.gridx = 1;
			boxConstraints.weightx = 1.0;
			boxConstraints.weighty = 1.0;
			boxConstraints.gridwidth = GridBagConstraints.REMAINDER;
			boxConstraints.fill = GridBagConstraints.BOTH;
			boxConstraints.anchor = GridBagConstraints.EAST;
			JPanel jp = new JPanel();
			jp.setSize(1,1);
			box.add(jp, boxConstraints);
		}
		
		// The label takes titlestring only when it is first created, so setTitle has no effect
		// once the panel has been expanded.
		if (label == null)
			label = new VLabel(titlestring);

		
		if (separator == null)
			separator = new VoSeparator();

		expander.setText(guiResource.getText("HIDE_OPTIONS"));

		cons.gridx = 0;
		cons.gridy = row++;
		cons.insets = new Insets(5,0,0,10);
		cons.fill = GridBagConstraints.NONE;
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.weightx = 0.0;
		cons.weighty = 0.0;
		cons.anchor = GridBagConstraints.EAST;
		
		add(expander, cons);

		// separator
		cons.gridx = 0;
		cons.gridy = row++;
		cons.insets = new Insets(8, 10, 4, 10);
		cons.anchor = GridBagConstraints.NORTHEAST;
		cons.weightx = 1.0;
		cons.fill = GridBagConstraints.HORIZONTAL;
		add(separator, cons);

		// header
		cons.gridx = 0;
		// Here row is used without being incremented, so the label and the filler share row 2. The
		// row counter therefore runs 0, 1, 2, 2, 3.
		cons.gridy = row;
		cons.anchor = GridBagConstraints.EAST;
		cons.weightx = 0.0;
		cons.insets = VGuiGlobals.insets_0_10_10_10;
		add(label, cons);

		// filler
		cons.gridx = 2;
		cons.gridy = row++;
		cons.weightx = 1.0;
		cons.anchor = GridBagConstraints.EAST;
		if (filler == null)
			filler = new VPanel();
		filler.setSize(1,1);
		add(filler, cons);
		// the bordered options panel
		cons.gridx = 0;
		cons.gridy = row++;
		cons.fill = GridBagConstraints.BOTH;
		cons.anchor = GridBagConstraints.WEST;
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.weightx = 1.0;
		cons.weighty = 1.0;
		add(box, cons);
	}

	void setTitle(String title) {
		titlestring = title;
	}

	void setDetailPanel(VDetailPanel dp) {
		detailPanel = dp;
	}

	/**
	 * Only events from the expander are handled. The layout change alters the preferred size, so
	 * the dialog is repacked to fit it.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == expander) {
			if (expanded) {
				/* currently showing */
				detailPanel.preCollapse();
				setClosedDetail();
				expanded = false;
			} else {
				/* currently not showing */
				detailPanel.preExpand();
				// The built flag ensures build runs only on the first expansion.
				if(!detailPanel.getBuilt()){
					/* panel has not been built yet */
					detailPanel.build();
					detailPanel.setBuilt(true);
				}
				setExpandedDetail();
				expanded = true;
			}
			parent.pack();
		}
	}

	/**
	 * Resets the component and layout references so the constructor starts from a blank state. gbc
	 * receives a fresh constraints object.
	 */
	private final void clearFields() {
		parent = null;
		detailPanel =null;
		box = null;
		border = null;
		separator = null;
		label = null;
		gbc = new GridBagConstraints();
		gbLayout = null;
		fLayout = null;
	}

	/**
	 * Constructs the container for the given dialog and detail panel,
	 * initially expanded or collapsed according to the
	 * "expandDialogDetailArea" preference.
	 */
	VInternalDPContainer(VDialog p, VDetailPanel dp, VLocalizedResource gr) {
		clearFields();
		parent = p;
		guiResource= gr;
		titlestring = guiResource.getText("OPTIONS");
		detailPanel = dp;
		// The stored preference is cast to Boolean, so a value of any other type makes the cast
		// throw.
		expanded = ((Boolean)(VGuiGlobals.vup.get("expandDialogDetailArea"))).booleanValue();
		if (expanded) {
			// now set up the expander button and the component below it
			expander = new VButton(guiResource.getText("HIDE_OPTIONS"));
			detailPanel.preExpand();		
			detailPanel.build();
			detailPanel.setBuilt(true);
			setExpandedDetail();
		} else {
			expander = new VButton(guiResource.getText("SHOW_OPTIONS"));
			setClosedDetail();
		}		
		expander.addActionListener(this);
	}
}
