package vrts.salloc.annotation.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.salloc.annotation.PropertyObject;
import vrts.salloc.annotation.ui.AttributeTableModel;
import vrts.salloc.annotation.ui.TableSorter;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Creates a table for displaying LUN attributes to the user.
 */

public class AttributeViewTable extends VPanel {

    /**
     * localized resources
     */
    private AllocatorResource bundle;

    /**
     * Initializes the localized resource bundle
     *
     */
    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Creates the Attribute View panel
     */
    private final void createAttributeViewPanel() {
        // create table headings
        Vector heading = new Vector();
        heading.add(bundle.getString("ATTR_NAME_HEADING"));
        heading.add(bundle.getString("ATTR_VALUE_HEADING"));

        // lun properties discovered by Allocator - create table and set
        // properties
        VLabel discoveredAttrTableLabel = new VLabel(bundle.getString("DISCOVERED_ATTRIBUTES"));
        // Both models start from the same full list. The constructor then splits it into
        // discovered and user rows through setLunProperties.
        discoveredPropModel = new AttributeViewTableModel(lunProps, heading);
        JTable discoveredAttrTable = new JTable(discoveredPropModel);
        discoveredAttrTable.setGridColor(new Color(191, 191, 191));
        discoveredAttrTable.getAccessibleContext().setAccessibleName(
            bundle.getString("ATTRIBUTE_NAME_VALUE_TABLE"));
        // The sorter is created against the table and never referenced again in this class.
        new TableSorter(discoveredAttrTable);
        VPanel panelDiscoveredTablePanel = new VPanel(new BorderLayout());
        panelDiscoveredTablePanel.setBackground(Color.white);
        panelDiscoveredTablePanel.add(discoveredAttrTable, BorderLayout.CENTER);
        VScrollPane discoveredAttrScroll = new VScrollPane(panelDiscoveredTablePanel);
        discoveredAttrScroll.setBackground(Color.white);
        // The table sits inside a panel, not directly in the scroll pane's viewport. Its header is
        // therefore set as the column header here so it stays visible while scrolling.
        JViewport discoveredTableHeader = new JViewport();
        discoveredTableHeader.setView(discoveredAttrTable.getTableHeader());
        discoveredAttrScroll.setColumnHeader(discoveredTableHeader);
        VPanel panelDiscoveredAttr = new VPanel(new BorderLayout());
        panelDiscoveredAttr.add(discoveredAttrTableLabel, BorderLayout.NORTH);
        panelDiscoveredAttr.add(discoveredAttrScroll, BorderLayout.CENTER);

        // user properties [user-defined, annotated ones] - create table and set
        // properties
        VLabel userAttrTableLabel = new VLabel(bundle.getString("USER_SPECIFIED_ATTR_HEADING"));
        userPropModel = new AttributeViewTableModel(lunProps, heading);
        JTable userAttrTable = new JTable(userPropModel);
        userAttrTable.setGridColor(new Color(191, 191, 191));
        userAttrTable.getAccessibleContext().setAccessibleName(
            bundle.getString("ATTRIBUTE_NAME_VALUE_TABLE"));
        new TableSorter(userAttrTable);
        VPanel panelUserTablePanel = new VPanel(new BorderLayout());
        panelUserTablePanel.setBackground(Color.white);
        panelUserTablePanel.add(userAttrTable, BorderLayout.CENTER);
        VScrollPane userAttrScroll = new VScrollPane(panelUserTablePanel);
        userAttrScroll.setBackground(Color.white);
        JViewport userTableHeader = new JViewport();
        userTableHeader.setView(userAttrTable.getTableHeader());
        userAttrScroll.setColumnHeader(userTableHeader);
        VPanel panelUserAttr = new VPanel(new BorderLayout());
        panelUserAttr.add(userAttrTableLabel, BorderLayout.NORTH);
        panelUserAttr.add(userAttrScroll, BorderLayout.CENTER);

        // add components to split pane
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelDiscoveredAttr,
            panelUserAttr);

        this.setLayout(new BorderLayout());
        this.add(splitPane, BorderLayout.CENTER);
        // A proportional divider location only applies once the pane has a size. The equal resize
        // weight keeps the halves even as the pane grows.
        splitPane.setDividerLocation(0.5);
        splitPane.setResizeWeight(0.5);

    }

    /**
     * LUN properties
     */
    private ArrayList lunProps;

    /**
     * Model for the table that displays discovered LUN properties
     */
    private AttributeViewTableModel discoveredPropModel;

    /**
     * Model for the table that displays user-specified LUN properties
     */
    private AttributeViewTableModel userPropModel;

    /**
     * Discovered LUN properties
     */
    private ArrayList discoveredProps;

    /**
     * User properties
     */
    private ArrayList userProps;

    /**
     * Create a table model for the properties table
     */
    class AttributeViewTableModel extends AttributeTableModel {

        /**
         * Constructor
         * @param data
         * @param headings
         */
        AttributeViewTableModel(ArrayList data, Vector headings) {
            super(data, headings);
        }

        /**
         * Method to specify whether a cell is editable - returns false so the
         * user cannot edit the cell
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }

    /**
     * Change the property objects associated with this table
     */
    public void setLunProperties(ArrayList input) {
        // update what is associated
        lunProps = input;
        // reset caches
        userProps = new ArrayList();
        discoveredProps = new ArrayList();
        // generated discovered and user-set properties from this
        if (lunProps == null)
            lunProps = new ArrayList();
        for (int i = 0; i < lunProps.size(); i++) {
            // Every element must be a PropertyObject, or the cast throws ClassCastException
            // partway through the split.
            PropertyObject p = (PropertyObject) lunProps.get(i);
            if (p.isIsUserProperty())
                userProps.add(p);
            else
                discoveredProps.add(p);
        }
        // reset properties (will refresh the tables)
        userPropModel.setLUNProperties(userProps);
        discoveredPropModel.setLUNProperties(discoveredProps);
    }

    /**
     * Constructor
     */
    public AttributeViewTable(ArrayList props) {
        initBundle();
        lunProps = props;
        // Null becomes an empty list so the models are built over a list.
        if (lunProps == null)
            lunProps = new ArrayList();
        createAttributeViewPanel();
        setLunProperties(lunProps);
    }
}
