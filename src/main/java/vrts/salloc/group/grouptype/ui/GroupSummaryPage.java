/*
 * Shows a read-only summary of the group being built in a GroupWizard: its name and type, its
 * properties, the selected groups and the selected LUNs. The layout is built once at construction.
 * Each time the page is displayed, showing refills every field from the wizard's current new group
 * and selection lists, so choices made on earlier pages appear here. Finishing calls the parent
 * wizard's finishAction and reports any XError in a dialog. The Next button is hidden on this
 * page.
 */
package vrts.salloc.group.grouptype.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.group.grouptype.GroupObject;
import vrts.salloc.group.grouptype.GroupTypeModel;

public class GroupSummaryPage extends DefaultSFWizardPage {

    private GroupObject newGrp;
    private GroupTypeModel grpTypeModel;
    public static String PAGE_ID = "grpsummarypage";
    private JLabel grpName;
    private JLabel grpTypeName;
    private JTextArea grpList;
    private JTextArea lunList;
    private StaticPropertiesPanel propertiesPanel;
    private ResourceBundle bundle;
    private Font labelFont;
    private Color backgroundColor;

    /**
     * backgroundColor and labelFont are set first because both panel builders read them; the info
     * panel goes on top and the detail panel fills the rest.
     */
    private final void init() {

	backgroundColor = Color.white;
	labelFont = AllocatorHelper.getLabelFont();
	JPanel ui = new JPanel();

	JPanel infoPanel = getInfoPanel();
	JPanel detailPanel = getDetailPanel();

	ui.setLayout(new BorderLayout());
	ui.add(infoPanel, BorderLayout.NORTH);
	ui.add(detailPanel, BorderLayout.CENTER);

	ui.setBackground(backgroundColor);
	setTitle(bundle.getString("GRP_SUMMARY_PAGE_TITLE"));
	setNextButtonFlags(HIDDEN);
	ui.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	setUIPanel(ui);
    }

    private final JPanel getInfoPanel() {
	// The layout string names the component for each cell, so the names passed to add below must
	// match grpNameLbl, grpName, grpTypeNameLbl and grpTypeName exactly.
	String htmlString = buildHtmlString();
	AllocatorLayout layer = new AllocatorLayout(htmlString);
	JPanel inputPanel = new JPanel(layer);
	inputPanel.setBackground(backgroundColor);

	JLabel grpNameLbl = new JLabel(bundle.getString("GROUP_NAME"));
	grpNameLbl.setFont(labelFont);
	grpNameLbl.setBackground(backgroundColor);
	JLabel grpTypeNameLbl = new JLabel(bundle.getString("GT_NAME"));
	grpTypeNameLbl.setFont(labelFont);
	grpTypeNameLbl.setBackground(backgroundColor);

	// The value labels are kept in fields and left empty here; showing fills them each time the
	// page appears.
	this.grpName = new JLabel();
	grpName.setFont(labelFont);
	grpName.setBackground(backgroundColor);
	this.grpTypeName = new JLabel();
	grpTypeName.setFont(labelFont);
	grpTypeName.setBackground(backgroundColor);

	inputPanel.add(grpNameLbl, "grpNameLbl");
	inputPanel.add(grpTypeNameLbl, "grpTypeNameLbl");
	inputPanel.add(grpName, "grpName");
	inputPanel.add(grpTypeName, "grpTypeName");

	// Placing the table panel at WEST of a BorderLayout keeps it at its preferred width on the
	// left rather than stretched across.
	JPanel pl = new JPanel(new BorderLayout());
	pl.setBackground(backgroundColor);
	pl.add(inputPanel, BorderLayout.WEST);

	return pl;

    }

    private final String buildHtmlString() {
	StringBuffer sb = new StringBuffer();
	// A two-by-two table with labels in the left column and values in the right, using a vertical
	// gap of 5 and a horizontal gap of 8.
	sb.append("<table rows=2 cols=2 vgap=5 hgap=8>");
	sb.append("<tr><td horz=LEFT component=grpNameLbl><td horz=LEFT component=grpName>");
	sb.append("<tr><td horz=LEFT component=grpTypeNameLbl><td horz=LEFT component=grpTypeName>");
	sb.append("</table>");

	return sb.toString();
    }

    private final JPanel getDetailPanel() {
	// Three equal rows holding the properties, the selected groups and the selected LUNs, added in
	// that order at the end.
	JPanel mainPl = new JPanel(new GridLayout(3, 1));
	mainPl.setBackground(backgroundColor);

	//get the properties panel
	propertiesPanel = new StaticPropertiesPanel();
	propertiesPanel.setBackground(backgroundColor);

	JPanel grpSelPanel = null;
	JScrollPane grpDetailPanel = null;
	JPanel lunSelPanel = null;
	JScrollPane lunDetailPanel = null;

	//DETAIL PANE FOR GROUP
	grpSelPanel = new JPanel(new BorderLayout());

	JLabel selGrpLabel = new JLabel(bundle.getString("SEL_GRP"));
	selGrpLabel.setFont(labelFont);
	selGrpLabel.setBackground(backgroundColor);

	JPanel selGrpHeader = new JPanel(new BorderLayout());
	selGrpHeader.setBackground(backgroundColor);
	selGrpHeader.add(selGrpLabel, BorderLayout.CENTER);
	selGrpHeader.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.SOUTH);
	// Two rows by 25 columns, read-only and word-wrapped, so a long comma-separated list wraps
	// inside its scroll pane instead of scrolling sideways.
	grpList = new JTextArea(2, 25);
	grpList.setBackground(backgroundColor);
	grpList.setEditable(false);
	grpList.setWrapStyleWord(true);
	grpList.setCaretPosition(0);
	grpList.setLineWrap(true);

	grpDetailPanel = new JScrollPane(grpList);
	grpDetailPanel.setBackground(backgroundColor);
	//remove border from scroll pane
	grpDetailPanel.setBorder(BorderFactory.createEmptyBorder());

	grpSelPanel.add(selGrpHeader, BorderLayout.NORTH);
	grpSelPanel.add(grpDetailPanel, BorderLayout.CENTER);
	grpSelPanel.setBackground(backgroundColor);

	//DETAIL PANE FOR LUN
	lunSelPanel = new JPanel(new BorderLayout());

	JLabel selLunLabel = new JLabel(bundle.getString("SEL_LUNS"));
	selLunLabel.setFont(labelFont);
	selLunLabel.setBackground(backgroundColor);

	JPanel selLunHeader = new JPanel(new BorderLayout());
	selLunHeader.setBackground(backgroundColor);
	selLunHeader.add(selLunLabel, BorderLayout.CENTER);
	selLunHeader.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.SOUTH);
	lunList = new JTextArea(2, 25);
	lunList.setBackground(backgroundColor);
	lunList.setEditable(false);
	lunList.setWrapStyleWord(true);
	lunList.setCaretPosition(0);
	lunList.setLineWrap(true);

	lunDetailPanel = new JScrollPane(lunList);
	lunDetailPanel.setBackground(backgroundColor);
	//remove border from scroll pane
	lunDetailPanel.setBorder(BorderFactory.createEmptyBorder());

	lunSelPanel.add(selLunHeader, BorderLayout.NORTH);
	lunSelPanel.add(lunDetailPanel, BorderLayout.CENTER);
	lunSelPanel.setBackground(backgroundColor);

	//PUT ALL COMPONENTS IN PARENT
	mainPl.add(propertiesPanel);
	mainPl.add(grpSelPanel);
	mainPl.add(lunSelPanel);

	return mainPl;
    }

    public boolean showing() {
	GroupWizard grpWiz = (GroupWizard) m_parentHandle;
	this.newGrp = grpWiz.getNewGroup();
	// The wizard's new group must already have a name and type, since both are converted with
	// toString without a null check.
	this.grpName.setText(newGrp.getGroupName().toString());
	this.grpTypeName.setText(newGrp.getTypeName().toString());
	this.propertiesPanel.setItemProperty(newGrp.getGroupProperties());

	this.grpList.setText(convertArrayListToString(grpWiz.getGrpSelList()));
	this.lunList.setText(convertArrayListToString(grpWiz.getLunSelList()));

	return super.showing();
    }

    /**
     * Joins the elements' toString values with commas. A null or empty list returns an empty
     * string up front, which also keeps the trim below from calling substring with an end of -1.
     */
    private final String convertArrayListToString(ArrayList x) {
	if (x == null) {
	    return "";
	}

	if (x.size() == 0) {
	    return "";
	}

	StringBuffer sb = new StringBuffer();

	Object o;
	for (Iterator it = x.iterator(); it.hasNext();) {
	    o = it.next();
	    sb.append(o).append(",");
	}

	// Every element leaves a trailing comma. For [a, b] the buffer holds "a,b," of length 4, and
	// substring(0, 3) gives "a,b".
	int index = sb.length();

	String result = sb.substring(0, index - 1);

	return result;
    }

    public void actOnFinish() {
	//on finish of wizard the control
	//passes to parent wizard, where the actual finish action
	//takes place.
	try {
	    ((GroupWizard) m_parentHandle).finishAction();
	} catch (XError xe) {
	    // After the error dialog, super.actOnFinish still runs below, just as it does on success.
	    JOptionPane.showMessageDialog(this,
		    bundle.getString("ERROR_IN_CREATING_GROUP") + xe.getErrorDescription());
	}
	super.actOnFinish();
    }

    private final void initBundle() {
	bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    }

    public GroupSummaryPage(Wizard parent, String id, int pageNo,
	    Icon welcomeIcon, GroupTypeModel grpTypeModel) {
	super(parent, id, pageNo, welcomeIcon);
	// The bundle has to exist before init, which reads every title and label from it.
	initBundle();
	this.grpTypeModel = grpTypeModel;
	init();
    }
}

//end of file
