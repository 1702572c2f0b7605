/*
 * Menu action that shows the mixed-snapshot wizard page returned by
 * MSSWizardPage.getInstance(true); it extends AbstractAction directly, so it does not inherit
 * configureOperation like the other actions here.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSWizardPage;

/**
    This class invokes MixedSnapshot wizard Page
*/
public class MixedSnapShotAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
        MSSWizardPage mssWizardPage = MSSWizardPage.getInstance(true);
        mssWizardPage.setVisible(true);
    }
    public MixedSnapShotAction() {
 	super(VxVmCommon.resource.getText("MSS_MENU"));
    }
}
