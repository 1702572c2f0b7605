/*
 * Builds the template-set selection step of the wizard. On construction it pulls the model, the
 * full list of template sets and the action from the owning wizard into a TemplateSetPanel. Each
 * time the page is shown it pushes the wizard's current disk group and pool names into that panel.
 * On Next it copies the panel's choices back into the wizard, and it refuses to advance while no
 * template set is ticked.
 */
package vrts.salloc.storagepool.ui;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VOptionPane;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolModel;

public class AssociateTemplateSetPage extends DefaultWizardPage
{
	/**
	 * Reads bundle, so initBundle must run before this method; m_parentHandle must be a wizard
	 * implementing TemplateSetWizardInterface, or the cast throws ClassCastException.
	 */
	private final void init ( )
	{
		TemplateSetWizardInterface parent = ( TemplateSetWizardInterface ) m_parentHandle;
		ArrayList list = parent.getTemplateSets ( );
		StoragePoolModel model = parent.getStoragePoolModel ( );
		int type = parent.getType_2 ( );
		int action = parent.getActionType ( );
		tsPanel = new TemplateSetPanel ( model, list, type, action );
		tsPanel.setPreferredSize ( new Dimension ( 350, 300 ) );
		setUIPanel ( tsPanel );
		setDescription ( bundle.getString (
			"SEL_TEMPLATE_SET_DESCRIPTION" ) );
		setTitle ( bundle.getString ( "SEL_TEMPLATE_SET_TITLE" ) );
		AccessibleContext context = getAccessibleContext ( );
		context.setAccessibleDescription ( bundle.getString (
				"SEL_TEMPLATE_SET_DESCRIPTION" ) );
		setSkipButtonFlags ( 1 );
		setFinishButtonFlags ( 1 );
		setWaterMark ( parent.getWaterMark ( ) );
	}	
	
	public boolean showing ( )
	{
		boolean b = super.showing ( );

		TemplateSetWizardInterface parent = ( TemplateSetWizardInterface ) m_parentHandle;

		// get the user selected DG and SP names and selected the 
		// corresponding combo box values
		String dgName = parent.getDgName ( );
		String spName = parent.getSpName ( );
		// Re-applied on every display, so the combo boxes show the names stored by an earlier
		// Next, for example after going back from the summary page.
		tsPanel.setSelectedSp ( spName );
		tsPanel.setSelectedDg ( dgName );

		return b;
	}

	public String actOnNext ( )
	{
		// Returning PAGE_ID keeps the wizard on this page; only a valid selection lets the base
		// class move on.
		boolean stat = setSelectedTemplateSets ( );
		 // If selected template sets are not valid then don't proceed.
		if ( stat == false ) return PAGE_ID;
		return super.actOnNext ( );
	}

	private final boolean setSelectedTemplateSets ( )
	{
		String dgName = null;
		String spName = null;
		ArrayList selSets = null;

		// get the user selected DG and SP names and corresponding template sets
		dgName = tsPanel.getSelectedDg ( );
		spName = tsPanel.getSelectedSp ( );
		selSets = tsPanel.getSelectedTemplateSets ( ); 

		
		// With nothing selected, the wizard's stored names and list stay untouched, so the summary
		// page never sees a half-updated state.
		if ( selSets.size ( ) == 0 )
		{
			VOptionPane.showMessageDialog (
				this,
				AllocatorUMIResource.getUMIMessage (
					"WARNING.SELECT_TEMPLATE_SET" ),
					AllocatorUMIResource.getProductName ( ),
					VOptionPane.WARNING_MESSAGE );
			return false;
		}

		// Writes all three values together and only after the check above, so the summary page
		// reads a consistent set.
		TemplateSetWizardInterface parent = ( TemplateSetWizardInterface ) m_parentHandle;
		parent.setDgName ( dgName );
		parent.setSpName ( spName );
		parent.setSelectedtemplateSets ( selSets );
		return true;
	}

	public void actOnHelp ( )
	{
		// Action 1 opens the associate help topic; any other value opens the disassociate topic.
		if ( ( ( TemplateSetWizardInterface ) m_parentHandle ).getActionType( )
			== 1 )
		{
			AllocatorHelper.showDocument (
				"SA_AssociateTemplateSetPage", m_parentHandle );
		}
		else
		{
			AllocatorHelper.showDocument (
				"SA_DisassociateTemplateSetPage", m_parentHandle );
		}
	}

	private final void initBundle ( )
	{
		bundle = AllocatorLocalizedResource.getBundle (
			"vrts/salloc/i18n/AllocatorResourceBundle" );
	}


	public AssociateTemplateSetPage ( Wizard parent, String previous, 
		String next )
	{
		super ( parent, previous, next );
		initBundle ( );
		init ( );
	}

	/**
	 * Key under which the wizard registers this page, and the value actOnNext returns to stay on
	 * it.
	 */
	public static String PAGE_ID =
		"associatetemplatesetpage";
	private TemplateSetPanel tsPanel;
	private AllocatorResource bundle;
}
