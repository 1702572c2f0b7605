/*
 * Builds a read-only property page for a disk controller. The constructor stores the controller
 * and calls buildUI, which joins the controller's enclosure names into one string, lays the
 * controller's overlay over the large controller icon, and places the name, enclosures, physical
 * name and enabled flag as captioned rows. Values are read once, and onConfirm does nothing.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.Controller;

public class ControllerPropertyPanel extends VPanel implements IPropertyPage
{
	/**
	 * Must be non-null before buildUI runs, since every label is read from it.
	 */
	private Controller controller;
	
	private final void buildUI()
	{
		VContentPanel cp = new VContentPanel();

		
		setLayout(new GridBagLayout());
		Vector enclosures = controller.getEnclosures();
		StringBuffer sb = new StringBuffer();
		// The separator goes between names but not after the last one. With enclosures A, B and C,
		// and a COMMA resource of ",", the text becomes "A, B, C". An empty vector gives an empty
		// label.
		for (int i=0; i<enclosures.size(); i++)
		{
			// enclosure names
			sb.append(enclosures.elementAt(i).toString());
			if (i != enclosures.size()-1)
				sb.append(VxVmCommon.resource.getText("COMMA")).append(" ");
		}
		
		// The controller's overlay is combined with the base controller image, so the header icon
		// reflects the controller's status overlay.
		Image image = VxVmCommon.overlayLargeIcon(VxVmImages.CONTROLLER_LARGE.getImage(), controller.getOverlay());
		ImageIcon icon = new ImageIcon(image);

		VLabel imgLabel = new VLabel(null, icon, SwingConstants.LEFT);
		VLabel nameLabel = new VLabel(controller.getName());
		VLabel enclosName = new VLabel(sb.toString());
		VLabel physName = new VLabel(controller.getPhysname());
		VLabel enabledLabel = new VLabel();
		// A true enabled flag shows the localized YES text, and false shows NO.
		if (controller.getEnabled())
			enabledLabel.setText(VxVmCommon.resource.getText("YES_ID"));
		else
			enabledLabel.setText(VxVmCommon.resource.getText("NO_ID"));
		
		VoSeparator sp = new VoSeparator();
		
		// Row 0 pairs the icon and the name. Row 1 is a separator spanning both columns, and rows
		// 2 to 4 hold the captioned values.
		cp.add(imgLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
		cp.add(nameLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
		
		cp.placeComponent(sp, 0, 1, 2, 1);
				 		
		cp.placeComponentCaption(VxVmCommon.resource.getText("ControllerPropertyPanel_ENCLOSURE_NAME"),	enclosName, 0, 2, 1, 1, new Insets(6, 0, 6, 0));
		cp.placeComponentCaption(VxVmCommon.resource.getText("ControllerPropertyPanel_PHYSICAL_NAME"), 		physName, 0, 3, 1, 1, new Insets(6, 0, 6, 0));
		cp.placeComponentCaption(VxVmCommon.resource.getText("ControllerPropertyPanel_ENABLED"), 			enabledLabel, 0, 4, 1, 1, new Insets(0, 0, 6, 0));

		add(cp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,10,10,10), 0, 0));
	}
	
	public ControllerPropertyPanel(Controller contr)
	{
		controller = contr;
		// buildUI must run after controller is set, because it reads the controller immediately.
		buildUI();
	}
		
	public void onConfirm()
	{
	}
	
	// IPropertyPage implementation
	public String getTitle()
	{
		return VxVmCommon.resource.getText("ControllerPropertyPanel_TITLE");
	}
	
	public JComponent getComponent()
	{
		return this;
	}
}
