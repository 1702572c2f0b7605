/*
 * Swing action that opens a GroupWizard preloaded with the GroupObject set through setGroupObject.
 * The type name handed to the wizard comes from the manager window's currently selected tree node,
 * not from the stored object. That node must therefore hold a GroupObject when the action fires.
 */
package vrts.salloc.group.grouptype;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;
import vrts.salloc.group.grouptype.ui.GroupWizard;

/**
 * This class is a Action for editing a Group.
 */
public class EditGroupAction extends AbstractAction {
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    private GroupTypeModel grpTypeModel = null;
    private GroupTypeManagerWindow grpTypeMngrWindow;
    private GroupObject grpObject;
    
    public void actionPerformed(ActionEvent ae) {
        // The cast requires the selected node's user object to be a GroupObject. With no selection
        // or another kind of node, this line throws before any wizard opens.
        String grpTypeName = ((GroupObject)grpTypeMngrWindow.getCurrentSelectedNode().getUserObject()).getTypeName().toString();
        GroupWizard grpWizard = new GroupWizard(grpTypeMngrWindow, grpTypeModel, grpObject, grpTypeName);
        grpWizard.setLocationRelativeTo(grpTypeMngrWindow);
        grpWizard.show();
    }

    public GroupObject getGroupObject() {
        return grpObject;
    }

    public void setGroupObject(GroupObject grpObject) {
        this.grpObject = grpObject;
    }

    public EditGroupAction(GroupTypeModel grpTypeModel, GroupTypeManagerWindow grpTypeMngrWindow) {
        super(bundle.getString("EDIT_GROUP"));
        this.grpTypeModel = grpTypeModel;
	this.grpTypeMngrWindow = grpTypeMngrWindow;
        
    }
}
