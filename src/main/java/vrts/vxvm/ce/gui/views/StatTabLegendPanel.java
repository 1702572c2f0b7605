/*
 * Builds a left-aligned legend of four labels, each pairing an I/O activity icon with its
 * localized caption, ordered low, normal, high and critical. The constructor resets fields through
 * initialize, loads the icons from image constants, creates each label through CreateLabel and
 * adds them in a fixed order.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class StatTabLegendPanel extends JPanel {

   private final static VHashMap vup =  VPreferences.getUserPreferences(VxVmCommon.appname);
   String ioValues ;
   Icon LowIcon , NormalIcon , HighIcon , CriticalIcon ;
   JLabel lowLabel,normalLabel,highLabel,criticalLabel;

   /**
    * VTPos and HTPos place the text relative to the icon, so CENTER and RIGHT put the caption
    * beside the icon on its right, centered vertically.
    */
   protected static JLabel CreateLabel(int VTPos , int HTPos , Icon Icon ,String ioValues)
    {
        JLabel j = new JLabel(ioValues, Icon, SwingConstants.CENTER);
        j.setVerticalTextPosition(VTPos);
        j.setHorizontalTextPosition(HTPos);
	return j;
    }
    private final void initialize() {
      ioValues = new String("Low IO Activity");
      LowIcon = null;
      NormalIcon = null;
      HighIcon = null;
      CriticalIcon = null;
    }
    public StatTabLegendPanel() {
        initialize();
        int align =  FlowLayout.LEFT ;
        // FlowLayout with 5-pixel horizontal and vertical gaps wraps the labels onto a new row
        // when the panel is too narrow.
        setLayout(new FlowLayout( align , 5 , 5));
        LowIcon = VxVmImages.LOW_IO ;
        NormalIcon = VxVmImages.NORMAL_IO;
        HighIcon = VxVmImages.ABOVE_NORMAL_IO;
        CriticalIcon = VxVmImages.CRITICAL_IO;
        lowLabel = CreateLabel(SwingConstants.CENTER,SwingConstants.RIGHT,LowIcon, VxVmCommon.resource.getText("Low_IO_ACTIVITY"));
        normalLabel = CreateLabel(SwingConstants.CENTER,SwingConstants.RIGHT,NormalIcon, VxVmCommon.resource.getText("NORMAL_IO_ACTIVITY"));
        highLabel = CreateLabel(SwingConstants.CENTER,SwingConstants.RIGHT,HighIcon, VxVmCommon.resource.getText("HIGH_IO_ACTIVITY"));
        criticalLabel = CreateLabel(SwingConstants.CENTER,SwingConstants.RIGHT,CriticalIcon, VxVmCommon.resource.getText("CRITICAL_IO_ACTIVITY"));

        // The order of these add calls sets the left-to-right order of the legend entries.
        this.add(lowLabel);
        this.add(normalLabel);
	this.add(highLabel);
        this.add(criticalLabel);
    }
}
