package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;

/*
 * Wizard page that asks the user for the disk group to organize. Disk 
 * groups that already have storage pools are rejected.
 */
public class SelectDGPage extends DefaultWizardPage
{

	/**
	 * actOnNext returns this id to keep the wizard on this page when the check fails.
	 */
	public static String	PAGE_ID	= "selectdgpage";

	private AllocatorResource	bundle;

	// UI Components
	private VComboBox	dgName;

	private ArrayList						dgNames;
	private AllocatorRequestHandler	allocHandler;

	/*
	 * Method for initializing the UI elements of the page
	 */
	private final void init ()
	{

		Font labelFont = AllocatorHelper.getLabelFont ();

		// Create Label
		VLabel dgNameLbl = new VLabel (bundle.getString ("DISKGROUP"));
		dgNameLbl.setFont (labelFont);

		// Create Component
		dgName = new VComboBox (dgNames.toArray ());
		dgName.getAccessibleContext().setAccessibleDescription(bundle.getString("SelectDGPage_DISKGROUP_DESCRIPTION"));
		dgNameLbl.setLabelFor (dgName);

		// The first disk group is preselected, which expects dgNames to have at least one entry.
		dgName.setSelectedIndex (0);

		// Add the components to the parent Panel
		VPanel ret = new VPanel (new FlowLayout (FlowLayout.CENTER, 10, 5));
		ret.add (dgNameLbl);
		ret.add (dgName);
		ret.setBorder (VBorderFactory.createEmptyBorder (100, 100, 100, 100));

		VPanel parent = new VPanel (new BorderLayout ());
		parent.add (ret, BorderLayout.CENTER);

		parent.setBorder (VBorderFactory.createEmptyBorder (50, 50, 50, 50));
		setUIPanel (parent);

		setDescription (bundle.getString ("SEL_DG_DESCRIPTION"));
		setTitle (bundle.getString("SEL_DG_TITLE"));
		getAccessibleContext().setAccessibleDescription(bundle.getString("SEL_DG_DESCRIPTION"));
		getAccessibleContext().setAccessibleName(bundle.getString("SEL_DG_TITLE"));

		setSkipButtonFlags (1);
		setFinishButtonFlags (1);


	}

	/*
	 * Method that is invoked when Next button is invoked. This method is 
	 * used to verify the data that user has entered.
	 */
	public String actOnNext ()
	{

		if (setSelectedDiskGroup () == false)
			return PAGE_ID;

		return super.actOnNext ();

	}

	/*
	 * Method for verifying the data provided by the user to ensure that 
	 * he/she has selected only valid values
	 */
	private final boolean setSelectedDiskGroup ()
	{
		// A null selection means no disk group was chosen, and the user stays on the page.
		Object diskGroup = dgName.getSelectedItem ();
		if (diskGroup == null)
		{
			VOptionPane.showMessageDialog (SelectDGPage.this, AllocatorUMIResource.getUMIMessage ("WARNING.SELECT_DG"), AllocatorUMIResource.getProductName (), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		String name = diskGroup.toString ();

		try
		{
			// Any pool in the group rejects it; a null or empty list lets it through.
			ArrayList connectedSPs = allocHandler.getStoragePoolNames (name);
			if (connectedSPs != null && connectedSPs.size () > 0)
			{
				VOptionPane.showMessageDialog (SelectDGPage.this, AllocatorUMIResource.getUMIMessage ("WARNING.CANNOT_ORGANIZE_DG_WITH_SP"), AllocatorUMIResource.getProductName (), JOptionPane.WARNING_MESSAGE);
				return false;
			}

		}
		catch (XError xe)
		{
			VOptionPane.showMessageDialog (SelectDGPage.this, AllocatorUMIResource.getUMIMessage ("WARNING.CANNOT_ORGANIZE_DG_WITH_SP"), AllocatorUMIResource.getProductName (), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// This is reached only for a group with no storage pools. m_parentHandle must be an
		// OrganizeDiskGroupWizard.
		OrganizeDiskGroupWizard wizard = (OrganizeDiskGroupWizard) m_parentHandle;
		wizard.setDgName (name);

		return true;

	}

	/*
	 * Method invoked on Help button invocation
	 */
	public void actOnHelp ()
	{
		AllocatorHelper.showDocument ("SA_OrganizeDiskgroupSelectDGPage", m_parentHandle);
	}

	/*
	 * Method for initialising the resource bundle to be used to fetch all the
	 * strings.
	 */
	private final void initBundle ()
	{
		bundle = AllocatorLocalizedResource.getBundle ("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/*
	 * Constructor to construct the page with the disk group names to offer 
	 * and the request handler used to look up their storage pools.
	 */
	public SelectDGPage (Wizard handle, String pid, String title, ArrayList dgNames, AllocatorRequestHandler handler)
	{
		super (handle, pid, title);
		initBundle ();

		// Both fields are stored before init, which builds the combo from dgNames.
		this.dgNames = dgNames;
		this.allocHandler = handler;

		init ();

	}
}
