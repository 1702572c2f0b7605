package vrts.vxvm.ce.gui.views;

import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * One row of legend under a table: the error, warning and information state icons with their
 * texts, laid out left to right.
 */
public class LegendPanelRow1 extends JPanel {

    JLabel errorLabel, warningLabel, infoLabel;

    protected static JLabel CreateLabel(Icon icon, String text)
    {
        JLabel j = new JLabel(text, icon, SwingConstants.CENTER);
        j.setVerticalTextPosition(SwingConstants.CENTER);
        j.setHorizontalTextPosition(SwingConstants.RIGHT);
        return j;
    }

    /**
     * The legend with the default texts of the three states.
     */
    public LegendPanelRow1() {
        this(VxVmCommon.resource.getText("ERROR_ID"),
             VxVmCommon.resource.getText("WARNING_ID"),
             VxVmCommon.resource.getText("INFO_ID"));
    }

    /**
     * The legend with the given texts for the error, warning and information icons.
     */
    public LegendPanelRow1(String errorText, String warningText, String infoText) {
        setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        errorLabel = CreateLabel(VxVmImages.ERROR_SMALL, errorText);
        warningLabel = CreateLabel(VxVmImages.WARNING_SMALL, warningText);
        infoLabel = CreateLabel(VxVmImages.INFO_SMALL, infoText);
        this.add(errorLabel);
        this.add(warningLabel);
        this.add(infoLabel);
    }
}
