package vrts.salloc.usertemplate.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;

import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.ui.TableSorter;
import vrts.salloc.usertemplate.ui.UserTemplateTableModel;

/**
 * Creates the table that lists the user templates; a click on the header sorts them by name.
 */
public class UserTemplateViewTable extends VPanel {

    /**
     * localized resources
     */
    private AllocatorResource bundle;

    /**
     * the table of template names
     */
    private JTable utTable;

    /**
     * its model
     */
    private UserTemplateTableModel utTableModel;

    /**
     * the header sorter, so that new names keep the chosen order
     */
    private TableSorter sorter;

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Creates the table panel
     */
    private final void createTablePanel(ArrayList utNames) {
        Vector heading = new Vector();
        heading.add(bundle.getString("UT_NAME"));
        utTableModel = new UserTemplateTableModel(utNames, heading);
        utTable = new JTable(utTableModel);
        utTable.setGridColor(new Color(191, 191, 191));
        utTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        utTable.getAccessibleContext().setAccessibleName(bundle.getString("USER_TEMPLATES"));
        sorter = new TableSorter(utTable);

        VPanel tablePanel = new VPanel(new BorderLayout());
        tablePanel.setBackground(Color.white);
        tablePanel.add(utTable, BorderLayout.CENTER);
        VScrollPane scroll = new VScrollPane(tablePanel);
        scroll.setBackground(Color.white);
        // The table sits in a panel, so its header is put in the column-header viewport here.
        JViewport header = new JViewport();
        header.setView(utTable.getTableHeader());
        scroll.setColumnHeader(header);

        this.setLayout(new BorderLayout());
        this.add(scroll, BorderLayout.CENTER);
    }

    /**
     * @return the table of template names
     */
    public JTable getTable() {
        return utTable;
    }

    /**
     * Shows the given template names, in the order last chosen on the header.
     */
    public void setUtNames(ArrayList utNames) {
        ArrayList names = (utNames != null) ? new ArrayList(utNames) : new ArrayList();
        sorter.sortList(names);
        utTableModel.setUtNames(names);
    }

    /**
     * Constructor
     * @param utNames the template names shown first
     */
    public UserTemplateViewTable(ArrayList utNames) {
        initBundle();
        createTablePanel(new ArrayList());
        setUtNames(utNames);
    }
}
