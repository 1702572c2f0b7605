/*
 * Builds a read-only panel for one enclosure once, in its constructor. It shows a large enclosure
 * icon with the enclosure's overlay drawn on it, the enclosure's name, a separator, and then
 * captioned rows for its type, its getSno value and its connected state. The host reads the page
 * through getTitle and through getComponent, which returns the panel itself. The enclosure's
 * values are copied into labels only when the panel is built, so later changes to the enclosure do
 * not show.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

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
import vrts.vxvm.util.objects2.Enclosure;

/**
 * Read-only property page for an enclosure, so onConfirm applies nothing.
 */
public class EnclosurePropertyPanel extends VPanel implements IPropertyPage
{
	/**
	 * The enclosure shown on the page. It must be set before buildUI runs, because buildUI reads
	 * it for every label.
	 */
	private Enclosure enclosure;

	/**
	 * Fills an inner content panel on rows 0 to 4, then adds that panel to this panel's
	 * GridBagLayout with a 10-pixel margin on every side.
	 */
	private final void buildUI()
	{
		VContentPanel cp = new VContentPanel();
		setLayout(new GridBagLayout());

		Image image = VxVmCommon.overlayLargeIcon(VxVmImages.ENCLOSURE_LARGE.getImage(), enclosure.getOverlay());
		VLabel imgLabel = new VLabel(null, new ImageIcon(image), SwingConstants.LEFT);
		VLabel nameLabel = new VLabel(enclosure.getName());
		VLabel typeLabel = new VLabel(enclosure.getType());
		VLabel snoLabel = new VLabel(enclosure.getSno());
		VLabel connectedLabel = new VLabel();
		// The boolean connected state is shown as the localized YES_ID or NO_ID text rather than
		// as true or false.
		if (enclosure.getConnected())
			connectedLabel.setText(VxVmCommon.resource.getText("YES_ID"));
		else
			connectedLabel.setText(VxVmCommon.resource.getText("NO_ID"));

		cp.add(imgLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
		cp.add(nameLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));

		// The separator spans both columns of row 1, so it runs under both the icon and the name.
		cp.placeComponent(new VoSeparator(), 0, 1, 2, 1);

		cp.placeComponentCaption(VxVmCommon.resource.getText("ENCL_TYPE_ID"), typeLabel, 0, 2, 1, 1, new Insets(6, 0, 6, 0));
		cp.placeComponentCaption(VxVmCommon.resource.getText("ENCL_SNO_ID"), snoLabel, 0, 3, 1, 1, new Insets(0, 0, 6, 0));
		cp.placeComponentCaption(VxVmCommon.resource.getText("ENCL_CONNECTED_ID"), connectedLabel, 0, 4, 1, 1, new Insets(0, 0, 6, 0));

		add(cp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
	}

	/**
	 * The field is assigned before buildUI because buildUI dereferences it; a null enclosure fails
	 * there, inside the constructor.
	 */
	public EnclosurePropertyPanel(Enclosure encl)
	{
		enclosure = encl;
		buildUI();
	}

	public void onConfirm()
	{
	}

	// IPropertyPage implementation
	public String getTitle()
	{
		return VxVmCommon.resource.getText("EnclosurePropertyPanel_TITLE");
	}

	public JComponent getComponent()
	{
		return this;
	}
}
