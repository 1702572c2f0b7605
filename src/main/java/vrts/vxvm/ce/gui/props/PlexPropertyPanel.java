/*
 * Builds the property page for a plex: an icon with the plex's overlay and its name, then its type
 * and state, then its column count and stripe size. The constructor stores the plex, sets OSType
 * from the plex's IData and calls buildUI. onConfirm sends a new comment through VmPlexSetcomment
 * only when a comment field exists and its text differs from comment.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexSetcomment;

/**
* Property page for a plex.
*/
public class PlexPropertyPanel extends VPanel implements IPropertyPage
{
	private GridBagConstraints	gbc;
	private VLabel	lblNameValue, lblTypeValue, lblColumnValue, lblStripeSizeValue, lblStateValue;
	private VoTextField	txtCommentValue;

	private VmPlex				plex;
	private int					OSType;
	private String				comment;

	final private void buildUI()
	{ 
		int i = 0;

		ImageIcon baseIcon = VxVmImages.PLEX_LOG_LARGE;
		// A type value of 1 or less keeps the log icon; any value above 1 selects the mirror icon.
		if (plex.getType() > 1)
			baseIcon = VxVmImages.PLEX_MIRROR_LARGE;

		Image plexicon = VxVmCommon.overlayLargeIcon( baseIcon.getImage(), plex.getOverlay() );
		ImageIcon plexicon_large = new ImageIcon(plexicon);

		VLabel lblImage		= new VLabel( null,plexicon_large,	VLabel.LEFT );

		lblNameValue		= new VLabel( plex.getName() );
		lblTypeValue		= new VLabel( plex.getTypeString() );
		// Column count and stripe size are shown as plain decimal integers.
		lblColumnValue		= new VLabel( new Integer(plex.getNcol()).toString() );
		lblStripeSizeValue	= new VLabel( new Integer(plex.getStripe_size()).toString() );

		lblStateValue		= new VLabel( plex.getVxvmstateString() );

		this.setLayout( new GridBagLayout() );
		VContentPanel	vpt = new VContentPanel();

		vpt.add( lblImage,
			  new GridBagConstraints( 0,i, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
									  new Insets( 6,0,3,0 ), 0,0 ) );
		vpt.add( lblNameValue,
			  new GridBagConstraints( 1,i++, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
									  new Insets( 6,0,3,0 ), 0,0 ) );                                  

		// The row counter i runs 0 to 6: header, separator, type, state, separator, column count,
		// stripe size.
		vpt.placeComponent( new VoSeparator(), 0,i++, 2,1 );                                  

		vpt.placeComponentCaption( VxVmCommon.resource.getText("PlexPropertyPanel_PLEX_TYPE" )    , lblTypeValue,        0, i++, 1, 1, new Insets( 6, 0, 6, 0 ) );
		vpt.placeComponentCaption( VxVmCommon.resource.getText("PlexPropertyPanel_PLEX_STATE")    , lblStateValue,       0, i++, 1, 1, new Insets( 0, 0, 6, 0 ) );
		vpt.placeComponent( new VoSeparator(), 0,i++, 2,1 );                                  
		vpt.placeComponentCaption( VxVmCommon.resource.getText("PlexPropertyPanel_PLEX_COLUMN")   , lblColumnValue,  0, i++, 1, 1, new Insets( 6, 0, 6, 0 ) );
		vpt.placeComponentCaption( VxVmCommon.resource.getText("PlexPropertyPanel_PLEX_STRIPE_SIZE"), lblStripeSizeValue     ,  0, i++, 1, 1, new Insets( 0, 0, 6, 0 ) );

		add( vpt,   new GridBagConstraints( 0,0, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
				new Insets( 10,10,10,10 ), 0,0 ) );
	}

	public void	onConfirm()
	{
		if (txtCommentValue != null) 
		{
			// comment starts as an empty string, so any non-empty text counts as a change. An
			// XError from the operation is swallowed with no logging or feedback.
			if (!(txtCommentValue.getText()).equals(comment)) 
			{
				VmPlexSetcomment	op;
				try
				{
					op = new VmPlexSetcomment( plex );
					op.setValue( txtCommentValue.getText() );
					op.doOperation();
				}
				catch( XError e )
				{
				}
			}
		}
	}

	public String	getTitle()
	{
		return( VxVmCommon.resource.getText("PlexPropertyPanel_TITLE") );
	}

	public JComponent getComponent()
	{
		return( this );
	}

	final private void initFields()
	{
		// The constructor replaces OSType right after this runs. comment must be non-null for the
		// equals check in onConfirm.
		OSType		= 1;
		comment		= new String();
	}

	//
	//	Constructor
	//
	public PlexPropertyPanel( VmPlex plex )
	{
		initFields();
		this.plex	= plex;
		// plex is dereferenced here, so a null argument fails before any layout; OSType is set
		// before buildUI runs.
		this.OSType	= VxVmCommon.getOSType( this.plex.getIData() );
		buildUI();
	}
}
