/*
 * Edits the properties of an existing group member through a modal three-page wizard: welcome,
 * properties, then summary. The constructor keeps the member being edited. It also builds a second
 * member object from that member's name, group, type, scope, member type and properties, which the
 * pages can read and replace through the accessors. On finish, finishAction first deletes, through
 * the model, every value of the old member's properties, and then writes each property of the new
 * member. Both passes target the old member. The model and old member are set in the constructor
 * before addPages, which hands the model to the pages.
 */
package vrts.salloc.group.grouptype.ui;

import java.awt.Frame;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.group.grouptype.GroupMemberObject;
import vrts.salloc.group.grouptype.GroupTypeModel;

public class GroupMemberWizard extends Wizard {

    private static ResourceBundle bundle =
	    ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    private GroupTypeModel grpTypeModel;
    private GroupMemberObject newGroupMember;
    private GroupMemberObject oldGroupMember;

    /**
     * Each page gets the ids of its neighbours, which links welcome to properties to summary. The
     * summary page reuses the welcome page's icon and is numbered 2 after the welcome page's 1.
     */
    private final void addPages() {
	WelcomePage firstPage = new WelcomePage(this,
		GroupMemberPropertiesPage.PAGE_ID, 1,
		bundle.getString("GM_EDIT_WELCOME_MSG"),
		bundle.getString("FIRST_PAGE_TITLE"));
	Icon welcomePageIcon = firstPage.getWelcomeIcon();

	GroupMemberPropertiesPage grpMemberPropertiesPage =
		new GroupMemberPropertiesPage(this,
		WelcomePage.PAGE_ID, GroupMemberSummaryPage.PAGE_ID, grpTypeModel);
	GroupMemberSummaryPage grpMemberSummaryPage =
		new GroupMemberSummaryPage(
		this, GroupMemberPropertiesPage.PAGE_ID, 2, welcomePageIcon,
		grpTypeModel);

	addWizardPage(firstPage, WelcomePage.PAGE_ID);
	addWizardPage(grpMemberPropertiesPage,
		GroupMemberPropertiesPage.PAGE_ID);
	addWizardPage(grpMemberSummaryPage,
		GroupMemberSummaryPage.PAGE_ID);
    }

    public GroupMemberObject getNewGroupMember() {
	return newGroupMember;
    }

    public void setNewGroupMember(GroupMemberObject x) {
	newGroupMember = x;
    }

    public GroupMemberObject getOldGroupMember() {
	return oldGroupMember;
    }

    public void setOldGroupMember(GroupMemberObject x) {
	oldGroupMember = x;
    }

    public void finishAction()
	    throws XError {

	//get the oldgroup member's properties
	PropertySet oldProps = this.oldGroupMember.getGroupMemberProperties();
	// A null property set on either side is treated as empty, so the matching loop below simply
	// does nothing.
	if (oldProps == null) {
	    oldProps = new PropertySet();
	}

	PropertySet newProps = this.newGroupMember.getGroupMemberProperties();
	if (newProps == null) {
	    newProps = new PropertySet();
	}

	Vector oldKeys = oldProps.getPropertyNames();
	Vector newKeys = newProps.getPropertyNames();

	// Copying the name vectors into sets drops duplicate names, so each property is handled once
	// per pass.
	HashSet oldKeySet = new HashSet(oldKeys);
	HashSet newKeySet = new HashSet(newKeys);

	//setting the property of groupmember in DB consists of two operations
	// 1. deletion of the old properties
	String propName = null;
	Property oldProp = null;
	Vector valueVec = null;
	String oldPropKey = null;
	Property deleteProp = null;
	// Each old property's value is a Vector of several values. Every value is deleted with its own
	// single-value Property under the same key, so a property holding [a, b] costs two delete
	// calls.
	for (Iterator it = oldKeySet.iterator(); it.hasNext();) {
	    propName = (String) it.next();
	    oldProp = oldProps.getProperty(propName);
	    valueVec = (Vector) oldProp.getValue();
	    oldPropKey = oldProp.getKey();

	    for (Iterator valIt = valueVec.iterator(); valIt.hasNext();) {
		deleteProp = new Property();
		deleteProp.setKey(oldPropKey);
		deleteProp.setValue(valIt.next());

		try {
		    grpTypeModel.deleteGroupMemberProperty(oldGroupMember,
			    deleteProp);
		} catch (XError xe) {
		    // The first failed delete shows the message and returns, so the remaining deletions
		    // and the whole setting pass are not run.
		    JOptionPane.showMessageDialog(this,
			    bundle.getString("ERROR_IN_DELETING_PROPERTY")
			    + xe.getErrorDescription());
		    return;
		}
	    }

	}

	//2. setting new properties
	Property prop = null;
	// New properties are written whole, one model call per name, and against oldGroupMember, the
	// member the wizard was opened on.
	for (Iterator it = newKeySet.iterator(); it.hasNext();) {
	    propName = (String) it.next();
	    prop = newProps.getProperty(propName);

	    try {
		grpTypeModel.setGroupMemberProperty(oldGroupMember, prop);
	    } catch (XError xe) {
		JOptionPane.showMessageDialog(this,
			bundle.getString("ERROR_IN_SETTING_PROPERTY")
			+ xe.getErrorDescription());
		return;
	    }

	}

    }

    public GroupMemberWizard(Frame frame, GroupTypeModel grpTypeModel,
	    GroupMemberObject oldGrpMem) {
	super(frame, bundle.getString("GROUP_MEM_WIZARD"), true);
	this.grpTypeModel = grpTypeModel;
	this.oldGroupMember = oldGrpMem;

	//create a new group member identical to oldGrpMember
	SimpleString ssMType = oldGroupMember.getMemberTypeName();
	String mType = null;
	// The member type name may be null, in which case null is passed on as mType; the other name
	// fields are converted with toString without such a check.
	if (ssMType != null) {
	    mType = ssMType.toString();
	}
	this.newGroupMember = new GroupMemberObject(this.oldGroupMember.getGroupMemberName().toString(),
		this.oldGroupMember.getGroupName().toString(),
		this.oldGroupMember.getTypeName().toString(),
		this.oldGroupMember.getScope(),
		this.oldGroupMember.getMemberType(),
		mType,
		this.oldGroupMember.getGroupMemberProperties());

	addPages();

    }

}

//end of file
