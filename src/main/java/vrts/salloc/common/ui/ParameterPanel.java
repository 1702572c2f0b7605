package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.ParameterComponentMap;
import vrts.salloc.common.ui.wizard.AllocatorWizardPage;
import vrts.salloc.volume.IVolumeCreationData;

/*
 *  This class generates and shows parameters.
 *
 * @see ParameterComponentMap
 */
public class ParameterPanel extends VPanel {

	private String capName;
	private IVolumeCreationData volData;
	/*
	 * This holds list of Parameter objects, each containing
	 * parameter name and attributes
	 */
	private HashMap paramList;
	/*
	 * This holds the input component of each parameter, keyed by display name
	 */
	private HashMap paramTextList;

	private AllocatorWizardPage paramPage;

	/*
	 * This method initializes the parameters panel.
	 */
	private final void initParamPanel() {
		// Components are keyed by display name, so two parameters with the same display name share
		// one entry and the later one replaces the earlier.
		paramTextList = new HashMap();
		Set keySet = paramList.keySet();
		Iterator keys = keySet.iterator();

		ParameterComponentMap pcMap = null;
		boolean compMapLoaded;
		// If the component map cannot be loaded, pcMap stays null and every parameter falls back
		// to a plain text field.
		try {
			pcMap = new ParameterComponentMap(capName);
			compMapLoaded = true;
		} catch (IOException e) {
			compMapLoaded = false;
		}

		/*
		 * Go through the entire paramList and for each parameter,
		 * create its component from the component map, or a text field
		 * when the map could not be loaded.
		 */
		while (keys.hasNext()) {
			String key = keys.next().toString();
			// get corresponding Parameter
			Component pComp;
			Parameter param = (Parameter) paramList.get(key);

			if (compMapLoaded == true) {

				// The returned component is later cast to JComponent and to
				// ParameterComponentInterface, so the map must only return objects that are both.
				pComp = (Component) pcMap.getComponent(param);
			} else {
				// create the default textField anyway.
				pComp = new ParameterTextField(10);
				String pparamValue = param.getValue();
				/*
				 * Break it down to two parts .. first set paramValue to the
				 * param.getValue() and if that is null then set the
				 * paramValue to param.getDefaultValue().
				 */

				String paramValue = pparamValue;
				// The current value takes precedence over the default; if both are null the field
				// stays empty.
				if (paramValue == null)
					paramValue = param.getDefaultValue();

				if (paramValue != null)
					((ParameterTextField) pComp).setText(paramValue);

			}

			paramTextList.put(param.getDisplayName(), pComp);

		}

		// Set up the layout
		VPanel pane = new VPanel();
		// Two columns, one row per parameter: the label is right-aligned in column 0 and the
		// component is left-aligned in column 1. Row order follows HashMap iteration, not the
		// order of the parameter list.
		pane.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 1.0;
		constraints.ipadx = 3;
		constraints.ipady = 3;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.insets = new Insets(5, 2, 5, 2);

		// Put fields into panel
		keySet = paramTextList.keySet();
		keys = keySet.iterator();
		int row = 0;
		// Go through all parameters
		JComponent pComp = null;
		while (keys.hasNext()) {
			String key = keys.next().toString();
			// For each parameter, add the text with colon and component
			VLabel pLabel = new VLabel(key + ':');
			constraints.gridx = 0;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.anchor = GridBagConstraints.EAST;
			pane.add(pLabel, constraints);
			// Now add the component
			constraints.gridx = 1;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.anchor = GridBagConstraints.WEST;
			pComp = (JComponent) paramTextList.get(key);
			pane.add(pComp, constraints);
			row++;
		}

		// Add pane to this panel
		setLayout(new BorderLayout());
		// The scroll pane keeps long parameter lists reachable.
		add(new VScrollPane(pane), BorderLayout.CENTER);
	} // end initParamPanel()

	/**
	 * This returns the list of parameter names with corresponding values.
	 */
	public HashMap getParamList() {
		// The result is keyed by internal parameter name and holds the entered strings. A display
		// name with no matching parameter gives a null key.
		Set keySet = paramTextList.keySet();
		HashMap retList = new HashMap();
		Iterator keys = keySet.iterator();

		while (keys.hasNext()) {
			String key = keys.next().toString();
			ParameterComponentInterface pci = (ParameterComponentInterface) paramTextList
					.get(key);

			// Now do a reverse lookup to get back parameter internal Name
			String pName = getParamName(key);
			retList.put(pName, pci.getEnteredValue());
		}

		return retList;
	}

	/**
	 * This function does a reverse lookup using the DisplayName to get back
	 * ParameterName from paramList
	 */
	private final String getParamName(String displayName) {
		// Linear scan that returns the first parameter whose display name matches, or null if none
		// does.
		if (paramList == null)
			return null;
		String pInternalName;
		Parameter internalP;
		Iterator keys = paramList.keySet().iterator();
		while (keys.hasNext()) {
			pInternalName = keys.next().toString();
			internalP = (Parameter) paramList.get(pInternalName);
			if (displayName.equals(internalP.getDisplayName()))
				return internalP.getParameterName();
		}
		return null;
	}

	/*
	 * This method allows setting of parameter values as determined by the
	 * allocator capability
	 */
	public void setParameterValue(HashMap newParamList) {
		// newParamList is keyed by internal name. Null values and unknown names are skipped, and
		// the component is reached through the display name.
		Set keySet = newParamList.keySet();
		Iterator keys = keySet.iterator();

		while (keys.hasNext()) {
			String key = keys.next().toString();
			Object value = newParamList.get(key);
			if (value != null) {
				Parameter pParam = (Parameter) paramList.get(key);
				if (pParam == null) {
					continue; // ignore it.
				}
				String paramName = pParam.getDisplayName();
				ParameterComponentInterface pci = (ParameterComponentInterface) paramTextList
						.get(paramName);
				if (pci != null)
					pci.setValue(value);
			}
		} // while
	}

	/*
	 * This class requires a list of parameters and generates
	 * a Panel containing those parameters
	 */
	public ParameterPanel(String capName, HashMap pList,
			IVolumeCreationData volData, AllocatorWizardPage ourPage) {
		// A null list gives an empty panel. The components are built once here, so later changes
		// to pList do not add or remove fields.
		if (pList == null)
			paramList = new HashMap();
		else
			paramList = pList;
		this.capName = capName;
		this.volData = volData;
		this.paramPage = ourPage;

		initParamPanel();
	}

}
