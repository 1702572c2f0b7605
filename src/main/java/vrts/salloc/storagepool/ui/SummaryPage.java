/*
 * Final page of the storage pool wizard: it shows a read-only summary of the pool about to be
 * created and, on Finish, asks the model to create it. The constructor builds the layout once.
 * Each time the page shows, showing reads the new pool object and the path state from the parent
 * StoragePoolWizard and fills the labels and text areas. showing must run before actOnFinish or
 * actOnPrevious, because both use the pool object it stores. The Next button is hidden, leaving
 * Finish, Previous and Help.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;

public class SummaryPage extends DefaultSFWizardPage {

	/**
	 * Key under which the wizard registers this page and under which other pages name it as a
	 * neighbour.
	 */
	public static String PAGE_ID = "summaryPage";
	private AllocatorResource bundle;
	private StoragePoolModel storagePoolModel;

	/**
	 * Set by showing from the wizard's new pool; it is the object actOnFinish creates and
	 * actOnPrevious reads the disk group from.
	 */
	private StoragePoolObject newSPDetails;
	private Font labelFont;
	private Color backgroundColor;

	private VLabel poolName;
	private VLabel dgName;

	private VTextArea selPoolName;
	private VTextArea spDescription;
	private VTextArea disks;
	private VTextArea templateSets;
	private VPanel containerPanel;
	/**
	 * True when the page before the disk page was SelectSpPage, meaning the pool copies an
	 * existing definition; false means template sets were chosen. It is recomputed on every
	 * showing.
	 */
	private boolean usedPoolDefns;

	/**
	 * Needs bundle to be loaded first. The container's empty border is set twice, and the later
	 * one, 5 pixels on every side, is the one that stays. Hiding Next marks this as the last page.
	 */
	private final void init() {
		backgroundColor = Color.white;
		containerPanel = new VPanel();
		containerPanel.setLayout(new BorderLayout());
		labelFont = AllocatorHelper.getLabelFont();

		// Must come after labelFont and backgroundColor are set, since every label and area built
		// inside reads both.
		VPanel summaryInfoPanel = getSummaryInfoPanel();
		containerPanel.add(summaryInfoPanel, BorderLayout.CENTER);

		containerPanel.setBorder(VBorderFactory.createEmptyBorder(0, 5, 5, 5));
		containerPanel.setBackground(backgroundColor);
		containerPanel.validate();
		containerPanel.repaint();

		setTitle(bundle.getString("SUMMARY_PAGE_TITLE"));
		AccessibleContext summaryAcc = getAccessibleContext();
		summaryAcc.setAccessibleDescription(bundle
				.getString("SUMMARY_PAGE_TITLE"));
		setNextButtonFlags(HIDDEN);
		containerPanel.setBorder(VBorderFactory.createEmptyBorder(5, 5, 5, 5));
		setUIPanel(containerPanel);
	}

	/**
	 * Builds a two-row name grid on top and four stacked sections below: pool copied from,
	 * description, template sets and disks. Each section is a title over a separator, above a
	 * read-only, word-wrapping text area in a borderless scroll pane. Only the value widgets are
	 * kept in fields, for showing to fill.
	 */
	private final VPanel getSummaryInfoPanel() {
		VPanel summaryPanel = new VPanel();

		// The layout string names components that must match the constraint strings in the add
		// calls below; renaming one side alone breaks the placement.
		AllocatorLayout infoPanelLayout = new AllocatorLayout(buildHtmlString());
		VPanel infoPanel = new VPanel(infoPanelLayout);

		infoPanel.setBackground(backgroundColor);

		VLabel poolNameLabel = new VLabel(bundle
				.getString("POOLNAME"));
		poolNameLabel.setFont(labelFont);
		poolNameLabel.setBackground(backgroundColor);

		VLabel dgNameLabel = new VLabel(bundle
				.getString("DISKGROUP"));
		dgNameLabel.setFont(labelFont);
		dgNameLabel.setBackground(backgroundColor);

		poolName = new VLabel();
		poolName.setFont(labelFont);
		poolName.setBackground(backgroundColor);

		dgName = new VLabel();
		dgName.setFont(labelFont);
		dgName.setBackground(backgroundColor);

		infoPanel.add(poolNameLabel, "poolNameLbl");
		infoPanel.add(dgNameLabel, "dgNameLbl");
		infoPanel.add(poolName, "poolName");
		infoPanel.add(dgName, "dgName");

		VPanel spInfoPanel = new VPanel(new BorderLayout());
		spInfoPanel.setBackground(backgroundColor);

		spInfoPanel.add(infoPanel, BorderLayout.WEST);

		VPanel selPoolNamePanel = new VPanel(new BorderLayout());
		VLabel selPoolNameLabel = new VLabel(bundle
				.getString("THIS_POOL_WILL_BE_CREATED_LIKE"));
		selPoolNameLabel.setFont(labelFont);
		selPoolNameLabel.setBackground(backgroundColor);

		VPanel selPoolNameLabelPanel = new VPanel(new BorderLayout());
		selPoolNameLabelPanel.setBackground(backgroundColor);
		selPoolNameLabelPanel.add(selPoolNameLabel, BorderLayout.CENTER);
		selPoolNameLabelPanel.add(new JSeparator(SwingConstants.HORIZONTAL),
				BorderLayout.SOUTH);

		selPoolName = new VTextArea(1, 25);
		selPoolName.setBackground(backgroundColor);
		selPoolName.setEditable(false);
		selPoolName.setWrapStyleWord(true);
		selPoolName.setCaretPosition(0);
		selPoolName.setLineWrap(true);
		VScrollPane selPoolNameScroll = new VScrollPane(selPoolName);
		selPoolNameScroll.setBackground(backgroundColor);
		selPoolNameScroll.setBorder(VBorderFactory.createEmptyBorder());

		selPoolNamePanel.add(selPoolNameLabelPanel, BorderLayout.NORTH);
		selPoolNamePanel.add(selPoolNameScroll, BorderLayout.CENTER);
		selPoolNamePanel.setBorder(VBorderFactory.createEmptyBorder(10, 0, 5, 0));
		selPoolNamePanel.setBackground(backgroundColor);

		VPanel descriptionPanel = new VPanel(new BorderLayout());
		VLabel descriptionLabel = new VLabel(bundle
				.getString("POOL_DESCRIPTION"));
		descriptionLabel.setFont(labelFont);
		descriptionLabel.setBackground(backgroundColor);

		VPanel descriptionLabelPanel = new VPanel(new BorderLayout());
		descriptionLabelPanel.setBackground(backgroundColor);
		descriptionLabelPanel.add(descriptionLabel, BorderLayout.CENTER);
		descriptionLabelPanel.add(new JSeparator(SwingConstants.HORIZONTAL),
				BorderLayout.SOUTH);

		spDescription = new VTextArea(2, 25);
		spDescription.setBackground(backgroundColor);
		spDescription.setEditable(false);
		spDescription.setWrapStyleWord(true);
		spDescription.setCaretPosition(0);
		spDescription.setLineWrap(true);
		VScrollPane spDescriptionScroll = new VScrollPane(spDescription);
		spDescriptionScroll.setBackground(backgroundColor);
		spDescriptionScroll.setBorder(VBorderFactory.createEmptyBorder());

		descriptionPanel.add(descriptionLabelPanel, BorderLayout.NORTH);
		descriptionPanel.add(spDescriptionScroll, BorderLayout.CENTER);
		descriptionPanel.setBorder(VBorderFactory.createEmptyBorder(10, 0, 5, 0));
		descriptionPanel.setBackground(backgroundColor);

		VPanel disksPanel = new VPanel(new BorderLayout());
		VLabel disksLabel = new VLabel(bundle
				.getString("SEL_DISKS"));
		disksLabel.setFont(labelFont);
		disksLabel.setBackground(backgroundColor);

		VPanel disksLabelPanel = new VPanel(new BorderLayout());
		disksLabelPanel.setBackground(backgroundColor);
		disksLabelPanel.add(disksLabel, BorderLayout.CENTER);
		disksLabelPanel.add(new JSeparator(SwingConstants.HORIZONTAL),
				BorderLayout.SOUTH);

		disks = new VTextArea(2, 25);
		disks.setBackground(backgroundColor);
		disks.setEditable(false);
		disks.setWrapStyleWord(true);
		disks.setCaretPosition(0);
		disks.setLineWrap(true);
		VScrollPane disksScroll = new VScrollPane(disks);
		disksScroll.setBackground(backgroundColor);
		disksScroll.setBorder(VBorderFactory.createEmptyBorder());

		disksPanel.add(disksLabelPanel, BorderLayout.NORTH);
		disksPanel.add(disksScroll, BorderLayout.CENTER);
		disksPanel.setBorder(VBorderFactory.createEmptyBorder(10, 0, 5, 0));
		disksPanel.setBackground(backgroundColor);

		VPanel templateSetsPanel = new VPanel(new BorderLayout());
		VLabel templateSetsLabel = new VLabel(bundle
				.getString("SEL_TEMPLATE_SETS"));
		templateSetsLabel.setFont(labelFont);
		templateSetsLabel.setBackground(backgroundColor);

		VPanel templateSetsLabelPanel = new VPanel(new BorderLayout());
		templateSetsLabelPanel.setBackground(backgroundColor);
		templateSetsLabelPanel.add(templateSetsLabel, BorderLayout.CENTER);
		templateSetsLabelPanel.add(new JSeparator(SwingConstants.HORIZONTAL),
				BorderLayout.SOUTH);

		templateSets = new VTextArea(2, 25);
		templateSets.setBackground(backgroundColor);
		templateSets.setEditable(false);
		templateSets.setWrapStyleWord(true);
		templateSets.setCaretPosition(0);
		templateSets.setLineWrap(true);
		VScrollPane templateSetsScroll = new VScrollPane(templateSets);
		templateSetsScroll.setBackground(backgroundColor);
		templateSetsScroll.setBorder(VBorderFactory.createEmptyBorder());

		templateSetsPanel.add(templateSetsLabelPanel, BorderLayout.NORTH);
		templateSetsPanel.add(templateSetsScroll, BorderLayout.CENTER);
		templateSetsPanel.setBorder(VBorderFactory.createEmptyBorder(10, 0, 5, 0));
		templateSetsPanel.setBackground(backgroundColor);

		// GridLayout(4, 1) gives the four sections equal height, stacked in the order they are
		// added.
		VPanel userVPanel = new VPanel(new GridLayout(4, 1));
		userVPanel.add(selPoolNamePanel);
		userVPanel.add(descriptionPanel);
		userVPanel.add(templateSetsPanel);
		userVPanel.add(disksPanel);

		summaryPanel.setLayout(new BorderLayout());
		summaryPanel.add(spInfoPanel, BorderLayout.NORTH);
		summaryPanel.add(userVPanel, BorderLayout.CENTER);

		return summaryPanel;
	}

	/**
	 * Describes a 2 by 2 table in the AllocatorLayout markup. Row one pairs poolNameLbl with
	 * poolName, and row two pairs dgNameLbl with dgName.
	 */
	private final String buildHtmlString() {
		StringBuffer buf = new StringBuffer();
		buf.append("<table rows=2 cols=2 vgap=5 hgap=8>");
		buf.append("<tr>");
		buf.append("<td horz=LEFT component=poolNameLbl>");
		buf.append("<td horz=LEFT component=poolName>");
		buf.append("<tr>");
		buf.append("<td horz=LEFT component=dgNameLbl>");
		buf.append("<td horz=LEFT component=dgName>");
		buf.append("</table>");
		return buf.toString();
	}

	/**
	 * Every field is refilled from the wizard state on each display, so going back, changing
	 * choices and returning shows the new values.
	 */
	public boolean showing() {
		StoragePoolWizard parent = null;
		parent = (StoragePoolWizard) m_parentHandle;

		// The disk page's predecessor must already be recorded on the wizard when this page shows,
		// since equals is called on it.
		if (parent.getPreviousToDiskPage()
				.equals(SelectSpPage.PAGE_ID))
			usedPoolDefns = true;
		else
			usedPoolDefns = false;

		newSPDetails = parent.getNewStoragePool();
		String spName = newSPDetails.getSpName();
		String dgName = newSPDetails.getDgName();
		ArrayList disks = newSPDetails.getDisks();
		// On the pool-definition path templateList stays null, which convertTSListToString turns
		// into an empty string, so the template sets area is blank.
		ArrayList templateList = null;
		if (!usedPoolDefns)
			templateList = parent.getSelectedTemplateSets();

		this.poolName.setText(spName);
		this.dgName.setText(dgName);
		
		// The "created like" area shows the chosen existing pool name only on the definition path,
		// and "-" otherwise.
		if (usedPoolDefns)
			selPoolName.setText(parent.getSelectedSpName());
		else
			selPoolName.setText("-");
		spDescription.setText(newSPDetails.getSpDescription());
		this.disks.setText(convertArrayListToString(disks));
		templateSets.setText(convertTSListToString(templateList));

		return super.showing();
	}

	/**
	 * Joins the elements' toString values with the localized COMMA string plus a space between
	 * them, and nothing before the first one. For [A, B] the result is A, then COMMA and a space,
	 * then B. A null or empty list gives an empty string.
	 */
	private final String convertTSListToString(ArrayList list) {
		if (list == null)
			return (new String(""));
		else if (list.size() == 0)
			return (new String(""));
		else {
			StringBuffer tsNames = new StringBuffer();
			boolean isFirst = true;
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				if (isFirst) {
					isFirst = false;
				} else {
					tsNames.append(bundle.getString("COMMA")
							+ ' ');
				}
				tsNames.append(iterator.next().toString());
			}
			return tsNames.toString();
		}
	}

	/**
	 * Uses the same joining as convertTSListToString but prints each element's getDmName. The
	 * elements must be LUNObject, since any other type throws ClassCastException at the cast. A
	 * single disk yields just its name with no separator.
	 */
	private final String convertArrayListToString(ArrayList list) {
		if (list == null)
			return (new String(""));
		else if (list.size() == 0)
			return (new String(""));
		else {
			StringBuffer disksNames = new StringBuffer();
			boolean isFirst = true;
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				if (isFirst) {
					isFirst = false;
				} else {
					disksNames.append(bundle
							.getString("COMMA")
							+ ' ');
				}
				disksNames.append(((LUNObject) iterator.next()).getDmName());
			}
			return disksNames.toString();
		}
	}

	/**
	 * super.actOnFinish runs only when creation succeeded. A failure shows an error dialog and
	 * keeps the wizard open.
	 */
	public void actOnFinish() {
		// Acts as a flag: it stays 0 when createStoragePool returns normally and is set to 1 in
		// the catch block after the error dialog.
		int i18n_id = 0;
		try {
			storagePoolModel.createStoragePool(newSPDetails);
		} catch (XError exception) {
			i18n_id = 1;
			// The dialog text is the exception formatted by AllocatorRequestHandler, and its title
			// is the product name taken from the same exception.
			VOptionPane.showMessageDialog(this,
								  AllocatorRequestHandler
								  .getFormattedString(exception),
								  AllocatorRequestHandler.
								  getProductName(exception),
								  JOptionPane.ERROR_MESSAGE);
		}
		if (i18n_id == 0)
			super.actOnFinish();
	}

	/**
	 * Opens the help topic for this page, with the wizard as the parent of the help display.
	 */
	public void actOnHelp() {
		AllocatorHelper.showDocument("SA_CreateSPSummaryPage",
				m_parentHandle);
	}

	/**
	 * Asks the model again for the disks of the pool's disk group. When some exist, the base class
	 * returns the previous id given at construction, which is SelectDiskPage in this wizard.
	 * Otherwise previousToDiskPage picks between SelectSpPage and TemplateSetSelectionPage.
	 */
	public String actOnPrevious() {
		String localizedDgName = null;
		ArrayList disks = null;
		localizedDgName = newSPDetails.getDgName();
		disks = storagePoolModel.getDisks(localizedDgName);
		if (disks == null || disks.size() == 0) {
			// no disks page to go back to; return to the page that preceded it
			StoragePoolWizard parent = (StoragePoolWizard) m_parentHandle;
			if (parent.getPreviousToDiskPage().equals(
					SelectSpPage.PAGE_ID)) {
				return SelectSpPage.PAGE_ID;
			}
			return TemplateSetSelectionPage.PAGE_ID;
		} else {
			return super.actOnPrevious();
		}
	}

	private final void initBundle() {
		bundle = AllocatorLocalizedResource
				.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/**
	 * initBundle and the model assignment must precede init, which reads bundle. The watermark
	 * passed to super is applied again with setWaterMark after init, together with the overlay
	 * image.
	 */
	public SummaryPage(Wizard parent, String previousPageId, int pageId,
			Icon waterMark, ImageIcon overlay, StoragePoolModel storagePoolModel) {
		super(parent, previousPageId, pageId, waterMark);
		initBundle();
		this.storagePoolModel = storagePoolModel;

		init();

		this.setWaterMark(waterMark);
		this.setWatermarkOverlayImage(overlay);
	}
}
