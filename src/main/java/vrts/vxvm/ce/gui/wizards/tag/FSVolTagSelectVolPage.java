/*
 * Wizard page that lets the user pick one volume from a single-selection list, or shows only a
 * message when the config map flags no allocator or no volume. init reads the title, both flags
 * and the volume vector from the config map. showing keeps the session map and puts that vector
 * into it under "Volumes". buildUI reads the volumes back from the session map, so it depends on
 * showing having run. commit stores the chosen volume and the handler's tag data in both maps.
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
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;

public class FSVolTagSelectVolPage extends DefaultWizardPage {

    // Unique ID for page
    public static final String PAGE_ID = "FSVolTagSelectVolPage";

    /**
     * Set only in showing; buildUI reads volumes from it and commit writes into it.
     */
    private HashMap m_sessionData;
    private HashMap m_configData;
    private String title;

    /**
     * When either flag is true, the page shows only a message and enables only Cancel.
     */
    private boolean novol;
    private boolean noalloc;
    private VmVolume vol;

    /**
     * Empty after initFields, replaced in init from the config map, and replaced again in buildUI
     * from the session map.
     */
    private Vector vols;
    /**
     * Null until buildUI creates it; commit reads the selection from it.
     */
    VList volList;


    public void init(List disks,
                     List p1,
                     HashMap cd,
                     CommonEnvironment environment) {
        m_configData = cd;
        title = FSVolTagWizardHandler.getWizardTitle(cd);

        novol = FSVolTagWizardHandler.isNoVol(cd);
        noalloc = FSVolTagWizardHandler.isNoAlloc(cd);
        vol = FSVolTagWizardHandler.getVolume(cd);
        vols = FSVolTagWizardHandler.getVolumes(cd);
    }
    private final void initFields() {
        novol = false;
        noalloc = false;
        vol = null;
        vols = new Vector();
        volList = null;
    }


    public VPanel buildUI() {

	// Create content panel.
	VContentPanel p = new VContentPanel();
	GridBagConstraints gbc = new GridBagConstraints();
        // The allocator check comes first, so when both flags are set only the no-allocator
        // message is shown.
        if (noalloc ) {
            String err1 = VxVmCommon.resource.getText("FSVolTagWizardHandler_NO_ALLOCATOR");
            JLabel noallocl = new JLabel ( err1 );
            p.add(noallocl, gbc);
            return p;
        }
        if (novol) {
            String err1 = VxVmCommon.resource.getText("FSVolTagSelectVolPage_NOVOL");
            JLabel novoll = new JLabel ( err1 );
            p.add(novoll, gbc);
            return p;
        }
        volList = new VList();

        volList.setSelectionMode ( ListSelectionModel.SINGLE_SELECTION );
        // The session map gets this entry in showing, which stores the vector from init under
        // "Volumes".
        vols = FSVolTagWizardHandler.getVolumes ( m_sessionData );
        volList.setListData ( vols.toArray() );
        // Preselects the first volume, so commit finds a selection whenever the list is not empty.
        volList.setSelectedIndex ( 0 );
       
        JScrollPane jsp_scrollpane = new JScrollPane( volList );
        jsp_scrollpane.setPreferredSize ( new Dimension ( 140, 120 ) );
        jsp_scrollpane.setBorder ( new TitledBorder( BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
	    VxVmCommon.resource.getText("FSVolTagSelectVolPage_VOL_NAME") ) );  
	p.add ( jsp_scrollpane, gbc );
	return p;
    }


    public String getPageTitle() {
	if ( noalloc || novol )
	    return VxVmCommon.resource.getText("FSVolTagSelectVolPage_INFO");
	else 
	    return VxVmCommon.resource.getText("FSVolTagSelectVolPage_TITLE");
    }


    public String getDescription() {
	if ( noalloc || novol )
	    return "";
	else 
	    return VxVmCommon.resource.getText(
                "FSVolTagSelectVolPage_VOL_SELECT_DESC");
    }


    public String getTitle() {
	return title;
    }


    public JPanel getUIPanel() {
        return buildUI();
    }


    public String getPageID() {
        return PAGE_ID;
    }



    /**
     * In message mode, Cancel returns 1 and every other button returns 4. Otherwise Previous,
     * Next, Cancel and Help return 1, and any other name returns 4.
     */
    public long getButtonStatus(String b) {
        if (novol || noalloc ) {
            if (b.equals("CancelButton")) {
                return 1L;
            }
            else {
                return 4L;
            }
        }
        if (b.equals("PreviousButton")) {
            return 1L;
        } else if (b.equals("NextButton")) {
            return 1L;
        } else if (b.equals("CancelButton")) {
            return 1L;
        } else if (b.equals("HelpButton")) {
            return 1L;
        }
        return 4L;
    }
    
    // Return the banner icon to be displayed on the panel
    public Icon getBannerImage() {
        return VxVmImages.CREATE_VOLUME_BANNER;
    }


     public void showing(HashMap sessionCfg) {
	m_sessionData = sessionCfg;
	// Publishes the volumes from init before the superclass sees the session map.
	m_sessionData.put("Volumes", vols);
        super.showing(sessionCfg);
    }



    public int commit(String b) {
	// Single selection mode means at most one value is selected.
	VmVolume volume = (VmVolume) volList.getSelectedValue();
	// gather all tag data for this volume
	FSVolTagWizardHandler.getVolTags(volume);
	// keep the vol ref for next page
	m_configData.put("Volume", volume);
	m_sessionData.put("Volume", volume);
	// keep these for later pages to reconstruct
	m_configData.put("Volume_Tags",
			 FSVolTagWizardHandler.voltags );
	// Each entry goes into both the config and the session map, so later pages can read it from
	// either.
	m_sessionData.put("Volume_Tags",
			  FSVolTagWizardHandler.voltags );
	// The tag fields are static on the handler and are read after getVolTags has run for this
	// volume.
	m_configData.put("VXFS_Tags",
			 FSVolTagWizardHandler.vxfstags);
	m_sessionData.put("VXFS_Tags",
			  FSVolTagWizardHandler.vxfstags);


        // Returns 0 for every button name.
        return 0;
    }




    // Default size of page
    public Dimension getPreferredSize() {
        return new Dimension(650, 500);
        
    }
    

    public HashMap getSessionData() {
        return m_sessionData;
    }


   // Associate help files with page number. This is invoked only when user hits the
    // help button
    public String onHelp() {
        VxVmCommon.showDocument(PAGE_ID);
        return null;
    }


    /**
     * Resets fields to empty defaults; init later replaces them from the config map.
     */
    public FSVolTagSelectVolPage() {
	initFields();
    }


}
