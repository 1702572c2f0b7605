/*
 * Builds and shows a dialog that creates a storage volume from the currently selected user
 * template. The constructor loads the resource bundle and wires Escape to close the dialog. It
 * then calls init(), which asks the request handler for disk group names and keeps only those that
 * have storage pools. If none remain, it shows an error and disposes the dialog; otherwise it
 * builds the form and shows it. When OK is pressed, BtnListener validates the fields, merges them
 * with the selected template's details into volCreationData and submits the creation request.
 */
package vrts.salloc.usertemplate.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import vrts.common.ui.VButton;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.salloc.AllocatorExtensionEntryPoint;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.ui.VolumeSizePanel;

public class CreateVolumeDialog extends VBaseDialog 
{
	/**
	 * Loaded by initBundle() in the constructor, before init() reads any label or message from it.
	 */
	private AllocatorResource bundle;
	

	private IData data ;
	
	private Frame parentFrame;
	
    private VPanel volPanel ;

    private VTextField volName;

    private VComboBox dgName;
    
    /**
     * Disk group names from the request handler, pruned in place by filterDGNames(); the combo box
     * is built from whatever remains.
     */
    private ArrayList dgNames;

    private VolumeSizePanel volSize;
    
    private Font labelFont;

    /**
     * Filled by getVolumeCreationData() when OK is pressed, then passed to createStorageVolume.
     */
    private VolumeCreationData volCreationData;

    private VTextField volumeComment;
    
    /**
     * Created in init() from the data object's parent container; filterDGNames() and
     * getDataPoolName() both need it to be set first.
     */
    private AllocatorRequestHandler reqHandler;

	private final void init()
	{
		AccessibleContext ac = this.getAccessibleContext();
		ac.setAccessibleName(bundle.getString("VOL_INFORMATION"));
		ac.setAccessibleDescription(bundle.getString("VOL_INFORMATION_MSG"));	
		try
		{
			// If this call or getDiskGroupNames throws, dgNames stays null and the check below
			// takes the error branch.
			reqHandler = new AllocatorRequestHandler(data.getParentContainer());
			dgNames = reqHandler.getDiskGroupNames();
			filterDGNames();	
		}
		catch(XError x)
		{
			x.printStackTrace();
		}
		
		// Guards createEntryFields(), which selects index 0 of the combo box and so needs at least
		// one name.
		if( dgNames != null && dgNames.size() > 0)
		{
		    createNewVolumeDialog();
		    this.setLocationRelativeTo(parentFrame);
		    show();
		}
		else
		{
		    VOptionPane.showMessageDialog(
			    this, 
			    AllocatorUMIResource.getUMIMessage("ERRMSG.ALLOCATOR_VOLUME_CANNOT_BE_CREATED"),
			    AllocatorUMIResource.getProductName(),
			    VOptionPane.ERROR_MESSAGE);			
		    this.hide();
		    this.dispose();
		}
	}
	
	private final void createNewVolumeDialog()
	{	    
	    createVolumePanel();    
	    BtnListener cl =  new BtnListener();
	    
	    VButton okButton = new VButton(bundle.getString("OK"));
	    okButton.addActionListener(cl);
	    okButton.setName("OK");
	    okButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("OK_MNEMONIC")));
	    
	    VButton cancelButton = new VButton(bundle.getString("CANCEL"));
	    cancelButton.addActionListener(cl);
	    cancelButton.setName("Cancel");
	    cancelButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CANCEL_MNEMONIC")));
	    
	    VButton helpButton = new VButton(bundle.getString("HELP"));
	    helpButton.setName("Help");
	    helpButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("HELP_MNEMONIC")));
	    
	    helpButton.addActionListener(
	        new ActionListener()
	        {
	            public final void actionPerformed(ActionEvent evt)
                { 
                    	AllocatorHelper.showDocument("SA_CreateVolumeFromUT", CreateVolumeDialog.this);
                }
	        }
	    );
	    
	    VPanel buttonPanel = new VPanel(new FlowLayout(FlowLayout.CENTER));

	    buttonPanel.add(okButton);
	    buttonPanel.add(cancelButton);
	    buttonPanel.add(helpButton);
	    
	    VPanel mainPanel = new VPanel(new BorderLayout());
	    mainPanel.add(volPanel,"Center");
	    mainPanel.add(buttonPanel, "South");
	    this.setContentPane(mainPanel);
	    this.setTitle(bundle.getString("NEW_VOLUME"));
	    this.pack();
	}
	
	private final void createVolumePanel()
	{	
	    labelFont = AllocatorHelper.getLabelFont();
		// createVolumeInfoPanel() reads labelFont, so the font must be fetched before it runs.
		VPanel volInfoPanel = createVolumeInfoPanel();
		volPanel = new VPanel() ;
		volPanel.setLayout(new BorderLayout());
		volPanel.add(volInfoPanel,BorderLayout.CENTER);
		JSeparator separator = new JSeparator();
		volPanel.add(separator,BorderLayout.SOUTH);
	}
	
	private final VPanel createVolumeInfoPanel()
	{
	    VPanel tmp4Align = new VPanel();

	    VLabel dgNameLabel = new VLabel(bundle.getString("DISKGROUP_LABEL"));
	    dgNameLabel.setFont(labelFont);
        VLabel volNameLabel = new VLabel(bundle.getString("VOLUME_NAME"));
        volNameLabel.setFont(labelFont);
        VLabel volSizeLabel = new VLabel(bundle.getString("VOLUME_SIZE"));
        volSizeLabel.setFont(labelFont);
        VLabel volCommentLabel = new VLabel(bundle.getString("COMMENT"));
        volCommentLabel.setFont(labelFont);
        
        createEntryFields();
        
        // AllocatorLayout places each child by the string key passed to add(), and that key must
        // match a component= name in the table from buildHtmlString(), or the child is not placed
        // as intended.
        tmp4Align.setLayout(new AllocatorLayout(buildHtmlString()));
        tmp4Align.add(dgNameLabel, "dgNameLbl");
        tmp4Align.add(dgName, "dgName");
        tmp4Align.add(volNameLabel,"volNameLbl");
        tmp4Align.add(volName,"volName");
 	    tmp4Align.add(volSizeLabel, "volSizeLbl");
 	    tmp4Align.add(volSize, "volSize");
 	    tmp4Align.add(volCommentLabel, "volCommentLbl");
 	    tmp4Align.add(volumeComment, "volComment");
        
  	    VPanel mainpanel = new VPanel(new FlowLayout(FlowLayout.CENTER));
  	    mainpanel.setBorder(BorderFactory.createEmptyBorder(30,10,30,10));
        mainpanel.add(tmp4Align);
	    return mainpanel;
	}
	
	private final void createEntryFields()
	{
        dgName = new VComboBox(dgNames.toArray());
		dgName.setSelectedIndex(0);
		volName = new VTextField(17);
		volName.setDocument(new AsciiTextListener());
		volSize = new VolumeSizePanel(0L, true, false);
		volumeComment = new VTextField(32);
	}
	
	private final String buildHtmlString()
	{
		StringBuffer table = new StringBuffer();
		// Describes a grid of four rows and two columns, with a label on the left and its entry
		// component on the right, for disk group, volume name, size and comment in that order.
		table.append("<table rows=4 cols=2 vgap=10 hgap=8>");
		table.append("<tr>");
		table.append("<td horz=LEFT component=dgNameLbl>");
		table.append("<td horz=LEFT component=dgName>");
		table.append("<tr>");
		table.append("<td horz=LEFT component=volNameLbl>");
		table.append("<td horz=LEFT component=volName>");
		table.append("<tr>");
	    table.append("<td horz=LEFT component=volSizeLbl>");
	    table.append("<td horz=LEFT component=volSize>");
	    table.append("<tr>");
	    table.append("<td horz=LEFT component=volCommentLbl>");
	    table.append("<td horz=LEFT component=volComment>");
	    table.append("</table>");
	    
	    return table.toString();
	}
	
	/**
	 * Removes, through the iterator, each disk group whose storage pool lookup returns null,
	 * returns an empty list or throws. For example, groups [dgA, dgB] where only dgA has pools
	 * leave [dgA]. It must run after reqHandler is assigned.
	 */
	public void	filterDGNames()
	{
		ArrayList spList = null;
		Iterator it = dgNames.iterator();
		while(it.hasNext())
		{
			// Reset on each pass so that a failed lookup counts as having no pools instead of
			// reusing the previous group's list.
			spList = null;
			try
			{
				spList = reqHandler.getStoragePools(it.next().toString());
			}
			catch(XError x)
			{
				x.printStackTrace();
			}
			
			if ( spList == null || spList.size() == 0 )
			{
			    it.remove();
			}
		}
	}
	
    public String getVolumeName()
    {
        return volName.getText();
    }
    
    public long getVolumeSize()
    {	    
       return volSize.getSizeInBytes();
    }
    
    public String getDGName()
    {
        return (String)dgName.getSelectedItem();
    }
    
    public String getComment()
    {
        return volumeComment.getText();
    }
    
    private final void getVolumeCreationData() throws XError
    {
        // The template-specific values (capabilities, rules, templates, storage and capability
        // model) come from the user template view's current selection; size, name, disk group and
        // data pool come from this form.
        VolumeCreationData details = AllocatorExtensionEntryPoint.getUserTemplateView().getSelectedUTDetails();
        
        String dgName = getDGName();
        // Null when no pool of the chosen disk group has type 1, and that null is passed on as the
        // data pool name.
        String dpName = getDataPoolName(dgName);
        
        volCreationData = new VolumeCreationData(
            						getVolumeSize(),
            						getVolumeName(),
            						dgName,
            						dpName,
            						details.getCapabilityList(),
									details.getRuleModel(),
									details.getUserTemplateName(),
									details.getTemplateList(),
									details.getStorageList(),
									details.getCapabilityModel());
		volCreationData.setVolumeDescription( getComment());
	}
	
	/*
	 * Data pool should be selected from the disk group
	 */
	private final String getDataPoolName(String dgName) throws XError
	{	
	    // Queries the handler again for the chosen group and returns the name of the first pool of
	    // type 1, in list order.
	    ArrayList dpList = reqHandler.getStoragePools(dgName);
		for(Iterator i = dpList.iterator(); i.hasNext();)
		{
			StoragePoolObject spObj = (StoragePoolObject) i.next();
			// type 1 marks a data pool
			if(spObj.getType() == 1)
			{
				return spObj.getSpName();
			}
		}		
		return null;
	}

	private final boolean validateFields()
	{
		// The name is trimmed only for this check, while getVolumeName() returns the raw field
		// text. Each validator gets this dialog as its parent, and a false result stops the OK
		// handling.
		if (!AllocatorHelper.validateVolumeName(this, this.volName.getText().trim()))
			return false;
		
		if (!AllocatorHelper.validateVolumeSize(this, this.getVolumeSize()))
			return false;
		
		return true;
	}

	private final void initBundle()
	{
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}
	
	 /**
     * Listener for ok and cancel buttons
     */
    class BtnListener implements ActionListener
    {
        public void actionPerformed( ActionEvent evt )
        {
            // Only OK and Cancel use this listener, and they are told apart by the names set in
            // createNewVolumeDialog().
            VButton btn = (VButton)evt.getSource();	           
            if ( btn.getName().equals("OK") )
	    {
	        // When validation fails, the handler returns without disposing, so the dialog stays
	        // open for corrections.
	        if(validateFields())
	        {
			try
			{
				getVolumeCreationData();
				reqHandler.createStorageVolume(volCreationData);
			}
			catch (XError x) 
			{
				// When creation fails, the error is reported over the parent frame and the handler
				// returns, so the dialog stays open with the entered values.
				String msg = AllocatorRequestHandler.getFormattedString(x);			
				VOptionPane.showMessageDialog(
									parentFrame,
									msg,
									AllocatorRequestHandler.getProductName(x),
									VOptionPane.ERROR_MESSAGE);
				return;
			}
	        }
	        else
	        {
	            return;
	        }
	    }
	    // Reached after a successful create or on Cancel; disposes the window that holds the
	    // button.
	    JDialog parent = (JDialog)btn.getTopLevelAncestor();
	    parent.dispose();
        }
    }

    public CreateVolumeDialog(IData data, Frame parentFrame)
	{
    	super(parentFrame,true);
    	// The bundle must exist before init() and the accessibility strings are read, and data and
    	// parentFrame are stored next because init() uses both.
    	initBundle();
	    this.data = data;
	    this.parentFrame = parentFrame;
	    setResizable(false);
	    
	    // Escape disposes the dialog without creating anything, just like Cancel.
	    ActionListener escapeListener = new ActionListener() 
	    {
            final public void actionPerformed(ActionEvent ae) 
            {
                CreateVolumeDialog.this.dispose();
            }
        };
        this.getRootPane().registerKeyboardAction(
                escapeListener,"command",KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
	    
	    // Runs last because it may show the dialog and needs every field set above.
	    init();
	}


}
