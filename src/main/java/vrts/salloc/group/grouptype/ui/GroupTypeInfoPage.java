/*
 * Collects a new group type's name and the existing group types it may contain, then stores the
 * result in the parent wizard or creates it through the model. The page lists the model's group
 * type names for multiple selection. fillGTData validates the name, builds a GroupTypeObject from
 * the trimmed name and the chosen types, and stores it in the parent GroupTypeWizard. Next and
 * Finish both run fillGTData first and stop when it fails, and Finish then also calls
 * createGroupType on the model.
 */
package vrts.salloc.group.grouptype.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.group.grouptype.GroupTypeModel;
import vrts.salloc.group.grouptype.GroupTypeObject;

public class GroupTypeInfoPage extends DefaultWizardPage {

    private GroupTypeObject newGrpType;
    private GroupTypeModel grpTypeModel;
    public static String PAGE_ID = "grptypeinfopage";
    private JTextField gtName;
    private JList gtList;
    private ResourceBundle bundle;
    private Font labelFont;

    private final void initUI() {

	JPanel ui = new JPanel(new BorderLayout());

	JPanel namePanel = getNamePanel();
	JPanel canContainPanel = getCanContainPanel();

	ui.add(namePanel, BorderLayout.NORTH);
	ui.add(canContainPanel, BorderLayout.CENTER);

	setUIPanel(ui);
	setDescription(bundle.getString("GT_INFO_DESCRIPTION"));
	setTitle(bundle.getString("GT_INFO_TITLE"));
	setSkipButtonFlags(HIDDEN);
    }

    private final JPanel getNamePanel() {

	JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JLabel nameLabel = new JLabel(bundle.getString("NAME"));
	nameLabel.setFont(labelFont);

	this.gtName = new JTextField(30);
	namePanel.add(nameLabel);
	namePanel.add(gtName);

	return namePanel;
    }

    private final JPanel getCanContainPanel() {
	JPanel mainPl = new JPanel();
	mainPl.setLayout(new BoxLayout(mainPl, BoxLayout.Y_AXIS));

	JLabel canContainLbl = new JLabel(bundle.getString("CANCONTAIN"));
	canContainLbl.setFont(labelFont);

	JPanel lblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	// A null result from the model becomes an empty list, so the JList is still built, just with
	// no entries.
	ArrayList grpTypes = grpTypeModel.getGroupTypeNames();
	if (grpTypes == null) {
	    grpTypes = new ArrayList();
	}

	// The JList holds the names as the model returns them; fillGTData later turns each selected
	// one back into a SimpleString through toString.
	this.gtList = new JList(grpTypes.toArray());
	gtList.setFixedCellWidth(200);

	//keep in scrollpane
	JScrollPane listPane = new JScrollPane(gtList);

	JPanel listPanel = new JPanel(new BorderLayout());
	listPane.setBorder(BorderFactory.createEtchedBorder());

	listPanel.add(listPane, BorderLayout.CENTER);
	listPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));


	lblPanel.add(canContainLbl);

	mainPl.add(lblPanel);
	mainPl.add(Box.createVerticalStrut(5));
	mainPl.add(listPanel);

	return mainPl;
    }

    public String actOnNext() {
	// When validation fails, this page's own id is returned instead of super's result, after
	// fillGTData has already shown its warning.
	if (!fillGTData()) {
	    return this.PAGE_ID;
	}
	return super.actOnNext();
    }

    public void actOnFinish() {
	if (!fillGTData()) {
	    return;
	}

	try {
	    // A creation error is shown in a dialog and super.actOnFinish still runs; a failed
	    // validation returns before either step.
	    grpTypeModel.createGroupType(newGrpType);
	} catch (XError xe) {
	    JOptionPane.showMessageDialog(this,
		    bundle.getString("ERROR_IN_CREATING_GROUPTYPE")
		    + xe.getErrorDescription());
	}

	super.actOnFinish();
    }

    private final boolean fillGTData() {
	String name = this.gtName.getText();

	// Null, empty and whitespace-only names are rejected; a name like "  db  " passes and is
	// stored as "db".
	if (name == null || name.trim().equals("")) {
	    JOptionPane.showMessageDialog(this, bundle.getString("NAME_MANDATORY"));
	    return false;
	}

	name = name.trim();

	newGrpType = new GroupTypeObject();
	newGrpType.setTypeName(new SimpleString(name));

	// With nothing selected the array is empty, so the loop adds nothing and canContain is set to
	// an empty vector.
	Object[] cc = gtList.getSelectedValues();
	if (cc != null) {
	    int len = cc.length;
	    Vector ccV = new Vector();
	    for (int i = 0; i < len; i++) {
		ccV.add(new SimpleString(cc[i].toString()));
	    }

	    newGrpType.setCanContain(ccV);
	}

	//put the newly created group type into parent wizard
	GroupTypeWizard gWiz = (GroupTypeWizard) m_parentHandle;
	// A fresh GroupTypeObject replaces the parent's copy on every successful call, so the parent
	// holds the latest entries; the cast requires the parent to be a GroupTypeWizard.
	gWiz.setNewGroupType(newGrpType);
	return true;
    }

    private final void initBundle() {
	bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
	labelFont = AllocatorHelper.getLabelFont();
    }

    public GroupTypeInfoPage(Wizard parent, String id,
	    String firstPageTitle, GroupTypeModel grpTypeModel) {
	super(parent, id, firstPageTitle);
	// initBundle loads both the bundle and the label font, and initUI needs both.
	initBundle();
	this.grpTypeModel = grpTypeModel;
	initUI();
    }

}

//end of file
