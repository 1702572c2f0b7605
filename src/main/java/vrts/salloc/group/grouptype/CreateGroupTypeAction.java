/*
 * Swing action that opens a GroupTypeWizard centred on the manager window, passing the shared
 * model and a null group type. It needs no tree selection, so it can fire whatever node is
 * selected.
 */
package vrts.salloc.group.grouptype;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;
import vrts.salloc.group.grouptype.ui.GroupTypeWizard;

/**
 * This class is a Action for creating a group Type.
 */
public class CreateGroupTypeAction extends AbstractAction {
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    private GroupTypeModel grpTypeModel = null;
    private GroupTypeManagerWindow grpTypeMngrWindow;

    public void actionPerformed(ActionEvent ae) {
        // The null third argument is the slot where EditGroupTypeAction passes the group type to
        // edit.
        GroupTypeWizard grpTypeWizard = new GroupTypeWizard(grpTypeMngrWindow, grpTypeModel, null);
        grpTypeWizard.setLocationRelativeTo(grpTypeMngrWindow);
        grpTypeWizard.show();
    }

    public CreateGroupTypeAction(GroupTypeModel grpTypeModel, GroupTypeManagerWindow grpTypeMngrWindow) {
        super(bundle.getString("CREATE_NEW_GROUP_TYPE"));
        this.grpTypeModel = grpTypeModel;
	this.grpTypeMngrWindow = grpTypeMngrWindow;
    }
}
