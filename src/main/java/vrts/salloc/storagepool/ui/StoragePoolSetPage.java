/*
 * Wizard page in the create-disk-group wizard where the user picks the pool set for the new disk
 * group, or none. init puts a "No Organization" entry at the top of the given list and shows the
 * list. On Next, setSelectedPoolSet stores the choice on the wizard, and that choice decides which
 * page follows. Each navigation method casts m_parentHandle to CreateDiskGroupWizard, so the page
 * needs that wizard as its parent.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.ui.ExpandOnSelectListPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;

public class StoragePoolSetPage extends DefaultWizardPage {

	public static String PAGE_ID = "storagepoolsetpage";

	private AllocatorResource bundle;
	private ExpandOnSelectListPanel listPanel;
	private ArrayList storagePoolSets;

	private String NO_ORGANIZATION;

	private final void init() {
		// Add "No Organization (None)" as the first object
		// in the list so that the user has the option
		// of not moving the DG into a poolset.
		StoragePoolSetObject spso =
			new StoragePoolSetObject(
				NO_ORGANIZATION,
				bundle.getString("NONE"),
				bundle.getString("NO_ORGANIZATION_DESCRIPTION"),
				null
		);
		// Inserts into the caller's own list at index 0, so this entry becomes the first choice
		// and the caller's list gains it too.
		storagePoolSets.add(0, spso);

		listPanel = new ExpandOnSelectListPanel(storagePoolSets);
		listPanel.setListLabelTitle(bundle.getString("ORGANIZE_DG"));
		VPanel retVal = new VPanel(new BorderLayout());
		retVal.add(listPanel, BorderLayout.CENTER);
        setUIPanel(retVal);
        setDescription(bundle.getString("POOLSET_SELECT_DESCRIPTION"));
		setTitle(bundle.getString("POOLSET_SELECT_TITLE"));

		AccessibleContext ac = getAccessibleContext();
		ac.setAccessibleName(bundle.getString("POOLSET_SELECT_TITLE"));
		ac.setAccessibleDescription(bundle.getString("POOLSET_SELECT_DESCRIPTION"));
        setSkipButtonFlags(HIDDEN);
        setFinishButtonFlags(HIDDEN);
        setWaterMark(VxVmImages.NEW_DG_BANNER);
	}

	/**
	 * Moves focus to the list each time the page is shown, and keeps the superclass's return
	 * value.
	 */
	public boolean showing() {
		boolean retVal = super.showing();
		// give the list the focus
        listPanel.setFocus();
		return retVal;
	}

	/**
	 * Returning PAGE_ID keeps the wizard on this page when nothing is selected. When no pool set
	 * was chosen, the wizard jumps straight to CreateDiskGroupPage3; otherwise the default next
	 * page follows.
	 */
	public String actOnNext() {
		if (setSelectedPoolSet() == false) {
			return PAGE_ID;
		}

        CreateDiskGroupWizard wiz = (CreateDiskGroupWizard)m_parentHandle;
		if (wiz.getSelPoolSet() == null) {
			return "CreateDiskGroupPage3";
		}

        return super.actOnNext();
    }

    /**
     * When the wizard's sp.bInit flag is set, Back goes to CreateDiskGroupPage2 instead of the
     * default previous page.
     */
    public String actOnPrevious() {
    	CreateDiskGroupWizard wiz = (CreateDiskGroupWizard)m_parentHandle;
		if (wiz.sp.bInit) {
			return "CreateDiskGroupPage2";
		} else {
			return super.actOnPrevious();
		}
	}

	/**
	 * Shows a warning and returns false when nothing is selected. The sentinel is recognized by
	 * name, so any entry whose pool set name equals NO_ORGANIZATION sets the wizard's pool set to
	 * null; any other entry is stored as the selection.
	 */
	private final boolean setSelectedPoolSet() {
		CreateDiskGroupWizard wiz = (CreateDiskGroupWizard)m_parentHandle;

		Object selObj = listPanel.getSelectedValue();
		if (selObj == null) {
			VOptionPane.showMessageDialog(this,
			AllocatorUMIResource.getUMIMessage("WARNING.NO_SELECTION_MADE"),
			AllocatorUMIResource.getProductName(),
			VOptionPane.WARNING_MESSAGE);
			return false;
		}

		StoragePoolSetObject spso = (StoragePoolSetObject) selObj;
		if (spso.getStoragePoolSetName().equals(NO_ORGANIZATION)) {
			wiz.setSelPoolSet(null);
		} else {
			wiz.setSelPoolSet(spso);
		}
		return true;
	}

	public void actOnHelp() {
        VxVmCommon.showDocument("SA_DGPoolSetSelectionPage", m_parentHandle);
    }

    private final void initFields() {
        bundle = AllocatorLocalizedResource.getBundle(
            "vrts/salloc/i18n/AllocatorResourceBundle");
        // setSelectedPoolSet compares this with the entry's pool set name; it is a fixed string,
        // so the match does not depend on the locale.
        NO_ORGANIZATION = "No Organization";
    }

    public StoragePoolSetPage(Wizard wiz, String title,
        String description, ArrayList spsList) {
        // initFields must run before init, which uses the bundle and NO_ORGANIZATION, and
        // storagePoolSets must be assigned before init inserts into it.
        super(wiz, title, description);
        initFields();
        storagePoolSets = spsList;

        init();
    }
}
