/*
 * Swing action that opens a GroupWizard for a new group under the group type selected in the
 * manager window's tree. It reads the selection when clicked. An empty selection or a node that is
 * not a group type gets a localized message instead. Otherwise it passes the shared model and the
 * type's display string to the wizard, centred on the manager window.
 */
package vrts.salloc.group.grouptype;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;
import vrts.salloc.group.grouptype.ui.GroupWizard;

/**
 * This class is a Action for creating a group.
 */
public class CreateGroupAction extends AbstractAction {
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    private GroupTypeModel grpTypeModel = null;
    private GroupTypeManagerWindow grpTypeMngrWindow;

    public void actionPerformed(ActionEvent ae) {
        DefaultMutableTreeNode curNode = grpTypeMngrWindow.getCurrentSelectedNode();
        // With no selection, the user is told to pick a node first and no wizard is opened.
        if (curNode == null) {
            JOptionPane.showMessageDialog(grpTypeMngrWindow, bundle.getString("SELECT_NODE_FIRST"));
        } else if (curNode.getUserObject() instanceof GroupTypeObject) {
            String grpTypeName = curNode.getUserObject().toString();
            // The null group argument is the slot where EditGroupAction passes an existing
            // GroupObject. The type name is the selected user object's toString.
            GroupWizard grpWizard = new GroupWizard(grpTypeMngrWindow, grpTypeModel, null, grpTypeName);
            grpWizard.setLocationRelativeTo(grpTypeMngrWindow);
            grpWizard.show();
        } else {
            JOptionPane.showMessageDialog(grpTypeMngrWindow, bundle.getString("NODE_SHOULD_BE_GROUPTYPE"));
        }
    }

    public CreateGroupAction(GroupTypeModel grpTypeModel, GroupTypeManagerWindow grpTypeMngrWindow) {
        super(bundle.getString("CREATE_NEW_GROUP"));
        this.grpTypeModel = grpTypeModel;
        this.grpTypeMngrWindow = grpTypeMngrWindow;
    }
}
