package vrts.salloc.group.grouptype.ui;

import java.awt.Font;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.group.grouptype.GroupMemberObject;
import vrts.salloc.group.grouptype.GroupTypeModel;

/*
 * Group member properties Wizard page
 */
public class GroupMemberPropertiesPage extends DefaultWizardPage{

	 public static String PAGE_ID  = "grpmemproppage";

	 private ResourceBundle bundle;
	 
     /*
	  * Model
	  */
     private GroupTypeModel grpTypeModel;

	 /*
	  * The object being modified:  Passed to us by our parent Wizard
	  * object, and sent back by us once changes have been made
	  */
	 private GroupMemberObject newGrpMember;

     /*
	  * Members for gui which are needed after creation is done.
      */
	 private PropertiesPanel        containerPanel;

	 /*
	  * True once the panel rows have been written to the new member
	  */
	 private boolean             memberFilled = false;

	 /*
	  * Member needs across all methods in this page
      */
	 private Font                labelFont;



		/*
	  * Method to init UI 
      */
     private final void initUI(){
	 
           
		    // This panel is the whole page content. fillGMData reads its rows back.
		    containerPanel= new PropertiesPanel();
			 /*
			  * Use the properties panel as the page content
			  */
			  setUIPanel(containerPanel);

			/*
			 *  Set description,title and buttons flags
			 */
			 setDescription(bundle.getString("GM_INFO_DESCRIPTION"));
			setTitle(bundle.getString("GM_INFO_TITLE"));
            setSkipButtonFlags(HIDDEN);

	}


        
	   /*
	    * When we are shown, populate with info from the object being 
		* edited
		*/
	   public boolean showing() {

		   // Get the object being edited from the Wizard
			GroupMemberWizard wizard = (GroupMemberWizard)m_parentHandle;
			GroupMemberObject oldGrpMember = wizard.getOldGroupMember();
			newGrpMember = wizard.getNewGroupMember();
        	

			PropertySet  propSet= new PropertySet();

			try{
			  if(oldGrpMember!=null && !memberFilled){
				PropertySet pSet= oldGrpMember.getGroupMemberProperties();
				if(pSet!=null){

				   for(Enumeration e = pSet.getProperties().elements(); 
					   e.hasMoreElements();){
					   
					   Property p=(Property)e.nextElement();
					   propSet.insert(p);
				  }
		        }
			}

			// Requires the wizard to supply a non-null new member. The catch below handles only
			// XError.
			PropertySet pSet= newGrpMember.getGroupMemberProperties();
			Vector oPgTProps =propSet.getProperties();
			if(pSet!= null){
			  Vector pgTProps =pSet.getProperties();
			  boolean found= false;
			  // Same merge as the group page: an equal key updates the property, a new key inserts
			  // it.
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
				  
                 found=false;
			  }
		    }
		}catch(XError xe){
				 JOptionPane.showMessageDialog (this,
					bundle.getString("ERROR_IN_EDITING_GROUPMEMBER")
					+xe.getErrorDescription());
			}
			// An empty set leaves the panel with whatever it held before.
			if(propSet.getPropertyCount()>0)
			   containerPanel.setMemberItemProperty(propSet);
			   
			return super.showing();
 }


    /*
	  * Act on next
	  **/
    public  String actOnNext(){

			// Saved without validation, and the page always advances.
			fillGMData();
			return super.actOnNext();
	}

    /*
	  * Act on previous
	  **/
    public  String actOnPrevious(){

			// Saving on Previous keeps the edits when the user steps back.
			fillGMData();
			return super.actOnPrevious();
	}

     /*
	  * Act on finish.  
	  * Fill the member data, call finishAction in the Wizard
	  */
	 public void actOnFinish() {

        
			// The data is filled without any check before finishing. A finishAction error is
			// shown, and super.actOnFinish still runs.
			fillGMData();
			try{
				((GroupMemberWizard)m_parentHandle).finishAction();
			}catch(XError xe){
				 JOptionPane.showMessageDialog (this,
					bundle.getString("ERROR_IN_EDITING_GROUPMEMBER")
					+xe.getErrorDescription());
			}
			// let super do its thing as well
			super.actOnFinish();
	 }

     /*
	  * Fill gm properties
	  */
	  private final void fillGMData(){
           
	       // Each row is a Vector holding the key at index 0 and the value at index 1.
	       Vector v= (containerPanel.getPropertyVector());
		   if(v!= null){
			 PropertySet propertySet= new PropertySet();
			 Vector vec=null;
			 Object key=null;
			 Object val=null;
             for(Enumeration e= v.elements();e.hasMoreElements();){
               vec=(Vector)e.nextElement();
               key= vec.elementAt(0);
		       val= vec.elementAt(1);
		       Vector valSet= new Vector();
		       if(val!=null){

				   StringTokenizer st1= null;
		           // Values split on commas and are trimmed, and empty tokens are skipped.
		           // Example: "a, b,,c" gives [a, b, c]. An empty string gives an empty list,
		           // which is still inserted.
		           st1= new StringTokenizer(val.toString(), ",");
			       while(st1.hasMoreTokens()){

				    String valOne= st1.nextToken();
			        valSet.add(new SimpleString(valOne.trim()));
				   }
			  }

               try{
				// Rows whose key or value is null are skipped.
				if (!((key==null) || (val == null) )){
 		           propertySet.insert((key.toString()), valSet,0L);
				}
			  }catch(XError xe){
				  // A failed insert is reported for that row, and the remaining rows are still
				  // processed.
				  JOptionPane.showMessageDialog(this, bundle.getString("ERROR_IN_INSERTING")+
								               xe.getErrorDescription());
			  }
		 }

		 // This replaces the member's properties with the panel rows. A null vector leaves them
		 // unchanged.
		 newGrpMember.setGroupMemberProperties(propertySet);
		 memberFilled = true;
		
	 }

     ((GroupMemberWizard)m_parentHandle).setNewGroupMember(newGrpMember);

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
	 public GroupMemberPropertiesPage(Wizard parentHandle, String pageID, String pageName,
							GroupTypeModel model){
	    // initResources must run before initUI, because initUI reads bundle strings.
	    super(parentHandle, pageID, pageName);

		// Initialize resources needed by all methods
		initResources();

		// Save the model
		grpTypeModel = model;

		// Construct the gui
		initUI();
	}
}
