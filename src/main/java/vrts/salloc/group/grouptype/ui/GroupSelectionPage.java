/*
 * Lets the user move groups between an available list and a selected list inside a GroupWizard,
 * and hands the selection back to that wizard. Both lists are read from the parent wizard once,
 * when the page is built. The current selection is written back to the parent whenever the user
 * moves on or finishes. Finishing from here calls the parent's finishAction, which does the actual
 * work.
 */
package vrts.salloc.group.grouptype.ui;

import java.util.ArrayList;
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

public class GroupSelectionPage extends DefaultWizardPage {

    private GroupObject newGrp;
    private GroupTypeModel grpTypeModel;
    public static String PAGE_ID = "grpselpage";
    private SelectFromListPanel grpSelectionPanel;
    private ArrayList grpSelList;
    private ResourceBundle bundle;

    /**
     * The parent must be a GroupWizard whose available and selected lists are already filled,
     * because they are read only here at construction.
     */
    private final void initUI() {
	GroupWizard grpWizard = (GroupWizard) m_parentHandle;
	ArrayList grpList = grpWizard.getGrpAvailList();
	grpSelList = grpWizard.getGrpSelList();

	Class classType = this.getClass();
	ImageIcon icon =
		new ImageIcon(classType.getResource(bundle.getString("GROUP_GIF")));

	grpSelectionPanel = new SelectFromListPanel(
		grpList, bundle.getString("AVAIL_GRP"),
		grpSelList, bundle.getString("SEL_GRP"), icon);

	grpSelectionPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
	setUIPanel(grpSelectionPanel);
	setDescription(bundle.getString("GRP_SEL_DESCRIPTION"));
	setTitle(bundle.getString("GRP_SEL_TITLE"));
	setSkipButtonFlags(HIDDEN);
    }

    public boolean showing() {
	GroupWizard grpWiz = (GroupWizard) m_parentHandle;
	this.newGrp = grpWiz.getNewGroup();

	return super.showing();
    }

    public String actOnNext() {
	fillGrpSelData();
	return super.actOnNext();
    }

    //on finish of wizard the control
    //passes to parent wizard, where the actual finish action
    //takes place.
    public void actOnFinish() {
	// The selection is pushed to the wizard first so finishAction sees it. If finishAction fails,
	// the error is shown and super.actOnFinish still runs.
	fillGrpSelData();
	try {
	    ((GroupWizard) m_parentHandle).finishAction();
	} catch (XError xe) {
	    JOptionPane.showMessageDialog(this,
		    bundle.getString("ERROR_IN_CREATING_GROUP")
		    + xe.getErrorDescription());
	}
	super.actOnFinish();
    }

    private final void fillGrpSelData() {
	grpSelList = grpSelectionPanel.getSelList();
	((GroupWizard) m_parentHandle).setGrpSelList(grpSelList);
    }

    private final void initBundle() {
	bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");

    }

    public GroupSelectionPage(Wizard parent, String id,
	    String firstPageTitle, GroupTypeModel grpTypeModel) {
	super(parent, id, firstPageTitle);
	// The bundle must be loaded before initUI, which reads every label, the title and the icon
	// path from it.
	initBundle();
	this.grpTypeModel = grpTypeModel;
	initUI();
    }

}

//end of file
