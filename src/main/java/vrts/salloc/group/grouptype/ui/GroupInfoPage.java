package vrts.salloc.group.grouptype.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.group.grouptype.GroupObject;
import vrts.salloc.group.grouptype.GroupTypeModel;

/*
 * Group object create Wizard page
 */
public class GroupInfoPage extends DefaultWizardPage{

	 public static String PAGE_ID  = "grpinfopage";

	 private ResourceBundle bundle;
	 
     /*
	  * Model
	  */
     private GroupTypeModel grpTypeModel;

	 /*
	  * The object being modified:  Passed to us by our parent Wizard
	  * object, and sent back by us once changes have been made
	  */
	 private GroupObject newGrp;

     /*
	  * Members for gui which are needed after creation is done.
      */
	 private JTextField             grpName;
     private PropertiesPanel        propertiesPanel;

	 /*
	  * Member needs across all methods in this page
      */
	 private Font                labelFont;



		/*
	  * Method to init UI 
      */
     private final void initUI(){
	 
            /*
			 * Get the base panel for the dialog
			 */
			JPanel panel = new JPanel(new BorderLayout());

			/*
			 * Panel with the group name
			 */
			JPanel namePanel = getNamePanel();

			/*
			 * Panel with the group properties
			 */
			 JPanel propertiesPanel = getPropertiesPanel();

			/*
			 * Name on top, properties in the center
			 */
			panel.add(namePanel, BorderLayout.NORTH);
			// This local propertiesPanel is the labelled wrapper. The field of the same name is
			// the inner PropertiesPanel assigned in getPropertiesPanel.
			panel.add(propertiesPanel, BorderLayout.CENTER);
     

			 /*
			  * Use the base panel as the page content
			  */
			  setUIPanel(panel);

			/*
			 *  Set description,title and buttons flags
			 */
			 setDescription(bundle.getString("GRP_INFO_DESCRIPTION"));
			setTitle(bundle.getString("GRP_INFO_TITLE"));
            setSkipButtonFlags(HIDDEN);

	}

	   /*
	    * panel with name of the group object
	    */
	   private final JPanel getNamePanel(){

			 JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

			 JLabel label = new JLabel(bundle.getString("NAME"));
			 label.setFont(labelFont);
			 grpName = new JTextField(30);

			 panel.add(label);
			 panel.add(grpName);

			 return panel;
	   }

	   /*
	    * panel with properties 
	    */
	   private final JPanel getPropertiesPanel(){

			 JPanel properties = new JPanel(new BorderLayout());

			 propertiesPanel = new PropertiesPanel();

			 JLabel label = new JLabel(bundle.getString("PROPERTIES"));
			 label.setFont(labelFont);

			 JPanel labPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			 labPanel.add(label);

			 properties.add(labPanel, BorderLayout.NORTH);
			 properties.add(propertiesPanel, BorderLayout.CENTER);

			 return properties;
	   }

        
	   /*
	    * When we are shown, populate with info from the object being 
		* edited
		*/
	   public boolean showing() {

		   // Get the object being edited from the Wizard
			GroupWizard wizard = (GroupWizard)m_parentHandle;
			// When editing, the old group supplies the starting properties and its name, which is
			// then locked.
			GroupObject oldGrp = wizard.getOldGroup();
			newGrp = wizard.getNewGroup();
        	
			PropertySet  propSet= new PropertySet();

			try{
			  if(oldGrp!=null){
				grpName.setText(((oldGrp.getGroupName()).toString()));
				grpName.setEnabled(false);
				PropertySet pSet= oldGrp.getGroupProperties();
				if(pSet!=null && newGrp==null){

                     Vector prop =pSet.getProperties();
                     for(Enumeration e = prop.elements(); e.hasMoreElements();){
					   Property p=(Property)e.nextElement();
					   propSet.insert(p);
				     }
		        }
			}


			// Merge step: a property of the new group replaces an old one with an equal key, and
			// any other key is added. Example: old {a, b} and new {b, c} give a, b (new value), c.
			if(newGrp!=null){
              PropertySet pSet= newGrp.getGroupProperties();
			  Vector oPgTProps =propSet.getProperties();
			  if(pSet!= null){
				  Vector pgTProps =pSet.getProperties();
				  boolean found= false;
				  for(Enumeration e= pgTProps.elements(); e.hasMoreElements();){

                        Property newProp = (Property)e.nextElement();
					    for(Enumeration oldEnum=oPgTProps.elements(); oldEnum.hasMoreElements();){
                            Property oldProp= (Property)oldEnum.nextElement();
					        if(oldProp.getKey().equals(newProp.getKey())){
                               found=true;
							   break; 
						    }
					    }

					   if(found){
						  propSet.update(newProp);
					   }else{
						  propSet.insert(newProp);
					   }

					  // Reset so the next property starts unmatched.
					  found=false;
			     }
		      }
		    }
		

			}catch(XError xe){
				JOptionPane.showMessageDialog(this, xe.getErrorDescription());
			}catch(Exception exe){
				exe.printStackTrace();
			}
			// An empty set leaves the panel with whatever it held before.
			if(propSet.getPropertyCount()>0)
			   propertiesPanel.setItemProperty(propSet);
			   
			return super.showing();
 }


    /*
	  * Act on next button
	  * stay on this page if the group data can't be filled
	  **/
    public  String actOnNext(){

			if(!fillGrpData()){
			   // Returning this page's id keeps the wizard on this page.
			   return PAGE_ID; 
			}

			return super.actOnNext();
	}

     /*
	  * Act on finish.  
	  * Fill the group data, call finishAction in the Wizard
	  */
	 public void actOnFinish() {

            // On an invalid name, neither finishAction nor super.actOnFinish runs.
            if(!fillGrpData()){
			   return; 
			}

			// A failure in finishAction is shown to the user, and super.actOnFinish still runs
			// afterwards.
			try{
				((GroupWizard)m_parentHandle).finishAction();
			}catch(XError xe){
				 JOptionPane.showMessageDialog (this,
					bundle.getString("ERROR_IN_CREATING_GROUP")
					+xe.getErrorDescription());
			}
			// let super do its thing as well
			super.actOnFinish();
	 }

    

	 /*
	  * Fill group data
	  **/
	 private final boolean fillGrpData(){
      
		    String groupName= grpName.getText();
			// A null name, an empty name or a name of only spaces is rejected.
			if( groupName== null || (groupName.trim()).equals("")){
			   JOptionPane.showMessageDialog(this,bundle.getString("NAME_MANDATORY") );
               return false; 
			}
			// The name is stored trimmed, e.g. "  g1 " becomes "g1".
			groupName = groupName.trim();

        
			// Get the wizard that is its container
			GroupWizard wizard = (GroupWizard) m_parentHandle;

			// Save into object being edited, which is that Wizard's Group Object
			newGrp = new GroupObject(wizard.getGrpTypeName());
			// The group is rebuilt on every call, so only the type name, the name and the panel
			// properties are carried into it.
			newGrp.setGroupName(new SimpleString(groupName));
            newGrp.setGroupProperties(propertiesPanel.getProperties());
	        wizard.setNewGroup(newGrp);

			return true;
	 }

     /*
	  * Method to init resources common to all methods
      */
	 private final void initResources(){
			bundle = ResourceBundle.getBundle(
				"vrts/salloc/group/i18n/GroupResourceBundle");
			labelFont   = AllocatorHelper.getLabelFont();
	 }

	 /*
	  * Constructor - store the GroupTypeModel and construct the UI
	  */
	 public GroupInfoPage(Wizard parentHandle, String pageID, String pageName,
							GroupTypeModel model){
	    // initResources must run before initUI, because initUI reads bundle strings and labelFont.
	    super(parentHandle, pageID, pageName);

		// Initialize resources needed by all methods
		initResources();

		// Save the model
		grpTypeModel = model;

		// Construct the gui
		initUI();
	}
}
