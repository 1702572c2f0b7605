/*
 * Renders each table cell as a checkbox whose tick comes from TemplateSetTableModel.isSelected for
 * the row and whose text is the model value of the cell. One instance is reused for every cell.
 * getTableCellRendererComponent sets its state, colours, border and a stored focus flag; paint
 * then uses that flag to draw yellow lines on the right and bottom edges.
 */
package vrts.salloc.storagepool.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.border.VBorderFactory;

class CheckBoxTableCellRenderer extends VCheckBox
                                 implements TableCellRenderer {
    // Constructor
    public CheckBoxTableCellRenderer( ) {
        // Insets of 1 top, 5 left, 1 bottom and 2 right pad the box inside the cell.
        setMargin( new Insets( 1, 5, 1, 2 ) );
        noFocusBorder = VBorderFactory.createEmptyBorder( );
    }

    // Implement TableCellRenderer's method
    public Component getTableCellRendererComponent( JTable table,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int row,
                                                    int column) {

        // Get the TemplateSetTableModel from the JTable
        TemplateSetTableModel model =
                        ( TemplateSetTableModel )table.getModel( );        



		// Set our CheckBox's state based on TemplateSetTableModel's record
		// for the selected row.
		setSelected( model.isSelected(row) );

			
		// Set our CheckBox's text based on the rendered cell's value
        String typeName = model.getValueAt( row, column ).toString( );
        // The value argument is not used; the text is read from the model directly, and a null
        // cell value would throw NullPointerException at toString.
        setText( typeName );


        
		// Kept in a field because paint runs after this method returns and must know whether this
		// cell was the focused one.
		this.hasFocus = hasFocus;
		
		
        Color fg = null;
        Color bg = null;

        // Selected rows take the table's selection colours and other rows its normal colours, so
        // the checkbox blends with its row.
        if ( isSelected ) {
            fg = table.getSelectionForeground( );
            bg = table.getSelectionBackground( );
        } else {
            fg = table.getForeground( );
            bg = table.getBackground( );
        }
        setForeground( fg );
        setBackground( bg );

        if( hasFocus) {
            setBorder( UIManager.getBorder( "Table.focusCellHighlightBorder" ) );
        } else {
            setBorder(noFocusBorder );
        }

        return this;
    }
    
    public void paint( java.awt.Graphics g)
	{
		super.paint(g);
        if(hasFocus){
			// For a 100 by 20 cell, the lines run down x = 99 from y 0 to 19 and across y = 19
			// from x 0 to 99. Colour and font are restored afterwards, so the shared Graphics is
			// left as found.
			Dimension rect = getSize ( );
            	java.awt.Color oldColor = g.getColor();
                java.awt.Font oldFont = g.getFont();

                g.setColor ( java.awt.Color.yellow );
                g.drawLine ( rect.width - 1, 0, rect.width - 1, rect.height-1 );
                g.drawLine ( 0, rect.height-1, rect.width-1, rect.height-1);
                g.setFont (oldFont );
                g.setColor (oldColor );
		}
	}
    
    // This border is used when our cell doesn't have the focus
    private Border noFocusBorder;
    
    private boolean hasFocus;
}
