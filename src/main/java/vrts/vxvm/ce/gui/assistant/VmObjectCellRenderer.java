package vrts.vxvm.ce.gui.assistant;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;

/**
* Renderer for list of objects.
*/

public class VmObjectCellRenderer extends DefaultListCellRenderer
{

    /**
     * Shows VISISObject entries by name with their icon; other values keep the default rendering.
     */
    public Component getListCellRendererComponent(
	JList list,
	Object   value,
	int      index,
	boolean  isSelected,
	boolean  cellHasFocus) 
    {
        // Called first so selection colours and default text are set before the overrides below.
        super.getListCellRendererComponent(
		list, value, index, isSelected, cellHasFocus);
	 
	// If this is a vm object defined in Object Browser
	if (value instanceof VISISObject) {
	    setText(((VISISObject)value).getName());
	  	    
	    // set the icon corresponding to this iData
	    this.setIcon(VISISCommon.getCustomizedIcon(
		((VISISObject)value).getIData()));
	}

	setBorder((cellHasFocus) ? 
	    UIManager.getBorder("List.focusCellHighlightBorder") :
	    this.noFocusBorder);

	// One renderer component is reused for every cell, so each call must reset text, icon and
	// border.
	return this;
    }
}
