package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

/**
 * Wizard page that lets the user start from a blank template or pick one of the user templates of
 * the wizard's disk group. The chosen template's capabilities, rules, storage templates and name
 * are copied into the wizard's volume creation data (the object itself is kept, since the
 * snapshot wizards hold a snapshot or cache volume there). With an existing template the user may
 * skip straight to the summary page.
 */
public class UTSelectionPage extends DefaultWizardPage {

	public static String PAGE_ID = "UTSelectionPage";
	private AllocatorResource bundle;
	private VRadioButton existingBtn;
	private VRadioButton newBtn;
	private VList userTemplates;
	private VCheckBox skipPages;
	private Font labelFont;
	private CapabilityModel capabilityModel;
	private VolumeCreationData newVolumeDetails;
	private String prevUserTemplName;
	private VTextArea utDescription;
	private String diskGroupName;
	private String helpid;

	public boolean showing() {
		// Runs on every visit, so the list reflects the wizard's current disk group.
		VolumeWizardInterface wizard = (VolumeWizardInterface) m_parentHandle;
		newVolumeDetails = wizard.getNewVolumeCreationDetail();
		diskGroupName = (newVolumeDetails == null) ? null : newVolumeDetails.getDiskGroupName();
		ArrayList uTemplNames = (diskGroupName == null) ? null
			: capabilityModel.getUserTemplateNames(diskGroupName);
		if ( uTemplNames != null && uTemplNames.size() > 0) {
			existingBtn.setEnabled(true);
			userTemplates.setListData(uTemplNames.toArray());
			String uTemplateName = newVolumeDetails.getUserTemplateName();
			if ( uTemplateName != null && uTemplNames.contains(uTemplateName)) {
				// On a return visit, reselect the template already recorded in the details.
				userTemplates.setSelectedValue(uTemplateName, true);
			} else {
				userTemplates.setSelectedIndex(0);
			}
		} else {
			// With no user templates only the blank template can be chosen.
			userTemplates.setListData(new Object[0]);
			newBtn.setSelected(true);
			setTemplateControlsEnabled(false);
			existingBtn.setEnabled(false);
		}
		boolean show = super.showing();
		newBtn.requestFocus();
		return show;
	}

	private final void init() {
		AccessibleContext ac = this.getAccessibleContext();
		setTitle(bundle.getString("SELECT_TEMPLATE"));
		ac.setAccessibleName(bundle.getString("SELECT_TEMPLATE"));
		setDescription(bundle.getString("SELECT_EXISTING_TEMPLATE_MSG"));
		ac.setAccessibleDescription(bundle.getString("SELECT_EXISTING_TEMPLATE_MSG"));
		initUI();
	}

	private final void initUI() {
		labelFont = AllocatorHelper.getLabelFont();
		VPanel bodyPanel = createTemplateSelectionPanel();
		VPanel pgPanel = new VPanel();
		pgPanel.setLayout(new BorderLayout());
		pgPanel.add(bodyPanel, BorderLayout.CENTER);
		setSkipButtonFlags(HIDDEN);
		setFinishButtonFlags(HIDDEN);
		// Requires the wizard to implement VolumeWizardInterface by the time the constructor runs.
		setWaterMark(((VolumeWizardInterface) m_parentHandle).getWaterMark());
		pgPanel.setBorder(VBorderFactory.createEmptyBorder(2,5,0,5));
		setUIPanel(pgPanel);
	}

	private final void setTemplateControlsEnabled(boolean enabled) {
		userTemplates.setEnabled(enabled);
		utDescription.setEnabled(enabled);
		skipPages.setEnabled(enabled);
	}

	private final VPanel createTemplateSelectionPanel() {
		final VPanel panel = new VPanel();
		VLabel label = new VLabel(bundle.getString("WIZARD_ALLOCTION_TEMPLATE"));
		label.setFont(labelFont);

		userTemplates = new VList();
		userTemplates.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		userTemplates.getAccessibleContext().setAccessibleDescription(
				bundle.getString("AVAILABLE_TEMPLATES_DESCRIPTION"));
		VScrollPane listPane = new VScrollPane(userTemplates);
		userTemplates.addListSelectionListener(new ListSelectionListener() {
			public final void valueChanged(ListSelectionEvent se) {
				// Null when the selection is cleared, for example by setListData.
				Object selected = userTemplates.getSelectedValue();
				if ( selected == null) {
					return;
				}
				VolumeCreationData utObj = capabilityModel.getUserTemplateDetails(selected.toString());
				String desc = (utObj == null) ? null : utObj.getUserTemplateDescription();
				if ( desc == null || desc.trim().equals("")) {
					desc = bundle.getString("NO_DESCR_AVAILABLE");
				}
				utDescription.setText(desc);
				utDescription.getAccessibleContext().setAccessibleDescription(desc);
			}
		});
		VLabel availableLabel = new VLabel(bundle.getString("AVAILABLE_TEMPLATES"));
		VPanel userTemplatePanel = new VPanel(new BorderLayout());
		userTemplatePanel.add(availableLabel, BorderLayout.NORTH);
		userTemplatePanel.add(listPane, BorderLayout.CENTER);

		utDescription = new VTextArea();
		utDescription.setBackground(Color.white);
		utDescription.setWrapStyleWord(true);
		utDescription.setCaretPosition(0);
		utDescription.setLineWrap(true);
		utDescription.setEditable(false);
		VScrollPane descPane = new VScrollPane(utDescription);
		descPane.setBorder(VBorderFactory.createEtchedBorder());

		VLabel descriptionLabel = new VLabel(bundle.getString("UT_DESCRIPTION"));
		VPanel descriptionPanel = new VPanel(new BorderLayout());
		descriptionPanel.add(descriptionLabel, BorderLayout.NORTH);
		descriptionPanel.add(descPane, BorderLayout.CENTER);

		VPanel templatesPanel = new VPanel(new GridLayout(1,2,15,2));
		templatesPanel.add(userTemplatePanel);
		templatesPanel.add(descriptionPanel);
		templatesPanel.setBorder(VBorderFactory.createEmptyBorder(0,30, 0, 10));

		// Blank template is selected by default, so the list, description and skip box start
		// disabled to match.
		newBtn = new VRadioButton(bundle.getString("BLANK_TEMPLATE"), true);
		newBtn.getAccessibleContext().setAccessibleDescription(bundle.getString("BLANK_TEMPLATE"));
		newBtn.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				setTemplateControlsEnabled(false);
			}
		});
		existingBtn = new VRadioButton(bundle.getString("EXISTING_TEMPLATES"), false);
		existingBtn.getAccessibleContext().setAccessibleDescription(
				bundle.getString("EXISTING_TEMPLATES"));
		existingBtn.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				setTemplateControlsEnabled(true);
			}
		});
		ButtonGroup grpButton = new ButtonGroup();
		grpButton.add(newBtn);
		grpButton.add(existingBtn);

		VPanel contentPanel = new VPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		VPanel buttonPanel = new VPanel(new GridLayout(2,1));
		buttonPanel.add(newBtn);
		buttonPanel.add(existingBtn);
		contentPanel.add(buttonPanel);
		contentPanel.add(templatesPanel);

		skipPages = new VCheckBox(bundle.getString("SKIP_PAGES"), false);
		skipPages.getAccessibleContext().setAccessibleDescription(bundle.getString("SKIP_PAGES"));
		VPanel skipPanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
		skipPanel.add(skipPages);
		contentPanel.add(skipPanel);
		setTemplateControlsEnabled(false);

		panel.setLayout(new BorderLayout());
		panel.add(label, BorderLayout.NORTH);
		panel.add(contentPanel, BorderLayout.CENTER);
		panel.setBorder(VBorderFactory.createEmptyBorder(0,5,0,3));
		return panel;
	}

	/**
	 * Copies the chosen template into the wizard's details, or clears what an earlier chosen
	 * template put there when the blank template is chosen now. Returns false to keep the wizard
	 * on this page.
	 */
	private final boolean validateData() {
		if (newVolumeDetails == null) {
			return true;
		}
		try {
			if ( existingBtn.isSelected()) {
				Object selected = userTemplates.getSelectedValue();
				if ( selected != null) {
					String templateName = selected.toString();
					// Only reload the template details when the selection has changed.
					if ( !templateName.equals(prevUserTemplName)) {
						VolumeCreationData utObj = capabilityModel.getUserTemplateDetails(templateName);
						if ( utObj == null ) {
							VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.CANNOT_GET_UT_DETAILS"),
									AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
							return false;
						}
						ArrayList newcapabilities = new ArrayList();
						ArrayList capabilities = utObj.getCapabilityList();
						if ( capabilities != null ) {
							for (Iterator capIter = capabilities.iterator(); capIter.hasNext();) {
								newcapabilities.add(new SelectedCapability((SelectedCapability)capIter.next()));
							}
						}
						newVolumeDetails.setCapabilityList(newcapabilities, diskGroupName);
						newVolumeDetails.setRuleModel(utObj.getRuleModel());
						newVolumeDetails.setTemplateList(utObj.getTemplateList());
						newVolumeDetails.setUserTemplateName(utObj.getUserTemplateName());
						newVolumeDetails.setUserTemplateDescription(utObj.getUserTemplateDescription());
						// Updated only after a successful copy, so a failed one is retried.
						prevUserTemplName = templateName;
					}
				}
			} else if ( prevUserTemplName != null) {
				// A template chosen earlier is dropped: start again from a blank one.
				newVolumeDetails.setCapabilityList(new ArrayList(), diskGroupName);
				newVolumeDetails.setRuleModel(null);
				newVolumeDetails.setTemplateList(null);
				newVolumeDetails.setUserTemplateName(null);
				newVolumeDetails.setUserTemplateDescription(null);
				prevUserTemplName = null;
			}
		} catch(IllegalArgumentException ex) {
			VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.INVALID_UT"),
					AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		((VolumeWizardInterface) m_parentHandle).setNewVolumeCreationDetail(newVolumeDetails);
		return true;
	}

	public String actOnNext() {
		if ( !validateData()) {
			return PAGE_ID;
		}
		VolumeWizardInterface wizard = (VolumeWizardInterface) m_parentHandle;
		// Skipping is possible only with an existing template, and goes straight to the summary.
		if ( existingBtn.isSelected() && skipPages.isSelected()) {
			wizard.setIsSkipped(true);
			return wizard.getSummaryPageId();
		}
		wizard.setIsSkipped(false);
		return super.actOnNext();
	}

	public void actOnHelp() {
		AllocatorHelper.showDocument(helpid, m_parentHandle);
	}

	/**
	 * Changes the page the Previous button goes back to.
	 */
	public void setPrevPage(String pageID) {
		setPreviousPage(pageID);
	}

	private final void initBundle() {
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/**
	 * @param parent          the wizard, which must implement VolumeWizardInterface
	 * @param prevPage        id of the previous page
	 * @param nextPage        id of the next page (the capability page)
	 * @param capModel        the capability model of the wizard
	 * @param helpid          help topic of the page
	 */
	public UTSelectionPage(Wizard parent, String prevPage, String nextPage, CapabilityModel capModel,
			String helpid) {
		super(parent, prevPage, nextPage);
		// The bundle must be loaded before init(), which reads all titles and labels from it.
		initBundle();
		capabilityModel = capModel;
		this.helpid = helpid;
		init();
	}
}
