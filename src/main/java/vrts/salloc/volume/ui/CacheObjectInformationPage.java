/*
 * Wizard page in a snapshot-making wizard where the user either picks an existing cache object
 * from a combo box or defines a new one by name, size, high water mark, max grow, grow by and
 * autogrow. The constructor builds the widgets through init, initUI, createCachePanel and
 * createEntryFields. Each time the page is shown, showing() refills the combo for the snapshot's
 * disk group and storage pool, and resets the radio buttons only when the pool has changed. On
 * Next, actOnNext runs validateData, which writes the choice into the snapshot's CacheVolumeObject
 * and hands the snapshot back to the wizard; it then picks the next page id from the capability
 * state. The parent wizard is cast to SnapShotMakeWizard throughout, so the page only works inside
 * that wizard.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.common.ui.RadioButtonTitledPanel;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.SnapShotObject;

/**
 * Takes the name, size and parameters of the cache object
 *
 */
public class CacheObjectInformationPage extends DefaultWizardPage{
	
	/**
	 * Returned by actOnNext when validation fails, so the wizard stays on this page.
	 */
	public static String PAGE_ID = "cacheobjectinformationpage";
	
	//the resource bundle with localized strings
	private AllocatorResource bundle;
	
	//the labelfont specified as a preference
	private Font labelFont;
		
	//Need to remember the capability model 
	private CapabilityModel capabilityModel;
	
	//the object that holds all the snapshot information
	private SnapShotObject newSnapShot;
		
	//radio Button rep new cache
	private VRadioButton newCache;
    
  //Textfield rep cache name
	private VTextField newCacheName;
	
	// Cache size panel
	private VolumeSizePanel newCacheSize;
	
	// highWaterMark panel
	private VolumeSizePanel highWaterMark;
    
	// max grow panel
	private VolumeSizePanel maxgrow;

	// grow-by panel
	private VolumeSizePanel growby;
	
	//autogrow check box
	private VCheckBox isAutoGrow;
	
   //Radio Button rep existing cache
	private VRadioButton existingCache;
			
	//Combo box shows list of existing caches
	private VComboBox existingCacheNames;

  //storage pool for which the radio buttons were last reset
  private String prevSp;

	//C'tor
	public CacheObjectInformationPage(Wizard wizard, String title, String id, CapabilityModel capModel){
		// The bundle must be loaded before init runs, because init and every panel builder read
		// their labels and descriptions from it.
		super(wizard,title,id);
		initBundle();
		capabilityModel = capModel;
		init();
	}
		
	//Initialize all the labels and text fields for page
	private final void init(){
 
		//set the title and description of this page
		AccessibleContext ac = getAccessibleContext();
            
		//set the title
		setTitle(bundle.getString("CACHE_INFORMATION"));
		// The title string is reused as the accessible name so screen readers announce the same
		// heading.
		ac.setAccessibleName(bundle.getString("CACHE_INFORMATION"));
            
		//set the description
		setDescription(bundle.getString("CACHE_INFORMATION_MSG"));
		ac.setAccessibleDescription(bundle.getString("CACHE_INFORMATION_MSG"));
		
		//Initialize everything else
		initUI();
	}
	
	/**
	 * labelFont is read first because the panel builders called from createCachePanel apply it to
	 * every label they create.
	 */
	private final void initUI(){
		labelFont = AllocatorHelper.getLabelFont();
		VPanel cachePanel = createCachePanel();
		VPanel uiPanel = new VPanel(new BorderLayout());
		uiPanel.add(cachePanel,BorderLayout.CENTER);
		// With Skip and Finish hidden, Next is the only way forward, so actOnNext and its
		// validation always run before the page is left.
		setSkipButtonFlags(HIDDEN);
        
		setFinishButtonFlags(HIDDEN);		
		
		// The watermark comes from the parent wizard, so this page matches its other pages.
		setWaterMark(((SnapShotMakeWizard)m_parentHandle).getWaterMark());
		uiPanel.setBorder(VBorderFactory.createEmptyBorder(10, 5, 0, 5));
		setUIPanel(uiPanel);
		}
		
	/**
	 * Builds a single panel with both radio buttons and all entry fields in one layout.
	 * createEntryFields runs first so the fields exist before setLabelFor and add use them.
	 */
	private final VPanel createcachInfoPanel(){
		VPanel cachePanel = new VPanel();
		VLabel cacheNameLbl = new VLabel(bundle.getString("CACHE_NAME"));
		cacheNameLbl.setFont(labelFont);
		VLabel cacheSizeLbl = new VLabel(bundle.getString("CACHE_SIZE"));
		cacheSizeLbl.setFont(labelFont);
		VLabel hwmLbl = new VLabel(bundle.getString("HIGH_WATER_MARK"));
		hwmLbl.setFont(labelFont);
		VLabel maxGLbl = new VLabel(bundle.getString("MAX_GROW"));
		maxGLbl.setFont(labelFont);
		VLabel growByLbl = new VLabel(bundle.getString("GROW_BY"));
		growByLbl.setFont(labelFont);
		VLabel existingCacheNamesLbl = new VLabel(bundle.getString("EXISTING_CACHE"));
		existingCacheNamesLbl.setFont(labelFont);
		
		createEntryFields();
	
		cacheNameLbl.setLabelFor(newCacheName);
		existingCacheNamesLbl.setLabelFor(existingCacheNames);
		cacheSizeLbl.setLabelFor(newCacheSize);
		hwmLbl.setLabelFor(highWaterMark);
		maxGLbl.setLabelFor(maxgrow);
		growByLbl.setLabelFor(growby);
		
		// AllocatorLayout places each component by the constraint name passed to add, which must
		// match a component= attribute in the layout string.
		cachePanel.setLayout(new AllocatorLayout(buildHtmlString()));
	
		//components for the cache panel.
		cachePanel.add(existingCache,"existingCache");
		cachePanel.add(existingCacheNamesLbl,"existingCacheNameLbl");
		cachePanel.add(existingCacheNames,"existingCacheNames");
		cachePanel.add(newCache,"newCache");
		cachePanel.add(cacheNameLbl,"newCacheNameLbl");
		cachePanel.add(newCacheName,"newCacheName");
		cachePanel.add(cacheSizeLbl,"newCacheSizeLbl");
		cachePanel.add(newCacheSize,"newCacheSize");
		cachePanel.add(hwmLbl,"highWaterMarkLbl");
		cachePanel.add(highWaterMark,"highWaterMark");
		cachePanel.add(maxGLbl,"maxgrowLbl");
		cachePanel.add(maxgrow,"maxgrow");
		cachePanel.add(growByLbl,"growbyLbl");
		cachePanel.add(growby,"growby");
		cachePanel.add(isAutoGrow,"isAutoGrow");
		
		VPanel wrapPanel = new VPanel(new FlowLayout(FlowLayout.CENTER));
		wrapPanel.setBorder(VBorderFactory.createEmptyBorder(10,0,10,0));
		wrapPanel.add(cachePanel);
		return wrapPanel;	
	}
	
	/**
	 * createEntryFields must run before either sub-panel is built, because both panels add the
	 * fields it creates and the two radio buttons. The existing-cache choice sits at the top and
	 * the new-cache choice fills the centre.
	 */
	private final VPanel createCachePanel(){	
		createEntryFields();
		
		VPanel existingCachePanel = createExistingCachePanel();
		VPanel newCachePanel = createNewCachePanel();
		VPanel cachePanel = new VPanel(new BorderLayout());
		cachePanel.add(existingCachePanel,BorderLayout.NORTH);
		cachePanel.add(newCachePanel,BorderLayout.CENTER);
		return cachePanel;			
	}
	
	
	private final VPanel createExistingCachePanel(){	
		VPanel existingCachePanel = new VPanel();
		VLabel existingCacheNamesLbl = new VLabel(bundle.getString("NAME"));
		existingCacheNamesLbl.setFont(labelFont);
	
		existingCacheNamesLbl.setLabelFor(existingCacheNames);
		
		// The layout string names existingCacheNameLbl and existingCacheNames, the same keys used
		// in the two add calls below.
		existingCachePanel.setLayout(new AllocatorLayout(getExistingCacheString()));
				
		existingCachePanel.add(existingCacheNamesLbl,"existingCacheNameLbl");
		existingCachePanel.add(existingCacheNames,"existingCacheNames");
		
		// The radio button becomes the title of a bordered panel, and the border colour is the
		// panel background darkened.
		Color borderColor = existingCachePanel.getBackground().darker();
		RadioButtonTitledPanel existingCacheTitledPanel =
		new RadioButtonTitledPanel(existingCache, existingCachePanel,
		borderColor, 4, 1);
		
		VPanel wrapPanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
		wrapPanel.setBorder(VBorderFactory.createEmptyBorder(5, 0, 5, 0));
		wrapPanel.add(existingCacheTitledPanel);			
		return wrapPanel;	
	}
	
	private final VPanel createNewCachePanel(){	
		VPanel newCachePanel = new VPanel();
		VLabel newCacheNameLbl = new VLabel(bundle.getString("NAME"));
		newCacheNameLbl.setFont(labelFont);
		VLabel cacheSizeLbl = new VLabel(bundle.getString("SIZE"));
		cacheSizeLbl.setFont(labelFont);
		VLabel hwmLbl = new VLabel(bundle.getString("HIGH_WATER_MARK"));
		hwmLbl.setFont(labelFont);
		VLabel maxGLbl = new VLabel(bundle.getString("MAX_GROW"));
		maxGLbl.setFont(labelFont);
		VLabel growByLbl = new VLabel(bundle.getString("GROW_BY"));
		growByLbl.setFont(labelFont);
		
		
		newCacheNameLbl.setLabelFor(newCacheName);
		cacheSizeLbl.setLabelFor(newCacheSize);
		hwmLbl.setLabelFor(highWaterMark);
		maxGLbl.setLabelFor(maxgrow);
		growByLbl.setLabelFor(growby);
		
  	
		// The shared layout string gives six rows: name, size, high water mark, max grow and grow
		// by as label/field pairs, then the autogrow box spanning both columns.
		newCachePanel.setLayout(new AllocatorLayout(buildHtmlString()));
	
		//components for the layout.
		newCachePanel.add(newCacheNameLbl,"newCacheNameLbl");
		newCachePanel.add(newCacheName,"newCacheName");
		newCachePanel.add(cacheSizeLbl,"newCacheSizeLbl");
		newCachePanel.add(newCacheSize,"newCacheSize");
		newCachePanel.add(hwmLbl,"highWaterMarkLbl");
		newCachePanel.add(highWaterMark,"highWaterMark");
		newCachePanel.add(maxGLbl,"maxgrowLbl");
		newCachePanel.add(maxgrow,"maxgrow");
		newCachePanel.add(growByLbl,"growbyLbl");
		newCachePanel.add(growby,"growby");
		newCachePanel.add(isAutoGrow,"isAutoGrow");
					
	
		Color borderColor = newCachePanel.getBackground().darker();
		// The newCache radio button titles this panel, the same way existingCache titles the
		// existing-cache panel.
		RadioButtonTitledPanel newCacheTitledPanel =
		new RadioButtonTitledPanel(newCache, newCachePanel,
		borderColor, 4, 1);
		
		VPanel wrapPanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
		wrapPanel.setBorder(VBorderFactory.createEmptyBorder(5, 0, 5, 0));
		wrapPanel.add(newCacheTitledPanel);			
		return wrapPanel;	
	}
		
	/**
	 * creates the entry components for the panel
	 */
	private final void createEntryFields(){
		
		// The snapshot object is taken from the wizard. showing() and validateData fetch it again,
		// because the wizard can hold a different object by then.
		newSnapShot = ((SnapShotMakeWizard)m_parentHandle).getSnapShotObject();
    
    		newSnapShot.getDiskGroupName();
    		  
	  	//initialize the text fields
  		newCacheName = new VTextField(17);
 		newCacheName.setDocument(new AsciiTextListener());
  		newCacheName.getAccessibleContext().setAccessibleDescription(bundle.getString("CACHE_NAME_DESCRIPTION"));
      // Each size panel starts at 0L. validateData reads the values back in bytes with
      // getSizeInBytes.
      newCacheSize = new VolumeSizePanel(0L,true,false);
  		newCacheSize.getAccessibleContext().setAccessibleDescription(bundle.getString("CACHE_SIZE_DESCRIPTION"));
			
		  highWaterMark = new VolumeSizePanel(0L,true,false);
		  highWaterMark.getAccessibleContext().setAccessibleDescription(bundle.getString("HIGHWATERMARK_DESCRIPTION"));
      maxgrow = new VolumeSizePanel(0L,true,false);
      maxgrow.getAccessibleContext().setAccessibleDescription(bundle.getString("MAXGROW_DESCRIPTION"));
			
			growby = new VolumeSizePanel(0L,true,false);
			growby.getAccessibleContext().setAccessibleDescription(bundle.getString("GROWBY_DESCRIPTION"));
			
			// Autogrow starts checked, and this value is stored on the cache volume only when a
			// new cache is created.
			isAutoGrow = new VCheckBox(bundle.getString("AUTOGROW"),true);
			isAutoGrow.getAccessibleContext().setAccessibleDescription(bundle.getString("ISAUTOGROW_DESCRIPTION"));
  
  		// Create-new starts selected, so before the page is first shown the new-cache fields are
  		// the active ones.
  		newCache = new VRadioButton(bundle.getString("CREATE_NEW_CACHE"),true);
  		newCache.getAccessibleContext().setAccessibleDescription(bundle.getString("NEW_CACHE_DESCRIPTION"));
  		// The listener reads the fields when it fires, not when it is created, so
  		// existingCacheNames can be created later at the end of this method. Selecting create-new
  		// enables every new-cache field and disables the combo; otherwise the reverse.
  		newCache.addActionListener(new ActionListener(){
  			public final void actionPerformed(ActionEvent ae){
				//if the new cache is selected enable the new cache components
  				if(newCache.isSelected()){
  					newCacheName.setEnabled(true);
  					newCacheSize.setEnabled(true);
  					highWaterMark.setEnabled(true);
					maxgrow.setEnabled(true);
					growby.setEnabled(true);
					isAutoGrow.setEnabled(true);
					existingCacheNames.setEnabled(false);	
				}
				//otherwise disable them and enable the existing cache combo
  				else {
  					newCacheName.setEnabled(false);
  					newCacheSize.setEnabled(false);
  					highWaterMark.setEnabled(false);
					maxgrow.setEnabled(false);
					growby.setEnabled(false);
					isAutoGrow.setEnabled(false);
					existingCacheNames.setEnabled(true);	
  				}
  			}
  		});
	
  		// Starts unselected. The extra right margin of 10 separates the button from the titled
  		// panel's content.
  		existingCache = new VRadioButton(bundle.getString("USE_EXISTING_CACHE"),false);
  		Insets curInsets = new Insets (2, 2, 2, 10);
  		existingCache.setMargin(curInsets);
  		existingCache.getAccessibleContext().setAccessibleDescription(bundle.getString("EXISTING_CACHE_DESCRIPTION"));
  		// Mirrors the newCache listener with the roles swapped, so either button leaves the same
  		// enabled state for the same choice.
  		existingCache.addActionListener(new ActionListener(){
  			public final void actionPerformed(ActionEvent ae){
				//if the existing cache is selected disable the new cache components
  				if(existingCache.isSelected()){
					newCacheName.setEnabled(false);
  					newCacheSize.setEnabled(false);
  					highWaterMark.setEnabled(false);
					maxgrow.setEnabled(false);
					growby.setEnabled(false);
					isAutoGrow.setEnabled(false);
					existingCacheNames.setEnabled(true);	
				}
  				//otherwise enable them and disable the existing cache combo
  				else {
					newCacheName.setEnabled(true);
					newCacheSize.setEnabled(true);
					highWaterMark.setEnabled(true);
					maxgrow.setEnabled(true);
					growby.setEnabled(true);
					isAutoGrow.setEnabled(true);
					existingCacheNames.setEnabled(false);	
  				}
  			}
  		});
		
  		// The group keeps the two choices exclusive: selecting one in code or by click clears the
  		// other.
  		ButtonGroup newExisting = new ButtonGroup();
  		newExisting.add(newCache);
  		newExisting.add(existingCache);
  		
  		//intialize the combo
  		existingCacheNames = new VComboBox();
	}
	
	   	   
	   	   
	
	   /**
	    * Each <tr> starts a new row of the rows=6, cols=2 table, and each <td> names the component
	    * placed in that cell. Renaming a constraint string in an add call without changing it here
	    * breaks the placement.
	    */
	   private final String buildHtmlString(){
	   	
	   	     StringBuffer newMirrorPanelString = new StringBuffer();
	   	     newMirrorPanelString.append("<table rows=6 cols=2 vgap=4 hgap=8>");
	   	     newMirrorPanelString.append("<tr>");	   	 
	   	     newMirrorPanelString.append("<td horz=LEFT component=newCacheNameLbl>");	     
	   	     newMirrorPanelString.append("<td horz=LEFT component=newCacheName>");
	   	     newMirrorPanelString.append("<tr>");	   	 
	   	     newMirrorPanelString.append("<td horz=LEFT component=newCacheSizeLbl>");	     
	   	     newMirrorPanelString.append("<td horz=LEFT component=newCacheSize>");
	   	     newMirrorPanelString.append("<tr>");	   	 
	   	     newMirrorPanelString.append("<td horz=LEFT component=highWaterMarkLbl>");	       	    	    	     
	   	     newMirrorPanelString.append("<td horz=LEFT component=highWaterMark>");
	   	     newMirrorPanelString.append("<tr>");	   	 
	   	     newMirrorPanelString.append("<td horz=LEFT component=maxgrowLbl>");	       	    	    	     
	   	     newMirrorPanelString.append("<td horz=LEFT component=maxgrow>");
	   	     newMirrorPanelString.append("<tr>");	   	 
	   	     newMirrorPanelString.append("<td horz=LEFT component=growbyLbl>");	       	    	    	     
	   	     newMirrorPanelString.append("<td horz=LEFT component=growby>");
	   	     newMirrorPanelString.append("<tr>");	   	 	   	     
	   	     newMirrorPanelString.append("<td horz=LEFT colspan=2 component=isAutoGrow>");
	   	     newMirrorPanelString.append("</table>");
	   	     return newMirrorPanelString.toString();	   	   	  
	   }
	   
	   
	   /**
	    * One row with two cells: the label and then the combo of existing caches.
	    */
	   private final String getExistingCacheString(){
	   	
	   	     StringBuffer existingMirrorPanelString = new StringBuffer();
	   	     existingMirrorPanelString.append("<table rows=1 cols=2 vgap=4 hgap=8>");	   	     
	   	     existingMirrorPanelString.append("<tr>");	  
	   	     existingMirrorPanelString.append("<td horz=LEFT component=existingCacheNameLbl>");	    
	   	     existingMirrorPanelString.append("<td horz=LEFT component=existingCacheNames>");
	   	     existingMirrorPanelString.append("</table>");
	   	     return existingMirrorPanelString.toString();	   	   	   	  	   	  
   	  
	   }
	
	   /**
	    * refreshes the list of existing caches and resets the radio buttons
	    * when the storage pool has changed
	    */
	   public boolean showing(){
	   	// The superclass result is kept and returned unchanged. The refresh below runs every time
	   	// the page is shown.
	   	boolean showing = super.showing();
	   	
			//Update its model whenever the page is shown
			newSnapShot = ((SnapShotMakeWizard)m_parentHandle).getSnapShotObject();
			
			String dgName = newSnapShot.getDiskGroupName();
			String spName = newSnapShot.getStoragePoolName();
			// Caches are listed for the current disk group and storage pool, and a null result is
			// treated as an empty list.
			ArrayList list = capabilityModel.fetchCacheObjects(dgName,
									spName);
			if(list == null){
				list = new ArrayList();
			}		    	  		
			DefaultComboBoxModel model = (DefaultComboBoxModel)existingCacheNames.getModel();
			// The model is cleared and rebuilt on every showing so it matches the current pool.
			// With Swing's DefaultComboBoxModel, adding the first element to the emptied model
			// makes it the selected item, so the first cache is preselected.
			model.removeAllElements();
			Iterator iter = list.iterator();
			while(iter.hasNext()){
			    model.addElement(iter.next());
			}	    		
			
			// if the storage pool changed reset the radio buttons
			if(prevSp == null || !prevSp.equals(spName)){
							
		  	prevSp = spName;
            
		  	// if no caches exist select the new cache radio button
		  	if(list.size() == 0){
				// With no caches, the existing-cache button is disabled so it cannot be chosen.
				// setSelected does not fire the buttons' action listeners, so every enabled state
				// is set here by hand.
				existingCacheNames.setEnabled(false);
				existingCache.setEnabled(false);						   	  			
				newCache.setSelected(true);
				newCacheName.setEnabled(true);
				newCacheSize.setEnabled(true);
				highWaterMark.setEnabled(true);
				maxgrow.setEnabled(true);
				growby.setEnabled(true);
				isAutoGrow.setEnabled(true);
		  	}
			// if caches exist set the existing cache radio button as selected
		  	else{
				// The existing-cache button is re-enabled in case a previous pool had no caches
				// and disabled it. It is then preselected, which the button group turns into
				// deselecting create-new.
				existingCache.setEnabled(true);
				existingCache.setSelected(true);				    		
				existingCacheNames.setEnabled(true);				    		
				newCacheName.setEnabled(false);
				newCacheSize.setEnabled(false);
				highWaterMark.setEnabled(false);
				maxgrow.setEnabled(false);
				growby.setEnabled(false);
				isAutoGrow.setEnabled(false);
		  	}
		 }
		return showing;	 	   	
	  }
	   
	/**
	 * Validation also stores the cache data, so every later branch can assume the cache volume
	 * object is filled in.
	 */
	public String actOnNext(){
			if (!validateData()){
				return PAGE_ID;
			}
			SnapShotMakeWizard myParentHandle = (SnapShotMakeWizard)m_parentHandle; 
			
			// data for creating new cache volume is already acquired in "validateData".
			
			// if the user wants to use the existing cache volume, directly goto the next page.
			if (existingCache.isSelected()) {
				// An existing cache needs no capability or rule setup, so the wizard goes straight
				// to the summary.
				return SnapMakeSummaryPage.PAGE_ID;
			}
			
        		String dgName = newSnapShot.getDiskGroupName();
    
        		//if capablitiy is not installed goto the rules page
        		if(!capabilityModel.isCapabilityInstalled(dgName)){
        			 // The attribute model may still be building; waiting here makes the
        			 // getAttributeModel check below reliable.
        			 waitOnAttributeModelBuilder();
        			 // Record the error
        			 myParentHandle.setIsCapNotInstalled(true);
			 // if no attributes are installed we have skip the rule page
			 if(capabilityModel.getAttributeModel() == null){
			 	// Without attributes there is nothing for the rule page to show, so the wizard's
			 	// own summary page id is used instead.
			 	return myParentHandle.getSummaryPageId();
			 }else
        		  return RulePage.PAGE_ID;	  
        		}
			// Record the error
				myParentHandle.setIsCapNotInstalled(false);
				
			//if capablitiy is installed but no templates exist 
			//before going to summary goto the creation screen
			if (myParentHandle.getUserTemplateCount() == 0){
				// Capability is installed but there are no user templates yet, so the parameter
				// page is visited before the summary.
				return CapabilityParameterPage.PAGE_ID;
			}
		// Otherwise the default next page of the wizard framework applies.
		return super.actOnNext();
	}
	
	/**
	 * Wait for the AttributeModelBuilder to finish if not done
	 */
	private final void waitOnAttributeModelBuilder(){
		// Returns at once when the model is ready, so the dialog appears only while the builder is
		// still running.
		if(capabilityModel.isAttributeModelAvailable()){
			return;
		}
		
		//else the builder is still running.  Inform the user about it 
		InitializeDialog dialog = new InitializeDialog(m_parentHandle,
	       							bundle.getString("GETTING_LUN_INFO"),
                   	    				bundle.getString("DOWNLOAD_LUNINFO_GIF"),
                   	    				false);
		
		// The dialog observes the status object, and the WaitOnModelBuilder is given both this
		// status object and the capability model. dialog.show() blocks until the complete message
		// arrives.
		StatusObject statusObject = new StatusObject();
                statusObject.addObserver(dialog);
                                         
		//initiate the builder
		new WaitOnModelBuilder(statusObject,
								capabilityModel);
								
		//Show the modal dialog till the complete message is received
		dialog.show();
	}
	
	/**
	 * Checks the fields of whichever radio button is selected and shows a warning and returns
	 * false on the first failure. On success it fills the snapshot's cache volume and stores the
	 * snapshot back in the wizard.
	 */
	private final boolean validateData(){
	
		SnapShotMakeWizard myParentHandle=(SnapShotMakeWizard)m_parentHandle;
		newSnapShot = myParentHandle.getSnapShotObject();
		CacheVolumeObject cacheVolume = newSnapShot.getCacheVolume();	
	
		String cacheName = null;
		long cacheSize = 0;	
		long hwm = 0;
		long maxg = 0;
		long gby = 0;
		// if the new cache name is selected.
		if (newCache.isSelected()){
			
			cacheName = newCacheName.getText();
			// A null name or one that is only spaces counts as missing.
			if (cacheName == null || cacheName.trim().equals("")) {
				VOptionPane.showMessageDialog(this,
					      AllocatorUMIResource.getUMIMessage("WARNING.CACHE_NAME_MANDATORY"),
			                      AllocatorUMIResource.getProductName(),
			                      JOptionPane.WARNING_MESSAGE);
			        return false;
			}
			
			cacheSize = newCacheSize.getSizeInBytes();
			// A zero size gets its own message before the minimum check, so an empty field is
			// reported as missing rather than too small.
			if (cacheSize == 0) {
				VOptionPane.showMessageDialog(this,
						AllocatorUMIResource.getUMIMessage("WARNING.CACHE_SIZE_MANDATORY"),
						AllocatorUMIResource.getProductName(),
		                                JOptionPane.WARNING_MESSAGE);
			        return false;
			}
			
			/**
			 * Check for minimum cache size which is
			 * currently at 5 MB.
			 */
			final long minCacheSize = 5*1024*1024;
			// 5*1024*1024 is 5,242,880 bytes. For example, a 4 MB cache is 4,194,304 bytes and is
			// rejected.
			if(cacheSize < minCacheSize){
				VOptionPane.showMessageDialog(this,
					AllocatorUMIResource.getUMIMessage("WARNING.MIN_CACHE_SIZE_VOILATION"),
		                        AllocatorUMIResource.getProductName(),
		                        JOptionPane.WARNING_MESSAGE);
					return false;
			}

			hwm = highWaterMark.getSizeInBytes(); //Its ok even if this value is 0
			// The high water mark may be 0 but never larger than the cache size. With a 10 MB
			// cache, an 11 MB mark is rejected.
			if (hwm > cacheSize) {
				VOptionPane.showMessageDialog(this,
					AllocatorUMIResource.getUMIMessage("WARNING.HMW_CANNOT_BE_GREATER_THAN_CSIZE"),
					AllocatorUMIResource.getProductName(),
			                JOptionPane.WARNING_MESSAGE);
			        return false;
			}
			
			maxg = maxgrow.getSizeInBytes();
			// A max grow of 0 skips this check. Otherwise it must be at least the cache size: with
			// a 10 MB cache, 8 MB is rejected and 20 MB passes.
			if ((maxg > 0) && (maxg < cacheSize)) {
				VOptionPane.showMessageDialog(this,
					AllocatorUMIResource.getUMIMessage("WARNING.MG_CANNOT_BE_LESS_THAN_CSIZE"),
					AllocatorUMIResource.getProductName(),
			                JOptionPane.WARNING_MESSAGE);
			        return false;
			}	
			
			gby = growby.getSizeInBytes();
			// Grow by is limited only when a max grow is set. With max grow at 20 MB, a grow by of
			// 25 MB is rejected.
			if ((maxg > 0) && (gby > maxg)) {
				VOptionPane.showMessageDialog(this,
					AllocatorUMIResource.getUMIMessage("WARNING.GB_CANNOT_BE_GREATER_THAN_MG"),
					AllocatorUMIResource.getProductName(),
			                JOptionPane.WARNING_MESSAGE);
			        return false;
			}	
		
			// The wizard receives the size panel's text form as well as the byte value stored
			// below.
			myParentHandle.setVolSize(newCacheSize.getSizeString());
	
			cacheVolume.setCacheObjectName(cacheName);
			cacheVolume.setCacheSize(cacheSize);	
			cacheVolume.setMaxGrow(maxg);
			cacheVolume.setHighWaterMark(hwm);
			cacheVolume.setGrowBy(gby);
			cacheVolume.setAutoGrow(isAutoGrow.isSelected());
		}
		else { // existing cache should be used
		
			// getSelectedItem is null when the combo is empty, for example when the pool has no
			// caches.
			Object cache = existingCacheNames.getSelectedItem();
			if (cache == null)  {
				VOptionPane.showMessageDialog(this,
						      AllocatorUMIResource.getUMIMessage("WARNING.CACHE_NAME_MANDATORY"),
				                      AllocatorUMIResource.getProductName(),
				                      JOptionPane.WARNING_MESSAGE);
				return false;
			}
            
			// The item's toString() is used as the cache name, so the items placed in the model by
			// showing() must render as the name.
			cacheName = cache.toString();
			if (cacheName == null  || cacheName.trim().equals("")) {
				VOptionPane.showMessageDialog(this,
						      AllocatorUMIResource.getUMIMessage("WARNING.CACHE_NAME_MANDATORY"),
				                      AllocatorUMIResource.getProductName(),
				                      JOptionPane.WARNING_MESSAGE);
				return false;
			}
			cacheVolume.setCacheObjectName(cacheName);
			// A size of 0 is recorded for an existing cache. High water mark, max grow, grow by
			// and autogrow are not set in this branch.
			cacheVolume.setCacheSize(0);	
		}
		
		// Both branches end here: the snapshot's volume name, disk group, storage pool and size
		// are copied into the cache volume. The volume and snapshot are then stored back so the
		// later pages read the updated objects.
		cacheVolume.setVolumeName(newSnapShot.getVolumeName());	
        	cacheVolume.setDiskGroupName(newSnapShot.getDiskGroupName());
        	cacheVolume.setStoragePoolName( newSnapShot.getStoragePoolName(), newSnapShot.getDiskGroupName());
		cacheVolume.setVolumeSize(newSnapShot.getVolumeSize());	
		newSnapShot.setCacheVolume(cacheVolume);
		myParentHandle.setSnapShotObject(newSnapShot);	
		return true;
	}		

	
        //Handler for interface defined in DefaultWizardPage
        public void actOnHelp(){
                // Opens the help topic registered under this key for this page, using the wizard
                // as parent.
                AllocatorHelper.showDocument("SA_CacheObjectInformationPage", m_parentHandle);
        }
    
        
        private final void initBundle(){
                // All strings on this page are looked up in this bundle, so a missing key here
                // shows up as a missing label or description.
                bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        }

}
