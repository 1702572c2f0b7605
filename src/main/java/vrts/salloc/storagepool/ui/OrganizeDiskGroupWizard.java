/*
 * Drives the "organize disk group" flow, which applies a storage pool set to a disk group that has
 * no storage pools yet. The constructor finds eligible disk groups, loads the wizard images and
 * registers four pages, chained by page ids: welcome, disk group/pool set selection, pool naming
 * and summary. The pages share state only through this object. `OrganizeDiskgroupPage` stores
 * `dgName` and `selPoolSet`, `newPoolNames` arrives through `setNewPoolNames`, and the summary
 * page reads all three and then calls `finishAction`. The wizard also registers with the dialog
 * registry, so an application shutdown disposes it.
 */
package vrts.salloc.storagepool.ui;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolSetObject;

public class OrganizeDiskGroupWizard extends Wizard implements VShutdownListener {
    /**
     * Static and loaded in the static block, because the constructor's `super(...)` call needs a
     * localized title before any instance field exists.
     */
    private static AllocatorResource bundle;
    private VDialogRegistry registry;
    private AllocatorRequestHandler allocReqHandler;
    /**
     * Maps each eligible disk group name to an empty list. It is handed to
     * `OrganizeDiskgroupPage`, which builds its `DGSPPanel` from it.
     */
    private HashMap dgSpMap;
    private ArrayList poolSets;
    private String dgName;
    private StoragePoolSetObject selPoolSet;
    private ArrayList newPoolNames;
    private Icon waterMark;
    private ImageIcon overlay;
    private Icon welcome;

    private final void addPages() {
        WelcomePage welcomePage = new WelcomePage(this, OrganizeDiskgroupPage.PAGE_ID, 1, bundle.getString("ORGANIZE_DG_WELCOME_MSG"), bundle.getString("ORGANIZE_DG_FIRST_PAGE_TITLE"), "SA_OrganizeDiskGroup", this.welcome, this.overlay);
        // The returned icon is not used.
        welcomePage.getWelcomeIcon();
        // The selection page receives the disk group map and pool sets directly. `addPages` must
        // therefore run after the constructor has filled both.
        OrganizeDiskgroupPage organizePage = new OrganizeDiskgroupPage(this, WelcomePage.PAGE_ID, NameStoragePoolsPage.PAGE_ID, this.dgSpMap, this.poolSets);
        NameStoragePoolsPage namePage = new NameStoragePoolsPage(this, OrganizeDiskgroupPage.PAGE_ID, OrganizeDiskGroupSummaryPage.PAGE_ID);
        OrganizeDiskGroupSummaryPage summaryPage = new OrganizeDiskGroupSummaryPage(this, NameStoragePoolsPage.PAGE_ID, 2, this.welcome, this.overlay);
        // Each page is registered under its `PAGE_ID`, the same ids the page constructors use as
        // previous and next links.
        this.addWizardPage(welcomePage, WelcomePage.PAGE_ID);
        this.addWizardPage(organizePage, OrganizeDiskgroupPage.PAGE_ID);
        this.addWizardPage(namePage, NameStoragePoolsPage.PAGE_ID);
        this.addWizardPage(summaryPage, OrganizeDiskGroupSummaryPage.PAGE_ID);
    }

    public String getDgName() {
        return this.dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    /**
     * Creates the pools from the chosen pool set on the chosen disk group. `selPoolSet` must be
     * non-null here. A failure from `createUsingPoolSet` is shown in a dialog in this method and
     * not rethrown to the caller.
     */
    public void finishAction() throws XError {
        try {
            String storagePoolSetName = this.selPoolSet.getStoragePoolSetName();
            this.allocReqHandler.createUsingPoolSet(this.dgName, storagePoolSetName, this.newPoolNames);
        } catch (XError e) {
            VOptionPane.showMessageDialog(this, AllocatorRequestHandler.getFormattedString(e), AllocatorRequestHandler.getProductName(e), VOptionPane.ERROR_MESSAGE);
        }

    }

    public StoragePoolSetObject getSelPoolSet() {
        return this.selPoolSet;
    }

    public void setSelPoolSet(StoragePoolSetObject selPoolSet) {
        this.selPoolSet = selPoolSet;
    }

    public HashMap getDgSpMap() {
        return this.dgSpMap;
    }

    public void setNewPoolNames(ArrayList newPoolNames) {
        this.newPoolNames = newPoolNames;
    }

    public ArrayList getNewPoolNames() {
        return this.newPoolNames;
    }

    public Icon getWaterMark() {
        return this.waterMark;
    }

    public void setWaterMark(Icon waterMark) {
        this.waterMark = waterMark;
    }

    /**
     * Removes the shutdown listener and nulls the registry, so a later `dispose` (for example from
     * `shutdown`) skips the removal.
     */
    public void dispose() {
        if (this.registry != null) {
            this.registry.removeShutdownListener(this);
            this.registry = null;
        }

        super.dispose();
    }

    /**
     * Called by the dialog registry on shutdown and closes the wizard through the same cleanup as
     * a normal dispose.
     */
    public void shutdown(VShutdownEvent event) {
        this.dispose();
    }

    private final void initRegistry() {
        this.registry = null;
    }

    public OrganizeDiskGroupWizard(ArrayList diskGroups, ArrayList poolSets, AllocatorRequestHandler allocReqHandler) {
        // Uses the static `bundle`, which is already loaded when the class initializes.
        super(bundle.getString("ORGANIZE_DISKGROUP_WIZARD"), true);
        this.initRegistry();
        // Registers for shutdown events, so the registry can close this wizard. `dispose` undoes
        // this registration.
        this.registry = VDialogRegistry.getDialogRegistry();
        this.registry.addShutdownListener(this);
        this.dgSpMap = new HashMap<Object, Object>();

        // A null `diskGroups` list leaves the map empty.
        if (diskGroups != null) {
            // only disk groups that have no storage pools yet are offered
            for (Object diskGroup : diskGroups) {
                String diskGroupName = diskGroup.toString();
                try {
                    ArrayList storagePoolNames = allocReqHandler.getStoragePoolNames(diskGroupName);
                    // A null or empty pool-name list means the disk group has no storage pools, so
                    // it is eligible. Any other result skips it.
                    if (storagePoolNames != null && storagePoolNames.size() != 0) {
                        continue;
                    }
                    // `toString()` of each disk group object is the key used here and in the
                    // `getStoragePoolNames` lookup.
                    this.dgSpMap.put(diskGroupName, new ArrayList<Object>());
                } catch (XError e) {
                    // a failed lookup skips only that disk group and is reported
                    VOptionPane.showMessageDialog(this, AllocatorRequestHandler.getFormattedString(e), AllocatorRequestHandler.getProductName(e), VOptionPane.ERROR_MESSAGE);
                }
            }
        }

        this.poolSets = poolSets;
        this.allocReqHandler = allocReqHandler;
        // Image paths come from the bundle and are resolved as class-path resources relative to
        // this class.
        this.waterMark = new ImageIcon(this.getClass().getResource(bundle.getString("ORGANIZE_DISKGROUP_WIZARD_GIF")));
        this.welcome = new ImageIcon(this.getClass().getResource(bundle.getString("ORGANIZE_DISKGROUP_WIZARD_WELCOME_GIF")));
        this.overlay = new ImageIcon(this.getClass().getResource(bundle.getString("ORGANIZE_DISKGROUP_WIZARD_OVERLAY_GIF")));
        // Runs last because the page constructors read `dgSpMap`, `poolSets`, the icons and,
        // through `getWaterMark`, the watermark.
        this.addPages();
    }

    static {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
}
