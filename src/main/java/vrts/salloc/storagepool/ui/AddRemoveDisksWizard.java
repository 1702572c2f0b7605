/*
 * Wizard that holds the shared state of the add/remove-disks flow and sends the final request. Its
 * welcome, disk-selection and summary pages read and write the pool, the free disks and the added
 * and removed disk-name lists through its accessors. finishAction passes one of those lists to
 * AllocatorRequestHandler, chosen by the add-operation flag. The wizard registers with the dialog
 * registry when it is built, so that a shutdown event disposes it, and it unregisters on dispose.
 */
package vrts.salloc.storagepool.ui;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;

public class AddRemoveDisksWizard extends Wizard implements VShutdownListener {
	/**
	 * Static, so the bundle is loaded before the constructor's super call, which needs the wizard
	 * title from it.
	 */
	private static AllocatorResource bundle = AllocatorLocalizedResource
			.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	private VDialogRegistry registry;
	private StoragePoolModel storagePoolModel;
	private ArrayList addedDisks;
	private ArrayList removedDisks;
	private StoragePoolObject spObject;
	private ArrayList freeDisks;
	private AllocatorRequestHandler allocReqHandler;
	private Icon waterMark, welcome;
	private ImageIcon overlay;
	private boolean addOperation;

	/**
	 * The lists start empty rather than null, so pages reading them before any selection get no
	 * entries. The pages are built here because the disk page's constructor reads this wizard's
	 * watermark.
	 */
	private final void addPages() {
		freeDisks = new ArrayList();
		removedDisks = new ArrayList();
		addedDisks = new ArrayList();

		WelcomePage welcome = new WelcomePage(this, AddRemoveDiskPage.PAGE_ID,
				1, bundle.getString("ADD_REMOVE_DISK_WELCOME_MSG"),
				bundle.getString("ADD_REMOVE_DISK_FIRST_PAGE_TITLE"), "SA_AddRemoveSPDisk", this.welcome, overlay);

		welcome.getWelcomeIcon();

		AddRemoveDiskPage arDiskPage = new AddRemoveDiskPage(this, WelcomePage.PAGE_ID,
				AddRemoveDiskSummaryPage.PAGE_ID, storagePoolModel);
		AddRemoveDiskSummaryPage summaryPage = new AddRemoveDiskSummaryPage(this, AddRemoveDiskPage.PAGE_ID,
				2, this.welcome, overlay);

		addWizardPage(welcome, WelcomePage.PAGE_ID);
		addWizardPage(arDiskPage, AddRemoveDiskPage.PAGE_ID);
		addWizardPage(summaryPage, AddRemoveDiskSummaryPage.PAGE_ID);
	}

	public ArrayList getAddedDisks() {
		return addedDisks;
	}

	public void setAddedDisks(ArrayList addedDisks) {
		this.addedDisks = addedDisks;
	}

	public ArrayList getRemovedDisks() {
		return removedDisks;
	}

	public void setRemovedDisks(ArrayList removedDisks) {
		this.removedDisks = removedDisks;
	}

	public StoragePoolObject getSpObject() {
		return spObject;
	}

	public void setSpObject(StoragePoolObject spObject) {
		this.spObject = spObject;
	}

	public ArrayList getFreeDisks() {
		return freeDisks;
	}

	public void setFreeDisks(ArrayList freeDisks) {
		this.freeDisks = freeDisks;
	}

	/**
	 * Sends only one list: the removed names when addOperation is false, the added names when it
	 * is true, and nothing if that list is null or empty. For example, with the add flag true and
	 * addedDisks ["d4"], only addDisks(group, pool, ["d4"]) is called. Any XError goes to the
	 * caller.
	 */
	public void finishAction() throws XError {
		if (!addOperation) {
			if (removedDisks != null && removedDisks.size() > 0)
				allocReqHandler.removeDisks(spObject.getDgName(), spObject.getSpName(), removedDisks);
		} else {
			if (addedDisks != null && addedDisks.size() > 0)
				allocReqHandler.addDisks(spObject.getDgName(), spObject.getSpName(), addedDisks);
		}
	}

	public Icon getWaterMark() {
		return waterMark;
	}

	public void setWaterMark(Icon mark) {
		waterMark = mark;
	}

	/**
	 * registry is cleared after unregistering, so a later call to dispose, such as one after
	 * shutdown, skips the removal.
	 */
	public void dispose() {
		if (registry != null) {
			registry.removeShutdownListener(this);
			registry = null;
		}

		super.dispose();
	}

	public void shutdown(VShutdownEvent e) {
		dispose();
	}

	public boolean isAddOperation() {
		return addOperation;
	}

	public void setAddOperation(boolean addOperation) {
		this.addOperation = addOperation;
	}

	/**
	 * The add operation is the default until setAddOperation changes it.
	 */
	private final void initFields() {
		registry = null;
		addOperation = true;
	}

	/**
	 * The order matters: the fields are reset, the wizard registers for shutdown, and the model,
	 * handler and icons are stored before addPages, because the page constructors read the model
	 * and the watermark.
	 */
	public AddRemoveDisksWizard(StoragePoolModel spModel, AllocatorRequestHandler rh) {
		super(bundle.getString("ADD_REMOVE_DISK_WIZARD"), true);
		initFields();
		registry = VDialogRegistry.getDialogRegistry();
		registry.addShutdownListener(this);
		storagePoolModel = spModel;
		allocReqHandler = rh;
		welcome = new ImageIcon(this.getClass().getResource(bundle.getString("ADD_REMOVE_DISK_WIZARD_WELCOME_GIF")));
		overlay = new ImageIcon(this.getClass().getResource(bundle.getString("ADD_REMOVE_DISK_WIZARD_OVERLAY_GIF")));
		waterMark = new ImageIcon(this.getClass().getResource(bundle.getString("ADD_REMOVE_DISK_WIZARD_GIF")));
		addPages();
	}
}
