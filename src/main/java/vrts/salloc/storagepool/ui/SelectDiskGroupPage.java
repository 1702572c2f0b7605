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
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;

/*
 * Class for giving an option to user to choose the disk group for template 
 * set reassociation.
 */
public class SelectDiskGroupPage extends DefaultWizardPage
{

	/**
	 * actOnNext returns this id to keep the wizard on this page when no disk group is selected.
	 */
	public static String	PAGE_ID	= "selectdiskgrouppage";

	private AllocatorResource	bundle;

	// UI Components
	private VComboBox	dgName;

	private ArrayList	dgNames;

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
		dgName.getAccessibleContext().setAccessibleDescription(bundle.getString("DGSPPanel_DISKGROUP_DESCRIPTION"));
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

		setDescription (bundle.getString ("SEL_DG_FOR_TS_DESCRIPTION"));
		getAccessibleContext().setAccessibleDescription(bundle.getString("SEL_DG_FOR_TS_DESCRIPTION"));

		setTitle (bundle.getString("SEL_DG_TITLE"));
		getAccessibleContext().setAccessibleName(bundle.getString("SEL_DG_TITLE"));

		setSkipButtonFlags (1);
		setFinishButtonFlags (1);

	}

	/*
	 * Method that is invoked when the page is shown to the user. 
	 */
	public boolean showing ()
	{
		boolean retVal = super.showing ();
		
		// Each time the page is shown, the disk group stored in the wizard is reselected, so an
		// earlier choice survives Back and Next. m_parentHandle must be a
		// DGAssociateTemplateSetWizard.
		String temp = ((DGAssociateTemplateSetWizard) m_parentHandle).getDgName ();
		dgName.setSelectedItem (temp);

		return retVal;
	}

	/*
	 * Method that is invoked when Next button is invoked. This method is used
	 * to verify the data that user has entered.
	 */
	public String actOnNext ()
	{

		if (setSelectedDiskGroup () == false)
			return PAGE_ID;

		return super.actOnNext ();

	}

	/*
	 * Method for verifying the data provided by the user to ensure that 
	 * he/she has selected only valid values.
	 */
	private final boolean setSelectedDiskGroup ()
	{
		// A null selection keeps the user on this page after the warning.
		Object diskGroup = dgName.getSelectedItem ();
		if (diskGroup == null)
		{
			VOptionPane.showMessageDialog (SelectDiskGroupPage.this, AllocatorUMIResource.getUMIMessage ("WARNING.SELECT_DG"), AllocatorUMIResource.getProductName (), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		String name = diskGroup.toString ();

		// Any selected group is accepted here without further checks; the name is handed to the
		// wizard for later pages.
		DGAssociateTemplateSetWizard wizard = (DGAssociateTemplateSetWizard) m_parentHandle;
		wizard.setDgName(name);

		return true;
	}

	/*
	 * Method invoked on Help button invocation
	 */
	public void actOnHelp ()
	{
		AllocatorHelper.showDocument ("SA_AssocDisassocSelectDiskGroupPage", m_parentHandle);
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
	 * Constructor to construct the page with the disk group names to offer.
	 */
	public SelectDiskGroupPage (Wizard handle, String pid, String title, ArrayList dgNames)
	{
		super (handle, pid, title);
		initBundle ();

		// The list is stored before init, which builds the combo from it.
		this.dgNames = dgNames;

		init ();

	}
}
