package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ITableColumn;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.vxvm.ce.VxVmCommon;

/**
 *	This class is used for customizing an alert view
 */
public class VmAlertViewCustomizer implements ICustomize {

	private Vector				vColumns;

	private ObTableColumn alertNameCol;
	private ObTableColumn alertTimeCol;
	private ObTableColumn alertConditionCol;

	/**
	 * method provided for modifying the table view to suit our needs
	 */
	public void update(IData object, Object treeView) {

		// treeView must be an ObTableViewCustomizer, otherwise the cast throws ClassCastException.
		ObTableViewCustomizer tv = (ObTableViewCustomizer) treeView;
                tv.setViewCustomizerId(this.getClass().getName());
		
	// get rid of the columns we do not show
	removeColumnInTable("State" ,tv);
	// Each removal is skipped quietly when the table has no such column.
	removeColumnInTable("Severity" ,tv);
	removeColumnInTable("Description" ,tv);
	removeColumnInTable("Vendor" ,tv);
	removeColumnInTable("Displayname" ,tv);

	//Set Alert Time Column with header = Time instead of Timestamp
	tv.setHeaderValue("Timestamp",VxVmCommon.resource.getText("ALERT_TIME_ID"));
	// The condition header is replaced by its resource text in the same way as the time header.
	tv.setHeaderValue("Condition", VxVmCommon.resource.getText("ALERT_CONDITION_ID"));
	
	// Widths are looked up by the new header text, so the headers must be renamed before this.
	tv.setColumnWidth(VxVmCommon.resource.getText("ALERT_TIME_ID"),200);
	tv.setColumnWidth(	VxVmCommon.resource.getText("ALERT_CONDITION_ID"),200);
			
	}

	private final void removeColumnInTable(String colName, Object treeView) {

		ObTableViewCustomizer tv = (ObTableViewCustomizer) treeView;
		
		int index = tv.getColumnIndex(colName);

		if (index != -1) { // -1 means no column with colName was found

			ITableColumn itc = tv.getTableColumn(index);
			// A valid index may still give no column; removal is then skipped.
			if (itc != null) {
				tv.removeColumn(itc);
			}

		}
	} // end removeColumnInTable

        /**
         * Initialize all fields
         */
        private final void initFields() {
                this.vColumns = null;

		this.alertNameCol = new ObTableColumn(VxVmCommon.resource        .getText("ALERT_NAME_ID"));

		this.alertTimeCol = new ObTableColumn(VxVmCommon.resource        .getText("ALERT_TIME_ID"));
		
		this.alertConditionCol = new ObTableColumn(VxVmCommon.resource        .getText("ALERT_CONDITION_ID"));
        }


        public VmAlertViewCustomizer() {
                initFields();
        }
} // end class VmAlertViewCustomizer
