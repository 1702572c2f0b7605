/*
 * Wizard that deactivates storage templates on a disk group and its storage pools, and optionally
 * removes them. Its pages run from a welcome page through disk group and pool selection and
 * template selection to a summary. Along the way they store the chosen disk group, pool,
 * templates, uninstall flag and disk-group-to-pool map in this object through the setters.
 * finishAction then sends the requests to the handler using that stored state.
 */
package vrts.salloc.storagetemplate.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class DeactivateSTWizard extends Wizard implements
		ActivateDeactivateInterface {
	private static AllocatorResource bundle = AllocatorLocalizedResource
			.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	private AllocatorRequestHandler stReqHandler;

	private ArrayList selectedTemplates;

	private ArrayList availableTemplates;
	private String dgName;
	private String spName;

	private HashMap dgSpMap;

	private boolean uninstall;

	/**
	 * Each page is given the ids of its neighbours, which fixes the order welcome, disk group and
	 * pool, templates, summary; the welcome page's icon is reused on the summary page.
	 */
	private final void addPages() {

		WelcomePage w = new WelcomePage(this, SelectDGSPPage.PAGE_ID, 1, bundle
				.getString("DEACTIVATE_WELCOME_MSG"), bundle
				.getString("DEACTIVATE_FIRST_PAGE_TITLE"));
		Icon welcomeIcon = w.getWelcomeIcon();

		SelectDGSPPage s = new SelectDGSPPage(this, WelcomePage.PAGE_ID,
				SelectTemplatePage.PAGE_ID, stReqHandler);
		SelectTemplatePage t = new SelectTemplatePage(this,
				SelectDGSPPage.PAGE_ID, ActivateDeactivateSummaryPage.PAGE_ID,
				stReqHandler);

		ActivateDeactivateSummaryPage sum = new ActivateDeactivateSummaryPage(
				this, SelectTemplatePage.PAGE_ID, 2, welcomeIcon,
				stReqHandler);

		addWizardPage(w, WelcomePage.PAGE_ID);
		addWizardPage(s, SelectDGSPPage.PAGE_ID);
		addWizardPage(t, SelectTemplatePage.PAGE_ID);
		addWizardPage(sum, ActivateDeactivateSummaryPage.PAGE_ID);

	}

	public ArrayList getAvailableTemplates() {
		return availableTemplates;
	}

	/**
	 * Queries activated templates for the current dgName and spName, so those must be set first;
	 * on failure the list is emptied and an error dialog is shown.
	 */
	public void setAvailableTemplates() {
		try {
			availableTemplates = stReqHandler.getActivatedTemplateNames(dgName,
					spName);
		} catch (XError e) {
			availableTemplates = new ArrayList();
			JOptionPane.showMessageDialog(this, bundle
					.getString("NO_TEMPLATES_ON_DG"), bundle
					.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * With no pool chosen, it works over each pool listed for the disk group in dgSpMap,
	 * deactivating each one and deleting its templates when uninstall is set; a missing map or
	 * entry means no pool calls. The pool-level pass is followed by a disk-group-level deactivate
	 * with a null pool and, if uninstalling, a disk-group uninstall. The first XError stops all
	 * remaining requests and is reported in one dialog.
	 */
	public void finishAction() {
		if ((selectedTemplates == null) || (selectedTemplates.size() == 0))
			return;

		try {
			if (spName == null) {
				// Storage Pool is not selected
				// Deactivate on every storage pool of the disk group
				if (dgSpMap != null) {
					ArrayList l = (ArrayList) dgSpMap.get(dgName);
					if (l == null)
						l = new ArrayList();

					for (Iterator j = l.iterator(); j.hasNext();) {
						String sp = j.next().toString();
						stReqHandler.deactivateTemplates(dgName, sp,
								selectedTemplates);

						if (uninstall) {
							stReqHandler.deleteTemplates(dgName, sp,
									selectedTemplates);
						}
					}
				}
			} else {
				// Storage pool is selected
				// deactivate on storage pool

				stReqHandler.deactivateTemplates(dgName, spName,
						selectedTemplates);

				if (uninstall) {
					stReqHandler.deleteTemplates(dgName, spName,
							selectedTemplates);
				}

			}

			stReqHandler.deactivateTemplates(dgName, null, selectedTemplates);
			if (uninstall) {
				stReqHandler.uninstallTemplatesOnDg(dgName, selectedTemplates);
			}

		} catch (XError xe) {
			String error = AllocatorRequestHandler.getFormattedString(xe);
			JOptionPane.showMessageDialog(this, bundle
					.getString("ERROR_IN_ACTIVATE_ST")
					+ error, bundle.getString("ERROR_TITLE"),
					JOptionPane.ERROR_MESSAGE);
		}

	}

	public String getStoragePoolName() {
		return spName;
	}

	public void setDiskGroupName(String dgName) {
		this.dgName = dgName;
	}

	public String getDiskGroupName() {
		return dgName;
	}

	public void setStoragePoolName(String spName) {
		this.spName = spName;
	}

	public ArrayList getSelectedTemplates() {
		return selectedTemplates;
	}

	public void setSelectedTemplates(ArrayList selectedTemplates) {
		this.selectedTemplates = selectedTemplates;
	}

	public boolean isUninstall() {
		return uninstall;
	}

	public void setUninstall(boolean uninstall) {
		this.uninstall = uninstall;
	}

	public HashMap getDgSPMap() {
		return dgSpMap;
	}

	public void setDgSPMap(HashMap map) {
		this.dgSpMap = map;
	}

	public DeactivateSTWizard(AllocatorRequestHandler stReqHandler) {
		super(bundle.getString("DEACTIVATE_ST_WIZARD"), true);
		this.stReqHandler = stReqHandler;
		addPages();
	}
}
