/*
 * Drives a wizard that either creates a new group type or edits an existing one, and the
 * constructor's group-type argument decides which. When that argument is null, the pages run
 * welcome, info, properties, summary. Otherwise the info page is left out and newGroupType is
 * built from the old type's name, scope, persistence, contained types and properties. The pages
 * get this wizard and the shared model, and reach the two group-type objects through the
 * accessors. finishAction writes the result: it creates the new type through the model, or it
 * reconciles the old type's properties with the new set.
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
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.group.grouptype.GroupTypeModel;
import vrts.salloc.group.grouptype.GroupTypeObject;

public class GroupTypeWizard extends Wizard {

    private static ResourceBundle bundle = java.util.ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    private GroupTypeModel grpTypeModel;
    private GroupTypeObject newGroupType;
    private GroupTypeObject oldGroupType;

    private final void addPages() {
        // A null oldGroupType means create mode. Each page is given the id of the page before it
        // and the page after it, so here the chain is welcome, info, properties, summary.
        if (oldGroupType == null) {

            // Create each page and add it to the wizard
            WelcomePage m_WelcomePage = new WelcomePage(this,
                    GroupTypeInfoPage.PAGE_ID,
                    1,
                    bundle.getString("GT_CREATE_WELCOME_MSG"),
                    bundle.getString("FIRST_PAGE_TITLE"));
            // The welcome page's icon is reused on the summary page.
            Icon welcomeIcon = m_WelcomePage.getWelcomeIcon();

            GroupTypeInfoPage m_InfoPage = new GroupTypeInfoPage(
                    this,
                    WelcomePage.PAGE_ID,
                    GroupTypePropertiesPage.PAGE_ID,
                    grpTypeModel);

            GroupTypePropertiesPage m_PropertiesPage = new GroupTypePropertiesPage(
                    this,
                    GroupTypeInfoPage.PAGE_ID,
                    GroupTypeSummaryPage.PAGE_ID,
                    grpTypeModel);

            GroupTypeSummaryPage m_SummaryPage = new GroupTypeSummaryPage(
                    this,
                    GroupTypePropertiesPage.PAGE_ID,
                    2,
                    welcomeIcon,
                    grpTypeModel);

            addWizardPage(m_WelcomePage, WelcomePage.PAGE_ID);
            addWizardPage(m_InfoPage, GroupTypeInfoPage.PAGE_ID);
            addWizardPage(m_PropertiesPage,
                    GroupTypePropertiesPage.PAGE_ID);
            addWizardPage(m_SummaryPage,
                    GroupTypeSummaryPage.PAGE_ID);

        } else {
            // In edit mode the welcome page names the properties page as its next page, and the
            // properties page names the welcome page as its previous page, so no info page is
            // linked or added.
            WelcomePage m_WelcomePage = new WelcomePage(this,
                    GroupTypePropertiesPage.PAGE_ID,
                    1,
                    bundle.getString("GT_EDIT_WELCOME_MSG"),
                    bundle.getString("FIRST_PAGE_TITLE"));
            Icon welcomeIcon = m_WelcomePage.getWelcomeIcon();

            GroupTypePropertiesPage m_PropertiesPage = new GroupTypePropertiesPage(
                    this,
                    WelcomePage.PAGE_ID,
                    GroupTypeSummaryPage.PAGE_ID,
                    grpTypeModel);

            GroupTypeSummaryPage m_SummaryPage = new GroupTypeSummaryPage(
                    this,
                    GroupTypePropertiesPage.PAGE_ID,
                    2,
                    welcomeIcon,
                    grpTypeModel);

            addWizardPage(m_WelcomePage, WelcomePage.PAGE_ID);
            addWizardPage(m_PropertiesPage,
                    GroupTypePropertiesPage.PAGE_ID);
            addWizardPage(m_SummaryPage,
                    GroupTypeSummaryPage.PAGE_ID);

            // Edit mode seeds newGroupType from the old type's values. In create mode it stays
            // null until something calls setNewGroupType.
            newGroupType = new GroupTypeObject(oldGroupType.getTypeName().toString(),
                    oldGroupType.getScope(),
                    oldGroupType.getPersistent(),
                    oldGroupType.getCanContain(),
                    oldGroupType.getTypeProperties());

        }
    }

    public GroupTypeObject getNewGroupType() {
        return newGroupType;
    }

    public void setNewGroupType(GroupTypeObject p_GroupType) {
        newGroupType = p_GroupType;
    }

    public GroupTypeObject getOldGroupType() {
        return oldGroupType;
    }

    public void setOldGroupType(GroupTypeObject p_GroupType) {
        oldGroupType = p_GroupType;
    }

    // Finish button was pressed
    public void finishAction() throws XError {
        // Edit mode reconciles the two property sets by name. Example: old {a,b,c} and new {b,d}
        // give deletes of a and c, then sets of b and d.
        if (oldGroupType != null) {
            PropertySet oldProperties = oldGroupType.getTypeProperties();
            PropertySet newProperties = newGroupType.getTypeProperties();
            Vector oldPropNames = oldProperties.getPropertyNames();
            Vector newPropNames = newProperties.getPropertyNames();
            HashSet propertiesToDelete = new HashSet(oldPropNames);
            HashSet propertiesInCommon = new HashSet(newPropNames);
            // Only names in the old set and not in the new one stay in propertiesToDelete.
            propertiesToDelete.removeAll(propertiesInCommon);
            Iterator iter = propertiesToDelete.iterator();
            String propName = null;
            Property prop = null;
            while (iter.hasNext()) {
                propName = (String) iter.next();
                prop = oldProperties.getProperty(propName);
                try {
                    // The first failed delete shows a dialog and returns. Deletes already done
                    // stay done, and the remaining deletes and every set are skipped.
                    grpTypeModel.deleteGroupTypeProperty(oldGroupType, prop);
                } catch (XError err) {
                    JOptionPane.showMessageDialog(this, bundle.getString("ERROR_IN_DELETING_PROPERTY") + err.getErrorDescription());
                    return;
                }
            }

            // Every property in the new set is sent to the model, unchanged ones included, and
            // always against the old type object.
            iter = propertiesInCommon.iterator();
            while (iter.hasNext()) {
                propName = (String) iter.next();
                prop = newProperties.getProperty(propName);
                try {
                    // A failed set also stops the loop with a dialog, so the properties already
                    // set stay applied.
                    grpTypeModel.setGroupTypeProperty(oldGroupType, prop);
                } catch (XError e) {
                    JOptionPane.showMessageDialog(this, bundle.getString("ERROR_IN_SETTING_PROPERTY") + e.getErrorDescription());
                    return;
                }

            }
        } else {
            // In create mode an XError from the model is not caught here but passes to the caller.
            grpTypeModel.createGroupType(newGroupType);
        }

    }

    /**
     * The fields must be assigned before addPages, because it branches on oldGroupType and hands
     * grpTypeModel to the pages.
     */
    public GroupTypeWizard(Frame p_Parent, GroupTypeModel p_GroupTypeModel, GroupTypeObject p_GroupType) {
        super(p_Parent, bundle.getString("GROUP_TYPE_WIZARD"), true);
        grpTypeModel = p_GroupTypeModel;
        oldGroupType = p_GroupType;
        addPages();
    }
}
