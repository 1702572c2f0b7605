/*
 * Final wizard page that shows the chosen templates as joined text and the chosen disk groups and
 * pools as a fully expanded tree, both read from the parent wizard through
 * InstallUninstallInterface. The layout is built once in the constructor, while showing()
 * refreshes its contents each time the page appears. For an install wizard it also offers an
 * Activate checkbox, whose state is copied to the wizard on Finish before finishAction runs.
 */
package vrts.salloc.storagetemplate.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class InstallUninstallSummaryPage extends DefaultSFWizardPage {

	public static String PAGE_ID = "installuninstallsummarypage";
	private AllocatorResource bundle;
	private AllocatorRequestHandler stReqHandler;

	private Font labelFont;
	private java.awt.Color bgColor;

	private JTextArea templates;

	private JPanel sTemplates;
	private JTree sTree;

	/**
	 * Next tree row to expand; expandTree advances it and showing resets it to zero.
	 */
	private int row;
	/**
	 * Created only when the parent is an InstallSTWizard; otherwise it stays null.
	 */
	private JCheckBox activate;

	private final void init() {
		bgColor = Color.white;

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		labelFont = AllocatorHelper.getLabelFont();

		panel.add(getSummaryInfoPanel(), BorderLayout.CENTER);

		panel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		panel.setBackground(bgColor);
		setTitle(bundle.getString("SUMMARY_PAGE_TITLE"));
		setNextButtonFlags(HIDDEN);
		setUIPanel(panel);
	}

	private final JPanel getSummaryInfoPanel() {
		JPanel panel = new JPanel();

		JPanel selTemplates = new JPanel(new BorderLayout());
		JLabel selTemplatesLabel = new JLabel(bundle
				.getString("SELECTED_ST"));
		selTemplatesLabel.setFont(labelFont);
		selTemplatesLabel.setBackground(bgColor);

		JPanel selTemplatesJP = new JPanel(new BorderLayout());
		selTemplatesJP.setBackground(bgColor);
		selTemplatesJP.add(selTemplatesLabel, BorderLayout.CENTER);
		selTemplatesJP.add(new JSeparator(JSeparator.HORIZONTAL),
				BorderLayout.SOUTH);

		templates = new JTextArea(2, 25);
		templates.setBackground(bgColor);
		templates.setEditable(false);
		templates.setWrapStyleWord(true);
		templates.setCaretPosition(0);
		templates.setLineWrap(true);

		JScrollPane jsp = new JScrollPane(templates);
		jsp.setBackground(bgColor);
		jsp.setBorder(BorderFactory.createEmptyBorder());

		// Panel to display all selected templates
		selTemplates.add(selTemplatesJP, BorderLayout.NORTH);
		selTemplates.add(jsp, BorderLayout.CENTER);
		selTemplates.setBackground(bgColor);

		// Panel to display all the selected DG and SPs for the selected
		// templates
		JPanel stDgSp = new JPanel(new BorderLayout());

		JLabel dgspLabel = new JLabel(bundle.getString("SEL_DG_SP"));
		dgspLabel.setFont(labelFont);
		dgspLabel.setBackground(bgColor);

		JPanel dgspJP = new JPanel(new BorderLayout());
		dgspJP.setBackground(bgColor);
		dgspJP.add(dgspLabel, BorderLayout.CENTER);

		sTemplates = new JPanel(new BorderLayout());
		sTemplates.setBorder(BorderFactory.createEmptyBorder());
		sTree = new JTree();
		JScrollPane sp = new JScrollPane(sTree);
		sp.setBackground(bgColor);
		sTemplates.add(sp, BorderLayout.CENTER);

		sTemplates.setBackground(bgColor);

		stDgSp.add(dgspJP, BorderLayout.NORTH);
		stDgSp.add(sTemplates, BorderLayout.CENTER);
		stDgSp.setBackground(bgColor);

		JPanel leftPane = new JPanel(new BorderLayout());
		leftPane.setBackground(bgColor);

		leftPane.add(selTemplates, BorderLayout.NORTH);
		leftPane.add(stDgSp, BorderLayout.CENTER);

		panel.setLayout(new BorderLayout());
		panel.setBackground(bgColor);
		panel.add(leftPane, BorderLayout.CENTER);

		// if we are installing ST show the "Activate" checkbox
		if (((InstallUninstallInterface) m_parentHandle) instanceof InstallSTWizard) {
			JPanel p = new JPanel();
			activate = new JCheckBox(bundle.getString("ACTIVATE_TEMPLATES"),
					false);
			activate.setBackground(bgColor);
			p.setLayout(new BorderLayout());
			p.setBackground(bgColor);
			p.add(activate, BorderLayout.CENTER);
			panel.add(p, BorderLayout.SOUTH);
		}

		return panel;
	}

	/**
	 * Rebuilds the tree from the parent's map on every visit, so choices changed on earlier pages
	 * are reflected; the map must not be null. An empty map gets a blank model with the root
	 * hidden.
	 */
	public boolean showing() {
		InstallUninstallInterface h = (InstallUninstallInterface) m_parentHandle;
		ArrayList t = h.getSelectedTemplates();
		// Update the selected templates
		templates.setText(convertArrayListToString(t));

		// Update the selected dg-sp
		HashMap sMap = h.getDgSPMap();
		if (sMap.size() != 0) {

			sTree.setRootVisible(true);
			DefaultMutableTreeNode root = new DefaultMutableTreeNode(bundle
					.getString("DiskGroup"));

			for (Iterator i = sMap.keySet().iterator(); i.hasNext();) {
				String dg = i.next().toString();
				DefaultMutableTreeNode dgNode = new DefaultMutableTreeNode(dg);
				ArrayList sp = (ArrayList) sMap.get(dg);
				for (Iterator j = sp.iterator(); j.hasNext();) {
					String spName = j.next().toString();
					DefaultMutableTreeNode spNode = new DefaultMutableTreeNode(
							spName);
					dgNode.add(spNode);
				}
				root.add(dgNode);
			}
			DefaultTreeModel treeModel = new DefaultTreeModel(root);
			sTree.setModel(treeModel);
			treeModel.reload();
			// Expansion starts from row 0, the root, and walks the new model in the order its rows
			// appear.
			row = 0;
			expandTree(root, sTree);
		} else {
			// The empty placeholder root is hidden so the tree shows nothing.
			DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
			sTree.setModel(treeModel);
			treeModel.reload();
			sTree.setRootVisible(false);
		}
		return super.showing();
	}

	/**
	 * Appends the COMMA string after every item, then drops the final character of the buffer; a
	 * null or empty list gives an empty string.
	 */
	private final String convertArrayListToString(ArrayList list) {

		if (list == null)
			return "";

		if (list.size() == 0)
			return "";

		StringBuffer sb = new StringBuffer();
		for (Iterator i = list.iterator(); i.hasNext();) {
			sb.append(i.next()).append(bundle.getString("COMMA"));
		}
		return sb.substring(0, sb.length() - 1);

	}

	/**
	 * Walks the nodes depth first and expands the row at the counter at each step. Because
	 * expanding a node places its children in the rows right after it, preorder matches row order:
	 * root 0, dg1 1, its sp1 2 and sp2 3, then dg2 4.
	 */
	private final void expandTree(DefaultMutableTreeNode root, JTree tree) {
		tree.scrollRowToVisible(row);
		tree.expandRow(row);
		row++;
		int childCount = root.getChildCount();
		if (childCount == 0)
			return;
		for (int i = 0; i < childCount; i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) root
					.getChildAt(i);
			expandTree(child, tree);
		}
	}

	public void actOnFinish() {
		InstallUninstallInterface h = (InstallUninstallInterface) m_parentHandle;

		// The type test comes first, so the null checkbox of other wizards is never read; the
		// activate flag must be set before finishAction, which reads it.
		if ((h instanceof InstallSTWizard) && activate.isSelected()) {
			((InstallSTWizard) h).setActivate(true);
		}

		h.finishAction();
		super.actOnFinish();
	}

	/**
	 * Runs before init, which reads the bundle.
	 */
	private final void initFields() {
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
		row = 0;
	}

	public InstallUninstallSummaryPage(Wizard parent, String prevPage_ID,
			int position, Icon welcomeIcon, AllocatorRequestHandler stReqHandler) {
		super(parent, prevPage_ID, position, welcomeIcon);
		initFields();
		this.stReqHandler = stReqHandler;
		init();
	}
}
