package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.VTextField;
import vrts.ob.gui.widgets.wizard.IWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.vxvm.ce.VxVmCommon;

/**
 * Middle wizard page: a banner, a bold title and an optional description across the top, with a
 * caller-supplied panel filling the rest. Next and Previous stay visible, and two flags decide
 * whether each is enabled.
 */
public class DefaultWizardPageAdapter extends VPanel
 implements IWizardPage
{

	private Icon waterMark;
	private String title;
	private VPanel description;
	private VPanel uiPanel;
	
	private boolean nextButtonEnabled;
	private boolean	previousButtonEnabled;

	protected String m_nextPage;
	protected String m_previousPage;
	
	protected Wizard m_parentHandle;
	
	private boolean startPage;
	// control bar layout saved while this page replaces it
	GridBagLayout tempControlBarLayout;

  /**
   * sets the watermark
   */
  
   public void setWaterMark(Icon icon)
   {
		waterMark = icon;
		layoutComponents();
   }

	public void setTitle(String titleMsg)
    {
		title = titleMsg;
		layoutComponents();
	}

	public void setUIPanel(VPanel up)
	{
		uiPanel = up;
		layoutComponents();
	}

	public void setDescription(String desc)
	{
		description = new VPanel(new GridBagLayout());
		VTextArea tA = new VTextArea();
		tA.setBackground(Color.white);
		tA.setEnabled(false);
		tA.setDisabledTextColor(getForeground());
		tA.setLineWrap(true);
		tA.setWrapStyleWord(true);
		tA.setText(desc);

		description.add(tA, new GridBagConstraints(1, 1, 0, GridBagConstraints.RELATIVE, 2, 2, GridBagConstraints.WEST, 
				GridBagConstraints.BOTH, new Insets(5, 10, 10, 5), 0, 0));
		layoutComponents();
	}

	/**
	 * Only stores the value; the control bar picks it up at the next showing(). Both flags start
	 * true.
	 */
	public void setNextButtonEnabled(boolean value) 
	{
		nextButtonEnabled = value;
	}
	
	public void setpreviousButtonEnabled(boolean value) 
	{
		previousButtonEnabled = value;
	}

	
	public void layoutComponents()
	{
		VPanel bodyPanel = new VPanel(new BorderLayout());
		VPanel innerBodyPanel = new VPanel(new BorderLayout());
		VPanel textPanel = new VPanel(new BorderLayout());
		
		removeAll();
		setLayout(new BorderLayout());
		
		VLabel wmLabel = new VLabel();

		// the set watermark is shown; without one, the default banner
		if(waterMark == null)
		{
			// The path resolves relative to the package of the runtime class of VxVmCommon.images.
			// If the image is not found, getResource returns null and the ImageIcon constructor
			// throws.
			wmLabel.setIcon(new ImageIcon(VxVmCommon.images.getClass().getResource("images/VRTSSmallBanner1.gif")));
		}
		else
			wmLabel.setIcon(waterMark);

		VTextField welcomeText = new VTextField(""); 
		welcomeText.setBackground(Color.white);		
		// The leading space keeps the text off the field's left edge, and Font.decode(null) yields
		// 12-point Dialog, made bold here. With no title, an empty field with its normal look
		// still takes the top row.
		if(title != null)
		{
			welcomeText.setText(new StringBuffer(" ").append(title).toString());
			welcomeText.setFont(Font.decode(null).deriveFont(Font.BOLD));
			welcomeText.setBorder(null);
			welcomeText.setEnabled(false);
			welcomeText.setDisabledTextColor(getForeground());
		}
		
		// Makes a 2-pixel-high strip along the top of the body. Its 2000-pixel preferred width
		// makes the page's preferred width at least 2000 pixels.
		VTextField adj = new VTextField(""); 
		adj.setPreferredSize(new Dimension(2000,2));
		bodyPanel.add(adj, BorderLayout.NORTH);
		
		
		if(description != null)
		{
			description.setBackground(Color.white);
			textPanel.add(description, BorderLayout.CENTER);
		}

		// Without a UI panel, the body holds only the strip above.
		if(uiPanel != null)
		{
			bodyPanel.add(uiPanel, BorderLayout.CENTER);
		}

		textPanel.add(welcomeText, BorderLayout.NORTH);
		textPanel.setBackground(Color.white);
		innerBodyPanel.setBackground(Color.white);
		innerBodyPanel.add(textPanel, BorderLayout.CENTER);
		// The banner sits to the right of the title and description.
		innerBodyPanel.add(wmLabel, BorderLayout.EAST);
		
		add(innerBodyPanel, BorderLayout.NORTH);
		add(bodyPanel, BorderLayout.CENTER);
	}

   /* boolean showing()
    *
    * Description:
    *    this method is called by the Wizard when this instance of IWizardPage is
    *    made the active page in the Wizard.
    *    
    * Access:
    *    public
    * Arguments:
    *    none
    * Return values:
    *    boolean indicating whether or not the control bar has been modified to
    *    retrieve user input.
    */
   public boolean showing() 
   {      
		// Must run before hiding(), which puts this saved layout back. The cast throws
		// ClassCastException if the control bar does not use a GridBagLayout. Skip and Finish are
		// always hidden on this page.
		tempControlBarLayout = (GridBagLayout)m_parentHandle.getControlBar().getLayout();
	  	m_parentHandle.getControlBar().setLayout(new FlowLayout(FlowLayout.TRAILING));

	  	m_parentHandle.getControlBar().getSkipButton().setVisible(false);
		m_parentHandle.getControlBar().getFinishButton().setVisible(false);
		m_parentHandle.getControlBar().getNextButton().setVisible(true);
		if(nextButtonEnabled)
			m_parentHandle.getControlBar().getNextButton().setEnabled(true);
		else
			m_parentHandle.getControlBar().getNextButton().setEnabled(false);
		m_parentHandle.getControlBar().getPreviousButton().setVisible(true);
		if(previousButtonEnabled)
			m_parentHandle.getControlBar().getPreviousButton().setEnabled(true);
		else 
			m_parentHandle.getControlBar().getPreviousButton().setEnabled(false);
		return true;
	}

   /* boolean hiding()
    *
    * Description:
    *    this method is called by the Wizard when this instance of IWizardPage is
    *    replaced by another page as the active page in the Wizard.
    *    
    * Access:
    *    public
    * Arguments:
    *    none
    * Return values:s
    *    boolean indicating whether or not the control bar has been modified to
    *    retrieve user input.
    */
   public boolean hiding() 
   {
		// Restores the saved layout, shows Skip and Finish, and enables Next and Previous whatever
		// the flags were. Next and Previous stay visible as showing() left them.
		m_parentHandle.getControlBar().setLayout(tempControlBarLayout);
	 	m_parentHandle.getControlBar().getSkipButton().setVisible(true);
		m_parentHandle.getControlBar().getFinishButton().setVisible(true);
		m_parentHandle.getControlBar().getPreviousButton().setEnabled(true);
		m_parentHandle.getControlBar().getNextButton().setEnabled(true);
		return true;
	}

   /* String actOnNext()
    *
    * Description:
    *    this method is called by the Wizard when the next button is pressed
    *    for the page in the Wizard.
    *    
    * Access:
    *    public
    * Arguments:
    *    none
    * Return values:s
    *    string indicating what page is next in the sequence. 
    */
   public String actOnNext()
	{
		return (m_nextPage != null ? m_nextPage : null);
	}
   /* String actOnPrevious()
    *
    * Description:
    *    this method is called by the Wizard when the previous button is pressed
    *    for the page in the Wizard.
    *    
    * Access:
    *    public
    * Arguments:
    *    none
    * Return values:s
    *    string indicating what page is previous in the sequence. 
    */
   public String actOnPrevious()
	{
		return (m_previousPage != null ? m_previousPage : null);
	}

   /* String actOnSkip()
    *
    * Description:
    *    this method is called by the Wizard when the skip button is pressed
    *    for the page in the Wizard.
    *    
    * Access:
    *    public
    * Arguments:
    *    none
    * Return values:s
    *    string indicating what page is next in the sequence if skipped. 
    */
   public String actOnSkip()
	{
		return ( null );
	}
   /* void actOnCancel()
    *
    * Description:
    *    this method is called by the Wizard when the cancel button is pressed.
    *    
    * Access:
    *    public
    * Arguments:
    *    none
    * Return values:s
    *    none
    */
	public void actOnCancel()
	{
		m_parentHandle.dispose();
	}

   /* void actOnFinish()
    *
    * Description:
    *    this method is called by the Wizard when the finish button is pressed.
    *    
    * Access:
    *    public
    * Arguments:
    *    none
    * Return values:s
    *    none
    */
	public void actOnFinish()
	{
		m_parentHandle.dispose();
	} 
	
   	/* void actOnHelp()
    *
    * Description:
    *    this method is called by the Wizard when the help button is pressed.
    *    
    * Access:
    *    public
    * Arguments:
    *    none
    * Return values:s
    *    none
    */
	public void actOnHelp()
	{}

   /* void actOnFocus()
    *
    * Description:
    *    this method is called by the Wizard when the focus on the page
    *    
    * Access:
    *    public
    * Arguments:
    *    none
    * Return values:s
    *    none
    */
	public void actOnFocus()
	{}

   /* void actOnCustomAction()
    *
    * Description:
    *    this method is called by the Wizard when the wizard specifies any
    *    changed custom action. 
    *    
    * Access:
    *    public
    * Arguments:
    *    Whatever is passed in
    * Return values:a
    *    none
    */
	public void actOnCustomAction(Object actionObject) 
	{}

	private final void this_() 
	{
		waterMark = null;
		title = null;
		description = null;
		uiPanel = null;
		
		nextButtonEnabled = true;
		previousButtonEnabled = true;
		
		m_nextPage = null;
		m_previousPage = null;
		
	}
	
	/**
	 * Constructors
	 */
	
	public DefaultWizardPageAdapter(Wizard parentHandle, String previousPgUsed, String nextPgUsed)
	{
		this_();	
		m_parentHandle = parentHandle;
		// Either page name may be null; the matching actOnNext or actOnPrevious then returns null.
		if(nextPgUsed != null)
		{
				m_nextPage = new String(nextPgUsed);
		}
		if(previousPgUsed != null)
		{
				m_previousPage = new String(previousPgUsed);
		}

		layoutComponents();

	}
	
	public DefaultWizardPageAdapter(Wizard parentHandle, String previousPgUsed, String nextPgUsed,  Icon waterMark)
	{
		// Each constructor in this chain lays the page out again after applying its own argument.
		this(parentHandle, previousPgUsed, nextPgUsed);
		setWaterMark(waterMark);
		layoutComponents();
	}

	public DefaultWizardPageAdapter(Wizard parentHandle, String previousPgUsed, String nextPgUsed, Icon waterMark, String title)
	{
		this(parentHandle, previousPgUsed, nextPgUsed, waterMark);
		setTitle(title);
		layoutComponents();
	}

	public DefaultWizardPageAdapter(Wizard parentHandle, String previousPgUsed, String nextPgUsed, Icon waterMark, 
											String title, String description)
	{
		this(parentHandle, previousPgUsed, nextPgUsed, waterMark, title);
		setDescription(description);
		layoutComponents();
	}

	public DefaultWizardPageAdapter(Wizard parentHandle, String previousPgUsed, String nextPgUsed, Icon waterMark, 
									String title, String description, VPanel uiPanel)
	{
		this(parentHandle, previousPgUsed, nextPgUsed, waterMark, title, description);
		setUIPanel(uiPanel);
		layoutComponents();
	}

}
