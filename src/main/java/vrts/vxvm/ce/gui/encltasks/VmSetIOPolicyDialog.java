/*
 * Sets the I/O policy for one array type through the device discovery service. The type combo
 * lists each distinct type among the service's enclosures, and the policy combo lists a fixed set
 * of policy names. OK sends VmSetIOPolicy with the two selected items as strings. An XError is
 * logged and leaves the dialog open.
 */
package vrts.vxvm.ce.gui.encltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSetIOPolicy;

/**
 * Chooses the I/O policy of an array type (the types of the enclosures) of the device discovery
 * service. OK sends VmSetIOPolicy with the chosen type and policy.
 */
public class VmSetIOPolicyDialog extends VmTaskDialog {
    /**
     * The policy names are shown in this order and sent exactly as written.
     */
    private static final String[] POLICIES = {
        "adaptive", "balanced", "minimumq", "priority", "round-robin", "singleactive"
    };

    private DdlService service;
    private IAction action;
    private VoComboBox typeCombo;
    private VoComboBox policyCombo;

    public VmSetIOPolicyDialog(VBaseFrame frame, DdlService service, IAction action) {
        super(frame, false, "VmSetIOPolicyDialog_TITLE", service);
        this.service = service;
        this.action = action;

        Vector enclosures = VmObjectFactory.getEnclosures(service.getIData());
        Vector types = new Vector();
        // contains keeps each type once, in first-seen order: enclosures of types X, Y, X give [X,
        // Y]. With no enclosures the combo is empty.
        for (int i = 0; i < enclosures.size(); i++)
            if (!types.contains(((Enclosure)enclosures.get(i)).getType()))
                types.add(((Enclosure)enclosures.get(i)).getType());
        typeCombo = new VoComboBox(types, 15);
        Vector policies = new Vector();
        for (int i = 0; i < POLICIES.length; i++)
            policies.add(POLICIES[i]);
        policyCombo = new VoComboBox(policies, 15);

        VLabel enclLabel = new VLabel(VxVmCommon.resource.getText("VmSetIOPolicyDialog_ARRAY_TYPE"));
        VLabel policyLabel = new VLabel(VxVmCommon.resource.getText("VmSetIOPolicyDialog_POLICY"));
        enclLabel.setLabelFor(typeCombo);
        policyLabel.setLabelFor(policyCombo);
        // Only the policy label gets a mnemonic.
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmSetIOPolicyDialog_POLICY"), policyLabel);

        VContentPanel cp = new VContentPanel();
        cp.add(enclLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
        cp.add(typeCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        cp.add(policyLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
        cp.add(policyCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        setVContentPanel(cp);
        showApply(false);
        pack();
    }

    protected void okAction(ActionEvent e) {
        setWaitCursor(true);
        try {
            VmSetIOPolicy op = new VmSetIOPolicy(service);
            // String.valueOf turns the selected combo items into the strings the operation takes.
            op.setArrayType(String.valueOf(typeCombo.getSelectedItem()));
            op.setPolicy(String.valueOf(policyCombo.getSelectedItem()));
            OperationResponse resp = op.doOperation();
            // The dialog closes only when the server set the policy (result 0).
            if (resp != null && resp.getResult() == 0L)
                super.okAction(e);
        } catch (XError xe) {
            Bug.log(xe);
        }
        setWaitCursor(false);
    }

    public void helpAction(ActionEvent e) {
        showHelpDocument("SetIOPolicyDialog");
    }
}
