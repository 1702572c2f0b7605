/*
 * Wizard page that lets the user pick disk groups and their storage pools from a two-level tree,
 * then hands that choice to the owning wizard. The constructor loads the resource bundle and
 * stores the request handler, then builds the UI. The tree is filled by asking the handler for the
 * disk group names and, for each group, its pool names. On Next or Finish the selected nodes
 * become a map from disk group name to a list of pool names, passed to the parent through
 * InstallUninstallInterface.setDgSPMap.
 */
package vrts.salloc.storagetemplate.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.TemplateSelectionPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class DGSPSelectionPage extends DefaultWizardPage {
	public static String PAGE_ID = "dgspelectionpage";

	private AllocatorResource bundle;

	private AllocatorRequestHandler stReqHandler;
	private TemplateSelectionPanel dgspPanel;

	private final void init() {
		JPanel panel = new JPanel();
		JLabel label = new JLabel(bundle.getString("DGSP_SELECTION"));
		DefaultTreeModel treeModel = buildTree();
		dgspPanel = new TemplateSelectionPanel(treeModel);
		panel.setLayout(new BorderLayout());
		panel.add(label, BorderLayout.NORTH);
		panel.add(dgspPanel, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		setUIPanel(panel);
		setDescription(bundle.getString("SELECT_DGSP_DESCRIPTION"));
		setTitle(bundle.getString("SELECT_DGSP_TITLE"));
		setSkipButtonFlags(HIDDEN);
	}

	/**
	 * The root is a label node, each disk group is a child and its pools are grandchildren. If the
	 * handler throws part way, groups added before the failure stay in the tree, the group being
	 * read is dropped, and the error is shown in a dialog.
	 */
	private final DefaultTreeModel buildTree() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(
				bundle.getString("DiskGroup"));
		try {

			// get all disk group names
			List dgNames = stReqHandler.getDiskGroupNames();

			for (Iterator i = dgNames.iterator(); i.hasNext();) {
				String dgName = i.next().toString();
				DefaultMutableTreeNode dgNode = new DefaultMutableTreeNode(
						dgName);
				List spNames = stReqHandler.getStoragePoolNames(dgName);
				for (Iterator j = spNames.iterator(); j.hasNext();) {
					String spName = j.next().toString();
					DefaultMutableTreeNode spNode = new DefaultMutableTreeNode(
							spName);
					dgNode.add(spNode);
				}
				root.add(dgNode);
			}

		} catch (XError xerr) {
			xerr.printStackTrace();
			JOptionPane.showMessageDialog(this, AllocatorRequestHandler.getFormattedString(xerr));
		}
		return new DefaultTreeModel(root);
	}

	/**
	 * Go to the next page once a selection has been made
	 */
	public String actOnNext() {
		// Returning this page's own id keeps the wizard on this page when nothing is selected.
		if (!fillDGSPData())
			return PAGE_ID;
		return super.actOnNext();
	}

	/**
	 * Stores the selection and runs the wizard's finish action
	 */
	public void actOnFinish() {
		// Without a selection the finish action is not run and the wizard stays open.
		if (!fillDGSPData())
			return;
		((InstallUninstallInterface) m_parentHandle).finishAction();
		super.actOnFinish();
	}

	/**
	 * Reads the selection tree as root, then disk groups, then pools; for example dg1 with sp1 and
	 * sp2 becomes {dg1=[sp1, sp2]}. A group with no pool children maps to an empty list, and a
	 * repeated group name replaces the earlier entry.
	 */
	private final boolean fillDGSPData() {
		DefaultMutableTreeNode modelRoot = dgspPanel.getSelectedValuesTree();
		int dgCnt = modelRoot.getChildCount();
		if (dgCnt == 0) {
			JOptionPane
					.showMessageDialog(this, bundle.getString("NO_SELECTION"));
			return false;
		}

		HashMap sData = new HashMap();
		for (int i = 0; i < dgCnt; i++) {
			DefaultMutableTreeNode sNode = (DefaultMutableTreeNode) modelRoot
					.getChildAt(i);
			String dgName = sNode.getUserObject().toString();
			ArrayList spList = new ArrayList();
			int spCnt = sNode.getChildCount();
			for (int j = 0; j < spCnt; j++) {
				spList.add(((DefaultMutableTreeNode) sNode.getChildAt(j))
						.getUserObject().toString());
			}
			sData.put(dgName, spList);
		}

		((InstallUninstallInterface) m_parentHandle).setDgSPMap(sData);

		return true;
	}

	private final void initBundle() {
		bundle = AllocatorLocalizedResource
				.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	public DGSPSelectionPage(Wizard parent, String prevPageId,
			String nextPageId, AllocatorRequestHandler stReqHandler) {
		super(parent, prevPageId, nextPageId);
		// The bundle and request handler must be set before init, since init and buildTree use
		// both.
		initBundle();
		this.stReqHandler = stReqHandler;
		init();
	}
}
