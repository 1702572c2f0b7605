/*
 * A wizard page where the user either picks an existing cache object or defines a new one for a
 * snapshot, with name, size, high water mark, max grow, grow by and autogrow. The constructor
 * loads the resource bundle. init then takes the shared MSSDataHolder from the wizard map, builds
 * the controls and fills them from the holder's snapshot data. commit validates the entries,
 * stores a CacheVolumeObject into the SnapShotObject and holder, and then checks the disk group's
 * capability install and user templates. Two radio buttons in one group switch which set of fields
 * is enabled.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.common.ui.VTextField;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.RadioButtonTitledPanel;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.SnapShotObject;
import vrts.salloc.volume.ui.VolumeSizePanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;

public class MSSCacheObjectPage extends DefaultWizardPage {

	public static final String PAGE_ID = "MSSCacheObjectPage";
	private String page_title;
	private String title;
	private String desc;
	/**
	 * Shared wizard state read from the map in init; createEntryFields, setValues, validateData
	 * and commit all dereference it, so init must run before any of them.
	 */
	private MSSDataHolder mdh;
	private IData envData;
	private AllocatorResource bundle;
	private JPanel m_mainPanel;
	/**
	 * The two radio buttons are joined in one ButtonGroup, so exactly one of them can be selected
	 * after setValues has run.
	 */
	private VRadioButton newCache;
	private VTextField newCacheName;
	private VolumeSizePanel newCacheSize;
	private VolumeSizePanel highWaterMark;
	private VolumeSizePanel maxgrow;
	private VolumeSizePanel growby;
	private VCheckBox isAutoGrow;

	private VRadioButton existingCache;
	private VComboBox existingCacheNames;

	private CapabilityModel capabilityModel;
	private SnapShotObject snapShotObject;

	/**
	 * Builds the page into m_mainPanel, which init creates just before calling this method.
	 */
	private final void buildUI() {
		VPanel newCacheInfoPanel = createCachePanel();

		// Create the body panel and feed it with our created component panels.
		VPanel bodyPanel = new VPanel(new BorderLayout());
		bodyPanel.add(newCacheInfoPanel, BorderLayout.CENTER);
		m_mainPanel.add(bodyPanel);
	}

	private final VPanel createCachePanel() {

		// Must run first, because both panel builders below pass these fields to setLabelFor and
		// add; before this call the fields are still null.
		createEntryFields();

		VPanel existingCachePanel = createExistingCachePanel();
		VPanel newCachePanel = createNewCachePanel();

		VPanel cachePanel = new VPanel(new BorderLayout());

		// The existing-cache section sits on top and the new-cache section fills the rest below
		// it.
		cachePanel.add(existingCachePanel, BorderLayout.NORTH);
		cachePanel.add(newCachePanel, BorderLayout.CENTER);
		return cachePanel;
	}

	private final VPanel createNewCachePanel() {
		VPanel panel = new VPanel();
		VLabel newCacheNameLbl = new VLabel(bundle.getString("NAME"));
		VLabel newCacheSizeLbl = new VLabel(bundle.getString("SIZE"));
		VLabel highWM = new VLabel(bundle.getString("HIGH_WATER_MARK"));
		VLabel maxg = new VLabel(bundle.getString("MAX_GROW"));
		VLabel growb = new VLabel(bundle.getString("GROW_BY"));

		newCacheNameLbl.setLabelFor(newCacheName);
		newCacheSizeLbl.setLabelFor(newCacheSize);
		highWM.setLabelFor(highWaterMark);
		maxg.setLabelFor(maxgrow);
		growb.setLabelFor(growby);

		// The constraint strings passed to add below match the component= names in
		// buildHtmlString, which is how each control is tied to its table cell.
		panel.setLayout(new AllocatorLayout(buildHtmlString()));
		panel.add(newCacheNameLbl, "newCacheNameLbl");
		panel.add(newCacheName, "newCacheName");
		panel.add(newCacheSizeLbl, "newCacheSizeLbl");
		panel.add(newCacheSize, "newCacheSize");
		panel.add(highWM, "highWaterMarkLbl");
		panel.add(highWaterMark, "highWaterMark");
		panel.add(maxg, "maxgrowLbl");
		panel.add(maxgrow, "maxgrow");
		panel.add(growb, "growbyLbl");
		panel.add(growby, "growby");
		panel.add(isAutoGrow, "isAutoGrow");

		// The titled border around the new-cache fields is drawn one shade darker than the panel
		// background.
		Color color = panel.getBackground().darker();
		RadioButtonTitledPanel radioPanel = new RadioButtonTitledPanel(newCache,
				panel, color, 4, 1);

		VPanel leftAlignPanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
		leftAlignPanel.add(radioPanel);

		return leftAlignPanel;
	}

	/**
	 * Describes a six-row, two-column grid of label and field pairs; the last row holds only the
	 * autogrow checkbox, spanning both columns.
	 */
	private final String buildHtmlString() {

		StringBuffer buf = new StringBuffer();
		buf.append("<table rows=6 cols=2 vgap=4 hgap=8>");
		buf.append("<tr>");
		buf.append("<td horz=LEFT component=newCacheNameLbl>");
		buf.append("<td horz=LEFT component=newCacheName>");
		buf.append("<tr>");
		buf.append("<td horz=LEFT component=newCacheSizeLbl>");
		buf.append("<td horz=LEFT component=newCacheSize>");
		buf.append("<tr>");
		buf.append("<td horz=LEFT component=highWaterMarkLbl>");
		buf.append("<td horz=LEFT component=highWaterMark>");
		buf.append("<tr>");
		buf.append("<td horz=LEFT component=maxgrowLbl>");
		buf.append("<td horz=LEFT component=maxgrow>");
		buf.append("<tr>");
		buf.append("<td horz=LEFT component=growbyLbl>");
		buf.append("<td horz=LEFT component=growby>");
		buf.append("<tr>");
		buf.append("<td horz=LEFT colspan=2 component=isAutoGrow>");
		buf.append("</table>");

		return buf.toString();
	}

	private final VPanel createExistingCachePanel() {

		VPanel panel = new VPanel();
		VLabel existingCacheNameLbl = new VLabel(bundle.getString("NAME"));
		existingCacheNameLbl.setLabelFor(existingCacheNames);

		panel.setLayout(new AllocatorLayout(getExistingCacheString()));
		panel.add(existingCacheNameLbl, "existingCacheNameLbl");
		panel.add(existingCacheNames, "existingCacheNames");

		RadioButtonTitledPanel cachePanel = new RadioButtonTitledPanel(
				existingCache, panel, panel.getBackground().darker(), 4, 1);

		VPanel result = new VPanel(new FlowLayout(FlowLayout.LEFT));
		result.add(cachePanel);

		return result;
	}

	/**
	 * A single-row table pairing the name label with the existing-cache combo box.
	 */
	private final String getExistingCacheString() {
		StringBuffer buf = new StringBuffer();
		buf.append("<table rows=1 cols=2 vgap=4 hgap=8>");
		buf.append("<tr>");
		buf.append("<td horz=LEFT component=existingCacheNameLbl>");
		buf.append("<td horz=LEFT component=existingCacheNames>");
		buf.append("</table>");
		return buf.toString();

	}

	/**
	 * Creates every control and wires the radio listeners. existingCacheNames is created last,
	 * which works because the listeners only read it when a button is clicked, after construction
	 * is done.
	 */
	private final void createEntryFields() {

		newCacheName = new VTextField(17);
		newCacheName.setDocument(new AsciiTextListener());
		newCacheName.getAccessibleContext().setAccessibleDescription(
				bundle.getString("CACHE_NAME_DESCRIPTION"));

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
		// Autogrow starts checked and "create new cache" starts selected; setValues may override
		// both.
		isAutoGrow = new VCheckBox(bundle.getString("AUTOGROW"), true);
		isAutoGrow.getAccessibleContext().setAccessibleDescription(
				bundle.getString("ISAUTOGROW_DESCRIPTION"));
		newCache = new VRadioButton(bundle.getString("CREATE_NEW_CACHE"), true);
		newCache.getAccessibleContext().setAccessibleDescription(
				bundle.getString("NEW_CACHE_DESCRIPTION"));
		// In a ButtonGroup, clicking a button fires only that button's listener, and the button is
		// already selected at that point. So this listener enables the new-cache fields and
		// disables the combo; the existing-cache listener below does the mirror image.
		newCache.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				if (newCache.isSelected()) {
					newCacheName.setEnabled(true);
					newCacheSize.setEnabled(true);
					highWaterMark.setEnabled(true);
					maxgrow.setEnabled(true);
					growby.setEnabled(true);
					isAutoGrow.setEnabled(true);
					existingCacheNames.setEnabled(false);
				} else {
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
		// Extra right-hand margin (10 versus 2 on the other sides) around the existing-cache radio
		// button.
		Insets marginInsets = new Insets(2, 2, 2, 10);
		existingCache.setMargin(marginInsets);
		existingCache.getAccessibleContext().setAccessibleDescription(
				bundle.getString("EXISTING_CACHE_DESCRIPTION"));
		existingCache.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				if (existingCache.isSelected()) {
					newCacheName.setEnabled(false);
					newCacheSize.setEnabled(false);
					highWaterMark.setEnabled(false);
					maxgrow.setEnabled(false);
					growby.setEnabled(false);
					isAutoGrow.setEnabled(false);
					existingCacheNames.setEnabled(true);
				} else {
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
		ButtonGroup cacheButtonGroup = new ButtonGroup();
		cacheButtonGroup.add(newCache);
		cacheButtonGroup.add(existingCache);

		// The existing caches are fetched by the volume's disk group name and storage pool name. A
		// null result becomes an empty list, and with no volume at all the combo starts empty, so
		// validateData then sees a null selection.
		VmVolume vol = mdh.getVolume();
		if (vol != null) {
			ArrayList cacheObjects = capabilityModel
					.fetchCacheObjects(vol.getDiskGroup().getName(), vol
							.getStoragePool().getName());
			if (cacheObjects == null) {
				cacheObjects = new ArrayList();
			}
			existingCacheNames = new VComboBox(cacheObjects.toArray());
		} else {
			existingCacheNames = new VComboBox();
		}
	}

	/**
	 * Returns -1 when validation fails. It returns 2 only when a new cache is chosen, a volume
	 * exists, the capability is installed for its disk group, and that group has no user
	 * templates. Every other path returns 0. Example: a valid new cache in a disk group whose
	 * template list is empty or null gives 2.
	 */
	public int commit(String cmd) {
		if (!validateData()) {
			return -1;
		}

		if (existingCache.isSelected()) {
			return 0;
		}

		// Only reached when a new cache is chosen. Without a volume there is no disk group to
		// query, so the capability and template checks are skipped.
		VmVolume vol = mdh.getVolume();
		if (vol == null) {
			return 0;
		}
		String dgName = vol.getDiskGroup().getName();
		// Records in the shared holder whether the capability is installed for this disk group, so
		// later pages can read the flag.
		if (!capabilityModel.isCapabilityInstalled(dgName)) {
			mdh.setCapabilityNotInit(true);
			if (capabilityModel.getAttributeModel() == null) {
				return 0;
			}
			return 0;

		}
		mdh.setCapabilityNotInit(false);

		// count the user templates of the disk group
		int capTemplCnt = 0;
		// A null template list counts as zero templates.
		ArrayList tmpls = capabilityModel.getUserTemplateNames(dgName);
		if (tmpls != null) {
			capTemplCnt = tmpls.size();
		}
		if (capTemplCnt == 0) {
			return 2;
		}
		return 0;

	}

	/**
	 * Initializes the page with given data from the wizard
	 * 
	 * @param wizardObjects
	 *            A list of wizard objects
	 * @param steps
	 *            A list with the titles of the several wizard steps.
	 * @param ht
	 *            A map for storing values in between the wizard pages
	 * @param W33WizEnv
	 *            The wizard environment
	 */

	public void init(List wizardObjects, List steps, HashMap ht,
			CommonEnvironment W33WizEnv) {

		// Reads bundle, which the constructor has already loaded.
		desc = bundle.getString("CACHE_INFORMATION_MSG");
		page_title = bundle.getString("CACHE_INFORMATION");
		title = VxVmCommon.resource.getText("MSS_TITLE");
		VxVmCommon.vup.get("MSSCacheObjectPage");

		// The holder must already be in the map under this key, or the next line throws.
		mdh = (MSSDataHolder) ht.get("MSSDataHolder");
		// These models must be set before buildUI, because createEntryFields queries
		// capabilityModel for cache names and setValues reads snapShotObject.
		capabilityModel = mdh.getCapabilityModel();
		snapShotObject = mdh.getSnapShotObject();
		m_mainPanel = new VContentPanel();
		// setValues needs the controls that buildUI creates, so the order matters.
		buildUI();
		setValues();

	}

	/**
	 * Calling setSelected does not fire the radio buttons' action listeners, so each branch sets
	 * the enabled state of every control explicitly.
	 */
	private final void setValues() {
		// In new-cache mode the fields are filled from the current snapshot object. The
		// existing-cache radio is disabled, so the user cannot switch to it on this pass.
		if (mdh.isCacheVolume()) {
			newCache.setSelected(true);
			newCacheName.setText(mdh.getSnapVolName());
			isAutoGrow.setSelected(snapShotObject.isAutogrowEnable());
			// The new cache size field is seeded from the snapshot's region size.
			newCacheSize.setSizeInBytes(snapShotObject.getRegionSize());
			highWaterMark.setSizeInBytes(snapShotObject.getHighWatermark());
			maxgrow.setSizeInBytes(new Long(snapShotObject.getMaxLimit()));
			growby.setSizeInBytes(new Long(snapShotObject.getAutogrowBy()));
			existingCacheNames.setEnabled(false);
			existingCache.setEnabled(false);
			newCache.setSelected(true);
			newCacheName.setEnabled(true);
			newCacheSize.setEnabled(true);
			highWaterMark.setEnabled(true);
			maxgrow.setEnabled(true);
			growby.setEnabled(true);
			isAutoGrow.setEnabled(true);
		} else {
			// In existing-cache mode, the combo selection is set to the holder's snap volume name.
			existingCache.setSelected(true);
			existingCacheNames.setEnabled(true);
			existingCacheNames.setSelectedItem(mdh.getSnapVolName());
			newCacheName.setEnabled(false);
			newCacheSize.setEnabled(false);
			highWaterMark.setEnabled(false);
			maxgrow.setEnabled(false);
			growby.setEnabled(false);
			isAutoGrow.setEnabled(false);
			
		}
	}

	/**
	 * Checks the entries for the selected mode in order and stops at the first failure, showing a
	 * warning. On success it writes a fresh CacheVolumeObject into the snapshot object, replacing
	 * any earlier one.
	 */
	private final boolean validateData() {
		Object selected = null;
		CacheVolumeObject cvo = new CacheVolumeObject();
		if (newCache.isSelected()) {
			String name = newCacheName.getText();
			if (name == null || name.trim().equals(""))
			{
				VOptionPane.showMessageDialog(this, AllocatorUMIResource
						.getUMIMessage("WARNING.CACHE_NAME_MANDATORY"),
						AllocatorUMIResource.getProductName(),
						2);
				return false;
			}
			// Example: a size of 4194304 bytes (4 MiB) passes the zero check but is below 5242880
			// (5 MiB), so the minimum-size warning appears.
			long size = newCacheSize.getSizeInBytes();
			if (size == 0) {
				VOptionPane.showMessageDialog(this, AllocatorUMIResource
						.getUMIMessage("WARNING.CACHE_SIZE_MANDATORY"),
						AllocatorUMIResource.getProductName(),
						2);
				return false;
			} else if (size < 5242880L) {
				VOptionPane.showMessageDialog(this, AllocatorUMIResource
						.getUMIMessage("WARNING.MIN_CACHE_SIZE_VOILATION"),
						AllocatorUMIResource.getProductName(),
						2);
				return false;
			}
			// The high water mark may equal the cache size but not exceed it; a value of 0 always
			// passes.
			long hwm = highWaterMark.getSizeInBytes();
			if (hwm > size) {
				VOptionPane.showMessageDialog(this, AllocatorUMIResource
						.getUMIMessage("WARNING.HMW_CANNOT_BE_GREATER_THAN_CSIZE"),
						AllocatorUMIResource.getProductName(),
						2);
				return false;
			}
			// A max grow of 0 skips this check and the grow-by check below. Example: size 10 MiB
			// with max grow 8 MiB is rejected, while max grow 0 is accepted.
			long mg = maxgrow.getSizeInBytes();
			if ((mg > 0) && (mg < size)) {
				VOptionPane.showMessageDialog(this, AllocatorUMIResource
						.getUMIMessage("WARNING.MG_CANNOT_BE_LESS_THAN_CSIZE"),
						AllocatorUMIResource.getProductName(),
						2);
				return false;
			}
			// Grow by is only bounded by max grow when max grow is positive; otherwise any grow-by
			// value passes.
			long gb = growby.getSizeInBytes();
			if ((mg > 0) && (gb > mg)) {
				VOptionPane.showMessageDialog(this, AllocatorUMIResource
						.getUMIMessage("WARNING.GB_CANNOT_BE_GREATER_THAN_MG"),
						AllocatorUMIResource.getProductName(),
						2);
				return false;
			}
			cvo.setAutoGrow(isAutoGrow.isSelected());
			cvo.setCacheObjectName(name);
			cvo.setGrowBy(gb);
			cvo.setCacheSize(size);
			cvo.setMaxGrow(mg);
			cvo.setHighWaterMark(hwm);

			snapShotObject.setCacheVolume(cvo);
			mdh.setSnapShotObject(snapShotObject);
			// Marks the holder as using a new cache; init reads this flag through setValues to
			// choose the mode.
			mdh.setIsCacheVolume(true);

		} else {
			// The selection is null when the combo is empty, for example when there is no volume
			// or no caches were fetched.
			selected = existingCacheNames.getSelectedItem();
			if (selected == null) {
				VOptionPane.showMessageDialog(this, AllocatorUMIResource
						.getUMIMessage("WARNING.CACHE_NAME_MANDATORY"),
						AllocatorUMIResource.getProductName(),
						2);
				return false;
			}
			// The cache name comes from the selected item's toString.
			String name = selected.toString();
			if (name == null || name.trim().equals(""))
			{
				VOptionPane.showMessageDialog(this, AllocatorUMIResource
						.getUMIMessage("WARNING.CACHE_NAME_MANDATORY"),
						AllocatorUMIResource.getProductName(),
						2);
				return false;
			}

			cvo.setCacheObjectName(name);
			snapShotObject.setCacheVolume(cvo);
			mdh.setSnapShotObject(snapShotObject);
			// Only the name is set on the cache object here; the size and growth values keep
			// whatever a new CacheVolumeObject starts with.
			mdh.setIsCacheVolume(false);
		}
		return true;
	}

	/**
	 * Returns the watermark that appears on the wizard panel.
	 * 
	 * @return Icon to be shown on the wizard panel.
	 */
	public javax.swing.Icon getWatermark() {

		// Watermark image drawn on the wizard page.
		return VxVmImages.INSTANT_SNAP_WATERMARK;
	}

	public javax.swing.ImageIcon getWatermarkOverlayImage() {
		// Overlay image drawn over the watermark.
		return VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY;
	}

	/**
	 * Returns the banner to draw on top of the wizard panel.
	 * 
	 * @return Icon to be shown on the wizard panel.
	 */
	public javax.swing.Icon getBannerImage() {
		// Banner image shown above the page.
		return VxVmCommon.images.C_INSTANT_SNAP_BANNER;
	}

	/** Returns the wizard page panel */
	public JPanel getUIPanel() {
		// Null until init has run.
		return m_mainPanel;
	}

	/** Returns the description of the wizard page */
	public String getDescription() {
		// Loaded from the bundle in init; null before then.
		return desc;
	}

	/** Returns the id of the wizard page */
	public String getPageID() {
		return PAGE_ID;
	}

	/** Returns the title of the wizard page */
	public String getTitle() {
		// The wizard-level title, shared through VxVmCommon, unlike the page title below.
		return title;
	}

	public String getPageTitle() {
		// Page-specific title loaded from the bundle in init.
		return this.page_title;
	}

	/** Returns the preferred dimension of the wizard page */
	public Dimension getPreferredSize() {
		// The size comes from static values on MSSDataHolder.
		return new Dimension(MSSDataHolder.weight, MSSDataHolder.height);
	}

	/**
	 * This method returns the status of the wizard buttons.
	 * 
	 * @param label
	 *            The name of the button
	 */
	public long getButtonStatus(String label) {
		// Each of the four named buttons returns 1; any other label returns 4.
		if (label.equals("PreviousButton")) {
			return 1L;
		}
		if (label.equals("NextButton")) {
			return 1L;
		}
		if (label.equals("CancelButton")) {
			return 1L;
		}
		if (label.equals("HelpButton")) {
			return 1L;
		}
		return 4;
	}

	/** Logic which is invoked when user presses the help button. */
	public String onHelp() {
		// Opens the help document keyed by this page's name and returns null.
		VxVmCommon.showDocument("MSSCacheObjectPage");
		return null;
	}

	/** Default Constructor */
	public MSSCacheObjectPage() {
		// Loads the bundle here because init and createEntryFields read it before anything else
		// sets it.
		resetFields();
	}

	/** Resets the Fields */
	private final void resetFields() {
		// Clears the text and holder references; init fills them again.
		page_title = null;
		title = null;
		desc = null;
		mdh = null;
		envData = null;
		bundle = AllocatorLocalizedResource
				.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

}
