/*
 * Builds a property page for a volume set whose only editable field is its comment. buildUI shows
 * the set's icon with its overlay and its name, fetches the current comment through a get-fields
 * operation and keeps it as a baseline, and adds a tag row when tags exist. onConfirm compares the
 * field with that baseline and runs a set-comment operation only when the text differs. An XError
 * from either operation is caught with no further action, leaving the field at its prior text or
 * the stored comment unchanged.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetGetfields;
import vrts.vxvm.util.objects2.VmVolumeSetSetcomment;

public class VolumeSetPropertyPanel
    extends JPanel
    implements IPropertyPage
{

    private final void buildUI()
    {

        // Volume set Large Icon
        Image img = vrts.vxvm.ce.VxVmCommon.overlayLargeIcon(
            VxVmImages.VOLUME_SET_LARGE.getImage(), vset.getOverlay());

        // The icon is the large volume-set image with the set's overlay drawn on it.
        ImageIcon flag_icon = new ImageIcon(img);
        VLabel lblIcon = new VLabel(null, flag_icon, SwingConstants.LEFT);

        // Volume set Name
        lblNameValue = new VLabel(vset.getName());

        // Comment 
        txtCommentValue = new VoTextField(20);

        VmVolumeSetGetfields getfields = new VmVolumeSetGetfields(vset);
        VLabel lblComment = new VLabel(
                VxVmCommon.resource.getText("VolumeSetPropertyPanel_COMMENT"));
        // Linking the label to the field and giving it a mnemonic lets the keyboard shortcut move
        // focus into the comment field.
        lblComment.setLabelFor(txtCommentValue);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("VolumeSetPropertyPanel_COMMENT"),
                lblComment);

        // If the fetch throws XError, comment keeps the empty string from initFields and the field
        // stays blank.
        try
        {
            getfields.doOperation();
            comment = getfields.getComment();
            txtCommentValue.setText(comment);
        }
        catch (XError x)
        {}

        // Tag
        VmVolumeSetAcPt vset_acpt = vset.getVolumeSetAcPt();

        // The tag row appears only when the access point exists and its tags are non-empty;
        // otherwise lblTagValue stays null and the row is skipped.
        if (vset_acpt != null)
        {

            String tag = VxVmLibCommon.getVolumeTags(vset.getIData(),
                vset_acpt.getIData());

            if (tag != null && tag.length() > 0) lblTagValue = new VLabel(tag);

        } // if

        setLayout(new GridBagLayout());

        int i = 0;

        VContentPanel pnl = new VContentPanel();

        // Volume set Icon label
        pnl.add(lblIcon,
            new GridBagConstraints(0, i, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                new Insets(6, 0, 3, 0), 0, 0));

        // Volume set Name
        pnl.add(lblNameValue, new GridBagConstraints(
                1, i++, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(6, 0, 3, 0), 0, 0));

        pnl.placeComponent(new VoSeparator(), 
                0, i++, 2, 1);

        // NONE fill keeps the label and the 20-column field at their preferred sizes, and the
        // 12-pixel top inset spaces them below the separator.
        pnl.add(lblComment, new GridBagConstraints(
                0, i, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, 
                new Insets(12, 0, 6, 0), 0, 0));
        pnl.add(txtCommentValue, new GridBagConstraints(
                1, i++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(12, 0, 6, 0), 0, 0));

        // Tag
        if (lblTagValue != null)
        {

            // The tag caption reuses the volume panel's resource text.
            pnl.add(new VLabel(
                VxVmCommon.resource.getText("VolumePropertyPanel_TAG")),
                new GridBagConstraints(0, i, 1, 1, 1.0, 1.0, 
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                new Insets(12, 0, 6, 0), 0, 0));
            pnl.add(lblTagValue, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                new Insets(12, 0, 6, 0), 0, 0));

        } // if

        add(pnl,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                new Insets(10, 10, 10, 10), 0, 0));

    }

    public void onConfirm()
    {
        
        // Only a changed comment is written: with a stored comment abc, typing abcd runs
        // set-comment with abcd, while unchanged text runs nothing.
        if (!txtCommentValue.getText().equals(comment))
        {
                try
                {
                    VmVolumeSetSetcomment vmopr = 
                        new VmVolumeSetSetcomment(vset);
                    vmopr.setValue(txtCommentValue.getText());
                    vmopr.doOperation();
                }
                catch (XError x)
                {}

            }

    } // onConfirm

    //----------------------------------------------------------------

    public String getTitle()
    {
        return VxVmCommon.resource.getText("VolumeSetPropertyPanel_TITLE");
    }

    //----------------------------------------------------------------

    public javax.swing.JComponent getComponent()
    {
        return this;
    }

    //----------------------------------------------------------------

    private final void initFields()
    {

        // Starting from an empty baseline means that, when the fetch fails, an untouched empty
        // field is not written back.
        comment = new String();

    } // initFields

    //----------------------------------------------------------------

    /** Creates new form VolumeSetPropertyPanel */
    public VolumeSetPropertyPanel(VmVolumeSet vset)
    {

        // initFields sets the baseline and vset is assigned before buildUI, which reads the set
        // and overwrites the baseline.
        initFields();
        this.vset = vset;
        buildUI();

    } // VolumeSetPropertyPanel

    //----------------------------------------------------------------

    private GridBagConstraints gbc;
    private VLabel lblNameValue;
    private VLabel lblTagValue;
    private VoTextField txtCommentValue;
    /**
     * Baseline that onConfirm compares the field text against; it is not updated after a save.
     */
    private String comment;
    private VmVolumeSet vset;

} // VolumeSetPropertyPanel
