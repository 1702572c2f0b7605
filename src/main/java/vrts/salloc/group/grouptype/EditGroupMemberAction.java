/*
 * Swing action that edits the GroupMemberObject set through setGroupMemberObject, choosing the
 * wizard by the member's kind. A member that is itself a group is looked up in the model by name
 * and type name and opened in a GroupWizard. Any other member, such as a LUN, opens a
 * GroupMemberWizard on the member object directly.
 */
package vrts.salloc.group.grouptype;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import vrts.ob.ci.lang.dom.SimpleString;
import vrts.salloc.group.common.EnumMemberType;
import vrts.salloc.group.grouptype.ui.GroupMemberWizard;
import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;
import vrts.salloc.group.grouptype.ui.GroupWizard;

/**
 * This class is a Action for editing a Group Member.
 */
public class EditGroupMemberAction extends AbstractAction {
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    private GroupTypeModel grpTypeModel = null;
    private GroupTypeManagerWindow grpTypeMngrWindow = null;    
    private GroupMemberObject grpMemberObject;
    
    public void actionPerformed(ActionEvent ae) {
        grpTypeMngrWindow.getCurrentSelectedNode();
        // Only GROUP takes this branch; LUN members go to the member wizard below.
        if(grpMemberObject.getMemberType().equals(EnumMemberType.GROUP)) {
            SimpleString memberName = grpMemberObject.getGroupMemberName();
            SimpleString memberTypeName = grpMemberObject.getMemberTypeName();
            // The member's type name serves as the group's type name for both the model lookup and
            // the wizard's type-name argument.
            GroupObject grpObject = grpTypeModel.getGroupByName(memberName, memberTypeName);
            GroupWizard grpWizard = new GroupWizard(grpTypeMngrWindow, grpTypeModel, grpObject, memberTypeName.toString());
            grpWizard.setLocationRelativeTo(grpTypeMngrWindow);
            grpWizard.show();   
        } else {
            GroupMemberWizard grpMemberWizard = new GroupMemberWizard(grpTypeMngrWindow, grpTypeModel, grpMemberObject);
            grpMemberWizard.setLocationRelativeTo(grpTypeMngrWindow);
            grpMemberWizard.show(); 
        }
    }

    public GroupMemberObject getGroupMemberObject() {
        return grpMemberObject;
    }

    public void setGroupMemberObject(GroupMemberObject grpMemberObject) {
        this.grpMemberObject = grpMemberObject;
    }

    public EditGroupMemberAction(GroupTypeModel grpTypeModel, GroupTypeManagerWindow grpTypeMngrWindow) {
        super(bundle.getString("EDIT_GROUP_MEMBER"));
        this.grpTypeModel = grpTypeModel;
	this.grpTypeMngrWindow = grpTypeMngrWindow;
    }
}
