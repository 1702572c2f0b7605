/*
 * Swing action that removes the GroupMemberObject stored through setGroupMemberObject from the
 * model after a yes/no confirmation naming the member. Unlike group deletion, it runs no check for
 * dependent entries. Any answer other than yes, including closing the dialog, leaves the model
 * untouched. An XError from the model becomes a localized error message.
 */
package vrts.salloc.group.grouptype;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import vrts.ob.ci.utils.XError;
import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;

/**
 * This class is a Action for deleting a Group Member.
 */
public class DeleteGroupMemberAction extends AbstractAction {
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    private GroupTypeModel grpTypeModel = null;
    private GroupTypeManagerWindow grpTypeMngrWindow;
    private GroupMemberObject grpMemberObject;

    public void actionPerformed(ActionEvent ae) {
        // The member must be set before the action fires, since its name is read here to build the
        // prompt.
        int choice = JOptionPane.showConfirmDialog(grpTypeMngrWindow, bundle.getString("GROUPMEMBER_DELETE_CONFIRMATION")+grpMemberObject.getGroupMemberName(), bundle.getString("DELETE_GROUP_MEMBER"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);        
        if (choice == JOptionPane.YES_OPTION) {
            try {
                grpTypeModel.deleteGroupMember(grpMemberObject);
            } catch(XError xe) {
                JOptionPane.showMessageDialog(grpTypeMngrWindow, bundle.getString("ERROR_IN_DELETING_GROUPMEMBER"));
	    }
        }
    }

    public GroupMemberObject getGroupMemberObject() {
        return grpMemberObject;
    }

    public void setGroupMemberObject(GroupMemberObject grpMemberObject) {
        this.grpMemberObject = grpMemberObject;
    }

    public DeleteGroupMemberAction(GroupTypeModel grpTypeModel, GroupTypeManagerWindow grpTypeMngrWindow) {
        super(bundle.getString("DELETE_GROUP_MEMBER"));
        this.grpTypeModel = grpTypeModel;
	this.grpTypeMngrWindow = grpTypeMngrWindow;
    }
}
