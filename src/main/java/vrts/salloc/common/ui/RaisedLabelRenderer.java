package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.border.VThinBevelBorder;

/**
 *
 * RaisedLabelRenderer
 *
 * Used for the renderering of the cells of a table 
 * as a label with a raised border.
 */

public class RaisedLabelRenderer extends VPanel implements TableCellRenderer
{
	/**
	 * Align the label to LEFT of the panel
	 */
	public static final int LEFT = SwingConstants.LEFT;
	
	/**
	 * Align the label to the CENTER of the panel
	 */
    public static final int CENTER = SwingConstants.CENTER;
	
    /**
     * The base label that is used 
     */
	private VLabel label;
	
	/**
	 * Used for accessing the cell to know if it is focussed
	 * and then we change the border of the cell for having borders 
	 * around it.
	 */
	private boolean hasFocus;
	
	private Border 	noBorder;
	private Border 	selBorder;
	
	/**
	 * Get the Table Cell Renderer component
	 * @param JTable    The table to which the cell belongs
	 * @param Object    The value of the cell
	 * @param boolean The cell is selected or not
	 * @param boolean The cell has the focus or not
	 * @param int the row in the table to which it belongs
	 * @param int the column in the table to which it belongs
	 */
	public Component getTableCellRendererComponent(JTable table, 
		              						   Object o, 
											   	   boolean isSelected, 
											       boolean _hasFocus, 
											       int row, 
											       int column)
	{
		// Text comes from the value passed for the cell; null
		// shows as empty text.
		Object value = o;
		
		String val = "";
		if ( value!= null)
		{
			val = value.toString();
		}
		label.setText(val);
			
		// One renderer instance paints every cell, so focus state must be reset on each call
		// before paint reads it.
		this.hasFocus = _hasFocus;
		if (isSelected)
		{
			setBorder(selBorder);
		}else setBorder(noBorder);
	
		// The focus border is set after the selection border so it wins when a cell is both
		// selected and focused.
		if (hasFocus)
		{
			Border border = UIManager.getBorder("Table.focusCellHighlightBorder");
	        setBorder(border);
		}
	
		return this;
	}
	
	/**
	 * The paint of the container.	
	 */	      
	public void paint(Graphics g)
	{
		// Paint children first so the edge lines are drawn over them.
		super.paint(g);
		Dimension d = getSize();
		Color saveColor = g.getColor(); 
		
		//check if it has focus
		//if it does then we draw a yellow border around
		Font myfont= g.getFont();
		
		/**
		 * if it has focus the cell border will be yellow 
		 */
		if (hasFocus)
		{
			g.setColor(Color.yellow);
		}else
		{
			g.setColor(SystemColor.controlLtHighlight);
		}
		
		// Light top and left edges with dark bottom and right edges give the raised look. A
		// focused cell gets yellow on all four edges.
		g.drawLine(0, 0, d.width-1,0);
		g.drawLine( 0, 0, 0, d.height-1); 
		
		if (hasFocus)
		{
			g.setColor(Color.yellow);
		}else 
		{
			g.setColor(SystemColor.controlDkShadow);
		}
		
		g.drawLine( d.width-1, 0, d.width-1, d.height-1); 
		g.drawLine( 0, d.height-1, d.width-1, d.height-1); 
		
		g.setFont(myfont);
		// Restore font and color because the Graphics object is shared with later painting.
		g.setColor(saveColor);
	}//end paint
	
	/**
	 * Inits the borders that are used on it
	 */	
	private final void initBorders()
	{
		noBorder = VBorderFactory.createEmptyBorder(1, 1, 1, 1);
		selBorder = new VThinBevelBorder(VThinBevelBorder.LOWERED);
	}
	
	/**
	 * Construct the object
	 * @param int position of the label 
	 */
	public RaisedLabelRenderer(int position)
	{
		// Borders must exist before the label uses noBorder below.
		initBorders();
		setLayout(new BorderLayout());
		label = new VLabel();
		label.setHorizontalAlignment(position);
		label.setBorder(noBorder);
		add(label, BorderLayout.CENTER);
	}//end constructor
	
}//end class RaisedLabelRenderer
