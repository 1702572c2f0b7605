package vrts.vxfs.ce.gui.dialogs;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTextField;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;

/**
 * Operation dialog of the file system actions that need a few values from the user. The action
 * adds its fields (captions are bundle keys), opens the dialog, and on OK its doOperation() reads
 * the fields back by key and sends the operation. The dialog closes only when that succeeds.
 */
public class FSParamDialog extends VDialog {

	private IAction action;
	private String helpTopic;
	private VContentPanel panel = new VContentPanel();
	private HashMap fields = new HashMap();
	private int row = 0;

	public FSParamDialog(VBaseFrame frame, String title, String helpTopic, IAction action) {
		super(frame, title, false, false);
		this.action = action;
		this.helpTopic = helpTopic;
	}

	/** A read-only line: caption and value. */
	public void addInfo(String key, String value) {
		addRow(key, new VLabel(value == null ? "" : value));
	}

	public void addTextField(String key, String value) {
		addRow(key, new JTextField(value == null ? "" : value, 20));
	}

	public void addCheckBox(String key, boolean selected) {
		VoCheckBox box = new VoCheckBox(FSCommon.resource.getText(key), selected);
		fields.put(key, box);
		panel.placeComponent(box, 0, row++, 2, 1);
	}

	/** A choice among objects; the combo shows their toString(). */
	public void addChoice(String key, Vector items) {
		addRow(key, new VoComboBox(items, 20));
	}

	private void addRow(String key, Component comp) {
		fields.put(key, comp);
		panel.placeComponentCaption(FSCommon.resource.getText(key), comp, 0, row++, 1, 1,
				new Insets(0, 0, 6, 0));
	}

	public String getText(String key) {
		return ((JTextField) fields.get(key)).getText().trim();
	}

	public boolean isChecked(String key) {
		return ((VoCheckBox) fields.get(key)).isSelected();
	}

	public Object getChoice(String key) {
		return ((VoComboBox) fields.get(key)).getSelectedItem();
	}

	/** Lays the fields out and shows the dialog. */
	public void open() {
		setVActionPanel(new VActionPanel(true, false, false, true, false, true));
		setVContentPanel(panel);
		pack();
		center();
		setVisible(true);
	}

	protected void okAction(ActionEvent evt) {
		try {
			setWaitCursor(true);
			action.doOperation();
			setWaitCursor(false);
			super.okAction(evt);
		} catch (IllegalArgumentException ex) {
			// A field the action could not read, e.g. a number that is not one.
			VOptionPane.showErrorDialog(this, getTitle(), ex.getMessage());
		} catch (Exception ex) {
			Bug.warn(ex);
			String msg = (ex instanceof XError) ? VISISCommon.getOutput((XError) ex) : ex.toString();
			VOptionPane.showErrorDialog(this, getTitle(), msg);
		}
		setWaitCursor(false);
	}

	public void helpAction(ActionEvent evt) {
		FSCommon.showDocument(helpTopic, this);
	}
}
