package vrts.salloc.common.ui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.plaf.basic.BasicListUI;

import vrts.common.ui.VList;

/**
 * The class intends to add expand on select functionality to the list
 * without making the whole list multi line. By making a list with expand on 
 * select the width of the list is not effected, and there are no strange
 * characters to tell the user that there is text hidden. Rather all 
 * elements in the list are the same width and will just expand at
 * the line beneath to show the extra text when selected.
 */
public class ExpandOnSelectList extends VList {

    ExpandOnSelectList () {
	setUI(new ExpandOnSelectListUI());
    }

    ExpandOnSelectList (Object[] listData) {
	super(listData);
	setUI(new ExpandOnSelectListUI());
    }
    
    ExpandOnSelectList (Vector listData) {
	super(listData);
	setUI(new ExpandOnSelectListUI());
    }
    
    ExpandOnSelectList (ListModel dataModel) {
	super(dataModel);
	setUI(new ExpandOnSelectListUI());
    }
    
    class ExpandOnSelectListUI extends BasicListUI {
	/*
	 * Returns the preferred height of the renderer component for the row,
	 * so that selected rows can grow.
	 */
	protected int getRowHeight(int row) {
	    // The array is only ever grown to row + 1, which drops the heights stored before.
	    if(cellHeights == null || cellHeights.length <= row) {
		cellHeights = new int[row + 1];
	    }
	    Object value = list.getModel().getElementAt(row);
	    boolean isSelected = list.getSelectionModel().isSelectedIndex(row);
	    // Measured with the row's current selection state on each call. This lets a selected row
	    // report a taller renderer than the others.
	    Component rendererComponent = list.getCellRenderer().getListCellRendererComponent(list, value, row, isSelected, false);
	    cellHeights[row] = rendererComponent.getPreferredSize().height;
	    return cellHeights[row];
	}
    }

}
