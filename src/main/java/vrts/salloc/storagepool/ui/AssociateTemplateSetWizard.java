/*
 * Drives a three-page wizard that installs or uninstalls template sets for a storage pool, chosen
 * by the action 1 or 2 given to the constructor. It holds the state the pages share through
 * TemplateSetWizardInterface. The model and the full list come in through the constructor; the
 * selection page writes the disk group, pool name and chosen sets. The summary page then reads
 * them and calls finishAction, which passes them to the request handler. The wizard also registers
 * with the dialog registry, so a registry shutdown disposes it.
 */
package vrts.salloc.storagepool.ui;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.VoStringUtil;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolModel;

public class AssociateTemplateSetWizard extends Wizard
	implements TemplateSetWizardInterface, VShutdownListener
{

	private final void addPages ( )
	{
		String welcomeMessage = bundle.getString (
			"ASSOCIATE_TEMPLATE_SET_WELCOME_MSG" );

		String overviewTitle = bundle.getString (
			"ASSOCIATE_TEMPLATE_SET_FIRST_PAGE_TITLE" );
		String helpId = "SA_AssociateTemplateSetPage";

		// Action 2 replaces each default text and the help id; the constructor must set actionType
		// before calling addPages for this check to see it.
		if ( actionType == 2 )
		{
			welcomeMessage = bundle.getString (
				"DISASSOCIATE_TEMPLATE_SET_WELCOME_MSG" );

			overviewTitle = bundle.getString (
				"DISASSOCIATE_TEMPLATE_SET_FIRST_PAGE_TITLE" );
			helpId = "SA_DisassociateTemplateSetPage";
		}

		WelcomePage wPage = new WelcomePage ( this,
									AssociateTemplateSetPage.PAGE_ID,
									1,
									welcomeMessage,
									overviewTitle,
									helpId,
									welcome,
									overlay );
		wPage.getWelcomeIcon ( );
		AssociateTemplateSetPage pg1 = new AssociateTemplateSetPage ( this,
			WelcomePage.PAGE_ID, AssociateTemplateSetSummaryPage.PAGE_ID );

		AssociateTemplateSetSummaryPage pg3 =
			new AssociateTemplateSetSummaryPage ( this,
			AssociateTemplateSetPage.PAGE_ID, 2, welcome, overlay );

		// Pages are linked by PAGE_ID strings: the welcome page leads to the selection page, which
		// leads to the summary page, and the summary page's previous page is the selection page.
		addWizardPage ( wPage, WelcomePage.PAGE_ID );
		addWizardPage ( pg1, AssociateTemplateSetPage.PAGE_ID );
		addWizardPage ( pg3, AssociateTemplateSetSummaryPage.PAGE_ID );

	}

	public StoragePoolModel getStoragePoolModel ( )
	{
		return storagePoolModel;
	}

	public void setStoragePoolModel ( StoragePoolModel model )
	{
		this.storagePoolModel = model;
	}

	public ArrayList getTemplateSets ( )
	{

		return templateSets;
	}

	public void setTemplateSets ( ArrayList list )
	{

		this.templateSets = list;
	}

	public ArrayList getSelectedtemplateSets ( )
	{

		return selectedtemplateSets;
	}

	public void setSelectedtemplateSets ( ArrayList sets )
	{
		this.selectedtemplateSets = sets;
	}

	public String getDgName ( )
	{
		return dgName;
	}

	public void setDgName ( String s )
	{
		this.dgName = s;
	}

	public String getSpName ( )
	{
		return spName;
	}

	public void setSpName ( String s )
	{
		this.spName = s;
	}

	public void finishAction ( ) throws XError
	{
		try
		{

			// The constructor admits only 1 and 2, so one of these two branches runs.
			if ( actionType == 1 )
				allocReqHandler.installTemplateSets ( dgName, spName, selectedtemplateSets );
			else if ( actionType == 2 )
				allocReqHandler.unInstallTemplateSets ( dgName, spName, selectedtemplateSets );
		}
		catch ( XError err )
		{
			// An XError from the handler is shown here and not passed to the caller. The message
			// is split by VoStringUtil.splitString with 60 and the pieces are joined with
			// newlines, so the dialog shows several short lines.
			int asterisks = 60;
			String msg = AllocatorRequestHandler.getErrorFromTempalteSetOutputPropSet( err );	
			msg = String.join( "\n", VoStringUtil.splitString( msg, asterisks ) );
			VOptionPane.showMessageDialog (
				this,
				msg,
				AllocatorRequestHandler.getProductName ( err ),
				VOptionPane.ERROR_MESSAGE );
		}
	}

	public int getActionType ( )
	{
		return actionType;
	}


	/**
	 * Constant type that the selection page hands to TemplateSetPanel.
	 */
	public int getType_2 ( )
	{
		return 2;
	}


	public Icon getWaterMark ( )
	{
		return waterMark;
	}

	public void setWaterMark ( Icon i )
	{
		waterMark = i;
	}


	public void dispose ( )
	{
		// Clearing registry makes a second dispose, such as a shutdown after an explicit close,
		// skip the listener removal.
		if ( registry != null )
		{
			registry.removeShutdownListener ( this );
			registry = null;
		}

		super.dispose ( );
	}

	/**
	 * Called by the dialog registry; closing goes through dispose, so the listener is removed
	 * first.
	 */
	public void shutdown ( VShutdownEvent se )
	{
		dispose ( );
	}

	private final void initRegistry ( )
	{
		registry = null;	
	}

	public AssociateTemplateSetWizard
	(
		StoragePoolModel sp,
		ArrayList templateSets,
		AllocatorRequestHandler allocReqHandler,
		int action )
	{
		// bundle is static, so it is already loaded when this argument is evaluated before the
		// instance exists.
		super ( bundle.getString ( "ASSOCIATE_TEMPLATE_SET_WIZARD" ), true );
		initRegistry ( );
		registry = VDialogRegistry.getDialogRegistry ( );
		registry.addShutdownListener ( this );

		this.storagePoolModel = sp;
		this.templateSets = templateSets;
		this.allocReqHandler = allocReqHandler;

		// Any action besides 1 and 2 throws IllegalArgumentException.
		if ( action != 1
					&&
			 action != 2 )
			 throw new IllegalArgumentException (
			 	"Invalid value for action" );

		// Action 1 loads the associate watermark, welcome and overlay images from resource paths
		// named in the bundle; action 2 loads the dissociate ones.
		if ( action == 1 )
		{
			waterMark = new ImageIcon (
				getClass ( ).getResource (
					bundle.getString (
						"ASSOCIATE_TEMPLATE_SET_WIZARD_GIF" ) ) );

			welcome = new ImageIcon (
				getClass ( ).getResource (
					bundle.getString (
						"ASSOCIATE_TEMPLATE_SET_WIZARD_WELCOME_GIF" ) ) );

			overlay = new ImageIcon (
				getClass ( ).getResource (
					bundle.getString (
						"ASSOCIATE_TEMPLATE_SET_WIZARD_OVERLAY_GIF" ) ) );
		}
		else
		{
			waterMark = new ImageIcon (
				getClass ( ).getResource (
					bundle.getString (
						"DISSOCIATE_TEMPLATE_SET_WIZARD_GIF" ) ) );

			welcome = new ImageIcon (
				getClass ( ).getResource (
					bundle.getString (
						"DISSOCIATE_TEMPLATE_SET_WIZARD_WELCOME_GIF" ) ) );

			overlay = new ImageIcon (
				getClass ( ).getResource (
					bundle.getString (
						"DISSOCIATE_TEMPLATE_SET_WIZARD_OVERLAY_GIF" ) ) );
		}
		this.actionType = action;
		addPages ( );
		// The title passed to super is the associate one; action 2 overrides it here.
		if ( this.actionType == 2 )
		{
			setTitle ( bundle.getString (
				"DISASSOCIATE_TEMPLATE_SET_WIZARD" ) );
		}
	}

	private VDialogRegistry registry;
	private AllocatorRequestHandler allocReqHandler;
	private StoragePoolModel storagePoolModel;
	private ArrayList templateSets;
	/**
	 * Null until the selection page accepts a non-empty choice.
	 */
	private ArrayList selectedtemplateSets;
	private String dgName;
	private String spName;
	private int actionType;
	private Icon waterMark, welcome;
	private ImageIcon overlay;

	private static AllocatorResource  bundle =
		AllocatorLocalizedResource.getBundle (
			"vrts/salloc/i18n/AllocatorResourceBundle" );
}
