/*
 * Shows a read-only summary of the chosen pool, disk group and template sets, then runs the
 * wizard's finish action. The panel is built once in the constructor with empty value labels and
 * an empty text area. The showing method refills them from the AssociateTemplateSetWizard each
 * time the page appears. The actOnFinish method hands control to the wizard's finishAction and
 * then to the base class.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JSeparator;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.TemplateSetObject;

public class AssociateTemplateSetSummaryPage extends DefaultSFWizardPage
{
	/**
	 * c and labelFont are set before getSummaryInfoPanel runs because every component it builds
	 * reads them; bundle must already be loaded by initBundle.
	 */
	private final void init ( )
	{
		c = Color.white;
		containerPanel = new VPanel ( );
		containerPanel.setLayout ( new BorderLayout ( ) );
		labelFont = AllocatorHelper.getLabelFont ( );
		VPanel pan = getSummaryInfoPanel ( );
		containerPanel.add ( pan, BorderLayout.CENTER );
		containerPanel.setBorder ( VBorderFactory.createEmptyBorder ( 0, 5, 5, 5 ) );
		containerPanel.setBackground ( c );
		setTitle ( bundle.getString ( "SUMMARY_PAGE_TITLE" ) );
		AccessibleContext context = getAccessibleContext ( );
		context.setAccessibleDescription ( bundle.getString (
				"SUMMARY_PAGE_TITLE" ) );
		setNextButtonFlags ( 1 );
		// This later call replaces the border set above, so the container ends up with 5 pixels of
		// empty space on every side.
		containerPanel.setBorder( VBorderFactory.createEmptyBorder ( 5, 5, 5, 5 ) );
		setUIPanel ( containerPanel );
	}

	private final VPanel getSummaryInfoPanel ( )
	{
		 VPanel pan = new VPanel ( );

		 // The layout places components by the names passed to innerPan.add, and those names must
		 // match the component= attributes in buildHtmlString; renaming only one side leaves a
		 // component without a cell.
		 AllocatorLayout layout = new AllocatorLayout ( buildHtmlString ( ) );
		 VPanel innerPan = new VPanel ( layout );
		 innerPan.setBackground ( c );

		 VLabel poolNameLbl = new VLabel (
		 	bundle.getString ( "POOLNAME" ) );
		 poolNameLbl.setFont ( labelFont );
		 poolNameLbl.setBackground ( c );

		 VLabel dgLbl = new VLabel (
		 	bundle.getString ( "DISKGROUP" ) );
		 dgLbl.setFont ( labelFont );
		 dgLbl.setBackground ( c );

		 // Value labels start empty and are filled by showing.
		 poolName = new VLabel ( );
		 poolName.setFont ( labelFont );
		 poolName.setBackground ( c );

		 dgName = new VLabel ( );
		 dgName.setFont ( labelFont );
		 dgName.setBackground ( c );

		 innerPan.add ( poolNameLbl, "poolNameLbl" );
		 innerPan.add ( dgLbl, "dgNameLbl" );
		 innerPan.add ( poolName, "poolName" );
		 innerPan.add ( dgName, "dgName" );

		 VPanel tp = new VPanel ( new BorderLayout ( ) );
		 tp.setBackground ( c );
		 tp.add ( innerPan, BorderLayout.WEST );

		 VPanel lowerPan = new VPanel ( new BorderLayout ( ) );
		 VLabel l = new VLabel (
		 	bundle.getString ( "SELECTED_TEMPLATE_SET" ) );
		 l.setFont ( labelFont );
		 l.setBackground ( c );

		 VPanel tempPan = new VPanel ( new BorderLayout ( ) );
		 tempPan.setBackground ( c );
		 tempPan.add ( l, BorderLayout.CENTER );
		 tempPan.add ( new JSeparator ( JSeparator.HORIZONTAL ),
			BorderLayout.SOUTH );

		 // Read-only, word-wrapped area inside a borderless scroll pane, so a long list of names
		 // wraps and then scrolls instead of widening the page.
		 templateSet = new VTextArea ( 2, 25 );
		 templateSet.setBackground ( c );
         templateSet.setEditable ( false );
         templateSet.setWrapStyleWord ( true );
         templateSet.setCaretPosition ( 0 );
         templateSet.setLineWrap ( true );
         VScrollPane pane = new VScrollPane ( templateSet );
		 pane.setBackground ( c );
		 pane.setBorder( VBorderFactory.createEmptyBorder( ) );

		 lowerPan.add ( tempPan, BorderLayout.NORTH );
		 lowerPan.add ( pane, BorderLayout.CENTER );

         lowerPan.setBorder( VBorderFactory.createEmptyBorder ( 10, 0, 5, 0 ) );

		 lowerPan.setBackground ( c );

		 pan.setLayout ( new BorderLayout ( ) );
		 pan.add ( tp, BorderLayout.NORTH );
		 pan.add ( lowerPan, BorderLayout.CENTER );
		 return pan;
	}

	private final String buildHtmlString ( )
	{
		StringBuffer bf = new StringBuffer ( );
		// Describes a 2 by 2 grid for AllocatorLayout. Row one holds the pool label and its value,
		// row two the disk group label and its value, with 5 pixels between rows and 8 between
		// columns.
		bf.append ( "<table rows=2 cols=2 vgap=5 hgap=8>" );
		bf.append ( "<tr>" );   // begin row 1

		bf.append ( "<td horz=LEFT component=poolNameLbl>" );
		bf.append ( "<td horz=LEFT component=poolName>" );

		bf.append ( "<tr>" );   // begin row 2

		bf.append ( "<td horz=LEFT component=dgNameLbl>" );
		bf.append ( "<td horz=LEFT component=dgName>" );

		bf.append ( "</table>" );
		return bf.toString ( );
	}

	public boolean showing ( )
	{
		// Casts to the concrete wizard rather than the interface, so this page works only inside
		// AssociateTemplateSetWizard.
		AssociateTemplateSetWizard parent = ( AssociateTemplateSetWizard ) m_parentHandle;
		String sp = parent.getSpName ( );
		String dg = parent.getDgName ( );
		poolName.setText ( sp );
		dgName.setText ( dg );
		ArrayList tempList = parent.getSelectedtemplateSets ( );
		ArrayList names = new ArrayList ( );
		// A null selection leaves names empty, which gives an empty text area.
		if ( tempList != null )
		{
			Iterator iter = tempList.iterator ( );
			while ( iter.hasNext ( ) )
			{
				TemplateSetObject obj = ( TemplateSetObject ) iter.next ( );
				String temp = obj.getDisplayName ( );
				names.add ( temp );
			}
		}
		// Rebuilt on every display, so going back and changing the selection updates the summary.
		String s = convertArrayListToString ( names );
		templateSet.setText ( s );
 		return super.showing ( );
	}

	private final String convertArrayListToString ( ArrayList temp )
	{
		// The first flag puts the localized COMMA string only between items. For example, A, B, C
		// becomes A, separator, B, separator, C, and a single item gets no separator at all.
		if ( temp == null ) return "";
		if ( temp.size ( ) == 0 ) return "";
		boolean first = true;
		StringBuffer space = new StringBuffer ( );
		Iterator i = temp.iterator ( );
		while ( i.hasNext ( ) )
		{
			if ( first == true )
			{
				first = false;
			}
			else
			{
				space.append ( bundle.getString ( 
					"COMMA" ) );
			}
			Object next = i.next( );
			space.append ( next );
		}
		return space.toString ( );
	}

	public void actOnFinish ( )
	{
		AssociateTemplateSetWizard parent =
			( AssociateTemplateSetWizard ) m_parentHandle;

		try
		{
			// Based on its action type, finishAction sends the stored disk group, pool name and
			// selection to the request handler.
			parent.finishAction ( );
		}
		catch ( XError err )
		{
			VOptionPane.showMessageDialog (
				this,
				AllocatorRequestHandler.getErrorFromTempalteSetOutputPropSet( err ),
				AllocatorRequestHandler.getProductName ( err ),
				VOptionPane.ERROR_MESSAGE );
		}
		catch ( Exception err )
		{
			// Any other exception is only printed to standard output, and the base finish below
			// still runs.
			err.printStackTrace ( System.out );
		}
		// Reached after success and after either catch, so the wizard finishes whatever the
		// outcome.
		super.actOnFinish ( );
	}

	public void actOnHelp ( )
	{
		// Action 1 selects the associate summary help topic; every other value selects the
		// disassociate one.
		if ( ( ( AssociateTemplateSetWizard ) m_parentHandle).getActionType( )
				== 1 )
		{
			AllocatorHelper.showDocument (
				"SA_AssociateTemplateSetSummaryPage", m_parentHandle );
		}
		else
		{
			AllocatorHelper.showDocument (
				"SA_DisassociateTemplateSetSummaryPage", m_parentHandle );
		}
	}

	private final void initBundle ( )
	{
		bundle = AllocatorLocalizedResource.getBundle (
			"vrts/salloc/i18n/AllocatorResourceBundle" );
	}


	public AssociateTemplateSetSummaryPage ( Wizard parent, String previous,
		int type, Icon welcomeIcon, ImageIcon overlay )
	{
		super ( parent, previous, type, welcomeIcon );
		initBundle ( );
		init ( );
		setWaterMark ( welcomeIcon );
		setWatermarkOverlayImage ( overlay );
	}

	public static String PAGE_ID =
		"associatetemplatesetsummarypage";
	private VPanel containerPanel;
	private Font labelFont;
	private VTextArea templateSet;
	private Color c;
	private VLabel poolName;
	private VLabel dgName;
	private AllocatorResource bundle;
}
