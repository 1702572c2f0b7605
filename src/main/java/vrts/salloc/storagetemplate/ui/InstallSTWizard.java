/*
 * Wizard that installs chosen storage templates on chosen disk groups and pools, optionally
 * activating them. Construction first fetches the installable template names; on an error or an
 * empty list it shows a message, disposes itself and leaves canBeShown false, so callers should
 * check isCanBeShown before showing it. Otherwise it chains a welcome page, template selection,
 * disk group and pool selection, and a summary. The pages fill in the selected templates, the
 * disk-group-to-pool map and the activate flag before finishAction sends the requests.
 */
package vrts.salloc.storagetemplate.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class InstallSTWizard extends Wizard implements InstallUninstallInterface {

	private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	private AllocatorRequestHandler stReqHandler;

	private ArrayList availableTemplates;
	private ArrayList selectedTemplates;
	private HashMap dgSPMap;

	/**
	 * Set true only after templates were found and the pages were added.
	 */
	private boolean canBeShown;
	private boolean activate;

	private final void addPages() {

		try {
			availableTemplates = stReqHandler.getTemplateNames();
		} catch (XError xer) {
			JOptionPane.showMessageDialog(this, bundle
					.getString("NO_TEMPLATES_MSG"), bundle
					.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
			hide();
			dispose();
			return;
		}

		if (availableTemplates.size() == 0) {
			JOptionPane.showMessageDialog(this, bundle
					.getString("NO_TEMPLATES_MSG"), bundle
					.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
			hide();
			dispose();
			return;
		}

		canBeShown = true;

		WelcomePage w = new WelcomePage(this, STSelectionPage.PAGE_ID, 1,
				bundle.getString("INSTALL_WELCOME_MSG"), bundle
						.getString("INSTALL_FIRST_PAGE_TITLE"));
		Icon welcomeIcon = w.getWelcomeIcon();

		STSelectionPage s = new STSelectionPage(this, WelcomePage.PAGE_ID,
				DGSPSelectionPage.PAGE_ID, stReqHandler);
		DGSPSelectionPage t = new DGSPSelectionPage(this,
				STSelectionPage.PAGE_ID, InstallUninstallSummaryPage.PAGE_ID,
				stReqHandler);
		InstallUninstallSummaryPage sum = new InstallUninstallSummaryPage(this,
				DGSPSelectionPage.PAGE_ID, 2, welcomeIcon, stReqHandler);
		addWizardPage(w, WelcomePage.PAGE_ID);
		addWizardPage(s, STSelectionPage.PAGE_ID);
		addWizardPage(t, DGSPSelectionPage.PAGE_ID);
		addWizardPage(sum, InstallUninstallSummaryPage.PAGE_ID);
	}

	public ArrayList getAvailableTemplates() {
		return availableTemplates;
	}

	public void setAvailableTemplates(ArrayList availableTemplates) {
		this.availableTemplates = availableTemplates;
	}

	public ArrayList getSelectedTemplates() {
		return selectedTemplates;
	}

	public void setSelectedTemplates(ArrayList selectedTemplates) {
		this.selectedTemplates = selectedTemplates;
	}

	public HashMap getDgSPMap() {
		return dgSPMap;
	}

	public void setDgSPMap(HashMap map) {
		this.dgSPMap = map;
	}

	/**
	 * Relies on dgSPMap having been set by the disk group page. For {dg1=[sp1, sp2]} with activate
	 * on, the calls run install on dg1, activate on dg1 with a null pool, add sp1, activate sp1,
	 * add sp2, activate sp2. Groups are visited in HashMap order, and the first XError stops the
	 * rest and is shown in one dialog.
	 */
	public void finishAction() {
		if ((selectedTemplates == null) || (selectedTemplates.size() == 0))
			return;

		Set dgSet = dgSPMap.keySet();
		try {
			for (Iterator i = dgSet.iterator(); i.hasNext();) {
				String dgName = i.next().toString();
				ArrayList spSet = (ArrayList) dgSPMap.get(dgName);
				stReqHandler.installTemplatesOnDg(dgName, selectedTemplates);

				if (activate) {
					stReqHandler.activateTemplates(dgName, null,
							selectedTemplates);
				}

				// A group with a null pool list still gets the disk-group-level install but no
				// pool calls.
				if (spSet == null)
					continue;

				for (Iterator j = spSet.iterator(); j.hasNext();) {
					String sp = j.next().toString();
					stReqHandler.addTemplates(dgName, sp, selectedTemplates);

					if (activate) {
						stReqHandler.activateTemplates(dgName, sp,
								selectedTemplates);
					}
				}

			}

		} catch (XError xe) {
			String error = AllocatorRequestHandler.getFormattedString(xe);
			JOptionPane.showMessageDialog(this, bundle
					.getString("UNABLE_TO_INSTALL")
					+ error, bundle.getString("ERROR_TITLE"),
					JOptionPane.ERROR_MESSAGE);
		}

	}

	public boolean isActivate() {
		return activate;
	}

	public void setActivate(boolean activate) {
		this.activate = activate;
	}

	public boolean isCanBeShown() {
		return canBeShown;
	}

	private final void initFlags() {
		canBeShown = false;
		activate = false;
	}

	public InstallSTWizard(AllocatorRequestHandler stReqHandler) {
		super(bundle.getString("INSTALL_ST_WIZARD"), true);
		// Flags are reset before addPages, which may set canBeShown to true.
		initFlags();
		this.stReqHandler = stReqHandler;
		addPages();
	}
}
