/*
 * Builds the launch actions for ten storage-management wizards and registers them, with their
 * wizard handlers, in the registries the host hands in. init picks a resource bundle from the
 * loaded locale and uses it for each action's title and tooltip. It then stores each action in a
 * public static field and pairs it with an operation id, the shared NAME and an operation-handler
 * class name. registerHandlers maps the same operation ids and NAME to wizard-handler class names,
 * and registerOperations adds the static actions to the wizard registry. The action fields stay
 * null until init has assigned them, so init must run before registerOperations. Every failure is
 * caught and dropped silently.
 */
package vrts.vxvm.ce;

import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.BootstrapExtensionAdapter;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.widgets.wizard33.IWizardHandlerRegistry;
import vrts.ob.gui.widgets.wizard33.IWizardRegistry;
import vrts.ob.gui.widgets.wizard33.WizardAction;
import vrts.ob.gui.widgets.wizard33.WizardAlreadyExistsException;

/**
 * The action fields are static, so every instance shares them, and each call to init replaces the
 * actions any earlier instance built.
 */
public class VxVmBootstrapExtension extends BootstrapExtensionAdapter {

    /**
     * Constant handed back by getId.
     */
    public static final String ID = "VxVmBootstrapCEID";
    /**
     * Public and static so other code can reach the action; it is null until init assigns it.
     */
    public static WizardAction createVolumeWizardAction;
    /**
     * Passed as the second registration argument for every action and every wizard handler.
     * Together with an operation id, it is the shared key that links an action to its handler.
     */
    private static final String NAME = "VxVmCE";
    public static WizardAction createVSetWizardAction;
    public static WizardAction mixedSnapshotWizardAction;
    public static WizardAction volumeTagWizardAction;
    public static WizardAction FSVolTagWizardAction;
    public static WizardAction vsetTagWizardAction;
    public static WizardAction diskTagWizardAction;
    public static WizardAction diskgroupTagWizardAction;
    public static WizardAction dgVolMigWizardAction;
    public static WizardAction manageSiteWizardAction;

    /**
     * Set by init to the bundle for the loaded language. It stays null if the lookup throws
     * MissingResourceException, and that null is then what every title and tooltip lookup
     * receives.
     */
    private ResourceBundle resource;
    /**
     * Each operation id is used in two places: once when init builds an action and once in
     * registerHandlers. Changing the id in one place alone breaks the link between the action and
     * its wizard handler.
     */
    private final String OPERATION_ID = "CreateVolumeID";
    /**
     * Passed to the registry only as a class name string. Nothing here loads the class, so a
     * misspelt name is not caught in this class.
     */
    private final String WIZARD_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.VxVmWizardHandler";
    private final String OPERATION_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.VxVmOperationHandler";
    private final String VSET_OPERATION_ID = "CreateVSetID";
    private final String VSET_WIZARD_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.wizards.vset.VSetWizardHandler";
    private final String VSET_OPERATION_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.wizards.vset.VSetOperationHandler";
    /**
     * The mixed-snapshot ids and class names are the only ones whose action gets an empty title
     * and tooltip instead of localized text.
     */
    private final String MSS_WIZARD_HANDLER_CLASSNAME =
       "vrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSWizardHandler";
    private final String MSS_OPERATION_HANDLER_CLASSNAME =
       "vrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSOperationHandler";
    private final String MSS_OPERATION_ID = "MixedSnapShot";
    private final String VOLTAG_OPERATION_ID = "VolumeTagID";
    private final String VOLTAG_WIZARD_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.wizards.tag.VolumeTagWizardHandler";
    private final String VOLTAG_OPERATION_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.wizards.tag.VolumeTagOperationHandler";
    private final String FSVOLTAG_OPERATION_ID = "FSVolTagID";
    private final String FSVOLTAG_WIZARD_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.wizards.tag.FSVolTagWizardHandler";
    private final String FSVOLTAG_OPERATION_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.wizards.tag.FSVolTagOperationHandler";
    private final String VSETTAG_OPERATION_ID = "VSetTagID";
    private final String VSETTAG_WIZARD_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.wizards.tag.VSetTagWizardHandler";
    private final String VSETTAG_OPERATION_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.wizards.tag.VSetTagOperationHandler";
    private final String DISKTAG_OPERATION_ID = "DiskTagID";
    private final String DISKTAG_WIZARD_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.wizards.tag.DiskTagWizardHandler";
    private final String DISKTAG_OPERATION_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.wizards.tag.DiskTagOperationHandler";

    private final String DGTAG_OPERATION_ID = "DiskgroupTagID";
    private final String DGTAG_WIZARD_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.wizards.tag.DiskgroupTagWizardHandler";
    private final String DGTAG_OPERATION_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.wizards.tag.DiskgroupTagOperationHandler";

    /**
     * Unlike the other handlers, both migration handler classes come from the vrts.salloc package
     * rather than vrts.vxvm.ce.
     */
    private final String DG_VOL_MIG_WIZ_HANDLER_CLASSNAME =
            "vrts.salloc.diskgroup.migration.DGVolMigrationWizHandler";
    private final String DG_VOL_MIG_OP_HANDLER_CLASSNAME =
            "vrts.salloc.diskgroup.migration.DGVolMigrationOpHandler";
    private final String DG_VOL_MIG_OP_ID = "VolumeMigration";
    private final String MANAGE_SITE_WIZ_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.dgtasks.campus.ManageSiteWizardHandler";
    private final String MANAGE_SITE_OP_HANDLER_CLASSNAME =
            "vrts.vxvm.ce.gui.dgtasks.campus.ManageSiteOperationHandler";
    private final String MANAGE_SITE_OP_ID = "ManageSiteOperations";

    /**
     * Only delegates to the superclass and adds nothing.
     */
    public PropertySet getCapabilities() {
        return super.getCapabilities();
    }

    /**
     * The resource field already defaults to null, so clearResource only makes that starting state
     * explicit before init runs.
     */
    public VxVmBootstrapExtension() {
        super();
        clearResource();
    }

    //-----BootstrapExtension Interface-----//

    /**
     * Returns the VxVM VEA Extension id.
     */
    public String getId() {
        return ID;
    }

    /**
     * Loads the localized resources and creates the wizard actions.
     */
    public void init(Environment env) {
        // The superclass init runs here and again at the end of the second try block, so it runs
        // twice whenever all actions are built without an exception.
        super.init(env);

        try {
            // The loaded locale may be null; in that case language keeps the default "en" and the
            // English bundle is chosen.
            Locale loadedLocale = I18NUtility.getLoadedLocale();
            String language = "en";
            if (loadedLocale != null)
                language = loadedLocale.getLanguage();

            // Only Japanese, French and Chinese have their own bundles. Any other language code,
            // for example "de", falls through to the English bundle. The base name is joined from
            // a package and a class name, giving for example
            // "vrts.resource.ja.BootstrapResourceBundle_ja".
            if (language.equals("ja")) {
                // Loading through this class's own class loader finds bundles that are on the
                // extension's classpath.
                resource = ResourceBundle.getBundle("vrts.resource.ja" + "." +
                        "BootstrapResourceBundle_ja", Locale.JAPANESE,
                        getClass().getClassLoader());
            } else if (language.equals("fr")) {
                resource = ResourceBundle.getBundle("vrts.resource.fr" + "." +
                        "BootstrapResourceBundle_fr", Locale.FRENCH,
                        getClass().getClassLoader());
            } else if (language.equals("zh")) {
                resource = ResourceBundle.getBundle("vrts.resource.zh" + "." +
                        "BootstrapResourceBundle_zh", Locale.CHINESE,
                        getClass().getClassLoader());
            } else {
                // Fallback for every language code not matched above, and for the default "en".
                resource = ResourceBundle.getBundle("vrts.resource.en" + "." +
                        "BootstrapResourceBundle_en", Locale.ENGLISH,
                        getClass().getClassLoader());
            }

        } catch (MissingResourceException mre) {
        }

        // Every action except the mixed-snapshot one gets these arguments in order: an empty
        // string, false, a localized title, null, a localized tooltip, the operation id, NAME and
        // the operation-handler class name. Mixed snapshot passes true and empty strings for its
        // title and tooltip. If any constructor or string lookup throws, the fields assigned later
        // in this block keep their old value (null on the first run), and the second superclass
        // init is skipped.
        try {
            // create the Wizard Actions

            // create volume

            createVolumeWizardAction = new WizardAction("",
                    false,
                    I18NUtility.getLocalString(
                            "CreateVolumeWizard_TITLE",
                            resource
                    ),
                    null,
                    I18NUtility.getLocalString(
                            "CreateVolumeWizard_TOOLTIP",
                            resource
                    ),
                    OPERATION_ID,
                    NAME,
                    OPERATION_HANDLER_CLASSNAME
            );

            // create vset

            createVSetWizardAction = new WizardAction("",
                    false,
                    I18NUtility.getLocalString(
                            "CreateVolumeSetWizard_TITLE",
                            resource
                    ),
                    null,
                    I18NUtility.getLocalString(
                            "CreateVolumeSetWizard_TOOLTIP",
                            resource
                    ),
                    VSET_OPERATION_ID,
                    NAME,
                    VSET_OPERATION_HANDLER_CLASSNAME
            );

            // mixed-snapshot

            mixedSnapshotWizardAction = new WizardAction("",
                    true,
                    "",
                    null,
                    "",
                    MSS_OPERATION_ID,
                    NAME,
                    MSS_OPERATION_HANDLER_CLASSNAME
            );

            // volume-tag

            volumeTagWizardAction = new WizardAction("",
                    false,
                    I18NUtility.getLocalString
                            ("VolumeTagWizard_TITLE", resource),
                    null,
                    I18NUtility.getLocalString(
                            "VolumeTagWizard_TOOLTIP",
                            resource
                    ),
                    VOLTAG_OPERATION_ID,
                    NAME,
                    VOLTAG_OPERATION_HANDLER_CLASSNAME
            );

            // fsvol-tag

            FSVolTagWizardAction = new WizardAction("",
                    false,
                    I18NUtility.getLocalString
                            ("FSVolTagWizard_TITLE", resource),
                    null,
                    I18NUtility.getLocalString(
                            "FSVolTagWizard_TOOLTIP",
                            resource
                    ),
                    FSVOLTAG_OPERATION_ID,
                    NAME,
                    FSVOLTAG_OPERATION_HANDLER_CLASSNAME
            );

            // vset-tag

            vsetTagWizardAction = new WizardAction("",
                    false,
                    I18NUtility.getLocalString
                            ("VSetTagWizard_TITLE", resource),
                    null,
                    I18NUtility.getLocalString(
                            "VSetTagWizard_TOOLTIP",
                            resource
                    ),
                    VSETTAG_OPERATION_ID,
                    NAME,
                    VSETTAG_OPERATION_HANDLER_CLASSNAME
            );

            // disk-tag

            diskTagWizardAction = new WizardAction("",
                    false,
                    I18NUtility.getLocalString
                            ("DiskTagWizard_TITLE", resource),
                    null,
                    I18NUtility.getLocalString(
                            "DiskTagWizard_TOOLTIP",
                            resource
                    ),
                    DISKTAG_OPERATION_ID,
                    NAME,
                    DISKTAG_OPERATION_HANDLER_CLASSNAME
            );

            // diskgroup-tag

            diskgroupTagWizardAction = new WizardAction("",
                    false,
                    I18NUtility.getLocalString
                            ("DiskgroupTagWizard_TITLE", resource),
                    null,
                    I18NUtility.getLocalString(
                            "DiskgroupTagWizard_TOOLTIP",
                            resource
                    ),
                    DGTAG_OPERATION_ID,
                    NAME,
                    DGTAG_OPERATION_HANDLER_CLASSNAME
            );

            // Volume migration reads its title and tooltip from the keys
            // DG_VOL_MIG_SELECTION_TITLE and DG_VOL_MIG_SELECTION_TOOLTIP.
            dgVolMigWizardAction = new WizardAction("",
                    false,
                    I18NUtility.getLocalString
                            ("DG_VOL_MIG_SELECTION_TITLE", resource),
                    null,
                    I18NUtility.getLocalString
                            ("DG_VOL_MIG_SELECTION_TOOLTIP", resource),
                    DG_VOL_MIG_OP_ID,
                    NAME,
                    DG_VOL_MIG_OP_HANDLER_CLASSNAME
            );

            // The site-management keys are in mixed case, ManageSite_Title and ManageSite_Tooltip,
            // so they must match the bundle entries exactly.
            manageSiteWizardAction = new WizardAction("",
                    false,
                    I18NUtility.getLocalString
                            ("ManageSite_Title",
                                    resource),
                    null,
                    I18NUtility.getLocalString
                            ("ManageSite_Tooltip",
                                    resource),
                    MANAGE_SITE_OP_ID,
                    NAME,
                    MANAGE_SITE_OP_HANDLER_CLASSNAME
            );

            // Reached only when every action above was built without an exception.
            super.init(env);

        } catch (Exception exception) {
        }
    }

    /**
     * Registers the VxVM VEA Extension wizard handler classes.
     */
    public void registerHandlers(IWizardHandlerRegistry registry) {
        // All registrations share one try block. An exception from any call skips every call after
        // it, so the order of these calls decides which handlers still get registered after a
        // failure.
        try {
            // The key passed here (operation id plus NAME) must match the one given to
            // createVolumeWizardAction in init.
            registry.addWizardHandler(
                    OPERATION_ID,
                    NAME,
                    WIZARD_HANDLER_CLASSNAME
            );
            registry.addWizardHandler(
                    VSET_OPERATION_ID,
                    NAME,
                    VSET_WIZARD_HANDLER_CLASSNAME
            );
            registry.addWizardHandler(
                    MSS_OPERATION_ID,
                    NAME,
                    MSS_WIZARD_HANDLER_CLASSNAME
            );
            registry.addWizardHandler(
                    VOLTAG_OPERATION_ID,
                    NAME,
                    VOLTAG_WIZARD_HANDLER_CLASSNAME
            );
            registry.addWizardHandler(
                    FSVOLTAG_OPERATION_ID,
                    NAME,
                    FSVOLTAG_WIZARD_HANDLER_CLASSNAME
            );
            registry.addWizardHandler(
                    VSETTAG_OPERATION_ID,
                    NAME,
                    VSETTAG_WIZARD_HANDLER_CLASSNAME
            );
            registry.addWizardHandler(
                    DISKTAG_OPERATION_ID,
                    NAME,
                    DISKTAG_WIZARD_HANDLER_CLASSNAME
            );
            registry.addWizardHandler(
                    DGTAG_OPERATION_ID,
                    NAME,
                    DGTAG_WIZARD_HANDLER_CLASSNAME
            );
            // Registers the migration wizard handler from the vrts.salloc package under the
            // migration operation id.
            registry.addWizardHandler(
                    DG_VOL_MIG_OP_ID,
                    NAME,
                    DG_VOL_MIG_WIZ_HANDLER_CLASSNAME
            );
            // Last in the list, so this handler is the first one lost when an earlier registration
            // throws.
            registry.addWizardHandler(
                    MANAGE_SITE_OP_ID,
                    NAME,
                    MANAGE_SITE_WIZ_HANDLER_CLASSNAME
            );

        } catch (Exception exception) {
        }
    }

    /**
     * Registers the wizard actions.
     */
    public void registerOperations(IWizardRegistry registry) {
        // Actions are added in the same order as the handlers. If one add throws
        // WizardAlreadyExistsException, or any other exception, every action after it in this list
        // is not added, and both catches drop the error silently.
        try {
            // Adds whatever the static field holds at this point, so an action left unassigned by
            // a failed init is passed as null.
            registry.addWizardAction(createVolumeWizardAction);
            registry.addWizardAction(createVSetWizardAction);
            // Added like the others, even though its title and tooltip are empty strings.
            registry.addWizardAction(mixedSnapshotWizardAction);
            registry.addWizardAction(volumeTagWizardAction);
            registry.addWizardAction(FSVolTagWizardAction);
            registry.addWizardAction(vsetTagWizardAction);
            registry.addWizardAction(diskTagWizardAction);
            registry.addWizardAction(diskgroupTagWizardAction);
            registry.addWizardAction(dgVolMigWizardAction);
            registry.addWizardAction(manageSiteWizardAction);
        } catch (WizardAlreadyExistsException exception) {
        } catch (Exception exception) {
        }
    }

    /**
     * Does nothing.
     */
    public void updateActions(List prunedActions) {
    }

    /**
     * Only the constructor calls it; it resets the bundle so init always sets resource freshly.
     */
    private final void clearResource()
    {
        resource = null;
    }
}
