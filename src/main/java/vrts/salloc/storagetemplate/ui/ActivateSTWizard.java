/*
 * Four-page wizard that activates deactivated storage templates on a disk group and its storage
 * pools. The welcome, disk group/pool, template and summary pages are chained by page IDs. They
 * share their choices through this object via the ActivateDeactivateInterface setters.
 * setAvailableTemplates loads candidates for the current disk group and pool. finishAction, called
 * from the summary page, sends the activation requests through the shared request handler.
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

public class ActivateSTWizard extends Wizard implements ActivateDeactivateInterface{
	/**
	 * The bundle is static so that the constructor can pass a localized title to super, which runs
	 * before any instance field is set.
	 */
	private static AllocatorResource bundle = AllocatorLocalizedResource.
										getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	private AllocatorRequestHandler stReqHandler;
	private ArrayList selectedTemplates;
	private ArrayList availableTemplates;
	private String dgName;
	private String spName;
	private HashMap dgSpMap;
	
	/**
	 * Each page gets its previous and next page IDs, and is registered under the ID the other
	 * pages use to reach it. For example, the template page goes back to SelectDGSPPage and
	 * forward to the summary page.
	 */
	private final void addPages(){
		WelcomePage welcome = new WelcomePage(this, SelectDGSPPage.PAGE_ID,
				1,
				bundle.getString("ACTIVATE_WELCOME_MSG"),
				bundle.getString("ACTIVATE_FIRST_PAGE_TITLE"));
		Icon icon = welcome.getWelcomeIcon();		
		SelectDGSPPage selectDgSp = new SelectDGSPPage(this, WelcomePage.PAGE_ID,
				SelectTemplatePage.PAGE_ID,
				stReqHandler);
		SelectTemplatePage selectTemp = new SelectTemplatePage(this, SelectDGSPPage.PAGE_ID,
				ActivateDeactivateSummaryPage.PAGE_ID,
				stReqHandler);
		ActivateDeactivateSummaryPage summary = new ActivateDeactivateSummaryPage(this,
				SelectTemplatePage.PAGE_ID, 
				2, icon, stReqHandler);
		
		addWizardPage(welcome, WelcomePage.PAGE_ID);
		addWizardPage(selectDgSp, SelectDGSPPage.PAGE_ID);
		addWizardPage(selectTemp, SelectTemplatePage.PAGE_ID);
		addWizardPage(summary, ActivateDeactivateSummaryPage.PAGE_ID);
	}
	
	public ArrayList getAvailableTemplates() {
		return availableTemplates;
	}
	/**
	 * This reads dgName and spName, so both must be set before it is called. On XError the list
	 * becomes empty rather than null, and an error dialog is shown.
	 */
	public void setAvailableTemplates() {
		try{
			availableTemplates=stReqHandler.getDeactivatedTemplateNames(dgName, spName);
		}catch(XError e){
			availableTemplates=new ArrayList();
			JOptionPane.showMessageDialog(this, bundle.getString("NO_TEMPLATES_ON_DG"), 
						bundle.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void finishAction() {
		// With no templates selected, no request is sent.
		if(selectedTemplates==null || selectedTemplates.size()==0) return;
		try{
			// call activate from here.
			stReqHandler.activateTemplates(dgName, null, selectedTemplates);
			if((spName != null)){
				// Activation always runs once for the disk group with a null pool, then once per
				// pool. That is the chosen pool if spName is set, otherwise each pool mapped to
				// dgName. For example, with spName null and dg1 mapped to [p1, p2],
				// activateTemplates runs three times: null, p1, p2.
				stReqHandler.activateTemplates(dgName, spName, selectedTemplates);
			}
			else if(dgSpMap!=null){
				ArrayList spList=(ArrayList)dgSpMap.get(dgName);
				// If the disk group has no map entry, only the disk-group-level call is made.
				if(spList==null) spList=new ArrayList();
				Iterator iterator=spList.iterator();
				Object obj=null;
				String spPool="";
				while(iterator.hasNext()){
					obj=iterator.next();
					spPool=obj.toString();
					stReqHandler.activateTemplates(dgName, spPool, selectedTemplates);
				}
			}
		}catch(XError e){
			// The first failing call stops the loop, so no later pools are attempted; the error is
			// then reported.
			String desc=AllocatorRequestHandler.getFormattedString(e);
			JOptionPane.showMessageDialog(this, 
					bundle.getString("ERROR_IN_ACTIVATE_ST")+desc,
					bundle.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
			return;
		}		
	}

	public String getStoragePoolName() {
		return spName;
	}

	public void setDiskGroupName(String name) {
		dgName = name;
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

	public HashMap getDgSPMap() {
		return dgSpMap;
	}

	public void setDgSPMap(HashMap dgSpMap) {
		this.dgSpMap = dgSpMap;
	}

	public ActivateSTWizard(AllocatorRequestHandler stReqHandler){
		super(bundle.getString("ACTIVATE_ST_WIZARD"), true);
		this.stReqHandler = stReqHandler;
		// Pages are built only after the handler is stored, because several of them take it as an
		// argument.
		addPages();
	}
}
