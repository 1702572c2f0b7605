/*
 * Registers the file system's wizard handlers with the client. The volume-creation and
 * volume-set-creation wizard operations each get a handler class under this extension's name,
 * given by its fully qualified class name.
 */
package vrts.vxfs.ce;

import java.util.List;

import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.IBootstrapExtension;
import vrts.ob.gui.widgets.wizard33.IWizardHandlerRegistry;
import vrts.ob.gui.widgets.wizard33.IWizardRegistry;

/**
 * Bootstrap extension that registers the file system wizard handlers
 */
public class FSBootEntryPoint extends ClientExtensionAdapter
                              implements IBootstrapExtension {

    private static final String NAME = "VxFsCE";
    /**
     * Handler classes are given as name strings, so renaming those classes has to be mirrored
     * here.
     */
    private static final String CREATE_FS_WIZARD_HANDLER = "vrts.vxfs.ce.gui.wizards.CreateVolFsWizardHandler";
    private static final String CREATE_VOLUME_WIZARD_OP_ID = "CreateVolumeID";
    private static final String CREATE_VSET_FS_WIZARD_HANDLER ="vrts.vxfs.ce.gui.wizards.CreateVSetFsWizardHandler";
    private static final String CREATE_VSET_WIZARD_OP_ID = "CreateVSetID";

    public void registerHandlers( IWizardHandlerRegistry wizHandlers ) {
        wizHandlers.addWizardHandler( CREATE_VOLUME_WIZARD_OP_ID, NAME, CREATE_FS_WIZARD_HANDLER);
        wizHandlers.addWizardHandler( CREATE_VSET_WIZARD_OP_ID, NAME, CREATE_VSET_FS_WIZARD_HANDLER);
    }

    /**
     * No delete actions are removed and no wizard operations are registered; this extension only
     * adds handlers.
     */
    public void updateActions( List deleteActions ) {
    }

    public void registerOperations( IWizardRegistry wizRegistry ) {
    }

}
