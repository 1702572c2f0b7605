/*
 * Builds the property page for a path: an icon with the path's overlay, its name, whether it is
 * enabled, its type and host, and, when a statistics request succeeds, six read and write figures.
 * All the work happens in buildUI, which the constructor calls after storing path. A failed
 * statistics request is logged and only drops the statistics rows; the content panel is added in
 * every case.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.PathType;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmGetIOStatForPath;

/**
* Property page for a path.
*/
public class PathPropertyPanel extends VPanel implements IPropertyPage
{
	private Path	path;

	final private void buildUI()
	{
		VContentPanel	vpt = new VContentPanel();

		this.setLayout( new GridBagLayout() );
		// Draws the path's overlay on top of the large path image.
		Image pathicon = VxVmCommon.overlayLargeIcon( VxVmImages.PATH_LARGE.getImage(), path.getOverlay() );
		ImageIcon		pathicon_large = new ImageIcon(pathicon);

		VLabel			lblImage  = new VLabel( null,pathicon_large,    VLabel.LEFT );
		VLabel			lblName   = new VLabel(  path.getName());
		VLabel			lblEnabled = new VLabel();
		if(path.getEnabled() == true)
			lblEnabled.setText(VxVmCommon.resource.getText("YES_ID"));
		else
			lblEnabled.setText(VxVmCommon.resource.getText("NO_ID"));

		VLabel			lblType   = new VLabel();
		lblType.setText( PathType.toString(path.getType()));

		VLabel			lblHost   = new VLabel();
		lblHost.setText( path.getHost() );

		VoSeparator		sep       = new VoSeparator();

		vpt.add( lblImage,
			  new GridBagConstraints( 0,0, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
									  new Insets( 6,0,3,0 ), 0,0 ) );
		vpt.add( lblName,
			  new GridBagConstraints( 1,0, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
									  new Insets( 6,0,3,0 ), 0,0 ) );                                  

		vpt.placeComponent( sep,     0,1, 2,1 );

		// Rows 0 and 1 hold the header and separator, so the captions start at row 2. Rows 2 to 4
		// are always filled, and the statistics use rows 5 to 11.
		vpt.placeComponentCaption( VxVmCommon.resource.getText("PathPropertyPanel_ENABLED"  )     , lblEnabled,     0, 2, 1, 1, new Insets( 6, 0, 6, 0 ) );
		vpt.placeComponentCaption( VxVmCommon.resource.getText("PathPropertyPanel_TYPE"   )     , lblType,     0, 3, 1, 1, new Insets( 0, 0, 6, 0 ) );
		vpt.placeComponentCaption( VxVmCommon.resource.getText("PathPropertyPanel_HOST" )     , lblHost,     0, 4, 1, 1, new Insets( 0, 0, 6, 0 ) );

		//Read Write Stat. for path
		VmGetIOStatForPath getioStats;
		try
		{
			// setShowErrors is set to false before the request runs. An XError from building or
			// running it skips the whole statistics block and is logged.
			getioStats = new VmGetIOStatForPath( path );
			getioStats.setShowErrors(false);
			OperationResponse response = getioStats.doOperation();

			PropertySet	childRsp = response.getPropertySet();

			// The response nests the figures: Iostats is a PropertySet whose PathStats property is
			// a Vector of PropertySets. Only the first entry is shown.
			Property property = childRsp.getProperty("Iostats");
			Vector tmpVector = null;

			PropertySet tmpPropSet = (PropertySet) property.getValue();

			property = tmpPropSet.getProperty("PathStats");

			tmpVector = (Vector) property.getValue();

			PropertySet	tmpPropertySet = null;

			try
			{
				// Vector.get on an empty PathStats vector throws ArrayIndexOutOfBoundsException,
				// which is caught below, so no separator or statistics rows are added.
				tmpPropertySet = (PropertySet) tmpVector.get(0);

				// Each figure is shown as the toString of its property value, with no unit
				// conversion.
				VLabel r_ops = new VLabel( tmpPropertySet.getProperty("TotalReadOperations").getValue().toString() );
				VLabel w_ops = new VLabel( tmpPropertySet.getProperty("TotalWriteOperations").getValue().toString() );
				VLabel r_byte = new VLabel( tmpPropertySet.getProperty("TotalBytesRead").getValue().toString()  );
				VLabel w_byte = new VLabel( tmpPropertySet.getProperty("TotalBytesWrite").getValue().toString() );
				VLabel r_time = new VLabel( tmpPropertySet.getProperty("AvgReadTime").getValue().toString()       );
				VLabel w_time = new VLabel( tmpPropertySet.getProperty("AvgWriteTime").getValue().toString()      );

				String r_caption_ops   = VxVmCommon.resource.getText("PATH_READ_OPS");
				String w_caption_ops   = VxVmCommon.resource.getText("PATH_WRITE_OPS");
				String r_caption_byte  = VxVmCommon.resource.getText("PATH_TOTAL_READ");
				String w_caption_byte  = VxVmCommon.resource.getText("PATH_TOTAL_WRITE");
				String r_caption_time  = VxVmCommon.resource.getText("PATH_AVG_READ_TIME");
				String w_caption_time  = VxVmCommon.resource.getText("PATH_AVG_WRITE_TIME");

				vpt.placeComponent( new VoSeparator(),     0,5, 2,1 );
				vpt.placeComponentCaption( r_caption_ops, r_ops ,  0, 6, 1, 1, new Insets( 0, 0, 6, 0 ) );
				vpt.placeComponentCaption( w_caption_ops, w_ops,   0, 7, 1, 1, new Insets( 0, 0, 6, 0 ) );
				vpt.placeComponentCaption( r_caption_byte, r_byte, 0, 8, 1, 1, new Insets( 0, 0, 6, 0 ) );
				vpt.placeComponentCaption( w_caption_byte, w_byte, 0, 9, 1, 1, new Insets( 0, 0, 6, 0 ) );
				vpt.placeComponentCaption( r_caption_time, r_time, 0, 10, 1, 1, new Insets( 0, 0, 6, 0 ) );
				vpt.placeComponentCaption( w_caption_time, w_time, 0, 11, 1, 1, new Insets( 0, 0, 6, 0 ) );
			}
			catch(ArrayIndexOutOfBoundsException e)
			{
				Bug.log(e);
			}
		}
		catch( XError e )
		{
			Bug.log( e );
		}

		// Reached after either catch, so the page still shows the name, enabled state, type and
		// host when statistics are missing.
		add( vpt,   new GridBagConstraints( 0,0, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
				new Insets( 10,10,10,10 ), 0,0 ) );
	}

	public void onConfirm(){}
	public String	getTitle()
	{
		return( VxVmCommon.resource.getText("PathPropertyPanel_TITLE") );
	}

	public JComponent getComponent()
	{
		return( this );
	}

//
//	Constructor
//
	public PathPropertyPanel( Path path )
	{
		// path must be set before buildUI, which reads everything it shows from it.
		this.path = path;
		buildUI();
	}
}
