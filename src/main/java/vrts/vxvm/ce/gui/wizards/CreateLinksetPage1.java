/*
 * Welcome page of the linkset wizard whose only state is a skip flag. The constructor reads the
 * flag back from VxVmCommon.vup under the key "CreateLinksetPage1", setHiding updates both the
 * field and that stored entry, and isHiding reports the field to the wizard framework, so the
 * choice outlives a single wizard instance.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;

/**
 * Welcome page of the Create Linkset wizard
 */

public  class CreateLinksetPage1 extends DefaultSFWizardPage {
    public static final String PAGE_ID = "CreateLinksetPage1";
    private boolean m_bFirstPageSkip;
	private CreateLinksetWizard wizHandle;
	
	
    /**
	 * Act on next button press
	 */
    public String actOnNext() {
        return super.actOnNext();
    }    
	
	public boolean isOptional() {
        return true;
    }
    
    public boolean isHiding() {
        return m_bFirstPageSkip;
    }
    
    public void setHiding(boolean skip) {
        m_bFirstPageSkip = skip;
        // Stored under the same key the constructor reads, so the next page built sees this value;
        // the two keys must stay identical.
        vrts.vxvm.ce.VxVmCommon.vup.put("CreateLinksetPage1", new Boolean(m_bFirstPageSkip));
    }
	
	/**
	 * Constructor.
	 * @param parentWizard the parent wizard handle
	 * @param nextPageId   the next page Id.
	 */
	public CreateLinksetPage1(CreateLinksetWizard parentWizard, String nextPageId) {
		// The next page id and the trailing 1 are passed through to DefaultSFWizardPage unchanged.
		super(parentWizard, nextPageId, 1);
		wizHandle = parentWizard;
		
		setWelcomeMsg(VxVmCommon.resource.getText("CreateLinksetWizard_WELCOME"));
		setDescription(VxVmCommon.resource.getText("CreateLinksetWizard_MESSAGE"));
		
		setSkipButtonFlags (1);
		setFinishButtonFlags(1);        
		setPreviousButtonFlags(1);
		
		setSize(getPreferredSize());
 
        // With no stored entry the flag keeps its field default of false; the stored value is cast
        // to Boolean, so anything else put under this key would fail here.
        Object stored = vrts.vxvm.ce.VxVmCommon.vup.get("CreateLinksetPage1");
        if (stored != null) {
            m_bFirstPageSkip = ((Boolean)stored).booleanValue();
        }
 
	}
}
