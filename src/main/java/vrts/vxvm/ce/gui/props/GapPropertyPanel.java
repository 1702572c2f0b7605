/*
 * Builds a read-only page for one free region once, in its constructor. Top to bottom it shows the
 * icon and name, a separator, the disk and disk group names, another separator, then size and
 * offset. Size and offset sit in two VDecIntTextCombo widgets that share the block size of the
 * region's data and have editing turned off. The host gets the title from getTitle and the panel
 * itself from getComponent; onConfirm does nothing.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.Gap;

/**
 * Read-only property page for a free region of a disk: its disk, disk group, offset and size.
 */
public class GapPropertyPanel extends VPanel implements IPropertyPage
{
	/**
	 * The free region shown on the page; only buildUI reads it.
	 */
	private Gap gap;

	private final void buildUI()
	{
		// Running row index. The image and the name share row 0 because only the name's
		// constraints increment it. After that, each placement takes the next row: separator 1,
		// disk 2, disk group 3, separator 4, size 5, offset 6.
		int i = 0;
		// Fetched once from the gap's data and given to both combos, so offset and size are
		// handled with the same block size.
		int blocksize = VxVmCommon.getBlockSize(gap.getIData());

		VLabel lblImage = new VLabel(null, VxVmImages.GAP_LARGE, SwingConstants.LEFT);
		VLabel lblNameValue = new VLabel(gap.getName());

		// The long offset is passed as a decimal string. Editing is turned off because nothing on
		// this page is ever applied.
		VDecIntTextCombo cmbOffset = new VDecIntTextCombo(Long.toString(gap.getOffset()), 12, 0, 0);
		cmbOffset.setBlockSize(blocksize);
		cmbOffset.enableEdit(false);
		cmbOffset.enableConversion(true);

		VDecIntTextCombo cmbSize = new VDecIntTextCombo(Long.toString(gap.getSize()), 12, 0, 0);
		cmbSize.setBlockSize(blocksize);
		cmbSize.enableEdit(false);
		cmbSize.enableConversion(true);

		setLayout(new GridBagLayout());
		VContentPanel vpt = new VContentPanel();
		vpt.add(lblImage, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
		vpt.add(lblNameValue, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));

		vpt.placeComponent(new VoSeparator(), 0, i++, 2, 1);

		vpt.placeComponentCaption(VxVmCommon.resource.getText("DISK_NAME_ID"), new VLabel(gap.getDiskName()), 0, i++, 1, 1, new Insets(6, 0, 6, 0));
		vpt.placeComponentCaption(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"), new VLabel(gap.getDGName()), 0, i++, 1, 1, new Insets(0, 0, 6, 0));

		vpt.placeComponent(new VoSeparator(), 0, i++, 2, 1);

		// Size is placed above offset even though the offset combo is built first; the order of
		// placement, not the order of construction, decides the rows.
		vpt.placeComponentCaption(VxVmCommon.resource.getText("SIZE_ID"), cmbSize, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
		vpt.placeComponentCaption(VxVmCommon.resource.getText("SD_OFFSET_ID"), cmbOffset, 0, i++, 1, 1, new Insets(0, 0, 6, 0));

		add(vpt, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
	}

	/**
	 * The field is assigned before buildUI, which reads it to fill every row.
	 */
	public GapPropertyPanel(Gap gap)
	{
		this.gap = gap;
		buildUI();
	}

	public void onConfirm()
	{
	}

	public String getTitle()
	{
		return VxVmCommon.resource.getText("GapPropertyPanel_TITLE");
	}

	public JComponent getComponent()
	{
		return this;
	}
}
