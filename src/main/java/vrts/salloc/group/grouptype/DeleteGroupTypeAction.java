/*
 * Swing action that deletes the GroupTypeObject stored through setGroupTypeObject after a yes/no
 * confirmation naming the type. The model's deleteGroupType does the work. An XError it throws is
 * caught and shown as a localized message instead of propagating to the Swing event thread.
 */
package vrts.salloc.group.grouptype;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import vrts.ob.ci.utils.XError;
import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;

/**
 * This class is a Action for deleting a Group Type.
 */
public class DeleteGroupTypeAction extends AbstractAction {
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    private GroupTypeModel grpTypeModel = null;
    private GroupTypeManagerWindow grpTypeMngrWindow;
    private GroupTypeObject grpTypeObject;

    public void actionPerformed(ActionEvent ae) {
        // setGroupTypeObject must have been called first, because the type name is read here to
        // build the prompt.
        int choice = JOptionPane.showConfirmDialog(grpTypeMngrWindow, bundle.getString("GROUPTYPE_DELETION_CONFIRMATION")+grpTypeObject.getTypeName(), bundle.getString("DELETE_GROUP_TYPE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Closing the dialog returns a value other than YES_OPTION, so it counts as no.
        if (choice == JOptionPane.YES_OPTION) {
            try {
                grpTypeModel.deleteGroupType(grpTypeObject);
            } catch(XError xe) {
                JOptionPane.showMessageDialog(grpTypeMngrWindow, bundle.getString("ERROR_IN_DELETING_GROUPTYPE"));
	    }
        }
    }

    public GroupTypeObject getGroupTypeObject() {
        return grpTypeObject;
    }

    public void setGroupTypeObject(GroupTypeObject grpTypeObject) {
        this.grpTypeObject = grpTypeObject;
    }

    public DeleteGroupTypeAction(GroupTypeModel grpTypeModel, GroupTypeManagerWindow grpTypeMngrWindow) {
        super(bundle.getString("DELETE_GROUP_TYPE"));
        this.grpTypeModel = grpTypeModel;
	this.grpTypeMngrWindow = grpTypeMngrWindow;
    }
}
