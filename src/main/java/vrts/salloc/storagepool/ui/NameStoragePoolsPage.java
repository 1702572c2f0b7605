package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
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
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;

/**
 *
 * Name Storage Pools Page contains text boxes to name the
 *  storage pools of the selected pool set.
 */

public class NameStoragePoolsPage extends DefaultWizardPage {
        public static String PAGE_ID = "NameStoragePoolsPage";

        private AllocatorResource bundle;

	private StoragePoolSetObject selPoolSet;

	private VPanel namePanel;
        private Color c;
	private ArrayList poolFields;

	/**
	 * Initialization.
	 */
	private final void init() {
		// build the namePanel empty
		namePanel = new VPanel();
		// The panel starts empty; createNamePanel fills it when the page is shown.
		namePanel.setBorder(VBorderFactory.createEmptyBorder(50,5,5,5));

		VPanel fp = new VPanel(new FlowLayout(FlowLayout.CENTER));
		fp.add(namePanel);

		VScrollPane sp = new VScrollPane(fp);
		sp.setBorder(VBorderFactory.createEmptyBorder());

		VPanel panel = new VPanel(new BorderLayout(2,7));
		panel.setBorder(VBorderFactory.createEmptyBorder(80,20,20,20));

		panel.add(sp,BorderLayout.CENTER);

		setUIPanel(panel);

		setDescription(bundle.getString("NAME_STORAGEPOOLS_DESCRIPTION"));
		setTitle(bundle.getString("NAME_STORAGEPOOLS_TITLE"));

                AccessibleContext ac = getAccessibleContext();
                ac.setAccessibleName(bundle.getString("NAME_STORAGEPOOLS_TITLE"));
                ac.setAccessibleDescription(bundle.getString("NAME_STORAGEPOOLS_DESCRIPTION"));

		setSkipButtonFlags (1);
		setFinishButtonFlags (1);

		// The watermark depends on the parent wizard type; any other parent gets none.
		if (m_parentHandle instanceof OrganizeDiskGroupWizard)
			setWaterMark(
				((OrganizeDiskGroupWizard)
					m_parentHandle).getWaterMark());
		else if (m_parentHandle instanceof CreateDiskGroupWizard)
			setWaterMark (VxVmImages.NEW_DG_BANNER);
	}

	/**
	 * creates the namePanel
	 */
	private final void createNamePanel () {
		// create the pool names, numbering repeated base names
		// with an increasing index.

		HashMap names = new HashMap();

		// first get the name of the data pool.
		String poolName = selPoolSet.getDataPool().trim();
		// The data pool is counted first, so it always gets suffix 1.
		int index = getNextNameSuffix(names, poolName);
		String nextPoolName = createPoolName(poolName, index);

		ArrayList clonePoolNames = selPoolSet.getClonePools();

		// One row for the data pool plus one per clone; this must match the number of rows added
		// below.
		int num = 1 + clonePoolNames.size();

		String htmlString = buildHtmlString (num);

	        AllocatorLayout layout = new AllocatorLayout(htmlString);
		namePanel.setLayout(layout);

		// Old fields are removed and poolFields is cleared so that entry i lines up with row i: 0
		// is the data pool and i is clone i.
		namePanel.removeAll();

		poolFields.clear();

		VLabel dpLbl = new VLabel(bundle.getString("DATA_POOL"));
		namePanel.add(dpLbl,"dataPoolLbl");
    		VTextField tf = new VTextField(15);
                // The document is replaced before setText, so the initial name also goes through
                // it.
                tf.setDocument(new AsciiTextListener());
		tf.setText(nextPoolName);
		// The whole name is preselected, so typing replaces it.
		tf.setSelectionStart(0);
		tf.setSelectionEnd(nextPoolName.length());
		namePanel.add(tf,"dataPool");
		poolFields.add(tf);

		// all these components are identified by a generic prefix for
		// identifying the components based on the pool being processed.
		StringBuffer pLabelName = new StringBuffer("clonePoolLbl");
		StringBuffer pName = new StringBuffer("clonePool");

		int lbllength = pLabelName.length();
		int plength = pName.length();

		for (int i = 1; i <= clonePoolNames.size(); i++) {
			String pn = clonePoolNames.get(i-1).toString().trim();
			index = getNextNameSuffix(names, pn);
			nextPoolName = createPoolName(pn, index);

			pLabelName.append(i);
			pName.append(i);

			VLabel pool = new VLabel(bundle.getString("CLONE_POOL")+ i);
			namePanel.add(pool,pLabelName.toString());
    		    	VTextField t = new VTextField(15);
                        t.setDocument(new AsciiTextListener());
			t.setText(nextPoolName);
			t.setSelectionStart(0);
			t.setSelectionEnd(nextPoolName.length());
			namePanel.add(t,pName.toString());
			poolFields.add(t);

			// The buffers are cut back to the bare prefix, giving clonePoolLbl1/clonePool1,
			// clonePoolLbl2/clonePool2 and so on, the same names buildHtmlString produces.
			pLabelName.setLength(lbllength);
			pName.setLength(plength);
		}
	}

	/**
	 * create a pool name from the pool name and the index
	 * @param poolName String base string giving the poolname
	 * @param index int index to be addede to the poolname
	 * @return String containing the created poolname appended with index
	 */
	private final String createPoolName (String poolName, int index) {
		// arrive at the new poolName, keeping it below 32 characters.
		int ln = poolName.length();
		String indLen = Integer.toString(index);
		int tl = ln + indLen.length();

		String suffix = null;

		// The result is held to at most 31 characters by cutting the base name. For example, a
		// 31-character base with index 2 keeps 30 characters plus "2", and with index 10 keeps 29
		// characters plus "10".
		if (tl >= 32) {
			int l = ln - (tl - 31);
			String str = poolName.substring(0,l);

			suffix = str + index;
		} else {
			suffix = poolName + index;
		}

		return suffix;
	}

	/**
	 * create the html string
	 * @param rows number of rows
	 * @return String containing the html string
	 */
	private final String buildHtmlString (int rows) {
		// do the layout
		StringBuffer htmlString = new StringBuffer();

		StringBuffer pLabelName = new StringBuffer("clonePoolLbl");
		StringBuffer pName = new StringBuffer("clonePool");

		int lbllength = pLabelName.length();
		int plength = pName.length();

		htmlString.append("<table rows=");
		htmlString.append(rows);
		htmlString.append(" cols=2 vgap=8 hgap=8>");
		htmlString.append("<tr>");
		htmlString.append("<td horz=LEFT component=dataPoolLbl>");
		htmlString.append("<td horz=LEFT component=dataPool>");

		// Row 0 is the data pool, so the clone rows run from 1 to rows-1 and use the same names as
		// createNamePanel.
		for (int i = 1; i < rows; i++) {
			pLabelName.append(i);
			pName.append(i);

			htmlString.append("<tr>");
			htmlString.append("<td horz=LEFT component=");
			htmlString.append(pLabelName.toString());
			htmlString.append(">");
			htmlString.append("<td horz=LEFT component=");
			htmlString.append(pName.toString());
			htmlString.append(">");

			pLabelName.setLength(lbllength);
			pName.setLength(plength);
		}
		htmlString.append("</table>");

		return htmlString.toString();
	}

	/**
	 * get the next name suffix for the pool name, counting how often
	 * the name has been used so far.
	 */
	private final int getNextNameSuffix (HashMap names, String poolName) {
		Integer number = null;

		int index = 1;

		// The first use of a name gives 1; each later use gives the stored count plus 1.
		Object o = names.get(poolName);
		if (o == null)
			names.put(poolName, new Integer(index));
		else {
			number = (Integer)o;
			index = number.intValue() + 1;

			names.put(poolName, new Integer(index));
		}
		return index;
	}

	/**
	 * display the name storage pools page.
	 * @return boolean whether the page can be displayed or not
	 */
	public boolean showing () {
		StoragePoolSetObject poolSet = null;
		if (m_parentHandle instanceof OrganizeDiskGroupWizard)
			poolSet =
			  ((OrganizeDiskGroupWizard)m_parentHandle).getSelPoolSet();
		else if (m_parentHandle instanceof CreateDiskGroupWizard)
			poolSet =
			    ((CreateDiskGroupWizard)m_parentHandle).getSelPoolSet();

		// if there is any change in the selected pool object, then
		// fill the name components by retrieving the names of the
		// pool objects.
		if (selPoolSet == null || !selPoolSet.equals(poolSet)) {
			selPoolSet = poolSet;
			createNamePanel();
		}

		return super.showing();
	}

	/**
	 * Perform the required action when the next/finish button is clicked.
	 * A successful validation of the data makes the next/finish success.
	 * @return String page id for the page to be navigated
	 */
	public String actOnNext () {
                // Returning this page's own ID keeps the wizard on this page after a failed
                // validation.
                if (!setNewPoolNames())
                        return PAGE_ID;
		return super.actOnNext();
	}

	/**
	 * Helper method to set the new pool names to the wizard object after
	 * validating them.
	 */
	private final boolean setNewPoolNames () {
		ArrayList poolNames = new ArrayList();
		// get the values from the panel.
		for (int i=0; i<poolFields.size(); i++) {
			VTextField tf = (VTextField)poolFields.get(i);
			poolNames.add(tf.getText());
		}

		// validate checks the trimmed text, but the wizard receives the names as typed.
		if (!validate (poolNames))
			return false;

		if (m_parentHandle instanceof OrganizeDiskGroupWizard)
			((OrganizeDiskGroupWizard)m_parentHandle).
			setNewPoolNames (poolNames);
		else if (m_parentHandle instanceof CreateDiskGroupWizard)
			((CreateDiskGroupWizard)m_parentHandle).
			setNewPoolNames (poolNames);

		return true;
	}

	/**
	 * Helper method to validate the pool names.
	 * @return boolean whether the storage pool names are validated or not
	 */
	private final boolean validate (ArrayList poolNames) {
		HashSet hs = new HashSet();
		// The first invalid name stops the check and gets focus; it is located by index in
		// poolFields, which must share the order of poolNames.
		for (int i = 0; i < poolNames.size(); i++) {
			String poolName = ((String)poolNames.get(i)).trim();

			if (!AllocatorHelper.validatePoolName(this, poolName)) {
				VTextField tf = (VTextField)poolFields.get(i);
				tf.requestFocus();
				tf.selectAll();
				return false;
			}
			hs.add(poolName);
		}

		// Duplicates are compared after trimming, so "a" and " a " count as the same name. This
		// check runs only after every name has passed on its own.
		if (hs.size() < poolNames.size()) {
			VOptionPane.showMessageDialog(
				    	this,
				    	AllocatorUMIResource.getUMIMessage(
						"WARNING.POOL_NAMES_DISTINCT"),
					AllocatorUMIResource.getProductName(),
					VOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * Perform the required action when help button is clicked.
	 */
	public void actOnHelp () {
		// selects the help file
		if (m_parentHandle instanceof OrganizeDiskGroupWizard) {
			AllocatorHelper.showDocument(
				"SA_NameStoragePoolsPage",
				m_parentHandle);
		} else if (m_parentHandle instanceof CreateDiskGroupWizard) {
			// Create disk group uses a different help system from the allocator pages.
			VxVmCommon.showDocument("NewDynamicGroupHeader");
		}
	}

	/**
	 * Initializes the fields.
	 */
	private final void initFields () {
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
		c = Color.white;
		poolFields = new ArrayList();
        }

	/**
	 * Constructor: Constructs the Name Storage Pools page with the
	 * specified back page and title
	 * @param wizard Wizard parent wizard which contains the message
	 * @param backPageID String ID of the back page
	 * @param title String Title of the page
	 */

        public NameStoragePoolsPage(Wizard wizard, String backPageID,
	    String title) {

		super (wizard, backPageID, title);

		// The bundle and poolFields must exist before init, and before showing calls
		// createNamePanel.
		initFields();
        	init();
	}
}
