/*
 * Shows the volume-set step of the tagging wizard and records the user's choice. init caches flags
 * and lists from the config map. showing stores the volume-set list in the session map. buildUI
 * then either shows a one-line notice (no allocator or no volume set) or a single-selection list
 * of volume sets. commit copies the chosen set, plus the tag lists the handler builds for it, into
 * both the config and session maps. This means init, then showing, then the UI, then commit, in
 * that order.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VSetTagSelectVSetPage extends DefaultWizardPage {	
	public static final String PAGE_ID = "VSetTagSelectVSetPage";

	/**
	 * Assigned only in showing. buildUI and commit use it, so both depend on showing having run
	 * first.
	 */
	private HashMap m_sessionData;
    private HashMap m_configData;
    
    private String title;
    /**
     * The two flags below, set from the config map in init, pick between the notice views and the
     * selection view in buildUI, getPageTitle, getDescription and getButtonStatus.
     */
    private boolean novset;
    private boolean noalloc;
    private VmVolumeSet  vset;
    private Vector vsets;
    
    /**
     * Created only on the selection path of buildUI; otherwise it stays null from initFields.
     */
    VList vsetList;
    
    public void init(List pages, List steps, HashMap configData, CommonEnvironment env) {
    	m_configData = configData;
    	title = VSetTagWizardHandler.getWizardTitle(configData);
    	novset = VSetTagWizardHandler.isNoVSet(configData);
    	noalloc = VSetTagWizardHandler.isNoAlloc(configData);
    	
        vset = VSetTagWizardHandler.getVSet(configData);
        vsets = VSetTagWizardHandler.getVSets(configData);
    }
    
    public  VPanel buildUI() {
    	VContentPanel panel   = new VContentPanel();
        GridBagConstraints gc = new GridBagConstraints();
    
        //view to show if no allocator or no volume set is available
        if (noalloc) {
        	String allocerr = VxVmCommon.resource.getText("NO_ALLOCATOR");
            JLabel label = new JLabel(allocerr);
            panel.add(label, gc);
            return panel;
        }
        if (novset) {
        	String voluerr = VxVmCommon.resource.getText("VSetTagSelectVSetPage_NOVSET");
        	JLabel label = new JLabel(voluerr);
            panel.add(label, gc);
        	return panel;
        }      
        
        //populate volume set list from the session data
        vsetList = new VList();
        vsetList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // The list is re-read from the session map rather than the config map, picking up what
        // showing stored under "VSets".
        vsets=VSetTagWizardHandler.getVSets(m_sessionData);
        vsetList.setListData(vsets.toArray());
        // Preselecting the first entry means Next can commit without the user clicking a row when
        // the list has entries.
        vsetList.setSelectedIndex(0);

        JScrollPane scrollPane = new JScrollPane(vsetList);
        scrollPane.setPreferredSize(new Dimension(140, 120));
        scrollPane.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(1 /*EtchedBorder.LOWERED*/),VxVmCommon.resource.getText("VSetTagSelectVSetPage_VSET_NAME")));
        panel.add(scrollPane, gc);
       
       return panel;
    }
    
    public String getPageTitle() {
    	 if (noalloc || novset) {
             return VxVmCommon.resource.getText("FSVolTagSelectVolPage_INFO");
         } else {
             return VxVmCommon.resource.getText("VSetTagSelectVSetPage_TITLE");
         }
    }
    
    public String getDescription() {
    	if (noalloc || novset) {
    		return "";
    	}
    	else {
            return VxVmCommon.resource.getText("VSetTagSelectVSetPage_VSET_SELECT_DESC");
           
        }
    }
    
    public String getTitle() {
    	return title;
    }
    
    /**
     * Calls buildUI on every request, so each call returns a freshly built panel reflecting the
     * current session map.
     */
    public JPanel getUIPanel() {
        JPanel uiPanel=buildUI();
        return uiPanel;
    }
    
    
    public String getPageID() {
        return PAGE_ID;
    }
    
    /**
     * In the notice views only Cancel gets 1 and every other button falls through to 4. In the
     * selection view Previous, Next, Cancel and Help get 1.
     */
    public long getButtonStatus(String button) {
    	if (novset || noalloc) {
    		if (button.equals("CancelButton")) {
            	return 1L;
            }
            return 4;
        } 
    	 else {
         	if (button.equals("PreviousButton"))
             	return 1L;
         	else if (button.equals("NextButton")) {
             	return 1L;
         	} else if (button.equals("CancelButton"))
             	return 1L;
         	else if (button.equals("HelpButton"))
             	return 1L;
 		}
         return 4;
    }
    
    /**
    * Need to implement this in the concrete class to get the page specific icon
    * to be shown in the wizard banner

    */
    public Icon getBannerImage() {
        return VxVmImages.VOLUME_SET;
    }
    
    /**
     * Publishes the list loaded in init under "VSets" before the base class handles the page, so
     * buildUI can read it back.
     */
    public void showing(HashMap sessionData) {
    	m_sessionData = sessionData;
    	
    	//add vsets to the sessiondata
    	m_sessionData.put("VSets",vsets);
    	super.showing(m_sessionData);
    }
    
    public int commit(String button) {
		VmVolumeSet vset_Selected = (VmVolumeSet)vsetList.getSelectedValue();
		
		// The tag lists are read from the handler's static voltags and vxfstags after this call
		// for the chosen set, so this call must come first.
		VSetTagWizardHandler.getVSetTags(vset_Selected);
		// Each value goes into both maps under the same key, so later pages can read it from
		// either.
		m_configData.put("VSet", vset_Selected);
		m_sessionData.put("VSet", vset_Selected);
		
		m_configData.put("VSet_Tags", VSetTagWizardHandler.voltags);
		m_sessionData.put("VSet_Tags",VSetTagWizardHandler.voltags);
		
		m_configData.put("VXFS_Tags", VSetTagWizardHandler.vxfstags);
		m_sessionData.put("VXFS_Tags",VSetTagWizardHandler.vxfstags);
		
		return 0;
	}
    
    public Dimension getPreferredSize() {
    	return(new Dimension(650, 500));
	}
    
    public HashMap getSessionData(){
        return m_sessionData;
    }
    
    public String onHelp() {
    	VxVmCommon.showDocument("VSetTagSelectVSetPage");
        return null;
    }
    
    /**
     * Defaults before init runs. vsets starts as an empty Vector rather than null.
     */
    private final void initFields() {
        novset = false;
        noalloc = false;
        vset = null;
        vsets = new Vector();
        vsetList = null;
    }
    
    public VSetTagSelectVSetPage() {
        initFields();
    }
    
}
