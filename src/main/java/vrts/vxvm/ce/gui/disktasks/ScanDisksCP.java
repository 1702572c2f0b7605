/*
 * Builds the panel of a scan disks dialog with three exclusive choices: all disks, new disks, or
 * the disks of chosen controllers. The controller list is filled from the discovery service and is
 * enabled only while the controllers choice is selected. validateData turns the choice into an
 * operation and stores it in the dialog, setting the other kind to null so the dialog holds
 * exactly one. That is a full scan for all disks, or otherwise a partial discovery carrying one
 * constraint set.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPartialDiscovery;
import vrts.vxvm.util.objects2.VmScanDisks;

/**
 * Content of the scan disks dialog: scan all disks, only new disks, or only the disks behind the
 * chosen controllers. validateData hands the dialog the matching operation: a full scan, or a
 * partial discovery with its constraint.
 */
class ScanDisksCP extends VContentPanel implements ActionListener {
    private VBaseFrame frame;
    private VmScanDisksDialog dialog;
    private VmDiskGroup dg;
    private DdlService service;
    private VoRadioButton allRB, newRB, ctlrRB;
    private JList ctlrList;

    public ScanDisksCP(VBaseFrame frame, VmScanDisksDialog dialog, VmDiskGroup dg, DdlService service) {
        this.frame = frame;
        this.dialog = dialog;
        this.dg = dg;
        this.service = service;
        buildUI();
    }

    private final void buildUI() {
        allRB = new VoRadioButton(VxVmCommon.resource.getText("ScanDisksCP_ALL"));
        newRB = new VoRadioButton(VxVmCommon.resource.getText("ScanDisksCP_NEW"));
        ctlrRB = new VoRadioButton(VxVmCommon.resource.getText("ScanDisksCP_CONTROLLERS"));
        ButtonGroup bg = new ButtonGroup();
        bg.add(allRB);
        bg.add(newRB);
        bg.add(ctlrRB);
        allRB.setSelected(true);
        allRB.addActionListener(this);
        newRB.addActionListener(this);
        ctlrRB.addActionListener(this);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ScanDisksCP_ALL"), allRB);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ScanDisksCP_NEW"), newRB);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ScanDisksCP_CONTROLLERS"), ctlrRB);

        // Without a service the list stays empty, and validateData later refuses every choice.
        Vector ctlrs = new Vector();
        if (service != null)
            ctlrs = VmObjectFactory.createControllers(VxVmCommon.getObjects(service.getIData(), "vrts_ddl_controller"));
        ctlrList = new JList(ctlrs);
        ctlrList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Disabled at start because the all-disks choice is selected by default.
        ctlrList.setEnabled(false);
        VScrollPane scroller = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroller.setViewportView(ctlrList);
        scroller.setPreferredSize(new Dimension(250, 120));

        add(allRB, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
        add(newRB, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
        add(ctlrRB, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
        add(scroller, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 20, 0, 0), 0, 0));
    }

    public void actionPerformed(ActionEvent e) {
        // Leaving the controllers choice also clears its selection, so a later return to it starts
        // with nothing chosen.
        ctlrList.setEnabled(ctlrRB.isSelected());
        if (!ctlrRB.isSelected())
            ctlrList.clearSelection();
    }

    /**
     * Builds the chosen operation and gives it to the dialog. With "controllers" at least one
     * controller must be chosen.
     */
    public boolean validateData() {
        // No service means no operation can be built. This also holds after cleanup, which sets
        // service to null.
        if (service == null)
            return false;
        // This check comes before the all-disks branch and applies only when the controllers
        // choice is selected.
        if (ctlrRB.isSelected() && ctlrList.getSelectedIndices().length == 0) {
            VOptionPane.showMessageDialog(dialog,
                VxVmCommon.resource.getText("ScanDisksCP_NO_CONTROLLER"),
                VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        }
        // The partial discovery slot is set to null so that an earlier constraint is not left
        // beside the full scan.
        if (allRB.isSelected()) {
            dialog.setScanDisksOp(new VmScanDisks(service));
            dialog.setPartialDiscoveryOp(null);
            return true;
        }
        try {
            VmPartialDiscovery op = new VmPartialDiscovery(service);
            PropertySet props = new PropertySet();
            Property name = new Property();
            name.setKey("AttributeName");
            name.setPropertyType(7);
            // For new disks the constraint set holds only AttributeName "new".
            if (newRB.isSelected()) {
                name.setValue(new UnicodeString("new"));
                props.insert(name);
            } else {
                name.setValue(new UnicodeString("ctlr"));
                props.insert(name);
                Vector values = new Vector();
                Object[] sel = ctlrList.getSelectedValues();
                for (int i = 0; i < sel.length; i++)
                    values.addElement(new UnicodeString(((Controller)sel[i]).getName()));
                Property value = new Property();
                value.setKey("AttributeValue");
                value.setPropertyType(7);
                value.setValue(values);
                props.insert(value);
                Property inclusive = new Property();
                inclusive.setKey("Inclusive");
                inclusive.setPropertyType(1);
                inclusive.setValue(new Bool(true));
                props.insert(inclusive);
            }
            // The one constraint set is wrapped in a Vector and sent as the single Constraints
            // parameter.
            Vector constraints = new Vector();
            constraints.addElement(props);
            Property p = new Property();
            p.setKey("Constraints");
            p.setPropertyType(10);
            p.setValue(constraints);
            op.setParameter(p);
            dialog.setScanDisksOp(null);
            dialog.setPartialDiscoveryOp(op);
        } catch (XError e) {
            Bug.log(e);
            return false;
        }
        return true;
    }

    /**
     * After this, validateData returns false at once because service is null. The radio buttons
     * and the list are kept, so actionPerformed still works.
     */
    public void cleanup() {
        frame = null;
        dialog = null;
        dg = null;
        service = null;
    }
}
