/*
 * Shows a read-only property page for a VmAlert: an icon and name header, an optional line pairing
 * the severity word with the localized alert type, the condition, and a word-wrapped description.
 * The constructor first runs initFields so the description text area exists, then stores the alert
 * and lays out the page from it. Nothing on the page is editable and onConfirm is empty.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.gui.utils.UMIHelper;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmAlert;

public class VmAlertPropertyPanel
    extends VPanel
    implements IPropertyPage
{

    private final void buildUI()
    {

        // This icon and an empty severity word remain for severities not listed below; 4 maps to
        // info, 3 to warning, and 1 or 2 to error.
        ImageIcon alert_icon = VxVmImages.ACTIVE_ALERT_LARGE;
        int sev_id = alert.getSeverity();
        String severity_str = "";

        switch (sev_id)
        {

        case 4:
            alert_icon = VxVmImages.INFO_LARGE;
            severity_str = VxVmCommon.resource.getText("INFO_ID");
            break;

        case 3:
            alert_icon = VxVmImages.WARNING_LARGE;
            severity_str = VxVmCommon.resource.getText("WARNING_ID");
            break;

        case 1:
        case 2:
            alert_icon = VxVmImages.ERROR_LARGE;
            severity_str = VxVmCommon.resource.getText("ERROR_ID");
            break;

        } // switch

        // Alert Large Icon
        VLabel lblIcon = new VLabel(null, alert_icon, SwingConstants.LEFT);

        // Alert Name
        lblNameValue = new VLabel(alert.getName());

        // Alert Type and Condition in human readable form
        VLabel lblAlertType = null;
        // The type line is built only when the alert's data carries a Condition property, whose
        // value is cast to I18N and resolved to text against the alert's container; without it
        // lblAlertType stays null.
        Property prop = alert.getIData().getProperty("Condition");
        if (prop != null)
        {
            I18N i18nname = (I18N)prop.getValue();
            String typestring = UMIHelper.getUMI(i18nname, alert.getIContainer());
            // With an unmatched severity the empty severity word leaves this text beginning with a
            // space.
            lblAlertType = new VLabel(severity_str + ' ' + typestring);
        }

        // Alert Condition
        lblCondition = new VLabel(alert.getCondition());

        // Alert Description
        txDescription.setBackground(java.awt.Color.white);
        // The disabled text color is set to the panel's foreground so the description keeps that
        // color if the area is disabled.
        txDescription.setDisabledTextColor(getForeground());
        // Word wrapping keeps long descriptions within the column width instead of widening the
        // panel.
        txDescription.setLineWrap(true);
        txDescription.setWrapStyleWord(true);
        txDescription.setText(alert.getDescription());

        setLayout(new GridBagLayout());

        // i tracks the grid row; a constraint holding i++ moves later components to the next row
        // once it is placed.
        int i = 0;

        VContentPanel pnl = new VContentPanel();

        // Alert Icon label
        pnl.add(lblIcon, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));

        // Alert Name
        pnl.add(lblNameValue, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));

        // The separator spans both columns; the type row after it takes a row only when it exists,
        // so the following rows shift up without it.
        pnl.placeComponent(new VoSeparator(), 0, i++, 2, 1);

        // Alert Type label
        if (lblAlertType != null) pnl.add(lblAlertType, new GridBagConstraints(0, i++, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));

        // Alert Condition label and value
        pnl.placeComponentCaption(
            VxVmCommon.resource.getText("AlertPropertyPanel_CONDITION"), lblCondition, 0, i++, 1, 1, new Insets(6, 0, 6, 0));

        // Alert Description label and value
        VLabel lblDesc = new VLabel(VxVmCommon.resource.getText("AlertPropertyPanel_DESCRIPTION"));
        // The description caption and text share one row, caption in column 0 and text in column
        // 1.
        pnl.add(lblDesc, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));

        // Editing is turned off so the description cannot be changed from this page.
        txDescription.setEditable(false);
        pnl.add(txDescription, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        add(pnl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

    } // buildUI

    //----------------------------------------------------------------

    public void onConfirm()
    {

    } // onConfirm

    //----------------------------------------------------------------

    public String getTitle()
    {
        return VxVmCommon.resource.getText("AlertPropertyPanel_TITLE");
    }

    //----------------------------------------------------------------

    public javax.swing.JComponent getComponent()
    {
        return this;
    }

    //----------------------------------------------------------------

    private final void initFields()
    {

        // The text area has to exist before buildUI, which configures it rather than creating it.
        txDescription = new VTextArea();
        OSType = 1;

    } // initFields

    //----------------------------------------------------------------

    /** Creates new form VmAlertPropertyPanel */
    public VmAlertPropertyPanel(VmAlert alert)
    {

        // Order matters: initFields creates the text area, then the alert is stored, then buildUI
        // reads both.
        initFields();
        this.alert = alert;
        // The value set in initFields is replaced by one derived from the alert's data.
        OSType = VxVmCommon.getOSType(this.alert.getIData());
        buildUI();

    } // VmAlertPropertyPanel

    //----------------------------------------------------------------

    private GridBagConstraints gbc;

    /** Alert Name */
    private VLabel lblNameValue;

    /** Time Stamp */
    private VLabel lblTimeStamp;

    /** Alert Condition */
    private VLabel lblCondition;

    /** Alert Description */
    private VTextArea txDescription;

    /**
     * Source of every value shown, read only while the page is being built.
     */
    private VmAlert alert;

    private int OSType;

} // VmAlertPropertyPanel
