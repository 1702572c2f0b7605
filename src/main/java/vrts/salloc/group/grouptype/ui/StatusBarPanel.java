/*
 * A status bar of three equal cells showing the name and kind of the current selection, plus the
 * host name. It listens for selection changes and rewrites the first two labels on each event. The
 * host label is set once, at construction.
 */
package vrts.salloc.group.grouptype.ui;

import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import vrts.ob.gui.utils.ImageLoader;
import vrts.salloc.group.grouptype.GroupMemberObject;
import vrts.salloc.group.grouptype.GroupObject;
import vrts.salloc.group.grouptype.GroupTypeObject;
import vrts.salloc.group.grouptype.event.SelectionChangeEvent;
import vrts.salloc.group.grouptype.event.SelectionListener;

public class StatusBarPanel extends JPanel implements SelectionListener
{
	private ResourceBundle bundle;
	private JLabel nameLabel;
	private JLabel typeLabel;
	private JLabel hostLabel;

	public void selectionChanged(SelectionChangeEvent sce)
	{
		// The selected object must be non-null, since its toString is shown as the name.
		Object object = sce.getSelectedObject();
		nameLabel.setText(object.toString());
		String type = "";
		
		// Any other kind of object leaves the type cell blank.
		if (object instanceof GroupTypeObject)
			type = bundle.getString("GROUP_TYPE");
		else if (object instanceof GroupObject)
			type = bundle.getString("GROUP");
		else if (object instanceof GroupMemberObject)
			type = bundle.getString("GROUP_MEMBER");

		typeLabel.setText(type);
	}

	private final void loadBundle()
	{
		bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
	}

	public StatusBarPanel(String host)
	{
		loadBundle();
		// One row of three equal-width cells with 1-pixel gaps, filled in order with name, type
		// and host.
		setLayout(new GridLayout(1,3,1,1));
		setBorder(BorderFactory.createEmptyBorder(2,0,0,0));

		nameLabel = new JLabel();
		nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		nameLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		
		typeLabel = new JLabel();
		typeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		typeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		
		ImageIcon hostIcon = ImageLoader.getImageIcon(getClass(),"VIP_host_16.gif");
		hostLabel = new JLabel(host,hostIcon,SwingConstants.LEFT);
		hostLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		
		add(nameLabel);
		add(typeLabel);
		add(hostLabel);
	}
}
