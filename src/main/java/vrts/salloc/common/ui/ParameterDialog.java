/*
 * Builds a modal dialog with one input component per parameter of a selected capability, then
 * writes the entered values back into that capability when OK is pressed. The constructor loads
 * the resource bundle, keeps the parameter map and capability, and runs initParamDialog. That
 * method creates each component, stores it under the parameter's display name, and lays out
 * label/component rows above a description area. A focus listener shows the focused parameter's
 * description. getParamList, the OK handler and setParameterValue all convert between display
 * names and parameter names, using getParamName or paramList.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JSeparator;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.border.VTitledBorder;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VHelpButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.ParameterComponentMap;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class ParameterDialog extends JDialog {

	private AllocatorResource bundle;
	private SelectedCapability selCap;

	/**
	 * Keys are parameter names. When the constructor is given a null map, an empty one is used
	 * instead, so the dialog then shows no rows.
	 */
	private HashMap paramList; // parameterName, Parameter
	/**
	 * Keyed by display name, not parameter name. If two parameters share a display name, the later
	 * put replaces the earlier component, so only one row appears for both.
	 */
	private HashMap paramTextList; // parameterDisplayName, Component

	private VTextArea descr;

	// /////////////////////////////////////////////////////////
	// UIs
	// /////////////////////////////////////////////////////////

	/** Initialize the dialog */
	private final void initParamDialog() {
		paramTextList = new HashMap();

		Set set = paramList.keySet();
		int count = 0;
		boolean customFileFound = true;
		ParameterComponentMap map = null;
		Parameter p = null;
		try {
			// An IOException here means the capability has no component mapping. Every parameter
			// then falls back to a plain text field.
			map = new ParameterComponentMap(this.selCap.getCapabilityName());
		} catch (IOException e) {
			// In this case, this capability have no user interface
			// code snippet
			// In other words, we can assume that in this case parameter is string type
			customFileFound = false;
		}

		// The count incremented here is not read inside this loop, and it is reset to 0 before the
		// layout loop.
		for (Iterator iter = set.iterator(); iter.hasNext(); count++) {
			String parameterName = iter.next().toString();
			Component comp = null;
			Object obj = null;
			p = (Parameter) paramList.get(parameterName);

			// custom
			if (customFileFound == true) {
				// get the UI component
				obj = map.getComponent(p);
			}
			// default
			else {
				// Fallback text field, 10 columns wide. It shows the parameter's current value, or
				// its default when no value is set. When both are null it is left empty.
				obj = new ParameterTextField(10);

				String stmp = p.getValue();
				String dftValue = p.getDefaultValue();

				if (stmp == null)
					stmp = dftValue;

				if (stmp != null)
					((ParameterTextField) obj).setText(stmp);
			}

			// The mapped object must be a Component to be laid out here. The focus handler and
			// getParamList also cast it to ParameterComponentInterface, so it has to implement
			// both.
			comp = (Component) obj;

			comp.addFocusListener(new FocusAdapter() {
				// The handler reads descr and paramTextList only when focus arrives. That is why
				// descr can be created further down, after the listeners are attached.
				public final void focusGained(FocusEvent e) {

					// simply pass parameter and its name
					Component focusedComp = e.getComponent();

					// Scans every stored component to find which one took focus. It then turns
					// that entry's display name back into a parameter name to look up the
					// Parameter. With an empty paramTextList, descr is left unchanged.
					for (Iterator iter = paramTextList.keySet().iterator(); iter.hasNext();) {
						String String_name = iter.next().toString();
						ParameterComponentInterface obj = (ParameterComponentInterface) paramTextList
								.get(String_name);

						if (obj.equals(focusedComp)) {
							String parameterName = getParamName(String_name);

							final Parameter param = (Parameter) paramList.get(parameterName);

							descr.setText(param.getDescription());

							AccessibleContext ac = descr.getAccessibleContext();
							ac.setAccessibleName(param.getDisplayName());
							ac.setAccessibleDescription(param.getDescription());
						}
					}

				}
			});

			// Set Accessible Name & Description
			AccessibleContext ac = comp.getAccessibleContext();

			ac.setAccessibleDescription(p.getDescription());
			ac.setAccessibleName(p.getDisplayName());

			this.paramTextList.put(p.getDisplayName(), comp);
		}

		// //////////
		// Label
		// /////////
		VPanel paramPanel = new VPanel();
		paramPanel.setLayout(new GridBagLayout());

		GridBagConstraints cnt = new GridBagConstraints();

		// Row layout is two columns. Column 0 holds the right-anchored label and column 1 holds
		// the left-anchored component spanning the rest of the row. Row order follows HashMap key
		// order, not the order the parameters were added.
		cnt.weightx = 1;
		cnt.ipadx = 3;
		cnt.ipady = 3;
		cnt.fill = GridBagConstraints.VERTICAL;
		cnt.insets = new Insets(5, 2, 5, 2);

		count = 0;
		JComponent jcm = null;
		Set ptl = this.paramTextList.keySet();
		for (Iterator iter = ptl.iterator(); iter.hasNext(); count++) {
			String display = iter.next().toString();

			VLabel etc = new VLabel(display + ':');

			// param name
			cnt.gridx = 0;
			cnt.gridy = count;
			cnt.gridwidth = 1;
			cnt.gridheight = 1;
			cnt.anchor = GridBagConstraints.EAST;
			paramPanel.add(etc, cnt);

			// param text field
			cnt.gridx = 1;
			cnt.gridwidth = GridBagConstraints.REMAINDER;
			cnt.gridheight = 1;
			cnt.anchor = GridBagConstraints.WEST;

			jcm = (JComponent) this.paramTextList.get(display);

			paramPanel.add(jcm, cnt);
			// Links the label to its component, so the label's accessibility and mnemonic handling
			// point at the input.
			etc.setLabelFor(jcm);
		}

		// Default Buttons
		VPanel buttonPanel = this.getButtonPanel();

		// //////////////////////
		// Parameter and description layout
		// //////////////////////

		paramPanel.setBorder(VBorderFactory.createEmptyBorder(10, 10, 10, 10));

		VScrollPane tp = new VScrollPane(paramPanel);
		tp.setBorder(VBorderFactory.createEmptyBorder());

		// Read-only, word-wrapped description area, 2 rows by 30 columns. It stays empty until a
		// parameter component gains focus.
		descr = new VTextArea(2, 30);
		descr.setBackground(Color.white);
		descr.setEditable(false);
		descr.setWrapStyleWord(true);
		descr.setCaretPosition(0);
		descr.setLineWrap(true);

		VScrollPane ds = new VScrollPane(descr);

		// The parameter rows scroll in the center, the description sits below them, and the titled
		// border shows the capability's display name.
		VPanel dialogPanel = new VPanel(new BorderLayout());
		dialogPanel.add(tp, BorderLayout.CENTER);
		dialogPanel.add(ds, BorderLayout.SOUTH);

		dialogPanel.setBorder(new VTitledBorder(selCap.getDisplayName()));
		// set layout
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(dialogPanel, BorderLayout.CENTER);

		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/** Initialize default buttons at the bottom of the panel */
	private final VPanel getButtonPanel() {
		// OK Button
		VOKButton ok = new VOKButton();
		// Mnemonic keys come from localized bundle strings, so initBundle must have run before
		// this method is called.
		ok.setMnemonic(AllocatorHelper.getMnemonicFromString(this.bundle.getString("OK_MNEMONIC")));

		AccessibleContext ac = ok.getAccessibleContext();
		ac.setAccessibleName(bundle.getString("OK"));
		ac
				.setAccessibleDescription(bundle
						.getString("ParameterDialog_OK_DESCRIPTION"));

		// On OK, each entered string is stored through selCap.getParam under its parameter name.
		// The dialog is then hidden and disposed. Cancel skips the write-back entirely.
		ok.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {
				// get HashMap which maps parameterName with entered value
				HashMap params = getParamList();

				// put values into SelecteCapability
				for (Iterator iter = params.keySet().iterator(); iter.hasNext();) {
					String parameterName = iter.next().toString();
					Object value = params.get(parameterName);
					Parameter p = selCap.getParam(parameterName);
					p.setValueObject(value);
				}

				hide();
				dispose();
			}
		});

		// Cancel Button
		VCancelButton cancel = new VCancelButton();
		cancel
				.setMnemonic(AllocatorHelper.getMnemonicFromString(this.bundle
						.getString("CANCEL_MNEMONIC")));

		ac = cancel.getAccessibleContext();
		ac.setAccessibleName(bundle.getString("CANCEL"));
		ac.setAccessibleDescription(bundle
				.getString("ParameterDialog_CANCEL_DESCRIPTION"));

		cancel.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {
				hide();
				dispose();
			}
		});

		// Help Button
		VHelpButton help = new VHelpButton();
		help
				.setMnemonic(AllocatorHelper.getMnemonicFromString(this.bundle
						.getString("HELP_MNEMONIC")));

		ac = help.getAccessibleContext();
		ac.setAccessibleName(bundle.getString("HELP"));

		help.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {
				// Show the help document
				AllocatorHelper.showDocument("SA_ParameterDialog", ParameterDialog.this);
			}
		});

		// Buttons are right-aligned in a flow layout with 5-pixel horizontal and 2-pixel vertical
		// gaps, under a horizontal separator.
		VPanel panel = new VPanel(new FlowLayout(FlowLayout.RIGHT, 5, 2));

		panel.add(ok);
		panel.add(cancel);
		panel.add(help);

		VPanel horizontalLine = new VPanel(new BorderLayout());
		horizontalLine.add(new JSeparator(javax.swing.JSeparator.HORIZONTAL), BorderLayout.NORTH);
		horizontalLine.add(panel, BorderLayout.CENTER);

		horizontalLine.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));
		// /////////// end of button region
		return horizontalLine;
	}

	/**
	 * Returns the selected capability's parameter names with the values
	 * entered in their components
	 * 
	 * @return HashMap (paramName, entered value)
	 */
	public HashMap getParamList() {
		// get each ParameterComponentInterface and collect the value
		// typed by an administrator under its parameter name

		Set paramTextSet = this.paramTextList.keySet();

		// Each stored display name is turned back into its parameter name for the result key. If
		// no parameter matches that display name, the entry is stored under a null key.
		HashMap v = new HashMap();
		for (Iterator iter = paramTextSet.iterator(); iter.hasNext();) {
			String parameterName = iter.next().toString();

			ParameterComponentInterface obj = (ParameterComponentInterface) this.paramTextList
					.get(parameterName);

			String enteredValue = obj.getEnteredValue();
			v.put(getParamName(parameterName), enteredValue);
		}

		return v;
	}

	/**
	 * Linear scan over paramList that returns the parameter name of the first Parameter whose
	 * display name equals the argument. It returns null when paramList is null or nothing matches.
	 */
	private final String getParamName(String displayName) {
		if (paramList == null)
			return null;

		String parameterName;
		for (Iterator iter = paramList.keySet().iterator(); iter.hasNext();) {
			parameterName = iter.next().toString();
			Parameter p = (Parameter) paramList.get(parameterName);

			if (displayName.equals(p.getDisplayName()))
				return p.getParameterName();
		}
		return null;
	}

	/** Set each value of the parameter */
	public void setParameterValue(HashMap params) {
		// Entries with a null value, an unknown parameter name, or no component for that
		// parameter's display name are skipped silently. Each remaining value goes to that
		// component's setValue.
		for (Iterator iter = params.keySet().iterator(); iter.hasNext();) {
			String parameterName = iter.next().toString();
			Object orgObject = params.get(parameterName);

			if (orgObject == null)
				continue;

			Parameter p = (Parameter) this.paramList.get(parameterName);

			if (p == null)
				continue;

			String displayName = p.getDisplayName();

			ParameterComponentInterface obj = (ParameterComponentInterface) this.paramTextList
					.get(displayName);

			if (obj == null)
				continue;

			obj.setValue(orgObject);
		}
	}

	// ////////////////////////////////////////////////////
	// Constructor
	// ////////////////////////////////////////////////////

	private final void initBundle() {
		this.bundle = AllocatorLocalizedResource
				.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/**
	 * Passing true to the JDialog constructor makes the dialog modal to its owner ui. initBundle
	 * must come before initParamDialog, because the button panel built there reads the bundle.
	 * selCap must also be set first, because the component map and the titled border use it.
	 */
	public ParameterDialog(SelectedCapability sc, HashMap al, JDialog ui) {
		super(ui, true);
		this.initBundle();

		if (al == null)
			this.paramList = new HashMap();
		else
			this.paramList = al;

		this.selCap = sc;
		this.initParamDialog();

		this.setTitle(this.bundle.getString("PARAMETER_DIALOG_TITLE"));
		// pack sizes the dialog to the preferred sizes of the finished layout, so it must follow
		// initParamDialog.
		this
				.pack();
	}
}
