/*
 * Builds the first page of a wizard: it sets the page's title, description and accessible text,
 * loads a welcome icon, hides the skip button at construction and hides the previous button
 * whenever the page is shown. When the owning wizard is an AddRemoveDisksWizard, the page also
 * offers a pair of exclusive add/remove radio buttons, and on Next it passes the choice to that
 * wizard before the normal Next handling. Every constructor funnels into the seven-argument one,
 * which loads the resource bundle before anything reads it.
 */
package vrts.salloc.common.ui.wizard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.accessibility.AccessibleContext;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.ui.AddRemoveDisksWizard;

public class WelcomePage extends DefaultSFWizardPage {
    public static String PAGE_ID = "firstPage";
    private AllocatorResource bundle;
    private String helpTopicId;
    private Icon welcomeIcon;
    /**
     * Set only by the eight-argument constructor, which also hands it to setWatermarkOverlayImage;
     * stays null for the other constructors.
     */
    private ImageIcon overlay;
    /**
     * rbAdd and rbRemove exist only after buildUI, which init calls only for an
     * AddRemoveDisksWizard parent; actOnNext reads them under the same check.
     */
    private VoRadioButton rbAdd;
    private VoRadioButton rbRemove;
    private ButtonGroup bgGroup;

    /**
     * Runs last in the main constructor, so bundle is already set when buildUI reads its strings;
     * the title doubles as the accessible name and the description as the accessible description.
     */
    private final void init(String description, String title) {
        setDescription(description);
        setTitle(title);
	AccessibleContext access = getAccessibleContext();
	access.setAccessibleName(title);
	access.setAccessibleDescription(description);
	
	setSkipButtonFlags(HIDDEN);
        // Only the add/remove disks wizard gets the radio buttons; for any other parent no UI
        // panel is set here.
        if(m_parentHandle instanceof vrts.salloc.storagepool.ui.AddRemoveDisksWizard)
        buildUI();
    }
    /**
     * The button group makes the two choices exclusive, with Add preselected; they sit in grid
     * rows 1 and 2, left-aligned, and the second row uses a 2-pixel bottom inset instead of 5.
     */
    public void buildUI(){
	bgGroup = new ButtonGroup();
	rbAdd = new VoRadioButton(bundle.getString("ADD_DISK_TO_SP"));
	rbRemove = new VoRadioButton(bundle.getString("REMOVE_DISK_FROM_SP"));
	bgGroup.add(rbAdd);
	bgGroup.add(rbRemove);
	rbAdd.setSelected(true);
	VPanel uiPanel  = new VPanel();
	VContentPanel contentPanel = new VContentPanel();
	GridBagConstraints gbc = new GridBagConstraints();
	int gridy = 1;
	gbc.gridy = gridy++;
	gbc.insets = new Insets(5,5,5,5);
	gbc.anchor = GridBagConstraints.WEST;	
	contentPanel.placeComponent(rbAdd,gbc);
	gbc.gridy = gridy++;
	gbc.insets = new Insets(5,5,2,5);
	contentPanel.placeComponent(rbRemove,gbc);
	uiPanel.setLayout(new BorderLayout());
	uiPanel.add(contentPanel,BorderLayout.CENTER);
	setUIPanel(uiPanel);
    }
    /**
     * Add selected sets an add operation on the parent; any other state, including Remove, sets it
     * to false; the superclass result is returned unchanged.
     */
    public String actOnNext() {
        if(m_parentHandle instanceof vrts.salloc.storagepool.ui.AddRemoveDisksWizard){
              vrts.salloc.storagepool.ui.AddRemoveDisksWizard parentWizard = (vrts.salloc.storagepool.ui.AddRemoveDisksWizard) m_parentHandle;
	      if(rbAdd.isSelected())
		parentWizard.setAddOperation(true);
	      else
		parentWizard.setAddOperation(false);
	}
	return super.actOnNext();
    }

    public boolean showing() {
        if (super.showing()) {
            setPreviousButtonFlags(HIDDEN);
            return true;
        }
        return false;
    }

    public Icon getWelcomeIcon() {
        return welcomeIcon;
    }

    public void setWelcomeIcon(Icon icon) {
	welcomeIcon = icon;
    }

    /**
     * Does nothing when no help topic was given, as with the constructors that lack a helpTopicId
     * parameter.
     */
    public void actOnHelp(){
        if(helpTopicId != null)
            AllocatorHelper.showDocument(helpTopicId,m_parentHandle);
    }
    private final void initBundle(){
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    public WelcomePage(Wizard parent, String panelId, int buttonFlag,String description, String title){
        this(parent,panelId,buttonFlag,description,title,null);
    }

    public WelcomePage(Wizard parent, String panelId, int buttonFlag,String description, String title,String helpTopicId){
        this(parent,panelId,buttonFlag,null,description,title,helpTopicId);
    }

    public WelcomePage(Wizard parent, String panelId, int buttonFlag,Icon icon, String description, String title){
        this(parent,panelId,buttonFlag,icon,description,title,null);
    }

    /**
     * Without an icon, the default is loaded from the class path at the resource path stored under
     * WELCOME_GIF, so initBundle must run before this.
     */
    public WelcomePage(Wizard parent, String panelId, int buttonFlag,Icon icon, String description, String title,String helpTopicId) {
        super(parent, panelId, buttonFlag);
        initBundle();
        if (icon != null) {
            welcomeIcon = icon;
        } else {
            welcomeIcon = new ImageIcon(getClass().
                    getResource(bundle. getString("WELCOME_GIF")));
        }

        this.helpTopicId = helpTopicId;
        init(description, title);
    }
    
    /**
     * Delegates with a null icon, so the default icon is loaded first and then replaced by the
     * given one, even if that is null; icon and overlay then become the watermark.
     */
    public WelcomePage(Wizard parent, String panelId, int buttonFlag,String description, String title,String helpTopicId,Icon icon,ImageIcon overlay) {
	    this(parent,panelId,buttonFlag,null,description,title,helpTopicId);                 
							   this.welcomeIcon = icon;
							   this.overlay = overlay;
							   setWaterMark(welcomeIcon);
							   setWatermarkOverlayImage(overlay);
    }
}
