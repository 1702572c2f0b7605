/*
 * A create-volume wizard page that lets the user start from a blank allocation template or from an
 * existing user template of the wizard's disk group, and then picks the next page. On each
 * display, showing() reads the disk group from the wizard, chooses a storage pool, restricts the
 * capability model and refills the template list. The two radio buttons switch the list, the
 * description area and the skip check box on or off together. On Next, validateData() builds the
 * volume data and hands it to the wizard, and actOnNext() chooses the following page from the skip
 * choice and the capability state.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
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
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

public class VMIntTemplateSelectionPage extends DefaultWizardPage {

	/**
	 * Returned by actOnNext when validation fails, so the wizard stays on this page.
	 */
	public static String PAGE_ID = "VMIntTemplateSelectionPage";
	private AllocatorResource bundle;
	private VRadioButton existingBtn;
	private VRadioButton newBtn;
	private VList userTemplates;
	private VCheckBox skipPages;
	private Font labelFont;
	private CapabilityModel capabilityModel;
	private VolumeCreationData newVolumeDetails;
	/**
	 * Name of the template that validateData last accepted. A later switch back to the blank
	 * option uses it to tell that template-derived data must be discarded.
	 */
	private String prevUserTemplName;
	private VTextArea utDescription;
	private String diskGroupName;
	private String storagePoolName;

	/**
	 * Runs each time the page is displayed, so pool, capability and template state are rebuilt on
	 * every visit, including returns from later pages.
	 */
	public boolean showing() {
		CreateVolumeWizard dlg = (CreateVolumeWizard)(m_parentHandle);
		newVolumeDetails = dlg.getNewVolumeCreationDetail();
		diskGroupName = dlg.getDiskGroup().getName();
		if ( diskGroupName != null) {
			StoragePoolObject sp = null;
			ArrayList spList = capabilityModel.getStoragePoolNames(diskGroupName);
			// Reset on every visit so a pool from an earlier visit is not reused. It stays empty
			// when the group has no pools or none of them has type 1.
			storagePoolName = "";
			if ( spList != null && spList.size() > 0) {
				Iterator it = spList.iterator();
				while ( it.hasNext() == true) {
					StoragePoolObject localSP = (StoragePoolObject)(it.next());
					//select the first storage pool of type 1
					if ( localSP.getType() == 1) {
						sp = localSP;
						break;
					}
				}
			} else {
				// With no pools, the user is warned but the page still loads, and capabilities
				// below are queried with the empty pool name.
				VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.NO_SP_EXIST_ON_DG"),
						AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
			}
			if ( sp != null) {
				storagePoolName = sp.getSpName();
			}
			// The capabilities of the chosen disk group and pool are fetched and passed straight
			// to disableCapabilities for that group.
			ArrayList capabilities = capabilityModel.getCapabilities(diskGroupName, storagePoolName);
			capabilityModel.disableCapabilities(diskGroupName, capabilities);
			ArrayList uTemplNames = capabilityModel.getUserTemplateNames(diskGroupName);
			if ( uTemplNames != null && uTemplNames.size() > 0) {
				userTemplates.setListData(uTemplNames.toArray());
				existingBtn.setEnabled(true);
				VolumeCreationData newVolumeSettings = dlg.getNewVolumeCreationDetail();
				if ( newVolumeSettings != null) {
					String uTemplateName = newVolumeSettings.getUserTemplateName();
					if ( uTemplateName != null ) {
						// Reselects the template already recorded in the wizard's data, for
						// example after the user comes back from a later page. Otherwise the first
						// entry is selected.
						userTemplates.setSelectedValue(uTemplateName, true);
					} else {
						userTemplates.setSelectedIndex(0);
					}
				} else {
					userTemplates.setSelectedIndex(0);
				}
				if ( uTemplNames.size() == 0) {
					existingBtn.setEnabled(false);
				}
			} else {
				// With no user templates in the group, only the blank-template option can be
				// chosen.
				existingBtn.setEnabled(false);
			}
		}
		// The result of the base class is returned unchanged. Focus always starts on the
		// blank-template button.
		boolean show = super.showing();
		newBtn.requestFocus();
		return show;
	}

	private final void init() {
		AccessibleContext ac = this.getAccessibleContext();
		setTitle(bundle.getString("SELECT_TEMPLATE"));
		ac.setAccessibleName(bundle.getString("SELECT_TEMPLATE"));
		setDescription(bundle.getString("SELECT_EXISTING_TEMPLATE_MSG"));
		ac.setAccessibleDescription(
				bundle.getString("SELECT_EXISTING_TEMPLATE_MSG"));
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
		setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
		pgPanel.setBorder(VBorderFactory.createEmptyBorder(2,5,0,5));
		setUIPanel(pgPanel);
	}

	/**
	 * Builds the page body from top to bottom: a heading, the two radio buttons, the template list
	 * beside its description, and the skip check box.
	 */
	private final VPanel createTemplateSelectionPanel() {
		final VPanel panel = new VPanel();
		VLabel label = new VLabel(bundle.getString("WIZARD_ALLOCTION_TEMPLATE"));
		label.setFont(labelFont);

		userTemplates = new VList();
		userTemplates.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		VScrollPane listPane = new VScrollPane(userTemplates);
		// Keeps the description area in step with the list. A null selection, as while the list is
		// being refilled, is ignored. A template that is missing or has a blank description shows
		// the NO_DESCR_AVAILABLE text.
		userTemplates.addListSelectionListener(new ListSelectionListener() {
			public final void valueChanged(ListSelectionEvent se) {
				Object selected = userTemplates.getSelectedValue();
				if ( selected == null) {
					return;
				}
				String templName = selected.toString();
				VolumeCreationData utObj = capabilityModel.getUserTemplateDetails(templName);
				String desc = (utObj == null) ? null : utObj.getUserTemplateDescription();
				if ( desc == null || desc.trim().equals("")) {
					desc = bundle.getString("NO_DESCR_AVAILABLE");
				}
				utDescription.setText(desc);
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
		// Starts disabled together with the list and the check box, because the blank option is
		// selected first.
		utDescription.setEnabled(false);
		VScrollPane descPane = new VScrollPane(utDescription);
		descPane.setBorder(VBorderFactory.createEtchedBorder());

		VLabel descriptionLabel = new VLabel(bundle.getString("UT_DESCRIPTION"));
		VPanel descriptionPanel = new VPanel(new BorderLayout());
		descriptionPanel.add(descriptionLabel, BorderLayout.NORTH);
		descriptionPanel.add(descPane, BorderLayout.CENTER);

		// One row with two columns and a 15-pixel gap, so the list and the description get equal
		// widths.
		VPanel templatesPanel = new VPanel(new GridLayout(1,2,15,2));
		templatesPanel.add(userTemplatePanel);
		templatesPanel.add(descriptionPanel);
		templatesPanel.setBorder(VBorderFactory.createEmptyBorder(0,30, 0, 10));

		newBtn = new VRadioButton(bundle.getString("BLANK_TEMPLATE"), true);
		newBtn.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				userTemplates.setEnabled(false);
				utDescription.setEnabled(false);
				skipPages.setEnabled(false);
			}
		});

		existingBtn = new VRadioButton(bundle.getString("EXISTING_TEMPLATES"), false);
		newBtn.setNextFocusableComponent(existingBtn);
		existingBtn.setNextFocusableComponent(userTemplates);
		// Grouping makes the two options mutually exclusive. Their action listeners are the only
		// place where the dependent controls are enabled or disabled.
		ButtonGroup grpButton = new ButtonGroup();
		grpButton.add(newBtn);
		grpButton.add(existingBtn);
		userTemplates.setEnabled(false);
		ActionListener al = new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				userTemplates.setEnabled(true);
				utDescription.setEnabled(true);
				//enable also the skipPages check box
				skipPages.setEnabled(true);
			}
		};
		existingBtn.addActionListener(al);

		VPanel grp2Panel = new VPanel();
		grp2Panel.setLayout( new BoxLayout(grp2Panel, BoxLayout.Y_AXIS));
		VPanel grp1Panel = new VPanel(new GridLayout(2,1));
		grp1Panel.add(newBtn);
		grp1Panel.add(existingBtn);
		grp2Panel.add(grp1Panel);
		grp2Panel.add(templatesPanel);

		skipPages = new VCheckBox(bundle.getString("SKIP_PAGES"), false);
		userTemplates.setNextFocusableComponent(skipPages);
		skipPages.setEnabled(false);

		VPanel group4Panel = new VPanel(new FlowLayout(FlowLayout.LEFT));
		group4Panel.add(skipPages);
		grp2Panel.add(group4Panel);

		panel.setLayout(new BorderLayout());
		panel.add(label, BorderLayout.NORTH);
		panel.add(grp2Panel, BorderLayout.CENTER);
		panel.setBorder(VBorderFactory.createEmptyBorder(0,5,0,3));
		return panel;
	}

	/**
	 * Returns false after showing a warning, which keeps the user on the page. On success, the
	 * wizard's volume data is replaced by newVolumeDetails.
	 */
	private final boolean validateData() {
		try {
			VolumeCreationData utObj = null;
			// On the existing-template path the volume data is always replaced with a fresh
			// object, so settings from earlier passes are dropped even when nothing is selected.
			if ( existingBtn.isSelected() == true) {
				//check whether the user has previously selected any
				//of the user templates or has some new user template
				Object selected = userTemplates.getSelectedValue();
				if ( selected != null) {
					String templateName = selected.toString();
					utObj = capabilityModel.getUserTemplateDetails(templateName);
					//reset the old volume creation data
					newVolumeDetails = new VolumeCreationData();
					if ( utObj == null ) {
						VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.CANNOT_GET_UT_DETAILS"),
								AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
						return false;
					}
					// Remembered only after the lookup succeeds.
					prevUserTemplName = templateName;
				}
				//create a new volume details object and proceed
				newVolumeDetails = new VolumeCreationData();
			} else {
				//allocation scheme is not selected by user template
				if ( prevUserTemplName == null || prevUserTemplName.trim().equals("") == true) {
					if ( newVolumeDetails == null) {
						newVolumeDetails = new VolumeCreationData();
					}
				}else {
					newVolumeDetails = new VolumeCreationData();
					prevUserTemplName = null;
				}	
			}
			// Disk group, pool and model are set on every successful path, whichever option was
			// chosen.
			newVolumeDetails.setDiskGroupName(diskGroupName);
			newVolumeDetails.setStoragePoolName(storagePoolName, diskGroupName);
			newVolumeDetails.setCapabilityModel(capabilityModel);

			// Non-null only when an existing template was selected and the model found its
			// details.
			if ( utObj != null) {
				//initialize the new volume details object from utobject
				ArrayList capabilities = utObj.getCapabilityList();
				ArrayList newcapabilities = new ArrayList();
				if ( capabilities != null ) {
					Iterator capIter = capabilities.iterator();
					while ( capIter.hasNext() == true) {
						SelectedCapability localCap = (SelectedCapability)capIter.next();			
						// A new SelectedCapability is built from each template entry rather than
						// adding the template's own objects to the new list.
						SelectedCapability newCap = new SelectedCapability(localCap);
						newcapabilities.add(newCap);
					}
				}
				newVolumeDetails.setCapabilityList(newcapabilities, diskGroupName);
				newVolumeDetails.setRuleModel(utObj.getRuleModel());
				newVolumeDetails.setTemplateList(utObj.getTemplateList());
				newVolumeDetails.setUserTemplateName(utObj.getUserTemplateName());
				newVolumeDetails.setUserTemplateDescription(utObj.getUserTemplateDescription());
			}
		}catch(IllegalArgumentException ex) {
			VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.INVALID_UT"),
					AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		CreateVolumeWizard dlg = (CreateVolumeWizard)(m_parentHandle);
		dlg.setNewVolumeCreationDetail(newVolumeDetails);
		return true;
	}

	/**
	 * Routing after validation. Existing template with skip checked goes straight to
	 * VMIntSelectDiskPage and marks pages as skipped. Otherwise, if capabilities are not installed
	 * for the disk group, it waits for the attribute model and goes to the disk page when the
	 * model is still null, or to the rule page when it is not. Any other case uses the default
	 * next page.
	 */
	public String actOnNext() {
		//validate the data, and ready up the new VolumeCreationDetails object
		if ( validateData() == false) {
			return PAGE_ID;
		}
		CreateVolumeWizard dlg = (CreateVolumeWizard)(m_parentHandle);
		if ( existingBtn.isSelected() == true) {
			if ( skipPages.isSelected() == true) {
				dlg.setIsSkipped(true); //indicate that we skipped pages
				return "VMIntSelectDiskPage";
			}
		}
		// Cleared on every non-skip path, so a skip flag left from an earlier pass does not
		// linger.
		dlg.setIsSkipped(false);

		if ( capabilityModel.isCapabilityInstalled(diskGroupName) == false) {
			this.waitOnAttributeModelBuilder();
			dlg.setIsCapNotInstalled(true);
			if ( capabilityModel.getAttributeModel() == null) {
				return "VMIntSelectDiskPage";
			}
			return  VMIntRulePage.PAGE_ID;
		} else {
			dlg.setIsCapNotInstalled(false);
		}
		return super.actOnNext();
	}

	/**
	 * Returns at once when the attribute model is already available. Otherwise it shows a progress
	 * dialog while WaitOnModelBuilder works.
	 */
	private final void waitOnAttributeModelBuilder() {
		if ( capabilityModel.isAttributeModelAvailable() == true) {
			return;
		}
		InitializeDialog _initDlg = new InitializeDialog( m_parentHandle,
				bundle.getString("GETTING_LUN_INFO"), bundle.getString("DOWNLOAD_LUNINFO_GIF"), false);
		StatusObject statObj = new StatusObject();
		// The dialog is registered as an observer before the builder is created, so status that
		// the builder reports through statObj can reach the dialog.
		statObj.addObserver(_initDlg);
		new WaitOnModelBuilder(statObj, capabilityModel);
		_initDlg.show();
	}
	/**
	 * Opens the help topic for this page in the wizard's parent window.
	 */
	public void actOnHelp() {
		VxVmCommon.showDocument("SA_UTSelectionPage", m_parentHandle);
	}

	private final void initBundle() {
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/**
	 * The bundle must be loaded before init(), because every title, label and message built there
	 * reads from it. The capability model must also be set before the page is shown.
	 */
	public VMIntTemplateSelectionPage(Wizard parent, String title, String desc, CapabilityModel capModel) {
		super(parent, title, desc);
		initBundle();
		capabilityModel = capModel;
		init();
	}
}
