/*
 * Fills a controller table view with four columns: name, attached enclosure names, physical name
 * and enabled flag. For each row object it computes these cell values, then adds the columns,
 * attaches the name renderer and sets column widths from the resource bundle. The columns,
 * renderers and comparators are built once by init in the constructor, so each update call reuses
 * the same ObTableColumn objects and only rebuilds the vColumns list. update expects viewData to
 * be an ObTableViewCustomizer whose row header holds IData rows.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;

public class ControllerViewCustomizer implements ICustomize
{
    /**
     * Ordered list of columns handed to the view customizer; null until the first update, then
     * cleared and refilled on each later call.
     */
    Vector vColumns;
    NameCellRenderer  nameCellRenderer;
    VmCapacityBarRenderer capacityRenderer;

    VmCompareNumberInString nameComparator;
    VmCompareSize           sizeComparator;

    /**
     * Each column header is the localized text of the same resource key that is later used to look
     * up that column's width.
     */
    ObTableColumn ctrlNameCol;
    ObTableColumn ctrlEnclosureCol;
    ObTableColumn ctrlPhysNameCol;
    ObTableColumn ctrlEnabledCol;



    public void update(IData data, Object viewData) {
        ObTableViewCustomizer viewCustomizer;

        viewCustomizer = (ObTableViewCustomizer) viewData;
        viewCustomizer.setViewCustomizerId(this.getClass().getName());
        Vector v = viewCustomizer.getRowHeader();

        // An absent or empty row header means there is nothing to fill, so no columns, renderers
        // or widths are applied.
        if (v != null && v.size() > 0) {

            IData rowData = (IData) v.elementAt(0);

            if (VxVmCommon.isGenericGroup(data)) {
                IData group = rowData;
            }

            if (vColumns == null)
                vColumns = new Vector();
            else 
                vColumns.removeAllElements();

             // The same four column objects are re-added on every call in a fixed order: name,
             // enclosure, physical name, enabled.
             vColumns.addElement(ctrlNameCol);
             vColumns.addElement(ctrlEnclosureCol); 
             vColumns.addElement(ctrlPhysNameCol);
             vColumns.addElement(ctrlEnabledCol); 

            // Go through each column and set the value for each column
            // on this new page. Set the values for each ObTableColumn based
            // on the data object.
            String tempValue = "-";

            for (int i = 0; i < viewCustomizer.getRowCount(); i++) {

                rowData = (IData) v.elementAt(i);

                if (rowData != null) {

                    // Name
                    tempValue = Controller.getName(rowData);
                    // An empty name is shown as a dash; checkForEmpty expects a non-null string.
                    tempValue = checkForEmpty(tempValue);
                    
                    if (ctrlNameCol != null)
                        ctrlNameCol.setValue(rowData, tempValue);

                    //Enclosure
                    Vector enclosures = Controller.getEnclosuresIData(rowData);
                    // Enclosure names are joined with the localized COMMA text plus a space, with
                    // no separator after the last one; with two enclosures A and B the cell reads
                    // A, the separator, then B, and with none the empty buffer becomes "-".
                    StringBuffer enclosure = new StringBuffer();
                    
                    for(int j = 0; j<enclosures.size(); j++)
                        {
                            enclosure.append(Enclosure.getName((IData)enclosures.elementAt(j)));
                            if(j!= (enclosures.size()-1))
                                enclosure.append(VxVmCommon.resource.getText("COMMA")).append(" ");
                        }
                    
                    tempValue = enclosure.toString();
                    tempValue = checkForEmpty(tempValue);                    
                    if (ctrlEnclosureCol != null)
                        ctrlEnclosureCol.setValue(rowData, tempValue);
                    
                    // Phys Name
                    tempValue = Controller.getPhysname(rowData);
                    tempValue = checkForEmpty(tempValue);
                    
                    if (ctrlPhysNameCol != null)
                        ctrlPhysNameCol.setValue(rowData, tempValue);

                    //Enabled
                    if(ctrlEnabledCol != null)
                        {
                            // The enabled flag is shown as the localized YES_ID or NO_ID text
                            // rather than as a boolean.
                            if(Controller.getEnabled(rowData))
                                ctrlEnabledCol.setValue(rowData,VxVmCommon.resource.getText("YES_ID"));

                            else
                                ctrlEnabledCol.setValue(rowData,VxVmCommon.resource.getText("NO_ID"));

                        }
                    


                } // end null rowData
            } // end of for loop

            // Columns are added only after every row's values have been written into them.
            for (int i = 0; i < vColumns.size(); i++) {
                viewCustomizer.addColumn((ObTableColumn) vColumns.elementAt(i));
            }



            // put on the cell renderers and set the column widths

            int width = 0;
            // Name

            if (ctrlNameCol != null) {
                // The renderer is found by the localized header text, which matches the name
                // column's header set in init.
                viewCustomizer.setColumnRenderer(VxVmCommon.resource.getText("CTRL_NAME_ID"), nameCellRenderer);
                // Preferred and current widths are both set so the column opens at the configured
                // width.
                width = VxVmCommon.resource.getColumnWidth("CTRL_NAME_ID");
                ctrlNameCol.setPreferredWidth(width);
                ctrlNameCol.setWidth(width);

            }
            //Enclosure
            if (ctrlPhysNameCol != null) {
                width = VxVmCommon.resource.getColumnWidth("CTRL_ENCLOSURE_ID");
                ctrlEnclosureCol.setPreferredWidth(width);
                ctrlEnclosureCol.setWidth(width);
            }

            //Phys Name
            if (ctrlPhysNameCol!= null) {
                width = VxVmCommon.resource.getColumnWidth("CTRL_PHYSNAME_ID");
                ctrlPhysNameCol.setPreferredWidth(width);
                ctrlPhysNameCol.setWidth(width);
            }

            //enabled
            if (ctrlEnabledCol != null) {
                width = VxVmCommon.resource.getColumnWidth("CTRL_ENABLED_ID");
                ctrlEnabledCol.setPreferredWidth(width);
                ctrlEnabledCol.setWidth(width);
            }

        }
    }


    /**
     * Maps the empty string to "-" and returns any other value unchanged; null is not checked and
     * would throw on length().
     */
    private final String checkForEmpty(String value)
    {
        if(value.length()<1)
            return "-";
        else
            return value;
    }
    









    /**
     * Builds the renderers, comparators and the four columns; vColumns stays null until update
     * creates it.
     */
    private final void init() {
        vColumns        = null;
        nameCellRenderer  = new NameCellRenderer();

        capacityRenderer        = new VmCapacityBarRenderer();
        nameComparator          = new VmCompareNumberInString();
        sizeComparator          = new VmCompareSize();
        ctrlNameCol = new ObTableColumn(VxVmCommon.resource.getText("CTRL_NAME_ID"));
        ctrlEnclosureCol = new ObTableColumn(VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID"));
        ctrlPhysNameCol = new ObTableColumn(VxVmCommon.resource.getText("CTRL_PHYSNAME_ID"));
        ctrlEnabledCol  = new ObTableColumn(VxVmCommon.resource.getText("CTRL_ENABLED_ID"));

    }

    public ControllerViewCustomizer() {
        super();
        init();
    }

}
