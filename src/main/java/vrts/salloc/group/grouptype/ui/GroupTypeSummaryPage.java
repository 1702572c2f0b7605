package vrts.salloc.group.grouptype.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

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
import vrts.salloc.group.grouptype.GroupTypeModel;
import vrts.salloc.group.grouptype.GroupTypeObject;

/*
 * Page to show the summary of the group type being created or edited
 */
public class GroupTypeSummaryPage extends DefaultSFWizardPage{

    public static String PAGE_ID= "grptypesummarypage";

	private ResourceBundle bundle;
	private GroupTypeModel        grpTypeModel;
    private GroupTypeObject       newGrpType;

	private JLabel                 grpTypeName;
	private JLabel                 canContain;

	private StaticPropertiesPanel propertiesPanel;

    private Font                  labelFont;
	private Color                 backgroundColor;

	/**
	 * Colour and font are set first because getInfoPanel applies them to every label it builds.
	 */
	private final void init(){
			backgroundColor= Color.white;
			labelFont   = AllocatorHelper.getLabelFont();

			JPanel panel = new JPanel();
			JPanel infoPanel = getInfoPanel();

			propertiesPanel = new StaticPropertiesPanel();
			propertiesPanel.setBackground(backgroundColor);

			panel.setLayout(new BorderLayout());
			panel.add(infoPanel, BorderLayout.NORTH);
			panel.add(propertiesPanel, BorderLayout.CENTER);
			setTitle(bundle.getString("SUMMARY_PAGE_TITLE"));
			setNextButtonFlags(HIDDEN);

			panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
			panel.setBackground( backgroundColor);

			setUIPanel( panel);
	}

    private final JPanel getInfoPanel() {
		// The names given to panel.add below must match the component= names in buildHtmlString.
		JPanel panel  = new JPanel(new AllocatorLayout(buildHtmlString()));
		panel.setBackground(backgroundColor);

		JLabel grpTypeNameLbl      = new JLabel(bundle.getString("GT_NAME"));
		grpTypeNameLbl.setFont(labelFont);
		JLabel canContainLbl       = new JLabel(bundle.getString("CANCONTAIN"));
		canContainLbl.setFont(labelFont);

		grpTypeName      = new JLabel();
        grpTypeName.setFont(labelFont);
		canContain       = new JLabel();
		canContain.setFont(labelFont);

		panel.add(grpTypeNameLbl,"grpTypeNameLbl");
		panel.add(grpTypeName,"grpTypeName");
		panel.add(canContainLbl,"canContainLbl");
		panel.add(canContain,"canContain");

        JPanel wrapper = new JPanel(new BorderLayout());
	    wrapper.setBackground(backgroundColor);
		wrapper.add(panel,BorderLayout.WEST);
		return wrapper;
	}

    private final String buildHtmlString(){
		StringBuffer buffer= new StringBuffer();
        buffer.append("<table rows=2 cols=2 vgap=5 hgap=8>");
		buffer.append("<tr>");
        buffer.append("<td horz=LEFT component=grpTypeNameLbl>");
        buffer.append("<td horz=LEFT component=grpTypeName>");
		buffer.append("<tr>");
        buffer.append("<td horz=LEFT component=canContainLbl>");
        buffer.append("<td horz=LEFT component=canContain>");
		buffer.append("</table>");
		return buffer.toString();
    }

	/**
	 * Labels are refreshed on every show, from the wizard's new group type.
	 */
	public boolean  showing(){
		    newGrpType = ((GroupTypeWizard)m_parentHandle).getNewGroupType();
		    if(newGrpType != null){
				grpTypeName.setText(String.valueOf(newGrpType.getTypeName()));
				StringBuffer sb = new StringBuffer();
				Vector cc = newGrpType.getCanContain();
				if(cc != null){
					for(Iterator it = cc.iterator(); it.hasNext();){
						sb.append(it.next());
						if(it.hasNext())
							sb.append(",");
					}
				}
				canContain.setText(sb.toString());
				if(newGrpType.getTypeProperties() != null)
					propertiesPanel.setItemProperty(newGrpType.getTypeProperties());
		    }
			return super.showing();
	}

	/*
	 * Act on finish.
	 * Call finishAction in the Wizard
	 */
	public void actOnFinish() {
		    try{
				((GroupTypeWizard)m_parentHandle).finishAction();
			}catch(XError xe){
				JOptionPane.showMessageDialog (this,
							bundle.getString("ERROR_IN_CREATING_GROUPTYPE")
							+xe.getErrorDescription());
				return;
			}
			super.actOnFinish();
	}

   private final void initResources(){
			bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
   }

   public GroupTypeSummaryPage(Wizard handle,
									String previousPage,
									int nextFlag,
									Icon helpIcon,
									GroupTypeModel model){
              super(handle, previousPage, nextFlag, helpIcon);

			  // initResources must run before init, because init reads bundle strings.
			  initResources();

			  grpTypeModel = model;

			  init();
	}
}
