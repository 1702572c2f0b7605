/*
 * Provides a single shared wizard dialog with start, main and summary pages, plus the state the
 * snapshot wizard handler reads from it. The state is the current operation, a selected data
 * holder, and a static table of holders keyed by the decimal string of their table row index.
 * Callers set the operation and selection before the handler runs. updateMSSRecords later either
 * appends a row and stores its holder, or edits the current row. The dialog disposes itself when
 * it receives a shutdown event.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.vxvm.ce.VxVmCommon;

public class MSSWizardPage extends Wizard implements VShutdownListener
{
	/**
	 * Keys are row indices written as strings, for example "0". getInstance replaces this with an
	 * empty table each time it builds a new wizard.
	 */
	private static Hashtable mssDataHash = null;
	private static MSSWizardPage mssWizPage = null;
	private VDialogRegistry registry;
	private MSSStartPage startPage;
	private MSSMainPage mainPage;
	private MSSSummaryPage summaryPage;
	private MSSDataHolder selectedMDH;
	private String operation;

	/**
	 * Passing true discards the current wizard and its holder table even if one exists.
	 */
	public static MSSWizardPage getInstance(boolean reset)
	{
		if(mssWizPage == null || reset)
		{
			mssWizPage = new MSSWizardPage();
			mssDataHash = new Hashtable();
		}
		return mssWizPage;
	}

	public void addPages()
	{
		// Each page is given the keys of its neighbouring pages: start links to main, and main
		// links back to start and on to summary.
		this.startPage = new MSSStartPage(this, "MSSMainPage");
		addWizardPage(this.startPage, "MSSStartPage");
		this.mainPage = new MSSMainPage(this, "MSSStartPage", "MSSSummaryPage");
		addWizardPage(this.mainPage, "MSSMainPage");
		this.summaryPage = new MSSSummaryPage(this, "MSSMainPage");
		addWizardPage(this.summaryPage, "MSSSummaryPage");
	}

	public void shutdown(VShutdownEvent event)
	{
		dispose();
	}

	public Hashtable getMSSDataHash()
	{
		return mssDataHash;
	}

	public void removeMSSDataHolder(int id)
	{
		// The id is turned into a decimal string key, so id 3 removes the entry "3", matching the
		// keys written by updateMSSRecords.
		mssDataHash.remove(new StringBuffer().append(id).toString());
	}

	public void removeAllMSSDataHolder()
	{
		mssDataHash.clear();
	}

	public MSSDataHolder getSelectedMDH()
	{
		return this.selectedMDH;
	}

	public void setSelectedMDH(int mdh_id)
	{
		this.selectedMDH = (MSSDataHolder) mssDataHash.get(new StringBuffer().append(mdh_id).toString());
	}

	public String getOperation()
	{
		return this.operation;
	}

	public void setOperation(String newOp)
	{
		this.operation = newOp;
	}

	public void updateMSSRecords(MSSDataHolder mdh, Vector v)
	{
		if(this.operation.equals("ADD_OP"))
		{
			// The row count is read before the row is added, so it equals the new row's index.
			// With 2 existing rows, the holder is stored under "2".
			int i = this.mainPage.getTableModelRowCount();
			this.mainPage.addRowToTableModel(v);
			mssDataHash.put(new StringBuffer().append(i).toString(), mdh);
		}
		else
			this.mainPage.editRowFromTableModel(v);
	}

	private final void initFields()
	{
		this.registry = null;
		this.operation = "ADD_OP";
	}

	/**
	 * The constructor is private, so instances come only from getInstance. initFields runs before
	 * the pages are built so that the operation starts as "ADD_OP".
	 */
	private MSSWizardPage()
	{
		super(VxVmCommon.resource.getText("MSS_TITLE"));
		initFields();
		this.registry = VDialogRegistry.getDialogRegistry();
		this.registry.addShutdownListener(this);
		setSize(MSSDataHolder.weight, MSSDataHolder.height);
		setResizable(true);
		addPages();
	}
}
