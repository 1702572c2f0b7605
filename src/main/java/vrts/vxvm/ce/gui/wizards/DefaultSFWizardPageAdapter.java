package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.VTextField;
import vrts.ob.gui.widgets.wizard.IWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmImages;

/**
 * Start or finish page of a wizard: a watermark on the left, a welcome line on top and an optional
 * description beneath it. Which control-bar buttons appear depends on the page kind set by
 * setPage.
 */
public class DefaultSFWizardPageAdapter extends VPanel
 
 implements IWizardPage
{

	public static final int STARTPAGE = 1;
	public static final int FINISHPAGE = 2;

	private Icon waterMark;
	private String welcomeMsg;
	private VPanel description;
	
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

	public void setWelcomeMsg(String msg)
    {
		welcomeMsg = msg;
		layoutComponents();
	}

	public void setDescription(VPanel desc)
	{
		description = desc;
		layoutComponents();
	}

	public void setDescription(String desc)
	{
		description = new VPanel(new GridBagLayout());
		VTextArea tA = new VTextArea();
		tA.setBackground(Color.white);
		// Disabled so the text is read-only; the disabled colour is set to the normal foreground
		// so the text does not look greyed out.
		tA.setEnabled(false);
		tA.setDisabledTextColor(getForeground());
		tA.setLineWrap(true);
		tA.setWrapStyleWord(true);
		tA.setText(desc);

		// A gridwidth of 0 is GridBagConstraints.REMAINDER. Weights of 2 with fill BOTH let the
		// text area take all spare room, inset 5 top, 10 left, 10 bottom and 5 right.
		description.add(tA, new GridBagConstraints(1, 1, 0, GridBagConstraints.RELATIVE, 2, 2, GridBagConstraints.WEST, 
				GridBagConstraints.BOTH, new Insets(5, 10, 10, 5), 0, 0));
		layoutComponents();
	}

	public void setPage(int page)
	{
		// Any value other than STARTPAGE or FINISHPAGE leaves startPage as it was. A page that is
		// not a start page gets the finish-page buttons.
		switch(page)
		{
			case STARTPAGE : startPage = true;
				break;
			case FINISHPAGE : startPage = false;
				break;
			default:
		}
		layoutComponents();
	}

	/**
	 * Builds the page from the current fields; every setter calls it, so the setters can be called
	 * in any order.
	 */
	public void layoutComponents()
	{
		VPanel tmpPanel = new VPanel(new BorderLayout());
		VLabel wmLabel = new VLabel();
		wmLabel.setBackground(Color.white);

		// With no watermark set the default image is used. If that image does not load, Bug.test
		// is called and the label is added without an icon.
		if(waterMark == null)
		{
			wmLabel.setIcon(VxVmImages.WATERMARK);
			if(wmLabel.getIcon() == null)
			{
				Bug.test("Picture not found");
			}
		}
		else
			wmLabel.setIcon(waterMark);
		VTextField welcomeText = new VTextField(""); 
		welcomeText.setBackground(Color.white);		
		// With no message, an empty field with its normal look still takes the top row.
		if(welcomeMsg != null)
		{
			// The leading space keeps the text off the field's left edge. Font.decode(null) gives
			// plain 12-point Dialog, so the message shows in bold 12-point Dialog.
			welcomeText.setText(new StringBuffer(" ").append(welcomeMsg).toString());
			welcomeText.setFont(Font.decode(null).deriveFont(Font.BOLD));
			welcomeText.setBorder(null);
			welcomeText.setEnabled(false);
			welcomeText.setDisabledTextColor(getForeground());
		}
		tmpPanel.add(welcomeText, BorderLayout.NORTH);
		tmpPanel.setBackground(Color.white);
		setBackground(Color.white);
		if(description != null)
		{
			description.setBackground(Color.white);
			tmpPanel.add(description, BorderLayout.CENTER);
		}
		removeAll();
		setLayout(new BorderLayout());
		add(wmLabel, BorderLayout.WEST);
		add(tmpPanel, BorderLayout.CENTER);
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
		// ClassCastException if the control bar does not use a GridBagLayout. The trailing
		// FlowLayout packs the visible buttons at the right.
		tempControlBarLayout = (GridBagLayout)m_parentHandle.getControlBar().getLayout();
	  	m_parentHandle.getControlBar().setLayout(new FlowLayout(FlowLayout.TRAILING));
	  	m_parentHandle.getControlBar().getSkipButton().setVisible(false);
	  	// A start page offers Next with Previous disabled; a finish page swaps Next for Finish and
	  	// enables Previous.
	  	if(this.startPage)
		{
			m_parentHandle.getControlBar().getFinishButton().setVisible(false);
			m_parentHandle.getControlBar().getPreviousButton().setEnabled(false);
			m_parentHandle.getControlBar().getPreviousButton().setText("< Previous");
			m_parentHandle.getControlBar().getNextButton().setText("Next >");
		}
		else
		{
			m_parentHandle.getControlBar().getNextButton().setVisible(false);
			m_parentHandle.getControlBar().getFinishButton().setVisible(true);
			m_parentHandle.getControlBar().getFinishButton().setEnabled(true);
			m_parentHandle.getControlBar().getPreviousButton().setVisible(true);
			m_parentHandle.getControlBar().getPreviousButton().setEnabled(true);
		}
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
		// Undoes showing(): puts back the saved layout, Skip, and the buttons this page kind hid.
		m_parentHandle.getControlBar().setLayout(tempControlBarLayout);
	 	m_parentHandle.getControlBar().getSkipButton().setVisible(true);
		if(this.startPage)
		{
			m_parentHandle.getControlBar().getFinishButton().setVisible(true);
			m_parentHandle.getControlBar().getPreviousButton().setVisible(true);
		}
		else
			m_parentHandle.getControlBar().getNextButton().setVisible(true);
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
		welcomeMsg = null;
		description = null;
		
		m_nextPage = null;
		m_previousPage = null;
		
	}
	
	/**
	 * Constructors
	 */
	
	public DefaultSFWizardPageAdapter(Wizard parentHandle, String pageUsed, int page)
	{
		this_();	
		m_parentHandle = parentHandle;
		setPage(page);
		// The single page name is the next page for a start page and the previous page for a
		// finish page. For any other page value it is dropped.
		if(pageUsed != null)
		{
			if(page == STARTPAGE)
				m_nextPage = new String(pageUsed);
			else if(page == FINISHPAGE)
				m_previousPage = new String(pageUsed);
		}
		layoutComponents();

	}
	
	public DefaultSFWizardPageAdapter(Wizard parentHandle, String pageUsed, int page,  Icon waterMark)
	{
		// Each constructor in this chain lays the page out again after applying its own argument.
		this(parentHandle, pageUsed, page);
		setWaterMark(waterMark);
		layoutComponents();
	}

	public DefaultSFWizardPageAdapter(Wizard parentHandle, String pageUsed, int page, Icon waterMark, String welcome)
	{
		this(parentHandle, pageUsed, page, waterMark);
		setWelcomeMsg(welcome);
		layoutComponents();
	}

	public DefaultSFWizardPageAdapter(Wizard parentHandle, String pageUsed, int page, Icon waterMark, 
											String welcome, VPanel description)
	{
		this(parentHandle, pageUsed, page, waterMark, welcome);
		setDescription(description);
		layoutComponents();
	}

	
	
	
}
