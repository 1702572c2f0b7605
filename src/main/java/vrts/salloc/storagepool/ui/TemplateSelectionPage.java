/*
 * Wizard page for picking storage templates for the new pool. On each showing it loads the
 * template tree for the pool's disk group from the model and preselects the templates of the old
 * and new pool objects. Leaving by Next, Previous or Finish first copies the selection onto the
 * new pool object, and the selected subtree into the parent StoragePoolWizard, so a later showing
 * restores it. Finish also asks the model to create the pool and reports a failure in a dialog.
 * The parent must be a StoragePoolWizard, because the constructor and every method that touches
 * wizard state cast it.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.ui.TemplateSelectionPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;

public class TemplateSelectionPage extends DefaultWizardPage {
	public static String PAGE_ID = "templselectionpage";

	private AllocatorResource bundle;
	private StoragePoolModel storagePoolModel;

	private StoragePoolObject newSpObject;
	private TemplateSelectionPanel sTemplatePanel;

	/**
	 * The tree model is rebuilt from the model on each display. The initial selection starts as
	 * the old pool's template list when an old pool exists, and the new pool's templates are then
	 * appended. setSelectedPaths is skipped when the combined list is empty.
	 */
	public boolean showing() {
		StoragePoolWizard parent = (StoragePoolWizard) m_parentHandle;

		newSpObject = parent.getNewStoragePool();
		String dgName = newSpObject.getDgName();
		DefaultMutableTreeNode sRootNode = storagePoolModel
				.getTemplates(dgName);
		DefaultTreeModel treeModel = new DefaultTreeModel(sRootNode);
		sTemplatePanel.setTreeModel(treeModel);
		StoragePoolObject oldStoragePool = parent.getOldStoragePool();
		ArrayList initialTemplateSelection = new ArrayList();
		if (oldStoragePool != null)
			initialTemplateSelection = oldStoragePool.getTemplates();
		ArrayList newSpObjectTemplateList = newSpObject.getTemplates();

		if (newSpObjectTemplateList != null)
			initialTemplateSelection.addAll(newSpObjectTemplateList);

		if (initialTemplateSelection.size() > 0)
			sTemplatePanel.setSelectedPaths(initialTemplateSelection);
		// Focus moves to the template panel after the base class has handled showing, and the base
		// result is returned unchanged.
		boolean retVal = super.showing();
		sTemplatePanel.requestFocus();
		return retVal;
	}

	public String actOnNext() {
		fillTemplateData();
		return super.actOnNext();
	}

	public String actOnPrevious() {
		fillTemplateData();
		return super.actOnPrevious();
	}

	/**
	 * The selection is saved first so the pool sent to the model carries it. If
	 * getErrorDescription is null or blank, the description for AllocatorConstants.defaultLocale
	 * is used instead, prefixed by the localized ERROR_IN_CREATING_SP text.
	 */
	public void actOnFinish() {
		fillTemplateData();
		int i18n_id = 0;
		try {
			storagePoolModel.createStoragePool(newSpObject);
		} catch (XError exception) {
			i18n_id = 1;
			String errMessage = exception.getErrorDescription();
			if (errMessage == null || errMessage.trim().equals(""))
				errMessage = exception.getErrorDescription(AllocatorConstants.defaultLocale);
			VOptionPane.showMessageDialog(this,
					bundle.getString("ERROR_IN_CREATING_SP")
							+ errMessage,
					bundle.getString("ERROR_TITLE"),
					JOptionPane.ERROR_MESSAGE);
		}
		super.actOnFinish();
	}

	/**
	 * Writes the panel's selected values into the new pool object and stores its selected subtree
	 * as the wizard's storage template root. showing later reads that pool object, which is how a
	 * return visit keeps the choice.
	 */
	private final void fillTemplateData() {
		ArrayList selectedValues = sTemplatePanel.getSelectedValues();
		newSpObject.setTemplates(selectedValues);
		StoragePoolWizard parent = (StoragePoolWizard) m_parentHandle;
		parent.setNewStoragePool(newSpObject);

		DefaultMutableTreeNode stRoot = sTemplatePanel.getSelectedValuesTree();
		parent.setStorageTemplateRoot(stRoot);
	}

	private final void initBundle() {
		bundle = AllocatorLocalizedResource
				.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/**
	 * The bundle is loaded first because the label, title, description and accessible texts come
	 * from it. The watermark is read from the wizard, so the wizard must have loaded its icons
	 * before building this page.
	 */
	public TemplateSelectionPage(Wizard parent, String previousPageId,
			String nextPageId, StoragePoolModel storagePoolModel) {
		super(parent, previousPageId, nextPageId);
		initBundle();
		this.storagePoolModel = storagePoolModel;

		sTemplatePanel = new TemplateSelectionPanel();
		VLabel sTemplateLabel = new VLabel(bundle
				.getString("STORAGE_TEMPLATE_LIST"));
		VPanel comboBoxPanels = new VPanel(new BorderLayout());
		comboBoxPanels.add(sTemplateLabel, BorderLayout.NORTH);
		comboBoxPanels.add(sTemplatePanel, BorderLayout.CENTER);

		VPanel uiPanel = new VPanel();
		uiPanel.setLayout(new BorderLayout());
		uiPanel.add(comboBoxPanels, BorderLayout.CENTER);

		uiPanel.setBorder(VBorderFactory.createEmptyBorder(15, 20, 15, 20));

		setUIPanel(uiPanel);
		setDescription(bundle
				.getString("SELECT_TEMPLATE_DESCRIPTION"));
		setTitle(bundle.getString("SELECT_TEMPLATE_TITLE"));

		AccessibleContext columnFormPageAcc = getAccessibleContext();
		columnFormPageAcc.setAccessibleName(bundle
				.getString("SELECT_TEMPLATE_TITLE"));
		columnFormPageAcc.setAccessibleDescription(bundle
				.getString("SELECT_TEMPLATE_DESCRIPTION"));

		setSkipButtonFlags(HIDDEN);
		this.setWaterMark(((StoragePoolWizard) m_parentHandle).getWaterMark());
	}
}
