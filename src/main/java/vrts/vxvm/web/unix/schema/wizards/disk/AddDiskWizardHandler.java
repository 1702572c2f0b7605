/*
 * Sets up the add-disk wizard on top of the create-disk-group wizard. After the parent's setup it
 * looks for available disks and, if none are found, makes an information page the first and only
 * page. Otherwise it registers the add-disk operation ID, starts at the group-select page, and
 * routes that page's results to the disks page or the disk-group options page. getAdd reads a
 * boolean add flag from session data.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.wizard.WizardController;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * AddDiskWizardHandler
 */

public class AddDiskWizardHandler extends CreateDiskGroupWizardHandler {
        public static final int DG_OPTIONS = 7;


    public static final String ADD_ID = "VM_AddDisk_ADD";
    
     /**
      * 
      * Initialize wizard. Check if any free disks are available.
      * 
      */
     public void updateWizardData(WizardController wc) {
        // The parent's configuration runs first, and the pages, transitions and config data added
        // below come after it.
        super.updateWizardData(wc);
        Debug.write(this, "AddDiskWizHandler - updateWizardData");

	try {
	    // The disk check runs only when the inherited val_misc is non-null; when it is null, the
	    // normal page flow is registered without checking.
	    if( val_misc != null ) {
	    	Vector vdisks = getAvailableDisks();
            	// A null list and an empty list both count as no available disks.
            	if( vdisks == null || vdisks.size() == 0 ) {
                    wc.addPage(WizardInfoPage.PAGE_ID,
                            "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                    wc.setFirstPage(WizardInfoPage.PAGE_ID);

                    HashMap hm = new HashMap();
                    hm.put("TITLE", VxVmSchemaHandler.resource.getText(
                           "AddDiskWizard_TITLE", environment.getCurrentLocaleID()));
                    hm.put("MESSAGE", VxVmSchemaHandler.resource.getText(
                           "AddDiskWizard_NO_DISKS", environment.getCurrentLocaleID()));
                    wc.addConfigData(hm);
                    Debug.write(this,"no disks");
                    // Returning here skips the operation ID and the group-select flow, so the info
                    // page is all the wizard shows.
                    return;
                }
	    }

	    HashMap hm = new HashMap();
	    hm.put("VM_OPID", AddDiskOperationHandler.OPID);
	    wc.addConfigData(hm);

	    wc.addPage(ADWGroupSelectPage.PAGE_ID,
		       "vrts.vxvm.web.unix.schema.wizards.disk." +
		       "ADWGroupSelectPage");
	    wc.setFirstPage(ADWGroupSelectPage.PAGE_ID);       

	    // Result 1 from the group-select page leads to the disks page, and DG_OPTIONS (7) leads to
	    // the disk-group options page.
	    wc.addPageTransition(ADWGroupSelectPage.PAGE_ID, 
			1,
			ADWDisksPage.PAGE_ID);

	    wc.addPageTransition(ADWGroupSelectPage.PAGE_ID, 
			DG_OPTIONS,
			ADWDGOptionsPage.PAGE_ID);

        } catch(Exception e) {
	    // Any exception is only logged, so the pages registered before the failure stay in place.
	    Debug.write(this,"AddDiskWizHandler - Exception in updateWizardData");
        }
        Debug.write(this, "AddDiskWizHandler - Done updateWizardData.");
    } 

    /**
     * Gets the <code>add</code> value from the sessionData.
     * @param hm SessionData.     
     * @return Boolean says if add is done.
     */
    public static boolean getAdd(HashMap hm) {
        // A missing key or a non-Boolean value both give false.
        Object obj = hm.get(ADD_ID);
        boolean add = false;
        try {
            if (obj != null)
                add = ((Boolean)obj).booleanValue();
        } catch(ClassCastException cce) {}
        return add;
    }
 
    /**
     * AddDiskWizardHandler constructor.
     * @param data - data POSTed to the handler through Servlet.
     */
    public AddDiskWizardHandler(Map data) {
        super(data);
    } // end AddDiskWizardHandler constructor
}
