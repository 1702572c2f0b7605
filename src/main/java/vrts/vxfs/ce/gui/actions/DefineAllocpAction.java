/*
 * Opens a new DefineAllocpWizard for the file system each time the action fires; this class builds
 * and sends no operation of its own.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.vxfs.ce.gui.wizards.DefineAllocpWizard;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Defines an allocation policy on a multi-volume file system through DefineAllocpWizard.
 */
public class DefineAllocpAction extends FSDefaultTaskAction {

    public void actionPerformed(ActionEvent e) {
        DefineAllocpWizard wizard = new DefineAllocpWizard(fs);
        wizard.show();
    }

    private VxFileSystem fs;

    public DefineAllocpAction(VxFileSystem fs) {
        super("DefineAllocpAction", fs);
        this.fs = fs;
    }
}
