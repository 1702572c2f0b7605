/*
 * Builds the property page for a subdisk: an icon with its overlay and its name, its column, then
 * its size, disk offset and plex offset shown in size combos. The constructor stores the subdisk,
 * sets OSType from its IData and calls buildUI. onConfirm sends a new comment through
 * VmSubdiskSetcomment only when a comment field exists and its text differs from comment.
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
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskSetcomment;

/**
* Property page for a subdisk.
*/
public class SDPropertyPanel extends VPanel implements IPropertyPage
{
	private GridBagConstraints	gbc;
	private VLabel				lblColumnValue, lblNameValue;
	private VoTextField			txtCommentValue;
	private VDecIntTextCombo	cmbSize, cmbDiskOffset, cmbPlexOffset;

	private VmSubdisk			subdisk;
	private int					OSType;
	private String				comment;

	final private void buildUI()
	{ 
		int i = 0;

		// Draws the subdisk's overlay on top of the large subdisk image.
		Image sd_img = VxVmCommon.overlayLargeIcon( VxVmImages.SUBDISK_LARGE.getImage(), subdisk.getOverlay());

		ImageIcon sd_icon = new ImageIcon(sd_img);
		VLabel lblImage = new VLabel( null,sd_icon,    VLabel.LEFT );

		lblNameValue = new VLabel( subdisk.getName() );

		lblColumnValue = new VLabel( new Integer(subdisk.getColumn()).toString() );

		// One block size, read from the subdisk's IData, is given to all three combos. Each combo
		// gets its value as the decimal string of a long field, with editing off and conversion
		// on.
		int blocksize   = VxVmCommon.getBlockSize(subdisk.getIData() );
		int usersize = 0;

		// Long.toString keeps the full 64-bit value, so a large size is not truncated before it
		// reaches the combo.
		String value = new Long(subdisk.getSize()).toString();
		cmbSize = new VDecIntTextCombo( value, 12,usersize,0 );
		cmbSize.setBlockSize( blocksize );
		cmbSize.enableEdit( false );
		cmbSize.enableConversion( true );

		value = new Long(subdisk.getOffset()).toString();
		cmbDiskOffset = new VDecIntTextCombo( value, 12,usersize,0 );
		cmbDiskOffset.setBlockSize( blocksize );
		cmbDiskOffset.enableEdit( false );
		cmbDiskOffset.enableConversion( true );

		value = new Long(subdisk.getPl_offset()).toString();
		cmbPlexOffset = new VDecIntTextCombo( value, 12,usersize,0 );
		cmbPlexOffset.setBlockSize( blocksize );
		cmbPlexOffset.enableEdit( false );
		cmbPlexOffset.enableConversion( true );

		this.setLayout( new GridBagLayout() );
		VContentPanel	vpt = new VContentPanel();
		vpt.add( lblImage,
			  new GridBagConstraints( 0,i, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
									  new Insets( 6,0,3,0 ), 0,0 ) );
		vpt.add( lblNameValue,
			  new GridBagConstraints( 1,i++, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
									  new Insets( 6,0,3,0 ), 0,0 ) );                                  

		// Rows run 0 to 6: header, separator, column, separator, size, disk offset, plex offset.
		vpt.placeComponent( new VoSeparator(), 0,i++, 2,1 );                                  

		vpt.placeComponentCaption( VxVmCommon.resource.getText("SDPropertyPanel_SD_COLUMN")    , lblColumnValue,   0, i++, 1, 1, new Insets( 6, 0, 6, 0 ) );

		vpt.placeComponent( new VoSeparator(), 0,i++, 2,1 );                                  

		vpt.placeComponentCaption( VxVmCommon.resource.getText("SDPropertyPanel_SD_SIZE")         , cmbSize,              0, i++, 1, 1, new Insets( 6, 0, 6, 0 ) );
		vpt.placeComponentCaption( VxVmCommon.resource.getText("SDPropertyPanel_SD_DO"     )       , cmbDiskOffset,        0, i++, 1, 1, new Insets( 0, 0, 6, 0 ) );
		vpt.placeComponentCaption( VxVmCommon.resource.getText("SDPropertyPanel_SD_PO"    )        , cmbPlexOffset,        0, i++, 1, 1, new Insets( 0, 0, 6, 0 ) );

		add( vpt,   new GridBagConstraints( 0,0, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
				new Insets( 10,10,10,10 ), 0,0 ) );
	}

	public void	onConfirm()
	{
		if (txtCommentValue != null) 
		{
			// comment starts as an empty string, so any non-empty text is sent. An XError from the
			// operation is swallowed with no logging or feedback.
			if (!(txtCommentValue.getText()).equals(comment)) 
			{
				VmSubdiskSetcomment	op;
				try
				{
					op = new VmSubdiskSetcomment( subdisk );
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
		return( VxVmCommon.resource.getText("SDPropertyPanel_TITLE") );
	}

	public JComponent getComponent()
	{
		return( this );
	}

	final private void initFields()
	{
		// The constructor overwrites OSType right after this runs. comment is set non-null so the
		// equals check in onConfirm has a value to compare.
		OSType		= 1;
		comment		= new String();
	}

	//
	//	Constructor
	//
	public SDPropertyPanel( VmSubdisk subdisk )
	{
		initFields();
		this.subdisk	= subdisk;
		// subdisk is dereferenced here, so a null argument fails before any layout; OSType is set
		// before buildUI runs.
		this.OSType		= VxVmCommon.getOSType( this.subdisk.getIData() );
		buildUI();
	}
}
