/*
 * Page of GroupWizard where the user moves LUNs between an available list and a selected list in a
 * SelectFromListPanel. The panel is built from the wizard's lists when the page is constructed.
 * Each time the page is shown, it rebuilds the available list from a copy of the wizard's list and
 * drops LUNs that are members of any selected group or are already selected. Next, previous and
 * finish all copy the panel's selection back to the wizard, and finish then runs the wizard's
 * finishAction. The page assumes its wizard is a GroupWizard.
 */
package vrts.salloc.group.grouptype.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.ui.SelectFromListPanel;
import vrts.salloc.group.grouptype.GroupObject;
import vrts.salloc.group.grouptype.GroupTypeModel;

public class LUNSelectionPage extends DefaultWizardPage {

    /**
     * Other pages use this id to link to this page, and GroupWizard registers the page under it.
     */
    public static String PAGE_ID = "lunselpage";
    private ResourceBundle bundle;
    private GroupTypeModel grpTypeModel;
    private GroupObject newGrp;
    private ArrayList lunSelList;
    private SelectFromListPanel lunSelectionPanel;

    /**
     * Builds the LUN selection panel from the wizard's lists
     */
    private final void initUI() {
        // The cast needs a GroupWizard parent. GroupWizard fills its lists before it constructs
        // this page, so they are ready here.
        GroupWizard m_parentHandle = (GroupWizard) this.m_parentHandle;
        ArrayList lunAvailList = m_parentHandle.getLunAvailList();
        // lunSelList holds the wizard's own list object until fillLunSelData replaces it.
        lunSelList = m_parentHandle.getLunSelList();
        // The image path comes from the bundle and is resolved relative to this class.
        ImageIcon lunImg = new ImageIcon(this.getClass().getResource(bundle.getString("LUN_GIF")));
        lunSelectionPanel = new SelectFromListPanel(lunAvailList, bundle.getString("AVAIL_LUNS"), lunSelList, bundle.getString("SEL_LUNS"), lunImg);
        lunSelectionPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

        setUIPanel(lunSelectionPanel);

        setDescription(bundle.getString("LUN_SEL_DESCRIPTION"));
        setTitle(bundle.getString("LUN_SEL_TITLE"));
        setSkipButtonFlags(HIDDEN);

    }

    public boolean showing() {
        GroupWizard m_parentHandle = (GroupWizard) this.m_parentHandle;
        newGrp = m_parentHandle.getNewGroup();
        ArrayList grpSelList = m_parentHandle.getGrpSelList();
        // The copy keeps the wizard's available list unchanged when removals are made below.
        ArrayList lunAvailList = new ArrayList();
        ArrayList parentLunAvailList = m_parentHandle.getLunAvailList();
        if (parentLunAvailList != null) {
            lunAvailList.addAll(parentLunAvailList);
        }
        if (grpSelList != null) {
            ArrayList selGroupMemberNames = new ArrayList();
            Iterator iter = grpSelList.iterator();
            while (iter.hasNext()) {
                // Selected groups are matched to group objects by comparing toString names.
                String grpName = iter.next().toString();
                Iterator grpObjects = grpTypeModel.getGroupObjects().iterator();
                String myGrpName;
                boolean groupFound = false;
                GroupObject selGrp = null;
                while (grpObjects.hasNext()) {
                    selGrp = (GroupObject) grpObjects.next();
                    myGrpName = selGrp.getGroupName().toString();
                    if (myGrpName.equals(grpName)) {
                        groupFound = true;
                        break;
                    }
                }
                if (groupFound == true) {
                    //Collect the members of selGrp
                    ArrayList groupMemberNames = grpTypeModel.getGroupMemberNames(selGrp.getGroupName(), selGrp.getTypeName());
                    if (groupMemberNames != null && groupMemberNames.size() > 0) {
                        selGroupMemberNames.addAll(groupMemberNames);
                    }
                }

            }
            if (selGroupMemberNames.size() > 0 && lunAvailList != null) {
                lunAvailList.removeAll(selGroupMemberNames);
                //Also remove LUNs that are members of a selected group from the selected LUN list
                if (lunSelList != null) {
                    // This removes in place from the current selected list, which may be the
                    // wizard's own object.
                    lunSelList.removeAll(selGroupMemberNames);
                }
            }

        }
        if (lunAvailList != null && lunSelList != null) {
            // LUNs already selected are removed from the available copy, so no LUN appears in both
            // lists.
            lunAvailList.removeAll(lunSelList);
        }

        lunSelectionPanel.setAvailList(lunAvailList);
        lunSelectionPanel.setSelList(lunSelList);
        return super.showing();
    }

    /**
     * actOnNext - Save current panel data
     *
     */
    public String actOnNext() {
        fillLunSelData();
        return super.actOnNext();
    } // actOnNext()

    public String actOnPrevious() {
        // The selection is saved when going back as well, so the choices survive a return to this
        // page.
        fillLunSelData();

        return super.actOnPrevious();
    } // actOnPrevious()

    public void actOnFinish() {
        fillLunSelData();
        // Only an XError thrown by finishAction reaches this handler. Errors handled inside
        // finishAction return without throwing, and super.actOnFinish runs in every case.
        try {
            ((GroupWizard) m_parentHandle).finishAction();
        } catch (XError e) {
            JOptionPane.showMessageDialog(this, bundle.getString("ERROR_IN_CREATING_GROUP") + e.getErrorDescription());
        }
        super.actOnFinish();
    } // actOnFinish()

    private final void fillLunSelData() {
        // The panel's selection becomes the list for both the page and the wizard.
        lunSelList = lunSelectionPanel.getSelList();
        ((GroupWizard) m_parentHandle).setLunSelList(lunSelList);

    } // fillLunSelData()

    private final void loadBundle() {
        bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    } // loadBundle()

    public LUNSelectionPage(Wizard p_wizard,
            String p_pageID,
            String p_nextPageID,
            GroupTypeModel p_GroupTypeModel) {
        super(p_wizard, p_pageID, p_nextPageID);
        // The bundle must be loaded before initUI, which reads every label and the image path from
        // it.
        loadBundle();
        grpTypeModel = p_GroupTypeModel;
        initUI();
    } // LUNSelectionPage()

} // LUNSelectionPage
