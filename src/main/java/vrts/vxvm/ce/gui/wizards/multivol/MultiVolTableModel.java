package vrts.vxvm.ce.gui.wizards.multivol;

import javax.swing.table.DefaultTableModel;

/**
 * Table model listing the volumes of the multi-volume wizard.
 */
class MultiVolTableModel extends DefaultTableModel {
    /**
     * Column headers are looked up once, when the class loads.
     */
    private static final String COL1 = MultiVolHelper.getResourceString(
	"CreateMultiVolumeWizard_TableModel_NAMECOL");
    private static final String COL2 = MultiVolHelper.getResourceString(
	"CreateMultiVolumeWizard_TableModel_SIZECOL");
    private static final String COL3 = MultiVolHelper.getResourceString(
	"CreateMultiVolumeWizard_TableModel_COMMCOL");
    private static final String COL4 = MultiVolHelper.getResourceString(
	"CreateMultiVolumeWizard_TableModel_FSCOL");
    private static final String YES = MultiVolHelper.getResourceString(
	"YES_ID");
    private static final String NO = MultiVolHelper.getResourceString(
	"NO_ID");

    private MultiVolumeWizardModel wizModel;

    /**
     * Gets Column Class
     *
     * @param column integer column index
     *
     * @return Column class at column index
     */
    public Class getColumnClass(int column) {
    	// This has to be a text column
	return String.class;
    }

    /**
     * Returns Column name at column index
     *
     * @param column Column for which we want the name.
     *
     * @return name as a string.
     */
    public String getColumnName(int column) {
	String sRetName = null;
	
	switch (column) {
	    case 0:
		sRetName = COL1;
		break;
	    case 1:
		sRetName = COL2;
		break;
	    case 2:
		sRetName = COL3;
		break;
	    case 3:
		sRetName = COL4;
		break;
	    default:
		sRetName = "";
		break;
	}
	return sRetName;
    }

    /**
     * Returns value at row and column index
     *
     * @param row Row index
     * @param column Column index
     *
     * @return Value at row, column as an object.
     */
    public Object getValueAt(int row, int column) {
	Object oRet = null;
	// The row index is passed straight to the wizard model; each row is one volume.
	Volume vol = wizModel.getVolumeByIndex(row);
	switch (column) {
	    case 0:
		oRet = vol.getName();
		break;
	    case 1:
		// Size and unit are joined by one space, e.g. size 10 with unit text U gives "10 U".
		oRet = new StringBuffer().append(vol.getSize())
		    .append(' ').append(vol.getSizeUnit()).toString();
		break;
	    case 2:
		oRet = vol.getComment();
		break;
	    case 3:
		oRet = vol.isFSConfigured() ? YES : NO;
		break;
	    default:
		oRet = "";
		break;
	}
	return oRet;
    }
    
    public int getRowCount() {
	int iRowCount = 0;

	// wizModel is still null while the superclass constructor runs, so any row count asked for
	// then is 0.
	if (wizModel == null) {
	    return iRowCount;
	}
	else {
	    iRowCount = wizModel.getVolumeCount();
	}
	return iRowCount;
    }

    public int getColumnCount() {
	// This must match the four cases handled in getColumnName and getValueAt.
	return 4;	
    }

    public boolean isCellEditable(int row, int column) {
	return false;
    }

    /**
     * Initialize fields
     *
     */
    private final void initializeFields() {
	wizModel = null;
    }

    /**
     * Constructor taking a model which has the volumes to set the info into the table.
     */
    public MultiVolTableModel(MultiVolumeWizardModel model) {
        super();
	initializeFields();

	// A null model is rejected at once rather than failing later in getValueAt.
	if(model == null) {
	    throw new NullPointerException("Null Model");
	}
	else {
	    wizModel = model;
	}
    }
}
