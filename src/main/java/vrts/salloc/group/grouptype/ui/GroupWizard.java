/*
 * Drives a wizard that creates or edits a group of one named group type; its members are other
 * groups or LUNs. addPages fills the available-group list with the groups of every type this type
 * may contain, and the available-LUN list with all LUNs from the model. In edit mode it also sorts
 * the existing members into selected group and selected LUN lists, then removes selected items
 * from the available lists. The pages read and replace these four lists and newGroup through the
 * accessors. finishAction creates the group or reconciles its properties, then deletes members
 * that are no longer selected and creates new ones, groups first and LUNs after.
 */
package vrts.salloc.group.grouptype.ui;

import java.awt.Frame;
import java.util.ArrayList;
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
import vrts.salloc.group.common.EnumMemberType;
import vrts.salloc.group.common.EnumScope;
import vrts.salloc.group.grouptype.GroupMemberObject;
import vrts.salloc.group.grouptype.GroupObject;
import vrts.salloc.group.grouptype.GroupTypeModel;
import vrts.salloc.group.grouptype.GroupTypeObject;

public class GroupWizard extends Wizard {

    private static ResourceBundle bundle = java.util.ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    private GroupTypeModel grpTypeModel;
    private GroupObject newGroup;
    private GroupObject oldGroup;
    /**
     * The group type's name, which addPages uses to find the member types allowed. It must
     * therefore be set before addPages runs.
     */
    private String grpTypeName;
    /**
     * These four lists are shared with the pages, which may swap them through the setters.
     * finishAction compares the two selected lists with the group's current members.
     */
    private ArrayList grpSelList;
    private ArrayList grpAvailList;
    private ArrayList lunSelList;
    private ArrayList lunAvailList;

    private final void addPages() {

        // Create each page and add it to the wizard
        WelcomePage m_WelcomePage = new WelcomePage(this,
                GroupInfoPage.PAGE_ID,
                1,
                bundle.getString("GRP_CREATE_WELCOME_MSG"),
                bundle.getString("FIRST_PAGE_TITLE"));
        Icon welcomeIcon = m_WelcomePage.getWelcomeIcon();
        // The type is looked up by name and used directly. A null or empty canContain list leaves
        // grpAvailList empty.
        GroupTypeObject grpType = grpTypeModel.getGroupTypeByName(new SimpleString(grpTypeName));
        Vector canContain = grpType.getCanContain();
        grpAvailList = new ArrayList();
        grpSelList = new ArrayList();
        lunAvailList = new ArrayList();
        lunSelList = new ArrayList();
        if (canContain != null && canContain.size() > 0) {
            Iterator iter = canContain.iterator();
            SimpleString canContainType = null;
            ArrayList canContainTypeGroups = null;
            while (iter.hasNext()) {
                canContainType = (SimpleString) iter.next();
                // The group names of all containable types are merged into one list, and
                // duplicates are not removed.
                canContainTypeGroups = grpTypeModel.getGroupNames(canContainType);
                grpAvailList.addAll(canContainTypeGroups);
            }
        }
        if (oldGroup != null) { //Don't need to get group members if group being created
            SimpleString grpName = oldGroup.getGroupName();
            SimpleString typeName = oldGroup.getTypeName();
            ArrayList grpMemberNames = grpTypeModel.getGroupMemberNames(grpName, typeName);
            Iterator grpMemberNameIter = grpMemberNames.iterator();
            SimpleString grpMemberName = null;
            GroupMemberObject grpMember = null;
            // Each current member is sorted by member type: GROUP goes to grpSelList, and any
            // other type goes to lunSelList.
            while (grpMemberNameIter.hasNext()) {
                grpMemberName = (SimpleString) grpMemberNameIter.next();
                grpMember = grpTypeModel.getGroupMemberByName(grpMemberName, grpName, typeName);
                if (grpMember.getMemberType().equals(EnumMemberType.GROUP)) {
                    grpSelList.add(grpMemberName);
                } else {
                    lunSelList.add(grpMemberName);
                }
            }
        }

        // All LUNs known to the model are offered, and a null or empty result leaves lunAvailList
        // empty.
        ArrayList lunList = grpTypeModel.getLunList();
        if (lunList != null && lunList.size() > 0) {
            lunAvailList.addAll(lunList);
        }
        //Make sure that selected members don't show up in available lists
        lunAvailList.removeAll(lunSelList);
        // Removal matches elements with equals, so a selected name drops out of the available list
        // only when it equals an element there.
        grpAvailList.removeAll(grpSelList);
        // The default chain is welcome, info, group selection, LUN selection, summary.
        GroupInfoPage m_InfoPage = new GroupInfoPage(
                this,
                WelcomePage.PAGE_ID,
                GroupSelectionPage.PAGE_ID,
                grpTypeModel);
        GroupSelectionPage m_SelectionPage = new GroupSelectionPage(this,
                GroupInfoPage.PAGE_ID,
                LUNSelectionPage.PAGE_ID,
                grpTypeModel);
        LUNSelectionPage m_LunPage = new LUNSelectionPage(this,
                GroupSelectionPage.PAGE_ID,
                GroupSummaryPage.PAGE_ID,
                grpTypeModel);

        // No groups to choose from: skip the group selection page
        if (grpAvailList.size() == 0 && grpSelList.size() == 0) {
            // With no group available or selected, the info page and the LUN page are rebuilt to
            // link to each other directly. The group selection page is still added below, but no
            // other page's ids point to it.
            m_InfoPage = new GroupInfoPage(
                    this,
                    WelcomePage.PAGE_ID,
                    LUNSelectionPage.PAGE_ID,
                    grpTypeModel);
            m_LunPage = new LUNSelectionPage(this,
                    GroupInfoPage.PAGE_ID,
                    GroupSummaryPage.PAGE_ID,
                    grpTypeModel);
        }
        // The summary page's previous page is always the LUN page, whichever chain was built.
        GroupSummaryPage m_SummaryPage = new GroupSummaryPage(
                this,
                LUNSelectionPage.PAGE_ID,
                2,
                welcomeIcon,
                grpTypeModel);

        // Each page is registered under the id that the other pages use to link to it.
        addWizardPage(m_WelcomePage, WelcomePage.PAGE_ID);
        addWizardPage(m_InfoPage, GroupInfoPage.PAGE_ID);
        addWizardPage(m_SelectionPage,
                GroupSelectionPage.PAGE_ID);
        addWizardPage(m_LunPage,
                LUNSelectionPage.PAGE_ID);
        addWizardPage(m_SummaryPage,
                GroupSummaryPage.PAGE_ID);

    }

    public GroupObject getNewGroup() {
        return newGroup;
    }

    public void setNewGroup(GroupObject p_Group) {
        newGroup = p_Group;
    }

    public GroupObject getOldGroup() {
        return oldGroup;
    }

    public void setOldGroup(GroupObject p_Group) {
        oldGroup = p_Group;
    }

    public String getGrpTypeName() {
        return grpTypeName;
    }

    public void setGrpTypeName(String p_TypeName) {
        grpTypeName = p_TypeName;
    }

    public ArrayList getGrpAvailList() {
        return grpAvailList;
    }

    public void setGrpAvailList(ArrayList p_GrpAvailList) {
        grpAvailList = p_GrpAvailList;
    }

    public ArrayList getGrpSelList() {
        return grpSelList;
    }

    public void setGrpSelList(ArrayList p_GrpSelList) {
        grpSelList = p_GrpSelList;
    }

    public ArrayList getLunAvailList() {
        return lunAvailList;
    }

    public void setLunAvailList(ArrayList p_LunAvailList) {
        lunAvailList = p_LunAvailList;
    }

    public ArrayList getLunSelList() {
        return lunSelList;
    }

    public void setLunSelList(ArrayList p_LunSelList) {
        lunSelList = p_LunSelList;
    }

    // Finish button was pressed
    public void finishAction() throws XError {
        // Edit mode reconciles group properties by name, as the group-type wizard does. Example:
        // old {a,b} and new {b,c} delete a, then set b and c on the old group.
        if (oldGroup != null) {

            PropertySet oldProperties = oldGroup.getGroupProperties();
            PropertySet newProperties = newGroup.getGroupProperties();
            Vector oldPropNames = oldProperties.getPropertyNames();
            Vector newPropNames = newProperties.getPropertyNames();
            HashSet propertiesToDelete = new HashSet(oldPropNames);
            HashSet propertiesInCommon = new HashSet(newPropNames);
            propertiesToDelete.removeAll(propertiesInCommon);
            Iterator iter = propertiesToDelete.iterator();
            String propName = null;
            Property prop = null;
            while (iter.hasNext()) {
                propName = (String) iter.next();
                prop = oldProperties.getProperty(propName);
                try {
                    grpTypeModel.deleteGroupProperty(oldGroup, prop);
                } catch (XError err) {
                    // A failed delete or set shows a dialog and returns, so none of the member
                    // changes below are made.
                    JOptionPane.showMessageDialog(this, bundle.getString("ERROR_IN_DELETING_PROPERTY") + err.getErrorDescription());
                    return;
                }
            }

            iter = propertiesInCommon.iterator();
            while (iter.hasNext()) {
                propName = (String) iter.next();
                prop = newProperties.getProperty(propName);
                try {
                    grpTypeModel.setGroupProperty(oldGroup, prop);
                } catch (XError e) {
                    JOptionPane.showMessageDialog(this, bundle.getString("ERROR_IN_SETTING_PROPERTY") + e.getErrorDescription());
                    return;
                }

            }
        } else {
            // In create mode an XError passes to the caller, and the member steps below are
            // skipped too.
            grpTypeModel.createGroup(newGroup);
        }
        // Member operations use newGroup's names, so the pages must have set newGroup before
        // finish in both modes.
        SimpleString grpName = newGroup.getGroupName();
        SimpleString typeName = newGroup.getTypeName();
        ArrayList oldGrpMemberNames = new ArrayList();
        ArrayList oldLunMemberNames = new ArrayList();
        // The current members are read from the model again here, because the pages may have
        // replaced the selected lists since addPages.
        if (oldGroup != null) { //Don't need to get group members if group being created
            ArrayList grpMemberNames = grpTypeModel.getGroupMemberNames(grpName, typeName);
            Iterator grpMemberNameIter = grpMemberNames.iterator();
            SimpleString grpMemberName = null;
            GroupMemberObject grpMember = null;
            while (grpMemberNameIter.hasNext()) {
                grpMemberName = (SimpleString) grpMemberNameIter.next();
                grpMember = grpTypeModel.getGroupMemberByName(grpMemberName, grpName, typeName);
                if (grpMember.getMemberType().equals(EnumMemberType.GROUP)) {
                    oldGrpMemberNames.add(grpMemberName);
                } else {
                    oldLunMemberNames.add(grpMemberName);
                }
            }
        }
        //Delete all members in oldGrpMemberNames not in grpSelList
        HashSet groupsToDelete = new HashSet(oldGrpMemberNames);
        HashSet grpSelChoices = new HashSet(grpSelList);
        // Example: current group members {g1,g2} and selection {g2,g3} delete g1 here. g2 is
        // skipped below and g3 is created.
        groupsToDelete.removeAll(grpSelChoices);
        ArrayList grpMembersToDelete = new ArrayList(groupsToDelete);
        Iterator grpMembersToDeleteIter = grpMembersToDelete.iterator();
        SimpleString grpMemberName = null;
        GroupMemberObject grpMemberToDelete = null;
        while (grpMembersToDeleteIter.hasNext()) {
            grpMemberName = (SimpleString) grpMembersToDeleteIter.next();
            // Each member to remove is looked up by member name, group name and type name, and
            // then deleted.
            grpMemberToDelete = grpTypeModel.getGroupMemberByName(grpMemberName, grpName, typeName);
            grpTypeModel.deleteGroupMember(grpMemberToDelete);
        }
        //Add members in grpSelList to group
        if (grpSelList != null) {
            Iterator selGroupIter = grpSelList.iterator();
            while (selGroupIter.hasNext()) {
                Object selGroup = selGroupIter.next();
                // A selected group that is already a member is left alone, so only newly selected
                // groups are created.
                if (oldGrpMemberNames.contains(selGroup)) {
                    continue;
                }
                String grpMemberNameString = selGroup.toString();
                // All group objects are scanned, and the first one whose name matches the selected
                // name supplies the member's type name.
                Iterator grpObjects = grpTypeModel.getGroupObjects().iterator();
                String myGrpName;
                boolean groupFound = false;
                GroupObject grpMemberGroupObject = null;
                while (grpObjects.hasNext()) {
                    grpMemberGroupObject = (GroupObject) grpObjects.next();
                    myGrpName = grpMemberGroupObject.getGroupName().toString();
                    if (myGrpName.equals(grpMemberNameString)) {
                        groupFound = true;
                        break;
                    }
                }
                // When no group has the selected name, a dialog appears and the method returns.
                // Group changes already made stay, and every LUN change is skipped.
                if (groupFound == false) {
                    JOptionPane.showMessageDialog(this, bundle.getString("GROUP_ADDED_AS_GROUPMEMBER_ERROR"));
                    return;
                }
                String grpMemberType = grpMemberGroupObject.getTypeName().toString();
                // A group member is created with local scope, the GROUP member type and the type
                // name of the member group.
                GroupMemberObject grpMemberToAdd = new GroupMemberObject(grpMemberNameString, grpName.toString(), typeName.toString(), EnumScope.SCOPE_LOCAL, EnumMemberType.GROUP, grpMemberType);
                grpTypeModel.createGroupMember(grpMemberToAdd);
            }
        }
        //Delete all members in oldLunMemberNames not in lunSelList

        HashSet lunsToDelete = new HashSet(oldLunMemberNames);
        HashSet lunSelChoices = new HashSet(lunSelList);
        // LUNs are reconciled the same way: current LUN members that are not in lunSelList are
        // deleted.
        lunsToDelete.removeAll(lunSelChoices);
        ArrayList lunMembersToDelete = new ArrayList(lunsToDelete);
        Iterator lunMembersToDeleteIter = lunMembersToDelete.iterator();
        SimpleString lunMemberName = null;
        GroupMemberObject lunMemberToDelete = null;
        while (lunMembersToDeleteIter.hasNext()) {
            lunMemberName = (SimpleString) (lunMembersToDeleteIter.next());
            lunMemberToDelete = grpTypeModel.getGroupMemberByName(lunMemberName, grpName, typeName);
            grpTypeModel.deleteGroupMember(lunMemberToDelete);

        }
        //Add members in lunSelList to group
        if (lunSelList != null) {
            Iterator selLunIter = lunSelList.iterator();
            while (selLunIter.hasNext()) {
                Object selLun = selLunIter.next();
                // LUNs that are already members are skipped, so only new selections are created.
                if (oldLunMemberNames.contains(selLun)) {
                    continue;
                }
                String lunMemberNameString = selLun.toString();
                // LUN members are built with local scope and the LUN member type, and with no
                // member-type name.
                GroupMemberObject lunMemberToAdd = new GroupMemberObject(lunMemberNameString, grpName.toString(), typeName.toString(), EnumScope.SCOPE_LOCAL, EnumMemberType.LUN);
                grpTypeModel.createGroupMember(lunMemberToAdd);
            }
        }

    }

    /**
     * The fields are set before addPages because it reads grpTypeModel, oldGroup and grpTypeName.
     */
    public GroupWizard(Frame p_Parent, GroupTypeModel p_GroupTypeModel, GroupObject p_Group, String p_GrpTypeName) {
        super(p_Parent, bundle.getString("GROUP_WIZARD"), true);
        grpTypeModel = p_GroupTypeModel;
        oldGroup = p_Group;
        grpTypeName = p_GrpTypeName;
        addPages();
    }
}
