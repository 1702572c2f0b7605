/*
 * A wizard page for choosing the cache used by a volume-set snapshot: either an existing cache
 * object from the volume set's disk group, or a new one described by pool, name, size, high water
 * mark, max grow, grow-by and autogrow. The constructor builds all widgets, then enablePanels
 * fills the existing-cache list and picks which group starts enabled. Two radio-button listeners
 * keep that enablement in step as the user switches. On Next, validateData checks the entries and
 * writes them into the wizard's shared CacheVolumeObject. actOnNext then picks the next page from
 * the selected option, the capability state and the template count.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.common.ui.RadioButtonTitledPanel;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.CapabilityModel;

public class VsetCacheObjectInformationPage extends DefaultWizardPage {

	/**
	 * Returned by actOnNext when validation fails, so the wizard stays on this page.
	 */
	public static String PAGE_ID = "VsetCacheObjectInformationPage";
	private AllocatorResource bundle;
	private Font labelFont;
	private CapabilityModel capabilityModel;
	private VRadioButton newCache;
	private VTextField newCacheName;
	private VolumeSizePanel newCacheSize;
	private VolumeSizePanel highWaterMark;
	private VolumeSizePanel maxgrow;
	private VolumeSizePanel growby;
	private VCheckBox isAutoGrow;
	private VRadioButton existingCache;
	private VComboBox existingCacheNames;
	private VComboBox poolNames;
	/**
	 * Shared creation-detail object taken from the wizard. It is re-read in showing and actOnNext,
	 * and validateData writes the user's choices into it.
	 */
	private CacheVolumeObject cacheVolume;

	/**
	 * Relies on the constructor having loaded bundle and set capabilityModel first, since the
	 * title, description and entry fields all read them.
	 */
	private final void init() {
		AccessibleContext ac = getAccessibleContext();
		// set title & description
		setTitle(bundle.getString("CACHE_INFORMATION"));
		ac.setAccessibleName(bundle.getString("CACHE_INFORMATION"));
		setDescription(bundle.getString("CACHE_INFORMATION_MSG"));
		ac.setAccessibleDescription(bundle.getString("CACHE_INFORMATION_MSG"));

		// Initialize UI components : cache & pool selection panels
		initUI();
		// Runs after initUI because it fills and enables widgets that initUI creates.
		enablePanels();
	}

	private final void initUI() {
		labelFont = AllocatorHelper.getLabelFont();
		VPanel panel = createCachePanel();
		final VPanel contentPanel = new VPanel(new BorderLayout());
		contentPanel.add(panel, BorderLayout.CENTER);
		// Skip & Finish button flags
		setSkipButtonFlags(HIDDEN);
		setFinishButtonFlags(HIDDEN);
		// Copies the watermark from the enclosing VolumeSetSnapShotWizard. Together with the casts
		// elsewhere, this means the page only works inside that wizard type.
		setWaterMark(((VolumeSetSnapShotWizard) m_parentHandle).getWaterMark());
		contentPanel.setBorder(VBorderFactory.createEmptyBorder(10, 5, 0, 5));
		// set above panel to the wizard page
		setUIPanel(contentPanel);
	}

	private final VPanel createCachePanel() {
		// Must run before the two panel builders, which add the fields created here; otherwise
		// they would add null components.
		createEntryFields();
		VPanel existingCacheDetailPanel = createExistingCachePanel();
		VPanel newCacheDetailPanel = createNewCachePanel();
		VPanel cacheDetailPanel = new VPanel(new BorderLayout());
		cacheDetailPanel.add(existingCacheDetailPanel, BorderLayout.NORTH);
		cacheDetailPanel.add(newCacheDetailPanel, BorderLayout.CENTER);
		return cacheDetailPanel;
	}

	private final VPanel createExistingCachePanel() {
		VPanel panel = new VPanel();
		VLabel nameLbl = new VLabel(bundle.getString("NAME"));
		nameLbl.setFont(labelFont);
		nameLbl.setLabelFor(existingCacheNames);
		// The layout string names the cells, and the two panel.add constraints below must match
		// those names.
		panel.setLayout(new AllocatorLayout(getExistingCacheString()));
		panel.add(nameLbl, "existingCacheNameLbl");
		panel.add(existingCacheNames, "existingCacheNames");
		// Wraps the name row in a titled panel whose title is the existingCache radio button. The
		// new-cache panel is built the same way, so each option sits above its own fields.
		RadioButtonTitledPanel txtp = new RadioButtonTitledPanel(existingCache,
				panel, panel.getBackground().darker(), 4, 1);
		VPanel newpanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
		newpanel.setBorder(VBorderFactory.createEmptyBorder(5, 0, 5, 0));
		newpanel.add(txtp);
		return newpanel;
	}

	private final VPanel createNewCachePanel() {
		VPanel panel = new VPanel();
		VLabel poolNameLbl = new VLabel(bundle.getString("POOLNAME"));
		poolNameLbl.setFont(labelFont);
		VLabel nameLbl = new VLabel(bundle.getString("NAME"));
		nameLbl.setFont(labelFont);
		VLabel sizeLbl = new VLabel(bundle.getString("SIZE"));
		sizeLbl.setFont(labelFont);
		VLabel highWaterMarkLbl = new VLabel(bundle.getString("HIGH_WATER_MARK"));
		highWaterMarkLbl.setFont(labelFont);
		VLabel maxgrowLbl = new VLabel(bundle.getString("MAX_GROW"));
		maxgrowLbl.setFont(labelFont);
		VLabel growbyLbl = new VLabel(bundle.getString("GROW_BY"));
		growbyLbl.setFont(labelFont);
		// entry fields mnemonics
		nameLbl.setLabelFor(newCacheName);
		sizeLbl.setLabelFor(newCacheSize);
		highWaterMarkLbl.setLabelFor(highWaterMark);
		maxgrowLbl.setLabelFor(maxgrow);
		growbyLbl.setLabelFor(growby);
		poolNameLbl.setLabelFor(poolNames);
		// Each component= name in buildHtmlString matches a constraint string passed to panel.add
		// below, so renaming one means renaming the other.
		panel.setLayout(new AllocatorLayout(buildHtmlString()));
		panel.add(poolNameLbl, "poolNameLbl");
		panel.add(poolNames, "poolNames");
		panel.add(nameLbl, "newCacheNameLbl");
		panel.add(newCacheName, "newCacheName");
		panel.add(sizeLbl, "newCacheSizeLbl");
		panel.add(newCacheSize, "newCacheSize");
		panel.add(highWaterMarkLbl, "highWaterMarkLbl");
		panel.add(highWaterMark, "highWaterMark");
		panel.add(maxgrowLbl, "maxgrowLbl");
		panel.add(maxgrow, "maxgrow");
		panel.add(growbyLbl, "growbyLbl");
		panel.add(growby, "growby");
		panel.add(isAutoGrow, "isAutoGrow");
		Color c = panel.getBackground().darker();
		RadioButtonTitledPanel txtp = new RadioButtonTitledPanel(newCache,
				panel, c, 4, 1);
		VPanel newpanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
		newpanel.setBorder(VBorderFactory.createEmptyBorder(5, 0, 5, 0));
		newpanel.add(txtp);
		return newpanel;
	}

	private final void createEntryFields() {
		// set default values
		cacheVolume = (CacheVolumeObject) ((VolumeSetSnapShotWizard) m_parentHandle)
				.getNewVolumeCreationDetail();
		String diskGroupName = cacheVolume.getDiskGroupName();
		// Pools are looked up by the disk group of the cache volume detail. A null result leaves
		// the pool combo empty, and validateData then rejects a new cache with no selected pool.
		String defPoolVsys = diskGroupName;
		ArrayList spobjlist = capabilityModel.getStoragePoolNames(defPoolVsys);
		ArrayList spCombo = new ArrayList();
		if (spobjlist != null)
			for (int i = 0; i < spobjlist.size(); i++)
				spCombo.add(((StoragePoolObject) spobjlist.get(i))
						.getSpName());
		poolNames = new VComboBox(spCombo.toArray());
		poolNames.getAccessibleContext().setAccessibleDescription(
				bundle.getString("POOL_NAME"));
		// 17 columns
		newCacheName = new VTextField(17);
		// Replaces the text field's document with AsciiTextListener, which governs what text the
		// cache-name field accepts.
		newCacheName.setDocument(new AsciiTextListener());
		newCacheName.getAccessibleContext().setAccessibleDescription(
				bundle.getString("CACHE_NAME_DESCRIPTION"));
		// Each size panel starts at 0 bytes. validateData treats a zero cache size as missing and
		// a zero max grow as unset.
		newCacheSize = new VolumeSizePanel(0L, true, false);
		newCacheSize.getAccessibleContext().setAccessibleDescription(
				bundle.getString("CACHE_SIZE_DESCRIPTION"));
		highWaterMark = new VolumeSizePanel(0L, true, false);
		highWaterMark.getAccessibleContext().setAccessibleDescription(
				bundle.getString("HIGHWATERMARK_DESCRIPTION"));
		maxgrow = new VolumeSizePanel(0L, true, false);
		maxgrow.getAccessibleContext().setAccessibleDescription(
				bundle.getString("MAXGROW_DESCRIPTION"));
		growby = new VolumeSizePanel(0L, true, false);
		growby.getAccessibleContext().setAccessibleDescription(
				bundle.getString("GROWBY_DESCRIPTION"));
		isAutoGrow = new VCheckBox(bundle.getString("AUTOGROW"), true);
		isAutoGrow.getAccessibleContext().setAccessibleDescription(
				bundle.getString("ISAUTOGROW_DESCRIPTION"));
		// Starts selected. enablePanels may switch the selection to the existing cache when any
		// cache objects are found.
		newCache = new VRadioButton(bundle.getString("CREATE_NEW_CACHE"), true);
		newCache.getAccessibleContext().setAccessibleDescription(
				bundle.getString("NEW_CACHE_DESCRIPTION"));
		// Turns the new-cache fields on and the existing-cache combo off. This fires only on user
		// action, because setSelected called from code does not fire ActionEvents.
		newCache.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				if (newCache.isSelected()) {
					poolNames.setEnabled(true);
					newCacheName.setEnabled(true);
					newCacheSize.setEnabled(true);
					highWaterMark.setEnabled(true);
					maxgrow.setEnabled(true);
					growby.setEnabled(true);
					isAutoGrow.setEnabled(true);
					existingCacheNames.setEnabled(false);
				} else {
					poolNames.setEnabled(false);
					newCacheName.setEnabled(false);
					newCacheSize.setEnabled(false);
					highWaterMark.setEnabled(false);
					maxgrow.setEnabled(false);
					growby.setEnabled(false);
					isAutoGrow.setEnabled(false);
					existingCacheNames.setEnabled(true);
				}
			}
		});
		existingCache = new VRadioButton(bundle
				.getString("USE_EXISTING_CACHE"), false);
		Insets insets = new Insets(2, 2, 2, 10);
		existingCache.setMargin(insets);
		existingCache.getAccessibleContext().setAccessibleDescription(
				bundle.getString("EXISTING_CACHE_DESCRIPTION"));
		// Mirror of the new-cache listener, enabling only the existing-cache combo when this
		// button is chosen.
		existingCache.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				if (existingCache.isSelected()) {
					poolNames.setEnabled(false);
					newCacheName.setEnabled(false);
					newCacheSize.setEnabled(false);
					highWaterMark.setEnabled(false);
					maxgrow.setEnabled(false);
					growby.setEnabled(false);
					isAutoGrow.setEnabled(false);
					existingCacheNames.setEnabled(true);
				} else {
					poolNames.setEnabled(true);
					newCacheName.setEnabled(true);
					newCacheSize.setEnabled(true);
					highWaterMark.setEnabled(true);
					maxgrow.setEnabled(true);
					growby.setEnabled(true);
					isAutoGrow.setEnabled(true);
					existingCacheNames.setEnabled(false);
				}
			}
		});
		// The group makes the two radio buttons mutually exclusive, so newCache.isSelected() alone
		// tells validateData which branch to run.
		ButtonGroup cacheBtnGrp = new ButtonGroup();
		cacheBtnGrp.add(newCache);
		cacheBtnGrp.add(existingCache);
		// Created last; the listeners above only touch it when an action fires, which is after
		// construction.
		existingCacheNames = new VComboBox();
	}

	/**
	 * Builds the AllocatorLayout spec for the new-cache panel: seven rows of label and field, with
	 * the autogrow checkbox spanning both columns on the last row.
	 */
	private final String buildHtmlString() {
		StringBuffer tab = new StringBuffer();
		// table of 7 rows and 2 columns
		tab.append("<table rows=7 cols=2 vgap=4 hgap=8>");
		// first row
		tab.append("<tr>");
		tab.append("<td horz=LEFT component=poolNameLbl>");
		tab.append("<td horz=LEFT component=poolNames>");
		// second row
		tab.append("<tr>");
		// first entry of row 2
		tab.append("<td horz=LEFT component=newCacheNameLbl>");
		// second entry of row 2
		tab.append("<td horz=LEFT component=newCacheName>");

		// third row
		tab.append("<tr>");
		// first entry of row 3
		tab.append("<td horz=LEFT component=newCacheSizeLbl>");
		// second entry of row 3
		tab.append("<td horz=LEFT component=newCacheSize>");

		// fourth row
		tab.append("<tr>");
		// first entry of row 4
		tab.append("<td horz=LEFT component=highWaterMarkLbl>");
		// second entry of row 4
		tab.append("<td horz=LEFT component=highWaterMark>");

		// fifth row
		tab.append("<tr>");
		// first entry of row 5
		tab.append("<td horz=LEFT component=maxgrowLbl>");
		// second entry of row 5
		tab.append("<td horz=LEFT component=maxgrow>");

		// sixth row
		tab.append("<tr>");
		// first entry of row 6
		tab.append("<td horz=LEFT component=growbyLbl>");
		// second entry of row 6
		tab.append("<td horz=LEFT component=growby>");

		// seventh row
		tab.append("<tr>");
		// single entry spanning both columns
		tab.append("<td horz=LEFT colspan=2 component=isAutoGrow>");

		tab.append("</table>");
		return tab.toString();
	}

	/**
	 * One-row layout spec pairing the existing-cache label with its combo box.
	 */
	private final String getExistingCacheString() {
		StringBuffer tab = new StringBuffer();
		// table of 1 row and 2 columns
		tab.append("<table rows=1 cols=2 vgap=4 hgap=8>");
		// first row
		tab.append("<tr>");
		tab.append("<td horz=LEFT component=existingCacheNameLbl>");
		tab.append("<td horz=LEFT component=existingCacheNames>");
		tab.append("</table>");
		return tab.toString();
	}

	private final void enablePanels() {
		String diskGroupNamevSys = ((VolumeSetSnapShotWizard) m_parentHandle)
				.getVolumeSet().getDiskGroupName();
		// Cache objects are fetched by the volume set's disk group. This can differ from the disk
		// group used for the pool list, which comes from the cache volume detail.
		ArrayList spobjlist = capabilityModel.fetchCacheObjects(
				diskGroupNamevSys, null);
		if (spobjlist == null) {
			spobjlist = new ArrayList();
		}
		DefaultComboBoxModel model = (DefaultComboBoxModel) existingCacheNames
				.getModel();
		// Clears the model before adding, so calling this again does not duplicate entries.
		model.removeAllElements();
		for (Iterator i = spobjlist.iterator(); i.hasNext();) {
			model.addElement(i.next());
		}

		// With no existing caches, the existing option is disabled entirely and new-cache is
		// forced. The field enablement is set directly because setSelected does not run the action
		// listeners.
		if (spobjlist.size() == 0) {
			existingCacheNames.setEnabled(false);
			existingCache.setEnabled(false);
			newCache.setSelected(true);

			poolNames.setEnabled(true);
			newCacheName.setEnabled(true);
			newCacheSize.setEnabled(true);
			highWaterMark.setEnabled(true);
			maxgrow.setEnabled(true);
			growby.setEnabled(true);
			isAutoGrow.setEnabled(true);
		} else {
			// When at least one cache exists, the existing option is preselected and the new-cache
			// fields are disabled to match.
			existingCache.setSelected(true);
			existingCacheNames.setEnabled(true);

			poolNames.setEnabled(false);
			newCacheName.setEnabled(false);
			newCacheSize.setEnabled(false);
			highWaterMark.setEnabled(false);
			maxgrow.setEnabled(false);
			growby.setEnabled(false);
			isAutoGrow.setEnabled(false);
		}
	}

	/**
	 * Refreshes cacheVolume each time the page is shown, so edits land on the wizard's current
	 * detail object.
	 */
	public boolean showing() {
		cacheVolume = (CacheVolumeObject) ((VolumeSetSnapShotWizard) m_parentHandle)
				.getNewVolumeCreationDetail();
		return super.showing();
	}

	public String actOnNext() {
		// Any validation failure has already shown a warning; returning this page's id keeps the
		// user here.
		if (!validateData()) {
			return PAGE_ID;
		}

		VolumeSetSnapShotWizard vinfoWizard = (VolumeSetSnapShotWizard) m_parentHandle;
		cacheVolume = (CacheVolumeObject) vinfoWizard
				.getNewVolumeCreationDetail();

		String diskGroupNamevSys = cacheVolume.getDiskGroupName();
		// Disables the capabilities of the disk group and pool currently stored on the detail
		// object. This runs for both options, after validateData has written the chosen pool.
		if (diskGroupNamevSys != null) {
			String spName = cacheVolume.getStoragePoolName();
			ArrayList volCaps = capabilityModel.getCapabilities(
					diskGroupNamevSys, spName);
			capabilityModel.disableCapabilities(diskGroupNamevSys, volCaps);
		}
		// An existing cache needs no capability or rule pages, so the wizard goes straight to the
		// snapshot information page.
		if (existingCache.isSelected()) {
			return VolumeSnapInformationPage.PAGE_ID;
		}

		String groupNameForCheckingIDRCapability = null;
		groupNameForCheckingIDRCapability = cacheVolume.getDiskGroupName();

		// If the capability is not installed, the attribute model is awaited. If the model is
		// still null, the rule page is skipped for the snapshot page; otherwise RulePage follows.
		if (!capabilityModel.isCapabilityInstalled(groupNameForCheckingIDRCapability)) {
			waitOnAttributeModelBuilder();
			vinfoWizard.setIsCapNotInstalled(true);
			if (capabilityModel.getAttributeModel() == null) {
				return VolumeSnapInformationPage.PAGE_ID;
			}

			return RulePage.PAGE_ID;
		} else {
			vinfoWizard.setIsCapNotInstalled(false);
			// With the capability installed but zero user templates, capability parameters come
			// next. Otherwise the default next page applies.
			if (vinfoWizard.getUserTemplateCount() == 0) {
				return CapabilityParameterPage.PAGE_ID;
			}
			return super.actOnNext();
		}
	}

	private final void waitOnAttributeModelBuilder() {
		// Returns at once when the attribute model is already available, so no wait dialog
		// appears.
		if (capabilityModel.isAttributeModelAvailable()) {
			return;
		}
		InitializeDialog waitDiag = new InitializeDialog(m_parentHandle,
				bundle.getString("GETTING_LUN_INFO"), bundle
						.getString("DOWNLOAD_LUNINFO_GIF"), false);
		// The dialog observes this StatusObject, and the same object is passed to
		// WaitOnModelBuilder along with the model.
		StatusObject task = new StatusObject();
		task.addObserver(waitDiag);
		WaitOnModelBuilder smbThread = new WaitOnModelBuilder(task,
				capabilityModel);
		waitDiag.show();
	}

	/**
	 * Checks run in a fixed order and stop at the first failure with one warning dialog. Fields
	 * are written to cacheVolume only after every check passes.
	 */
	private final boolean validateData() {
		VolumeSetSnapShotWizard vsWizard = (VolumeSetSnapShotWizard) m_parentHandle;
		CacheVolumeObject object = null;
		String diskGroupName = cacheVolume.getDiskGroupName();
		if (newCache.isSelected()) {
			String cName = newCacheName.getText();
			if (cName == null || cName.trim().equals("")) {
				VOptionPane
						.showMessageDialog(
								this,
								AllocatorUMIResource
										.getUMIMessage("WARNING.CACHE_NAME_MANDATORY"),
								AllocatorUMIResource.getProductName(),
								VOptionPane.WARNING_MESSAGE);
				return false;
			}
			long cSize = newCacheSize.getSizeInBytes();
			// Zero means no size was entered. Any size below 5242880 bytes is rejected next; for
			// example, 4 MiB (4194304) fails, while 5 MiB passes.
			if (cSize == 0) {
				VOptionPane
						.showMessageDialog(
								this,
								AllocatorUMIResource
										.getUMIMessage("WARNING.CACHE_SIZE_MANDATORY"),
								AllocatorUMIResource.getProductName(),
								VOptionPane.WARNING_MESSAGE);
				return false;
			} else if (cSize < 5242880L) {
				VOptionPane
						.showMessageDialog(
								this,
								AllocatorUMIResource
										.getUMIMessage("WARNING.MIN_CACHE_SIZE_VOILATION"),
								AllocatorUMIResource.getProductName(),
								VOptionPane.WARNING_MESSAGE);
				return false;
			}
			long hwm = highWaterMark.getSizeInBytes();
			// The high water mark may equal the cache size but not exceed it. For example, a 12
			// MiB mark on a 10 MiB cache fails.
			if (hwm > cSize) {
				VOptionPane
						.showMessageDialog(
								this,
								AllocatorUMIResource
										.getUMIMessage("WARNING.HMW_CANNOT_BE_GREATER_THAN_CSIZE"),
								AllocatorUMIResource.getProductName(),
								VOptionPane.WARNING_MESSAGE);
				return false;
			}
			long mg = maxgrow.getSizeInBytes();
			// A max grow of 0 skips this check. A positive value must be at least the cache size,
			// so 8 MiB against a 10 MiB cache fails, while 0 or 20 MiB passes.
			if (mg > 0 && mg < cSize) {
				VOptionPane
						.showMessageDialog(
								this,
								AllocatorUMIResource
										.getUMIMessage("WARNING.MG_CANNOT_BE_LESS_THAN_CSIZE"),
								AllocatorUMIResource.getProductName(),
								VOptionPane.WARNING_MESSAGE);
				return false;
			}
			long gb = growby.getSizeInBytes();
			// Also skipped when max grow is 0. Otherwise grow-by must not exceed max grow; for
			// example, a grow-by of 25 MiB with a max grow of 20 MiB fails.
			if (mg > 0 && gb > mg) {
				VOptionPane
						.showMessageDialog(
								this,
								AllocatorUMIResource
										.getUMIMessage("WARNING.GB_CANNOT_BE_GREATER_THAN_MG"),
								AllocatorUMIResource.getProductName(),
								VOptionPane.WARNING_MESSAGE);
				return false;
			}

			Object selectedPoolName = poolNames.getSelectedItem();
			if (selectedPoolName == null) {
				VOptionPane
						.showMessageDialog(
								this,
								AllocatorUMIResource
										.getUMIMessage("WARNING.POOL_NAME_FIELD_MANDATORY"),
								AllocatorUMIResource.getProductName(),
								VOptionPane.WARNING_MESSAGE);
				return false;
			} else {
				String sp = selectedPoolName.toString();
				// The wizard also keeps the cache size in the panel's own string form, alongside
				// the byte count stored on cacheVolume.
				vsWizard.setVolSize(newCacheSize.getSizeString());
				cacheVolume.setCacheObjectName(cName);
				cacheVolume.setCacheSize(cSize);
				cacheVolume.setMaxGrow(mg);
				cacheVolume.setHighWaterMark(hwm);
				cacheVolume.setGrowBy(gb);
				// The pool is recorded together with the disk group name read from cacheVolume at
				// the start of this method.
				cacheVolume.setStoragePoolName(sp, diskGroupName);
				boolean autoGrow = isAutoGrow.isSelected();
				cacheVolume.setAutoGrow(autoGrow);
			}
		} else {
			Object c = existingCacheNames.getSelectedItem();
			if (c == null) {
				VOptionPane
						.showMessageDialog(
								this,
								AllocatorUMIResource
										.getUMIMessage("WARNING.CACHE_NAME_MANDATORY"),
								AllocatorUMIResource.getProductName(),
								VOptionPane.WARNING_MESSAGE);
				return false;
			} else {
				// Items in this combo were added by enablePanels from fetchCacheObjects, and this
				// cast requires them to be CacheVolumeObject instances.
				object = (CacheVolumeObject) c;
				String cname = object.getCacheObjectName();
				if (cname == null || cname.trim().equals("")) {
					VOptionPane
							.showMessageDialog(
									this,
									AllocatorUMIResource
											.getUMIMessage("WARNING.CACHE_NAME_MANDATORY"),
									AllocatorUMIResource.getProductName(),
									VOptionPane.WARNING_MESSAGE);
					return false;
				}
				cacheVolume.setCacheObjectName(cname);
				// For an existing cache, the size is set to 0, the pool is copied from the chosen
				// object, and any capability list and rule model are cleared.
				cacheVolume.setCacheSize(0L);
				cacheVolume.setStoragePoolName(object.getStoragePoolName(),
						diskGroupName);
				cacheVolume.setCapabilityList(new ArrayList(1), diskGroupName);
				cacheVolume.setRuleModel(null);
			}
		}
		// Hands the filled detail object back to the wizard so later pages and actOnNext read the
		// same values.
		vsWizard.setNewVolumeCreationDetail(cacheVolume);
		return true;
	}

	/**
	 * Called when the user clicks on the Help button for the page.
	 */
	public void actOnHelp() {
		// Opens the help topic for this page by its fixed document key, relative to the wizard.
		AllocatorHelper.showDocument("SA_VsetCacheObjectInformationPage",
				m_parentHandle);
	}

	private final void initBundle() {
		bundle = AllocatorLocalizedResource
				.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/**
	 * Order matters here: the bundle and capability model must be set before init, which builds
	 * widgets from both.
	 */
	public VsetCacheObjectInformationPage(Wizard wizardHandle, String id,
			String parentId, CapabilityModel m) {
		super(wizardHandle, id, parentId);
		initBundle();
		capabilityModel = m;
		init();
	}

}
