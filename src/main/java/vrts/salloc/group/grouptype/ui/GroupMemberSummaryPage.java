/*
 * Shows a read-only summary of the group member the wizard is about to save: its type, group and
 * member names plus its properties, on a white background. The constructor builds the widgets
 * once. Each time the page is shown, showing reloads the labels and the property list from the
 * wizard's new member, so an earlier page must have set that member. Finishing delegates to the
 * wizard's finishAction, reports any XError in a dialog, and then runs the base finish.
 */
package vrts.salloc.group.grouptype.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.group.grouptype.GroupMemberObject;
import vrts.salloc.group.grouptype.GroupTypeModel;

/*
 * Page to show the summary of the group member being edited
 */
public class GroupMemberSummaryPage extends DefaultSFWizardPage{

        
    public static String PAGE_ID= "grpmemsummarypage";


    /*
     * Bundle 
     */
	private ResourceBundle bundle;
	private GroupTypeModel        grpTypeModel;
    private GroupMemberObject     newGrpMember;

	private JLabel                 grpTypeName;
	private JLabel                 grpName;
    private JLabel                 grpMemName;

	private StaticPropertiesPanel propertiesPanel;


    private Font                  labelFont;
	private Color                 backgroundColor;

	/**
	 * Must run after initResources because the title lookup reads bundle. It sets labelFont and
	 * backgroundColor first because getInfoPanel uses both.
	 */
	private final void init(){
			
			backgroundColor= Color.white;        
			labelFont   = AllocatorHelper.getLabelFont();
            
			JPanel panel = new JPanel();

			/*
			 * Summary object info.
			 */
			JPanel infoPanel = getInfoPanel();
            
			propertiesPanel = new StaticPropertiesPanel();
			propertiesPanel.setBackground(backgroundColor);

			panel.setLayout(new BorderLayout());
			panel.add(infoPanel, BorderLayout.NORTH);
			panel.add(propertiesPanel, BorderLayout.CENTER);
			setTitle(bundle.getString("SUMMARY_PAGE_TITLE")); 
			// The Next button is hidden, which leaves Finish as the way forward from this page.
			setNextButtonFlags(HIDDEN);
			
			panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
			panel.setBackground( backgroundColor);
            
			setUIPanel( panel);
			
	}

    private final JPanel getInfoPanel() {
		// AllocatorLayout places components by the names given in the table string, so each add
		// below must use a name that appears in buildHtmlString.
		AllocatorLayout layout = new AllocatorLayout(buildHtmlString());
		JPanel panel  = new JPanel(layout);
		panel.setBackground(backgroundColor);
		JLabel grpMemNameLbl       = new JLabel(bundle.getString("GROUP_MEM_NAME"));
		grpMemNameLbl.setFont(labelFont);
		grpMemNameLbl.setBackground(backgroundColor);

		JLabel grpNameLbl       = new JLabel(bundle.getString("GROUP_NAME"));
		grpNameLbl.setFont(labelFont);
		grpNameLbl.setBackground(backgroundColor);

		JLabel grpTypeNameLbl      = new JLabel(bundle.getString("GT_NAME"));
		grpTypeNameLbl.setFont(labelFont);
		grpTypeNameLbl.setBackground(backgroundColor);


		grpMemName       = new JLabel();
		grpMemName.setFont(labelFont);
		grpMemName.setBackground(backgroundColor);

		grpName          = new JLabel();
		grpName.setFont(labelFont);
		grpName.setBackground(backgroundColor);

		grpTypeName      = new JLabel();
        grpTypeName.setFont(labelFont);
		grpTypeName.setBackground(backgroundColor);
		
		panel.add(grpMemNameLbl,"grpMemNameLbl");
		panel.add(grpNameLbl,"grpNameLbl");
		panel.add(grpTypeNameLbl,"grpTypeNameLbl");
		panel.add(grpMemName,"grpMemName");
		panel.add(grpName,"grpName");
		panel.add(grpTypeName,"grpTypeName");
		
        // Placing the grid in the WEST region keeps it at its preferred width instead of
        // stretching it across the page.
        JPanel wrapper = new JPanel(new BorderLayout());
	    wrapper.setBackground(backgroundColor);
		wrapper.add(panel,BorderLayout.WEST);

		return wrapper;
	}

    /**
     * Builds a three-row, two-column grid for AllocatorLayout with vertical gap 5 and horizontal
     * gap 8. Each row pairs a caption with its value label, in the order member, group, then group
     * type.
     */
    private final String buildHtmlString(){
		StringBuffer buffer= new StringBuffer();
        buffer.append("<table rows=3 cols=2 vgap=5 hgap=8>");
		buffer.append("<tr>");
        buffer.append("<td horz=LEFT component=grpMemNameLbl>");
        buffer.append("<td horz=LEFT component=grpMemName>");
		buffer.append("<tr>");
        buffer.append("<td horz=LEFT component=grpNameLbl>");
        buffer.append("<td horz=LEFT component=grpName>");
		buffer.append("<tr>");
	    buffer.append("<td horz=LEFT component=grpTypeNameLbl>");
        buffer.append("<td horz=LEFT component=grpTypeName>");
		buffer.append("</table>");

        
		return buffer.toString();
    }
	
	/**
	 * Runs on every display of the page, so the summary reflects edits made on earlier pages. If
	 * the wizard has no new member, or any of the three names is null, a NullPointerException is
	 * thrown here.
	 */
	public boolean  showing(){
		
		    newGrpMember = ((GroupMemberWizard)m_parentHandle).getNewGroupMember();
			grpTypeName.setText(newGrpMember.getTypeName().toString());
			grpName.setText(newGrpMember.getGroupName().toString());
			grpMemName.setText(newGrpMember.getGroupMemberName().toString());
            propertiesPanel.setMemberItemProperty(newGrpMember.getGroupMemberProperties());
			return super.showing();
	}

	/*
	 * Act on finish.  
	 * Call finishAction in the Wizard
	 */
	public void actOnFinish() {

		    // The wizard does the saving. An XError is shown with the ERROR_IN_CREATING_GROUPTYPE
		    // prefix, and the base finish still runs afterwards.
		    try{
				((GroupMemberWizard)m_parentHandle).finishAction();
			}catch(XError xe){
				JOptionPane.showMessageDialog (this,
							bundle.getString("ERROR_IN_CREATING_GROUPTYPE")
							+xe.getErrorDescription());
			}
			super.actOnFinish();
	}

   private final void initResources(){
			bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");  		}

   public GroupMemberSummaryPage(Wizard handle, 
									String title,
									int nextFlag,
									Icon helpIcon,
									GroupTypeModel model){

              // nextFlag and helpIcon go straight to the base page. initResources must come before
              // init because init reads the bundle.
              super(handle,title, nextFlag,helpIcon);

			  // Initialize resources needed by all methods
			  initResources();

			  // save the model
			  grpTypeModel = model;

			  // Construct the gui
			  init();

	}
}
