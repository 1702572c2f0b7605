/*
 * Swing action that deletes the GroupObject stored through setGroupObject, which must be set
 * before the action fires. It asks for confirmation, then scans the model's group member list. If
 * the group still appears there as a member, matched by both name and type name, deletion is
 * refused. The model is asked to delete only when the scan finds nothing and the user answered
 * yes; model errors are shown as a localized message.
 */
package vrts.salloc.group.grouptype;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;

/**
 * This class is a Action for deleting a Group.
 */
public class DeleteGroupAction extends AbstractAction {

    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    private GroupTypeModel grpTypeModel = null;
    private GroupTypeManagerWindow grpTypeMngrWindow;
    private GroupObject grpObject;

    public void actionPerformed(ActionEvent ae) {
        // The confirmation is shown before the member scan, so its answer is used only if the scan
        // finds no match.
        int choice = JOptionPane.showConfirmDialog(grpTypeMngrWindow, bundle.getString("DELETE_CONFIRMATON")+grpObject.getGroupName(), bundle.getString("DELETE_GROUP"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        ArrayList grpMemberObject = grpTypeModel.getGroupMemberObjects();
        SimpleString grpToBeDeleted = grpObject.getGroupName();
        SimpleString grpTypeOfGrpToBeDeleted = grpObject.getTypeName();
        Iterator itr = grpMemberObject.iterator();
        while(itr.hasNext()) {
            GroupMemberObject tempGrpObject = (GroupMemberObject) itr.next();
            SimpleString groupName = tempGrpObject.getGroupMemberName();
            SimpleString grpMemberTypeName = tempGrpObject.getMemberTypeName();
            // Both names must match. Group "g1" of type "A" is blocked by a member ("g1","A") but
            // not by a member ("g1","B").
            if(grpToBeDeleted.equals(groupName) && grpTypeOfGrpToBeDeleted.equals(grpMemberTypeName)) {
                JOptionPane.showMessageDialog(grpTypeMngrWindow, bundle.getString("UNABLE_TO_DELETE_GROUP"));
                // Returning here skips the delete even when the user chose yes.
                return;
            }
        }
        if (choice == JOptionPane.YES_OPTION) {
            try {
                grpTypeModel.deleteGroup(grpObject);
            } catch(XError xe) {
                JOptionPane.showMessageDialog(grpTypeMngrWindow, bundle.getString("ERROR_IN_DELETING"));
            }
        }      
        
    }

    public GroupObject getGroupObject() {
        return grpObject;
    }

    public void setGroupObject(GroupObject grpObject) {
        this.grpObject = grpObject;
    }

    public DeleteGroupAction(GroupTypeModel grpTypeModel, GroupTypeManagerWindow grpTypeMngrWindow) {
        super(bundle.getString("DELETE_GROUP"));
        this.grpTypeModel = grpTypeModel;
	this.grpTypeMngrWindow = grpTypeMngrWindow;
    }
}
