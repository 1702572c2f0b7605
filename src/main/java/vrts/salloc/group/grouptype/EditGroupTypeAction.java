/*
 * Swing action that opens a GroupTypeWizard preloaded with the GroupTypeObject set through
 * setGroupTypeObject, centred on the manager window. It is the editing counterpart of
 * CreateGroupTypeAction, which calls the same wizard constructor with null. It reads no tree
 * selection, so the stored type alone decides what is edited.
 */
package vrts.salloc.group.grouptype;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;
import vrts.salloc.group.grouptype.ui.GroupTypeWizard;

/**
 * This class is a Action for editing a Group Type.
 */
public class EditGroupTypeAction extends AbstractAction {
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    private GroupTypeModel grpTypeModel = null;
    private GroupTypeManagerWindow grpTypeMngrWindow;
    private GroupTypeObject grpTypeObject;
    private GroupTypeController grpTypeController;

    public void actionPerformed(ActionEvent ae) {
        GroupTypeWizard grpTypeWizard = new GroupTypeWizard(grpTypeMngrWindow, grpTypeModel, grpTypeObject);
        grpTypeWizard.setLocationRelativeTo(grpTypeMngrWindow);
        grpTypeWizard.show();
    }

    public GroupTypeObject getGroupTypeObject() {
        return grpTypeObject;
    }

    /**
     * Must be called before the action fires. A type left null reaches the wizard exactly as
     * CreateGroupTypeAction's null argument does.
     */
    public void setGroupTypeObject(GroupTypeObject grpTypeObject) {
        this.grpTypeObject = grpTypeObject;
    }

    public EditGroupTypeAction(GroupTypeModel grpTypeModel, GroupTypeManagerWindow grpTypeMngrWindow) {
        super(bundle.getString("EDIT_GROUP_TYPE"));
        this.grpTypeModel = grpTypeModel;
	this.grpTypeMngrWindow = grpTypeMngrWindow;
    }
}
