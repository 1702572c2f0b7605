/*
 * Wizard page that lets the user either start a new volume set snapshot or reuse one of the
 * existing snapshots passed to the constructor, which are listed in a combo box. The constructor
 * loads the resource bundle and stores the snapshot list before building the UI, because init and
 * getVsetSnapPanel read both. On Next, choosing an existing entry stores its name on the parent
 * VolumeSetSnapShotWizard and jumps straight to VsetSnapShotSummaryPage. Otherwise the stored
 * selection is cleared and the default next page follows.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class SelectVSetSnapShotPage extends DefaultWizardPage
{
	public static String PAGE_ID = "SelectVSetSnapShotPage";
	private AllocatorResource bundle;
	private Font labelFont;
	private VRadioButton newCache;
	private VRadioButton existingCache;
	private VComboBox existingCacheNames;
	/**
	 * Existing volume set snapshots shown in the combo box; null and empty are treated alike and
	 * disable the "existing" option.
	 */
	private ArrayList vsetSnaps;
	
	private final void init()
	{
	    AccessibleContext ac = getAccessibleContext();
	    
		this.setTitle(bundle.getString("VOLUME_SET_SNAPSHOT"));
		ac.setAccessibleName(bundle.getString("VOLUME_SET_SNAPSHOT"));
		this.setDescription(bundle.getString("VOLUME_SET_SNAPSHOT_MSG"));
		ac.setAccessibleDescription(bundle.getString("VOLUME_SET_SNAPSHOT_MSG"));
		
		initUI();
	}
	
	private final void initUI()
	{
		labelFont = AllocatorHelper.getLabelFont();
		VPanel panel = getVsetSnapPanel();
		setSkipButtonFlags(HIDDEN);
		setFinishButtonFlags(HIDDEN);
		// The parent wizard must be a VolumeSetSnapShotWizard, or this cast throws
		// ClassCastException.
		setWaterMark(((VolumeSetSnapShotWizard)m_parentHandle).getWaterMark());
		setUIPanel(panel);
	}
	
	private final VPanel getVsetSnapPanel() {

		//radio buttons
		newCache = new VRadioButton(bundle.getString("CREATE_NEW_SO_VSET"));
		// The listeners reference existingCacheNames, which is assigned a few lines below; that
		// happens before the panel is shown, so the field is set by the time any click arrives.
		newCache.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent ae)
			{
				existingCacheNames.setEnabled(false);
			}
		});
		existingCache = new VRadioButton(bundle.getString("EXISTING_VSET"));
		existingCache.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent ae)
			{
				existingCacheNames.setEnabled(true);
			}
		});
		ButtonGroup group = new ButtonGroup();
		group.add(newCache);
		group.add(existingCache);

		existingCacheNames = new VComboBox();
		existingCacheNames.getAccessibleContext().setAccessibleDescription(bundle.getString("EXISTING_VSET_DESC"));
		//disable combo box and existing cache radio button if there are no volume set snapshots
		if(vsetSnaps == null || vsetSnaps.size() == 0)
		{
			// With nothing to reuse, creating a new one is the only possible choice, so it is
			// preselected and the other radio and the list are locked.
			newCache.setSelected(true);
			existingCache.setEnabled(false);
			existingCacheNames.setEnabled(false);
		}
		else
		{
			existingCache.setSelected(true);
			// DefaultComboBoxModel selects the first element added when nothing is selected yet,
			// so the first snapshot in list order becomes the initial choice.
			DefaultComboBoxModel model = (DefaultComboBoxModel)existingCacheNames.getModel();
			Iterator snapIter = vsetSnaps.iterator();
			while(snapIter.hasNext())
			{
				model.addElement(snapIter.next());
			}	
		}


		// wrap up the panel
		//Indented panel for combo box
		VPanel jPanel1 = new VPanel(new BorderLayout());
		jPanel1.add(existingCache, BorderLayout.NORTH);
		// The empty WEST panel indents the combo box under its radio button.
		jPanel1.add(new VPanel(), BorderLayout.WEST);
		jPanel1.add(existingCacheNames, BorderLayout.CENTER);
		VPanel jPanel = new VPanel(new BorderLayout());
		jPanel.add(newCache, BorderLayout.NORTH);
		jPanel.add(jPanel1, BorderLayout.CENTER);
		//center the radio buttons in the center panel
		VPanel centerPanel = new VPanel(new FlowLayout(FlowLayout.CENTER));
		centerPanel.add(jPanel);
		//add a border around them
		centerPanel.setBorder(VBorderFactory.createEmptyBorder(100, 10, 10, 10));
		//now order the panel itself
		VPanel ret = new VPanel(new BorderLayout());
		ret.add(centerPanel, BorderLayout.CENTER);
		ret.setBorder(VBorderFactory.createEmptyBorder(50, 5, 5, 5));
		return ret;

	}
	
	public String actOnNext()
	{
		VolumeSetSnapShotWizard sw = (VolumeSetSnapShotWizard)m_parentHandle;
		if(existingCache.isSelected())
		{
			// The existing radio is only enabled when at least one snapshot was added, so a
			// selected item exists here.
			sw.setSelectedVolumeSet(existingCacheNames.getSelectedItem().toString());
			return VsetSnapShotSummaryPage.PAGE_ID;
		}
		// Clearing to null drops a name stored on an earlier pass if the user came back and
		// switched to a new snapshot.
		sw.setSelectedVolumeSet(null);
		return super.actOnNext();
	}
	
	public void actOnHelp()
	{
		AllocatorHelper.showDocument("SA_SelectVSetSnapShotPage", m_parentHandle);
	}
	
	private final void initBundle()
	{
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}
	
	public SelectVSetSnapShotPage(Wizard parent, String tk, String desc, ArrayList vsetSnaps)
	{
		super(parent, tk, desc);	
		initBundle();
		this.vsetSnaps = vsetSnaps;
		init();
	}
	}
