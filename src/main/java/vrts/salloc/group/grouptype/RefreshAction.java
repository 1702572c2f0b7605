/*
 * Swing action, labelled with the bundle's REFRESH text, that asks the group type model to reload
 * when fired.
 */
package vrts.salloc.group.grouptype;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;

public class RefreshAction extends AbstractAction {

	private static ResourceBundle bundle = ResourceBundle
			.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");

	private GroupTypeController grpTypeController;

	private GroupTypeModel grpTypeModel;

	private GroupTypeManagerWindow grpTypeMngrWindow;

	public void actionPerformed(ActionEvent e) {
		grpTypeModel.refreshModel();
	}

	/**
	 * The model must be non-null, since actionPerformed calls it without a check.
	 */
	public RefreshAction(GroupTypeModel model, GroupTypeManagerWindow window) {
		super(bundle.getString("REFRESH"));
		grpTypeModel = model;
		grpTypeMngrWindow = window;
	}
}
