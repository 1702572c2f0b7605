/*
 * Builds the volume-definition form of a multi-volume wizard as a card panel with two cards: one
 * for a single volume name and one for several. Both cards share one parameter panel below the
 * name area. An AllocParamPanel is used when the model's disk group is an allocator disk group,
 * and a VmParamPanel otherwise. The show methods move that shared panel into the chosen card and
 * record which card is active. setValuesInTheModel then copies the values from the active name
 * panel and from the parameter panel back into a model.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.tree.DefaultTreeModel;

import vrts.common.ui.VPanel;
import vrts.onegui.util.I18NUtil;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class VolumeDialogPanel extends VPanel {
    private VolumeDialogModel model;
    private VPanel vmPanelS;
    private VPanel vmPanelM;
    private VPanel allocPanelS;
    private VPanel allocPanelM;
    private VmParamPanel vmPanel;
    private AllocParamPanel allocPanel;
    private NamePanel namePanel;
    private MultiVolNamePanel multiNamePanel;
    /**
     * Set only by the show methods; it decides whether the single or the multi-volume name panel
     * writes into the model.
     */
    private boolean isMultiVolume;

    private static final String SINGLE_VOLUME = "1";
    private static final String MULTI_VOLUME = "2";

    /**
     * Discards every child component and rebuilds the cards for the new model. An existing
     * allocPanel is kept and only given a new tree model.
     */
    public final void setModel(VolumeDialogModel dialogModel) {
        model = null;
        model = dialogModel;
        removeAll();
        init();
    }
    
    /**
     * Creates the name panels and both cards, then chooses the parameter panel from the disk group
     * kind. Each card holds only its name panel until a show method adds the parameter panel.
     */
    private final void init() {
        namePanel = new NamePanel(model);
        multiNamePanel = new MultiVolNamePanel();

        vmPanelS = new VPanel(new BorderLayout());
        vmPanelM = new VPanel(new BorderLayout());

        vmPanelS.add(namePanel, BorderLayout.NORTH);
        vmPanelM.add(multiNamePanel, BorderLayout.NORTH);
        	
        VmDiskGroup diskGroup = model.getDiskGroup();
        //if this object belongs to an allocator dg, display the allocator panel
        if (diskGroup.isAllocatorDiskGroup()) {
	    String dgName = diskGroup.getName();
	    ArrayList spArr;
	    CapabilityModel capabilityModel = model.getCapabilityModel();
		  
	    spArr = capabilityModel.getStoragePoolNames(dgName);

	    //get the allocator storage pool
	    StoragePoolObject spObj = null;
	    // Takes the first storage pool whose type is 1 and ignores the rest.
	    for (int i = 0; i < spArr.size(); i++) {
	        StoragePoolObject candidate = (StoragePoolObject)spArr.get(i);
	        if (candidate.getType() == 1) {
	            spObj = candidate;
	            break;
	        }
	    }

	    String spName = spObj.getSpName();

	    //disable any setting in the model
	    capabilityModel.disableCapabilities(dgName, capabilityModel.getCapabilities(model.getDiskGroup().getName(), spObj.getSpName()));

	    DefaultTreeModel treeModel = new DefaultTreeModel(capabilityModel.getCapabilityTree(dgName));
		    
            // The allocator panel survives setModel calls, so on a rebuild only its tree is
            // swapped.
            if (allocPanel == null) {
                allocPanel = new AllocParamPanel(spName, treeModel, capabilityModel);
            } else {
                allocPanel.setTreeModel(treeModel);
            }
        } else {
            // Clearing allocPanel is what makes the show methods, setValuesInTheModel and reset
            // use vmPanel instead.
            allocPanel = null;
            vmPanel = new VmParamPanel(model);
        }

        // The card names must match the strings passed to CardLayout.show in the show methods.
        add(vmPanelS, SINGLE_VOLUME);
        add(vmPanelM, MULTI_VOLUME);
    }	

    /**
     * Rebuilds the card each time. A Swing component has only one parent, so adding the shared
     * parameter panel here takes it out of the multi-volume card.
     */
    public final void showSingleVolumePanel() {
        vmPanelS.removeAll();
        vmPanelS.add(namePanel, BorderLayout.NORTH);

        if (allocPanel != null) {
            vmPanelS.add(allocPanel, BorderLayout.CENTER);
        } else {
            vmPanelS.add(vmPanel, BorderLayout.CENTER);
        }

        CardLayout cardLayout = (CardLayout)getLayout();

        isMultiVolume = false;
        cardLayout.show(this, SINGLE_VOLUME);
    }

    public final void showMultiVolumePanel() {
        vmPanelM.removeAll();
        vmPanelM.add(multiNamePanel, BorderLayout.NORTH);

        if (allocPanel != null) {
            vmPanelM.add(allocPanel, BorderLayout.CENTER);
        } else {
	    vmPanelM.add(vmPanel, BorderLayout.CENTER);
	}
		  
        isMultiVolume = true;
        CardLayout cardLayout = (CardLayout)getLayout();
        cardLayout.show(this, MULTI_VOLUME);
    }

    /**
     * Reads names from whichever card was shown last, and parameters from whichever parameter
     * panel is active.
     */
    public final void setValuesInTheModel(VolumeDialogModel dialogModel) {
        if (isMultiVolume) {
            multiNamePanel.setValuesInTheModel(dialogModel); 
        } else {
            namePanel.setValuesInTheModel(dialogModel); 
        }

        if (allocPanel != null) {
            allocPanel.setValuesInTheModel(dialogModel);
        } else {
            vmPanel.setValuesInTheModel(dialogModel);
        }
    }

    public final void reset() {
        multiNamePanel.reset();
        namePanel.reset();

        // Only one parameter panel may exist, depending on the disk group kind, hence the null
        // checks.
        if (vmPanel != null) {
            vmPanel.reset();
        }
        if (allocPanel != null)
            allocPanel.reset();
    }

    /**
     * Editing always uses the single-volume card, which is shown after both panels are filled from
     * the volume.
     */
    public final void editVolume(Volume volume) {
        namePanel.setValuesFromVolume(volume);
        if (model.getDiskGroup().isAllocatorDiskGroup()) {
            allocPanel.editVolume(volume);
        } else {
	    vmPanel.setValuesFromVolume(volume);
        }
        showSingleVolumePanel();
    }

  
    private final void initFields() {
        model = null;
        vmPanelS = null;
        vmPanelM = null;
        allocPanelS = null;
        allocPanelM = null;
        vmPanel = null;
        allocPanel = null;
        namePanel = null;
        multiNamePanel = null;
        isMultiVolume = false;
    }
      
    /**
     * The CardLayout must be installed before init, because init adds the cards with string
     * constraints and the show methods cast getLayout() to CardLayout. A wider size is used under
     * a Japanese locale.
     */
    public VolumeDialogPanel(VolumeDialogModel dialogModel) {
        initFields();
        setLayout(new CardLayout());

        if (dialogModel == null)
            throw new NullPointerException("Null model in VolumeDialogPanel Constructor");
        model = dialogModel;
	
        init();	
        if (I18NUtil.isJapaneseLocale()) {
	    setSize(new Dimension(830, 600));
	} else {
            setSize(new Dimension(620, 550));
        }
    }	
}
