/*
 * Runs the storage pool creation wizard. The constructor loads the localized title and three image
 * icons, registers with the shared dialog registry for shutdown notice, and then builds and
 * registers seven pages, each keyed by its PAGE_ID string. The pages read and write the pool being
 * built through the accessors here: the new and old pool objects, the template trees, the selected
 * pool name, the disk group name and the template set lists. The wizard holds that state for its
 * whole life. A registry shutdown closes the wizard through dispose, which also unregisters it.
 */
package vrts.salloc.storagepool.ui;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;

public class StoragePoolWizard extends Wizard implements VShutdownListener {
	/**
	 * Static and shared by all instances, so it is loaded on class initialization and is already
	 * usable in the constructor's super call.
	 */
	private static AllocatorResource bundle = AllocatorLocalizedResource
			.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	private VDialogRegistry registry;
	private StoragePoolModel storagePoolModel;
	private StoragePoolObject newStoragePool;
	private StoragePoolObject oldStoragePool;
	private DefaultMutableTreeNode storageTemplateRoot;
	private DefaultMutableTreeNode volumeTemplateRoot;
	private String selectedSpName;
	private String dgName;
	/**
	 * Page id recorded for the page before the disk page. SummaryPage compares it with
	 * SelectSpPage.PAGE_ID to tell the pool-definition path from the template-set path, both for
	 * what it shows and for where Previous leads.
	 */
	private String previousToDiskPage;
	/**
	 * Holds the list passed to the constructor as the same reference; unlike the other state it
	 * has no setter.
	 */
	ArrayList templateSets;
	private ArrayList selectedTemplateSets;

	private Icon waterMark;
	private ImageIcon overlay;
	private Icon welcome;

	/**
	 * Each page gets the ids of its neighbours, giving the route welcome, pool information,
	 * definition-or-template-set choice, then SelectSpPage or TemplateSetSelectionPage, then
	 * SelectDiskPage and SummaryPage. The welcome and summary pages also take a numeric id and the
	 * welcome and overlay icons, so those icons must already be loaded. The pages are then
	 * registered under their own PAGE_ID so the ids passed between them resolve.
	 */
	private final void addPages() {
		WelcomePage welcomePage = new WelcomePage(
				this,
				SPInformationPage.PAGE_ID,
				1,
				bundle
						.getString("SP_WELCOME_MSG"),
				bundle.getString("SP_FIRST_PAGE_TITLE"),
				"SA_SPInfoPage", welcome, overlay);
		welcomePage.getWelcomeIcon();
		SPInformationPage spInformationPage = new SPInformationPage(this,
				WelcomePage.PAGE_ID, PoolDefnOrTemplateSetPage.PAGE_ID,
				storagePoolModel);
		PoolDefnOrTemplateSetPage poolDefnOrTemplateSetPage = new PoolDefnOrTemplateSetPage(
				this, SPInformationPage.PAGE_ID, SelectSpPage.PAGE_ID);
		SelectSpPage selectSpPage = new SelectSpPage(this,
				PoolDefnOrTemplateSetPage.PAGE_ID, SelectDiskPage.PAGE_ID,
				storagePoolModel);
		TemplateSetSelectionPage templateSetSelectionPage = new TemplateSetSelectionPage(
				this, PoolDefnOrTemplateSetPage.PAGE_ID, SelectDiskPage.PAGE_ID,
				storagePoolModel);
		SelectDiskPage selectDiskPage = new SelectDiskPage(this,
				SelectSpPage.PAGE_ID, SummaryPage.PAGE_ID, storagePoolModel);
		SummaryPage summaryPage = new SummaryPage(this, SelectDiskPage.PAGE_ID,
				2, welcome, overlay, storagePoolModel);
		addWizardPage(welcomePage, WelcomePage.PAGE_ID);
		addWizardPage(spInformationPage, SPInformationPage.PAGE_ID);
		addWizardPage(poolDefnOrTemplateSetPage, PoolDefnOrTemplateSetPage.PAGE_ID);
		addWizardPage(selectSpPage, SelectSpPage.PAGE_ID);
		addWizardPage(templateSetSelectionPage, TemplateSetSelectionPage.PAGE_ID);
		addWizardPage(selectDiskPage, SelectDiskPage.PAGE_ID);
		addWizardPage(summaryPage, SummaryPage.PAGE_ID);
	}

	public StoragePoolObject getNewStoragePool() {
		return newStoragePool;
	}

	public void setNewStoragePool(StoragePoolObject newStoragePool) {
		this.newStoragePool = newStoragePool;
	}

	public StoragePoolObject getOldStoragePool() {
		return oldStoragePool;
	}

	public void setOldStoragePool(StoragePoolObject oldStoragePool) {
		this.oldStoragePool = oldStoragePool;
	}

	public DefaultMutableTreeNode getStorageTemplateRoot() {
		return storageTemplateRoot;
	}

	public void setStorageTemplateRoot(
			DefaultMutableTreeNode storageTemplateRoot) {
		this.storageTemplateRoot = storageTemplateRoot;
	}

	public DefaultMutableTreeNode getVolumeTemplateRoot() {
		return volumeTemplateRoot;
	}

	public void setVolumeTemplateRoot(DefaultMutableTreeNode volumeTemplateRoot) {
		this.volumeTemplateRoot = volumeTemplateRoot;
	}

	public String getSelectedSpName() {
		return selectedSpName;
	}

	public void setSelectedSpName(String selectedSpName) {
		this.selectedSpName = selectedSpName;
	}

	public String getDgName() {
		return dgName;
	}

	public void setDgName(String dgName) {
		this.dgName = dgName;
	}

	public String getPreviousToDiskPage() {
		return previousToDiskPage;
	}

	public void setPreviousToDiskPage(String previousToDiskPage) {
		this.previousToDiskPage = previousToDiskPage;
	}

	public Icon getWaterMark() {
		return waterMark;
	}

	public void setWaterMark(Icon waterMark) {
		this.waterMark = waterMark;
	}

	public ArrayList getTemplateSets() {
		return templateSets;
	}

	public ArrayList getSelectedTemplateSets() {
		return selectedTemplateSets;
	}

	public void setSelectedTemplateSets(ArrayList selectedTemplateSets) {
		this.selectedTemplateSets = selectedTemplateSets;
	}

	/**
	 * The null check and reset make the unregistering happen at most once, so dispose can run
	 * again, for example after shutdown, before the base Wizard disposal.
	 */
	public void dispose() {
		if (registry != null) {
			registry.removeShutdownListener(this);
			registry = null;
		}
		super.dispose();
	}

	/**
	 * A registry shutdown goes through dispose, so the listener is removed as part of closing.
	 */
	public void shutdown(VShutdownEvent event) {
		dispose();
	}

	private final void clearRegistry() {
		registry = null;
	}

	/**
	 * Order matters here. The registry link is made before any page exists, and the three icons
	 * are loaded before addPages because the welcome and summary pages receive welcome and overlay
	 * when built. Calling addPages earlier would hand them null. Icon paths are resource names
	 * read from the bundle and resolved with getClass().getResource.
	 */
	public StoragePoolWizard(StoragePoolModel storagePoolModel,
			ArrayList templatesSets) {
		super(
				bundle.getString("STORAGE_POOL_CREATION_WIZARD"),
				true);
		clearRegistry();
		registry = VDialogRegistry.getDialogRegistry();
		registry.addShutdownListener(this);
		this.storagePoolModel = storagePoolModel;
		templateSets = templatesSets;
		waterMark = new ImageIcon(
				getClass()
						.getResource(
								bundle
										.getString("STORAGE_POOL_CREATION_WIZARD_GIF")));
		welcome = new ImageIcon(
				getClass()
						.getResource(
								bundle
										.getString("STORAGE_POOL_CREATION_WIZARD_WELCOME_GIF")));
		overlay = new ImageIcon(
				getClass()
						.getResource(
								bundle
										.getString("STORAGE_POOL_CREATION_WIZARD_OVERLAY_GIF")));
		addPages();
	}
}
