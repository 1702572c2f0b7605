package vrts.salloc.group.grouptype.ui;

import java.util.ResourceBundle;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.group.grouptype.GroupTypeModel;
import vrts.salloc.group.grouptype.GroupTypeObject;

/*
 * Group type properties Wizard page: edits the property set of the group type being created or
 * edited, and hands it back to the wizard.
 */
public class GroupTypePropertiesPage extends DefaultWizardPage{

	 public static String PAGE_ID  = "grptypeproppage";

	 private ResourceBundle bundle;

     /*
	  * Model
	  */
     private GroupTypeModel grpTypeModel;

	 /*
	  * The object being modified:  Passed to us by our parent Wizard
	  * object, and sent back by us once changes have been made
	  */
	 private GroupTypeObject newGrpType;

     /*
	  * Members for gui which are needed after creation is done.
      */
	 private PropertiesPanel        containerPanel;

	/*
	  * Method to init UI
      */
     private final void initUI(){
		    containerPanel= new PropertiesPanel();
			setUIPanel(containerPanel);

			setDescription(bundle.getString("GT_INFO_DESCRIPTION"));
			setTitle(bundle.getString("PROPERTIES"));
            setSkipButtonFlags(HIDDEN);
	}

	   /*
	    * When we are shown, populate with the properties of the type being
		* created or edited
		*/
	   public boolean showing() {
			newGrpType = ((GroupTypeWizard)m_parentHandle).getNewGroupType();
			if(newGrpType != null){
				PropertySet pSet = newGrpType.getTypeProperties();
				// An empty set leaves the panel with whatever it held before.
				if(pSet != null && pSet.getPropertyCount() > 0)
					containerPanel.setItemProperty(pSet);
			}
			return super.showing();
	   }

    /*
	  * Act on next
	  **/
    public  String actOnNext(){
			fillGTData();
			return super.actOnNext();
	}

    /*
	  * Act on previous
	  **/
    public  String actOnPrevious(){
			// Saving on Previous keeps the edits when the user steps back.
			fillGTData();
			return super.actOnPrevious();
	}

     /*
	  * Replaces the type's properties with the panel rows and gives the type
	  * back to the wizard
	  */
	  private final void fillGTData(){
			if(newGrpType == null){
				return;
			}
			newGrpType.setTypeProperties(containerPanel.getProperties());
			((GroupTypeWizard)m_parentHandle).setNewGroupType(newGrpType);
	 }

     /*
	  * Method to init resources common to all methods
      */
	 private final void initResources(){
			bundle = ResourceBundle.getBundle(
				"vrts/salloc/group/i18n/GroupResourceBundle");
	 }

	 /*
	  * Constructor - store the GroupTypeModel and construct the UI
	  */
	 public GroupTypePropertiesPage(Wizard parentHandle, String previousPage, String nextPage,
							GroupTypeModel model){
	    super(parentHandle, previousPage, nextPage);

		// initResources must run before initUI, because initUI reads bundle strings.
		initResources();

		grpTypeModel = model;

		initUI();
	}
}
