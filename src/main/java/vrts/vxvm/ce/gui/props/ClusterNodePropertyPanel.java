/*
 * Builds a read-only property page for one cluster node. The constructor stores the node and at
 * once calls buildUI, which reads the node's name, cluster id, master, active, joining and leaving
 * flags a single time and lays them out as captioned labels in a content panel. Values are not
 * refreshed later, and onConfirm does nothing, so the page shows the node as it was at
 * construction; getTitle and getComponent give the property framework the localized title and this
 * panel.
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
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmClusterNode;

public class ClusterNodePropertyPanel extends VPanel implements IPropertyPage
{
	/**
	 * Must be non-null before buildUI runs, since buildUI reads it directly.
	 */
	private VmClusterNode node;
	
	private final void buildUI()
	{
		VContentPanel cp = new VContentPanel();
		
		setLayout(new GridBagLayout());

		VLabel imgLabel = new VLabel(null, VxVmImages.CLUSTER_NODE_LARGE, SwingConstants.LEFT);
		VLabel nameLabel = new VLabel(node.getName());
		
		VLabel stateLabel = new VLabel();
		VLabel clusterIDLabel = new VLabel(node.getClusterid());
		VLabel masterLabel = new VLabel();
		VLabel activeLabel = new VLabel();

		// Both flags are turned into the localized YES or NO text, so a true master flag shows the
		// YES_ID resource.
		boolean isMaster = node.getIsmaster();
		boolean isActive = node.getActive();
		if(isMaster)
			masterLabel.setText(VxVmCommon.resource.getText("YES_ID"));
		else
			masterLabel.setText(VxVmCommon.resource.getText("NO_ID"));
		
		if(isActive)
			activeLabel.setText(VxVmCommon.resource.getText("YES_ID"));
		else
			activeLabel.setText(VxVmCommon.resource.getText("NO_ID"));
		
		// node state: healthy unless joining or leaving
		String clusterNodeStateStr = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_HEALTHY");
		// Joining wins over leaving: if both flags are set the label shows joining, and the
		// healthy text remains only when neither is set.
		if (node.getJoining())
		    clusterNodeStateStr = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_JOINING");
		else if (node.getLeaving())
		    clusterNodeStateStr = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_LEAVING");
		stateLabel.setText(clusterNodeStateStr);
		
		VoSeparator sp = new VoSeparator();
		VoSeparator sp2 = new VoSeparator();
		
		// Row 0 holds the icon in column 0 and the name in column 1. The separators on rows 1 and
		// 4 span both columns, and the captioned values fill rows 2, 3, 5 and 6.
		cp.add(imgLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
		cp.add(nameLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
		
		cp.placeComponent(sp, 0, 1, 2, 1);
				 		
		cp.placeComponentCaption(VxVmCommon.resource.getText("ClusterNodePropertyPanel_CLUSTER"), clusterIDLabel,		0, 2, 1, 1, new Insets(6, 0, 6, 0));
		cp.placeComponentCaption(VxVmCommon.resource.getText("ClusterNodePropertyPanel_STATUS"),   stateLabel, 		0, 3, 1, 1, new Insets(0, 0, 6, 0));
		cp.placeComponent(sp2, 0, 4, 2, 1);
		cp.placeComponentCaption(VxVmCommon.resource.getText("ClusterNodePropertyPanel_MASTER"),   masterLabel, 		0, 5, 1, 1, new Insets(6, 0, 6, 0));
		cp.placeComponentCaption(VxVmCommon.resource.getText("ClusterNodePropertyPanel_ACTIVE"),   activeLabel, 		0, 6, 1, 1, new Insets(0, 0, 6, 0));

		// The content panel is the only child, placed in cell 0,0 with a 10-pixel inset on every
		// side.
		add(cp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,10,10,10), 0, 0));
	}
	
	public ClusterNodePropertyPanel(VmClusterNode n)
	{
	    node = n;
		// buildUI must come after node is assigned, because it reads the node at once.
		buildUI();
	}
	
	/**
	 * Left empty because nothing on this page is editable, so confirming changes nothing on the
	 * node.
	 */
	public void onConfirm()
	{
	}
	
	// IPropertyPage implementation
	public String getTitle()
	{
		return VxVmCommon.resource.getText("ClusterNodePropertyPanel_TITLE");
	}
	
	public JComponent getComponent()
	{
		return this;
	}
}
