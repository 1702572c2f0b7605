package vrts.vxvm.ce.gui.objview;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import vrts.onegui.vm.util.VCleanup;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VolumeLegendPanel;

/**
 * The colour legend shown under the disk view: one entry per volume layout, plus free and
 * dissociated regions.
 */
public class LegendPanel extends JPanel implements VCleanup
{
	/** Width given to the legend's rows. */
	private static final int LEGEND_WIDTH = 600;

	private VolumeLegendPanel legend;
	private int ostype;

	public int getOSType()
	{
		return ostype;
	}

	public void cleanup()
	{
		if (legend != null) {
			legend.cleanup();
			legend = null;
		}
		removeAll();
	}

	/**
	 * @param ostype	the operating system type of the shown objects (VxVmCommon.getOSType),
	 *			-1 when unknown
	 */
	public LegendPanel(int ostype)
	{
		super(new BorderLayout());
		this.ostype = ostype;
		Color bg = (Color)VxVmCommon.vup.get("background");
		if (bg != null) {
			setBackground(bg);
		}
		setBorder(BorderFactory.createEtchedBorder());
		legend = new VolumeLegendPanel(LEGEND_WIDTH);
		add(legend, BorderLayout.CENTER);
	}
}
