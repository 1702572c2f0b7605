/*
 * Renders list entries for storage objects: plex entries show the plex name, followed by their
 * disk names when the plex's volume exists and is not layered. Any other object shows its plain
 * name. Every such object gets an icon from the shared icon lookup, and the border follows the
 * focus state.
 */
package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

import vrts.ob.ci.dom.IData;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

public class PlexCellRenderer extends DefaultListCellRenderer {
	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Values that are not such objects keep only the text the superclass set, though the
		// border is still applied below.
		if (value instanceof VISISObject) {
			String type = ((VISISObject)value).getIData().getType();
			
			IData dataObj = ((VISISObject)value).getIData();

			if ( type.equals(Codes.vrts_vxvm_plex) )
			{				
				VxVmCommon.getOSType(dataObj);		
						
				// The value itself is cast to VmPlex, so an entry whose type code is plex must be
				// a VmPlex instance or this throws ClassCastException.
				VmPlex plex = (VmPlex)value;
				VmVolume vol = plex.getVolume();
				String plexName = plex.getName();

				// Display plex name and associated disk names
				// only if it is not a layered volume
				if (vol != null && !vol.isLayered())
				{
					Vector disks = plex.getDisks();
					if (disks != null && disks.size() > 0)
					{
						String diskList = "";
						// Names are joined with commas and no spaces; disks d1 and d2 give "p1
						// (d1,d2 )" for plex p1.
						for (int i=0; i < disks.size(); i++)
						{
							VmDisk disk = (VmDisk)disks.elementAt(i);
							if (i > 0)
							{ 
								diskList += ',';
							}
							diskList += disk.getDmname();
						}
						plexName += " (" + diskList + " )";						
					}
				}
				setText(plexName);
			}
			else
			{
				setText(((VISISObject)value).getName());
			}

			setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject) value));
		}

		// The border is set after the super call, so focus highlighting is decided here.
		setBorder(
			(cellHasFocus)
				? UIManager.getBorder("List.focusCellHighlightBorder")
				: noFocusBorder);

		return this;
	}
}
