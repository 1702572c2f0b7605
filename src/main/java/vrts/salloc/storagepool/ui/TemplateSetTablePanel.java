/*
 * Shows template sets as a one-column table of display names above a read-only area holding the
 * description of the row last touched. Each row carries a checked flag kept in
 * TemplateSetTableModel. Row i of the table matches element i of tsList, so the click and
 * space-key toggles and the description updates all look up tsList by table row index. Callers
 * read check states through getTable and its model. setTemplateSetList replaces every row with a
 * fresh, unchecked list.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.TemplateSetObject;

/**
 * The class <code>TemplateSetTablePanel</code> extends <code>VPanel</code> 
 * and shows a checkable table of template sets with their description.
 *
 */
public class TemplateSetTablePanel extends VPanel
{
	/**
	 * Panel resource bundle
	 */
	private AllocatorResource 	bundle;
	
	/**
	 * Template sets in table row order; the constructor swaps a null argument for an empty list.
	 */
	private ArrayList 			tsList;


	private JTable				table;

	private VTextArea			templateSetDescription;

	private VLabel 				tsDescLabel;

	/**
	 * Builds the table and the description panel
	 */
	private final void init() {
		// The column title comes from the bundle, so initBundle must run before init.
		Vector columns = new Vector();
		columns.add(bundle.getString("TEMPLATE_SET_NAME"));	
		
		TemplateSetTableModel tableModel = new TemplateSetTableModel();	 
		tableModel.setColumnIdentifiers(columns);
		if ( tsList != null ) {
			Iterator iter = tsList.iterator();
			while ( iter.hasNext() ) {
				TemplateSetObject tso = (TemplateSetObject)iter.next();
				Vector rowData = new Vector();
				rowData.add(tso.getDisplayName());
				// Every row starts unchecked; addRow with a flag keeps the model's check list the
				// same length as its rows.
				tableModel.addRow(rowData, false);
			}
		}

	
		table = new JTable(tableModel); 
		table.getAccessibleContext().setAccessibleDescription(bundle.getString("TEMPLATE_SET_TABLE_DESCRIPTION"));
		
		// A click on a row flips its check, e.g. unchecked row 2 becomes checked, and shows that
		// set's name and description; rowAtPoint gives -1 below the last row, and such clicks are
		// ignored.
		table.addMouseListener( new MouseAdapter() {
			public final void mouseClicked( MouseEvent me ) {
				Point p = me.getPoint();
				int rowIndex = table.rowAtPoint(p);
				if ( rowIndex != -1 ) {
					TemplateSetTableModel model  = (TemplateSetTableModel)table.getModel();
					boolean bFlag = model.isSelected(rowIndex);
					model.setSelected(!bFlag,rowIndex);
					TemplateSetObject tso = (TemplateSetObject)tsList.get(rowIndex);
					tsDescLabel.setText(tso.getDisplayName());
					templateSetDescription.setText(tso.getDescription());
					// The check mark is drawn from the model, so the table is repainted to show
					// the flipped state.
					table.validate();
					table.repaint();
				}// End of if.
			}// End of mouseClicked method.
		}// End of MouseAdapter definition.
		);// End of addMouseListener method invocation.
		// Space flips the check of the selected row, the keyboard form of a click; unlike a click
		// it leaves the name label unchanged.
		table.addKeyListener( new KeyAdapter() {
			public final void keyPressed( KeyEvent ev ) {
				char keyPressed = ev.getKeyChar();
				if ( keyPressed == ' ' ) {
					int rIndex = table.getSelectedRow(); // Row index 
					int cIndex = table.getSelectedColumn(); // Column index. 
					if ( rIndex != -1 && cIndex != -1 ) { // Valid selected cell.
						TemplateSetTableModel model  = (TemplateSetTableModel)table.getModel();
						boolean bValue = model.isSelected(rIndex);
						model.setSelected(!bValue,rIndex);
						TemplateSetObject tso = (TemplateSetObject)tsList.get(rIndex);
						templateSetDescription.setText(tso.getDescription());
						templateSetDescription.getAccessibleContext().setAccessibleDescription(tso.getDescription());
						table.validate();
						table.repaint();
					}// End of if.
				}// End of if Key Pressed is a space.
			}// End of keyPressed method.
		}// End of KeyAdapter definition.
		); // End of addKeyListener.
		table.setRowHeight(22);
		// With single selection, getSelectedRow names the one row that the space key acts on.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getColumnModel().getColumn(0).setCellRenderer(new CheckBoxTableCellRenderer());
		// Moving the selection by mouse or arrow keys only updates the description; check states
		// stay as they are.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public final void valueChanged(ListSelectionEvent e){
				int iIndex = table.getSelectedRow();
				if ( iIndex != -1 && iIndex < table.getRowCount() ){
					TemplateSetObject tso = (TemplateSetObject)tsList.get(iIndex);
					templateSetDescription.setText(tso.getDescription());
				}
			}
		}
		);

		VScrollPane scroll = new VScrollPane(table);

		VPanel descPanel = getTemplateSetDescriptionPanel();
		VLabel label = new VLabel(bundle.getString("TEMPLATE_SETS"));

		setLayout(new BorderLayout());
		add(label,BorderLayout.NORTH);
		add(scroll,BorderLayout.CENTER);
		add(descPanel,BorderLayout.SOUTH);
	}

	/**
	 * Builds the name label and description area that the listeners fill in; init creates them
	 * before the table can fire any event.
	 */
	private final VPanel getTemplateSetDescriptionPanel()
	{

		VPanel panel = new VPanel(new BorderLayout());
	
		tsDescLabel = new VLabel();
		tsDescLabel.setFont(AllocatorHelper.getLabelFont());

		// Two rows by forty columns sets the preferred size; copying the panel background makes
		// the area look like text rather than an input.
		templateSetDescription = new VTextArea( 2,40 );
		templateSetDescription.setBackground(panel.getBackground());	
		templateSetDescription.setWrapStyleWord(true);
		templateSetDescription.setCaretPosition(0);
		templateSetDescription.setLineWrap(true);
		templateSetDescription.setEditable(false);

		VScrollPane scroll = new VScrollPane(templateSetDescription);
		scroll.setBorder(VBorderFactory.createEmptyBorder());

		panel.add(tsDescLabel,BorderLayout.NORTH);
		panel.add(scroll,BorderLayout.CENTER);
		panel.setBorder(VBorderFactory.createEmptyBorder(10,0,10,0));

		return panel;

	}

	/**
	 * Callers cast the model to TemplateSetTableModel and use isSelected to map checked rows back
	 * to template sets by index.
	 */
	public JTable getTable()
	{
		return table;
	}

	/**
	 * Sets template set list
	 * @param list ArrayList list of <code>TemplateSetObject</code> objects
	 */
	public void setTemplateSetList(ArrayList list)
	{
		TemplateSetTableModel model  = (TemplateSetTableModel)table.getModel();		
		int noRows = model.getRowCount();
		// Row 0 is removed noRows times because each removal shifts the remaining rows up; the
		// model's removeRow also drops that row's check flag.
		for ( int i = 0; i < noRows; i++ ) {
			model.removeRow(0);
		}
		
		// Replacing tsList keeps listener lookups by row index in step with the rebuilt rows.
		tsList = list;

		if ( tsList != null ) {
			Iterator iter = tsList.iterator();
			while ( iter.hasNext() ) {
				TemplateSetObject tso = (TemplateSetObject)iter.next();
				Vector rowData = new Vector();
				rowData.add(tso.getDisplayName());
				model.addRow(rowData, false);
			}
		}
		
	}
	


	/**
	 * Performs some initialization to load the messages bundle
	 */
	private final void initBundle() {
		bundle = AllocatorLocalizedResource.getBundle(
			"vrts/salloc/i18n/AllocatorResourceBundle");
	}

	public TemplateSetTablePanel(ArrayList tsList)
	{
		initBundle();
		if ( tsList != null ) {
			this.tsList = tsList;
		}
		else {
			this.tsList = new ArrayList();
		}
		
		init();
	}
	
}
