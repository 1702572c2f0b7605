package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.JOptionPane;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;

/*
 * Class for providing the UI which allows the user to enter information 
 * to create a new storage pool.
 */
public class SPInformationPage extends DefaultWizardPage
{

	/**
	 * actOnNext returns this id to keep the wizard on this page when validation fails.
	 */
	public static String	PAGE_ID	= "spinfopage";

	private AllocatorResource	bundle;
	private StoragePoolModel	storagePoolModel;

	// UI Components for the dialog
	private VTextField	poolName;
	private VComboBox		dgName;
	private VTextArea	spDescription;

	private StoragePoolObject	newSpObject;

	private Font	labelFont;

	/**
	 * This runs each time the page is shown. It reselects the disk group stored in the wizard, so
	 * going Back and Next keeps the earlier choice. A null name leaves the current selection as it
	 * is.
	 */
	public boolean showing ()
	{
		boolean retVal = super.showing ();

		// m_parentHandle must be a StoragePoolWizard; any other wizard type makes this cast throw
		// ClassCastException.
		String temp = ((StoragePoolWizard) m_parentHandle).getDgName ();

		if (temp != null)
			dgName.setSelectedItem (temp);

		// Focus and caret go to the start of the pool name field, ready for typing.
		poolName.requestFocus ();
		poolName.setCaretPosition (0);
		return retVal;
	}

	/*
	 * Method for initializing the UI elements of the page
	 */
	private final void init ()
	{
		// Get Font for Label
		labelFont = AllocatorHelper.getLabelFont ();

		VPanel spInfoPanel = getStoragePoolInfoPanel ();
		VPanel spDescPanel = getStoragePoolDescriptionPanel ();

		VPanel uiPanel = new VPanel (new BorderLayout ());
		uiPanel.add (spInfoPanel, BorderLayout.NORTH);
		uiPanel.add (spDescPanel, BorderLayout.CENTER);

		uiPanel.setBorder (VBorderFactory.createEmptyBorder (5, 10, 5, 10));
		setUIPanel (uiPanel);

		setDescription (bundle.getString ("SP_INFO_DESCRIPTION"));
		setTitle (bundle.getString ("SP_INFO_TITLE"));
		AccessibleContext ac = getAccessibleContext ();
		ac.setAccessibleName (bundle.getString ("SP_INFO_TITLE"));
		ac.setAccessibleDescription (bundle.getString ("SP_INFO_DESCRIPTION"));

		setSkipButtonFlags (1);
		setFinishButtonFlags (1);
		
		// The watermark comes from the parent wizard, so m_parentHandle must already be a
		// StoragePoolWizard when the constructor runs.
		javax.swing.Icon waterMark = ((StoragePoolWizard) m_parentHandle).getWaterMark();		
		setWaterMark(waterMark);
	}

	/*
	 * Method for adding components to the panel so that the user can enter
	 * the SP Name and the DG with which he/she wants to associate the SP
	 */
	private final VPanel getStoragePoolInfoPanel ()
	{

		// Add DG Names; disk groups without storage pools are left out
		ArrayList dgNames = storagePoolModel.getDiskGroupNames();
		
		// A null list from the model is treated as having no disk groups.
		if (dgNames == null)
			dgNames = new ArrayList ();
			
		// Entries are removed through the iterator so the list can shrink while it is walked. A
		// disk group whose pool list is null or empty is dropped.
		Iterator iterator = dgNames.iterator ();
		while (iterator.hasNext ())
		{
			String dgName = iterator.next ().toString ();
			ArrayList sps = storagePoolModel.getStoragePools (dgName);
			if (sps == null || sps.size () == 0)
				iterator.remove ();
		}

		// Create Labels
		VLabel poolNameLbl = new VLabel (bundle.getString ("POOLNAME"));		
		poolNameLbl.setFont (labelFont);

		VLabel dgNameLbl = new VLabel (bundle.getString ("DISKGROUP"));
		dgNameLbl.setFont (labelFont);

		// Create GUI Components
		poolName = new VTextField (30);

		// The document is replaced before any text goes in, so all input passes through
		// AsciiTextListener.
		poolName.setDocument (new AsciiTextListener ());
		poolName.getAccessibleContext().setAccessibleDescription(bundle.getString("SPInformationPage_POOL_NAME_DESCRIPTION"));
		poolNameLbl.setLabelFor (poolName);
				
		// The combo offers only the disk groups left after filtering. If none remain,
		// getSelectedItem returns null and validateData warns.
		dgName = new VComboBox (dgNames.toArray ());		
		dgNameLbl.getAccessibleContext().setAccessibleDescription(bundle.getString("SPInformationPage_DG_NAME_DESCRIPTION"));
		dgNameLbl.setLabelFor (dgName);

		// Setup the Layout for the SP Name & DG Panel
		String html = buildHtmlString ();
		// The component keys in the layout string must match the constraint strings used in
		// inner.add below.
		AllocatorLayout layout = new AllocatorLayout (html);

		// Create SP Information Panel
		VPanel inner = new VPanel (layout);

		// Add SP Name & DG Components
		inner.add (poolNameLbl, "poolNameLbl");
		inner.add (dgNameLbl, "dgNameLbl");
		inner.add (poolName, "poolName");
		inner.add (dgName, "dgName");

		VPanel wrapper = new VPanel ();
		wrapper.add (inner);

		VPanel wrapper1 = new VPanel (new FlowLayout (FlowLayout.LEFT));
		wrapper1.add (wrapper);

		return wrapper1;

	}

	/*
	 * Method for adding components to the panel which user can use to 
	 * enter a description of the SP
	 */
	private final VPanel getStoragePoolDescriptionPanel ()
	{

		VPanel ret = new VPanel (new BorderLayout ());

		// Create Description Label
		VLabel spDescriptionLbl = new VLabel (bundle.getString ("POOL_DESCRIPTION"));		
		spDescriptionLbl.setFont (labelFont);

		// Create GUI Component
		spDescription = new VTextArea (4, 50);		
		spDescription.getAccessibleContext().setAccessibleDescription(bundle.getString("SPInformationPage_POOL_DESCRIPTION"));
		spDescriptionLbl.setLabelFor (spDescription);

		spDescription.setBackground (Color.white);
		spDescription.setWrapStyleWord (true);
		spDescription.setCaretPosition (0);
		spDescription.setLineWrap (true);

		VScrollPane scrollPane = new VScrollPane (spDescription);		

		ret.add (spDescriptionLbl, BorderLayout.NORTH);
		ret.add (scrollPane, BorderLayout.CENTER);
		ret.setBorder (VBorderFactory.createEmptyBorder (10, 10, 10, 0));

		return ret;

	}

	/*
	 * Builds the HTML Layout String
	 */
	private final String buildHtmlString ()
	{

		StringBuffer buffer = new StringBuffer ();

		buffer.append ("<table rows=2 cols=2 vgap=15 hgap=8>");
		buffer.append ("<tr>").append ("<td horz=LEFT component=poolNameLbl>");
		buffer.append ("<td horz=LEFT component=poolName>");

		buffer.append ("<tr>").append ("<td horz=LEFT component=dgNameLbl>");
		buffer.append ("<td horz=LEFT component=dgName>");

		buffer.append ("</table>");

		return buffer.toString ();

	}

	/*
	 * Method that is invoked when Next button is invoked. This method
	 * is used to verify the data that user has entered.
	 */
	public String actOnNext ()
	{

		// Returning PAGE_ID keeps the wizard on this page after a failed check.
		if (validateData () == false)
			return PAGE_ID;

		return super.actOnNext ();

	}

	/*
	 * For verifying if the data entered by the user is valid or not. After
	 * successful validation, a StoragePoolObject is instantiated and the 
	 * information entered by the user is stored within this object.
	 */
	private final boolean validateData ()
	{

		String name = poolName.getText ();
		// The checks run in order: empty name, validatePoolName, disk group chosen, duplicate in
		// the group, then length. The first failure shows its message and stops.
		if (name == null || name.trim ().equals (""))
		{
			VOptionPane.showMessageDialog (SPInformationPage.this, AllocatorUMIResource.getUMIMessage ("WARNING.POOLNAME_MANDATORY"), AllocatorUMIResource.getProductName (), JOptionPane.WARNING_MESSAGE);
			return false;
		}

        if (!AllocatorHelper.validatePoolName(SPInformationPage.this, name)) {
            return false;
        }

		Object selected_dg = dgName.getSelectedItem ();
		if (selected_dg == null)
		{
			VOptionPane.showMessageDialog (SPInformationPage.this, AllocatorUMIResource.getUMIMessage ("WARNING.DGNAME_MANDATORY"), AllocatorUMIResource.getProductName (), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		else
		{
			String dgname = selected_dg.toString ();

			// true when a pool of this name already exists in the disk group
			boolean poolExists = storagePoolModel.getDiskGroupObject (dgname).isValidStoragePool (name);

			if (poolExists)
			{
				VOptionPane.showMessageDialog (SPInformationPage.this, AllocatorUMIResource.getUMIMessage ("WARNING.POOL_NAME_ALREADY_EXISTS"), AllocatorUMIResource.getProductName (), JOptionPane.WARNING_MESSAGE);
				return false;
			}
			
			// The length is counted on the untrimmed text, so surrounding spaces count; 32
			// characters pass and 33 are rejected.
			if(name.length() > 32){
				VOptionPane.showMessageDialog (SPInformationPage.this, AllocatorUMIResource.getUMIMessage ("WARNING.POOL_NAME_CANNOT_BE_GREATER_THAN_32_CHARS"), AllocatorUMIResource.getProductName (), JOptionPane.WARNING_MESSAGE);
				return false;
			}
			
			// The description is trimmed, but the pool name is stored exactly as typed.
			String desc = spDescription.getText ();
			newSpObject = new StoragePoolObject (name, dgname, desc.trim ());

			// The wizard keeps both the new pool and the disk group name; showing() reads the name
			// back on return to this page.
			StoragePoolWizard wizard = (StoragePoolWizard) m_parentHandle;
			wizard.setNewStoragePool (newSpObject);
			wizard.setDgName (dgname);
		}

		return true;

	}

	private final boolean isAlphaNumeric (String input)
	{

		String lowerCaseInput = input.toLowerCase ();
		int size = lowerCaseInput.length ();
		for (int i = 0; i < size; i++)
		{
			if (Character.isLetterOrDigit (lowerCaseInput.charAt (i)))
				return true;
		}

		return false;

	}

	/*
	 * Method invoked on Help button invocation
	 */
	public void actOnHelp ()
	{
		AllocatorHelper.showDocument ("SA_SPInfoPage", m_parentHandle);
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
	 * Constructor to construct the page. 
	 */
	public SPInformationPage (Wizard handle, String pid, String title, StoragePoolModel storagePoolModel)
	{
		super (handle, pid, title);
		initBundle ();

		// The model must be set before init, which reads it to fill the disk group combo.
		this.storagePoolModel = storagePoolModel;
		init ();

	}

}
