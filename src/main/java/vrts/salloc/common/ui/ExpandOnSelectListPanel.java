/*
 * Shows a titled, single-selection list of DescriptionInterface objects whose selected item, if
 * its description is not blank, is drawn as its name above a wrapped, read-only description.
 * setDescriptionObjects keeps the given ArrayList and refills the list model from it, and
 * getSelectedValue maps the selected item back to an entry in that ArrayList through its display
 * name. The list is an ExpandOnSelectList, whose UI sizes each row from the renderer's preferred
 * height. DescriptionCellRenderer therefore makes a selected row taller by returning the larger
 * two-part panel instead of the one-line label.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * This class ist a helper class which shows the user a list whose
 * selected item displays its description in a text area below the name.
 * The list is rendered so that items that does not have any descriptions does 
 * not take up the whole line in the list. Items with descriptions will expand 
 * with 3 lines in the list so the description can be read.
 */

public class ExpandOnSelectListPanel extends VPanel{
    private AllocatorResource bundle;
    /**
     * Source for getDescriptionInterface lookups; after construction it is never null, because
     * setDescriptionObjects swaps null for an empty list.
     */
    private ArrayList descrObjects;
    private VLabel listLabel;
    private VList list;
    private VLabel descrLabel;
    private VTextArea descrArea;
    
    private final void init() {
	setLayout(new BorderLayout());
	add(getListPanel(), BorderLayout.CENTER);
    }
    
    /**
     * Assigns the list and listLabel fields, so every method that touches them depends on init
     * having run first.
     */
    private final VPanel getListPanel() {
	VPanel listPanel = new VPanel(new BorderLayout());
	listLabel = new VLabel();
	list = new ExpandOnSelectList(new DefaultListModel());
	list.setCellRenderer(new DescriptionCellRenderer());
	list.setSelectedIndex(0);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
	VScrollPane listObjects = new VScrollPane(list);
	listPanel.add(listLabel, BorderLayout.NORTH);
	listPanel.add(listObjects, BorderLayout.CENTER);
	return listPanel;
    }
    
    /**
     * Linear search that returns the first object whose display name equals the given name, or
     * null when none matches.
     */
    public DescriptionInterface getDescriptionInterface(String name) {
	DescriptionInterface retObject = null;
	Iterator iter = descrObjects.iterator();
	while(iter.hasNext()) {
	    DescriptionInterface obj = (DescriptionInterface)iter.next();
	    if(obj.getListDisplayName().equals(name)) {
		retObject = obj;
		break;
	    }
	}
	return retObject;
    }

    public void setListLabelTitle(String title) {
	listLabel.setText(title);
    }

    /**
     * The ArrayList is stored by reference, not copied, and each element is cast to
     * DescriptionInterface, so any other type throws ClassCastException while the model is
     * refilled.
     */
    public void setDescriptionObjects(ArrayList objects) {
	if (objects != null)
	    descrObjects = objects;
	else
	    descrObjects = new ArrayList();
	DefaultListModel model = (DefaultListModel)list.getModel();
	model.removeAllElements();
	Iterator iter = descrObjects.iterator();
	while(iter.hasNext()) {
	    DescriptionInterface obj = (DescriptionInterface)iter.next();
	    model.addElement(obj);
	}
    }

    public Object getSelectedValue() {
	DescriptionInterface retV = null;
	// The selected value is matched by its toString against getListDisplayName, not by identity,
	// so null comes back when those strings differ.
	Object selected = list.getSelectedValue();
	if (selected != null)
	    retV = getDescriptionInterface(selected.toString());
	
	return retV;
    }

    public void setCellRenderer(ListCellRenderer lsr) {
	list.setCellRenderer(lsr);
    }

    /**
     * Clamps the selection before requesting focus: with three items and nothing selected (index
     * -1) row 0 is selected, and an empty model only requests focus.
     */
    public void setFocus() {
	DefaultListModel model = (DefaultListModel)list.getModel();
	if (model.getSize() > 0) {
	    int index = list.getSelectedIndex();
	    if (index == -1 || index >= model.getSize()) {
		index = 0;
	    }
	    list.setSelectedIndex(index);
	}
	list.requestFocus();
    }

    private final void initBundle() {
	bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
    public ExpandOnSelectListPanel() {
	this(null);
    }
    
    /**
     * Order matters: init must create the list before setDescriptionObjects fills its model.
     */
    public ExpandOnSelectListPanel(ArrayList ao) {
	initBundle();
	init();
	setDescriptionObjects(ao);
    }

    /*
     * Helper class to render the list so that items that does not 
     * have any descriptions does not take up the whole list.
     * Items with descriptions will expand with 3 lines so the 
     * description can be read.
     */
    public class DescriptionCellRenderer extends DefaultListCellRenderer {
	/**
	 * One set of components is reused for every cell, so each call must reset colours, text and
	 * border.
	 */
	private VPanel selPanel = new VPanel(new BorderLayout());
	private VLabel nameLabel;
	private VPanel descPanel;
	private VPanel emptyPanel;
	private VTextArea selTxtArea;
	private Border noBorder;

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	    // A null value keeps hasDesc true with empty name and description, so a selected null
	    // still gets the two-part panel.
	    boolean hasDesc = true;
	    String name = new String();
	    String desc = new String();

	    DescriptionInterface obj = (DescriptionInterface)value;
	    if (obj != null) {
		name = obj.getListDisplayName();
		desc = obj.getDescription();
		// A description of only spaces trims to an empty string, so that item stays one line even
		// when selected.
		if(desc == null || desc.trim().equals(""))
		    hasDesc = false;
	    }
	    // Only a selected item with a description returns the taller panel; every other case
	    // reuses this label as one line.
	    if (isSelected && hasDesc) {
		emptyPanel.setBackground(list.getSelectionBackground());
		emptyPanel.setForeground(list.getSelectionForeground());
		nameLabel.setBackground(list.getSelectionBackground());
		nameLabel.setForeground(list.getSelectionForeground());
		selTxtArea.setBackground(list.getSelectionBackground());
		selTxtArea.setForeground(list.getSelectionForeground());
		nameLabel.setText(name);
		selTxtArea.setText(desc+"\n");
		if (cellHasFocus) {
		    selPanel.setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));
		} else {
		    selPanel.setBorder(noBorder);
		}
		return selPanel;
	    } else {
		// Colours are set on both branches because the label may still hold the selection colours
		// left by an earlier cell.
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		setText(name);
		if (cellHasFocus) {
		    setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));
		} else {
		    setBorder(noBorder);
		}
		
		return this;
	    }
	}
	

	DescriptionCellRenderer() {
	    super();
	    selPanel.setOpaque(true);
	    descPanel = new VPanel(new BorderLayout());
	    nameLabel = new VLabel();
	    nameLabel.setOpaque(true);
	    nameLabel.setBorder(VBorderFactory.createEmptyBorder(6,1,1,1));
	    emptyPanel = new VPanel();
	    emptyPanel.setOpaque(true);
	    // Three wrapped rows give the expanded height that the list UI reads from this panel's
	    // preferred size.
	    selTxtArea = new VTextArea(3,20);
	    selTxtArea.setOpaque(true);
	    selTxtArea.setLineWrap(true);
	    selTxtArea.setWrapStyleWord(true);
	    selTxtArea.setEditable(false);
	    selTxtArea.setFont(AllocatorHelper.getLabelFont());
	    nameLabel.setLabelFor(selTxtArea);
	    
	    setOpaque(true);
	    
	    // The empty panel sits left of the text and receives the same selection colours as the
	    // text, so the whole row shares one background.
	    descPanel.add(emptyPanel, BorderLayout.WEST);
	    descPanel.add(selTxtArea, BorderLayout.CENTER);
	    
	    selPanel.add(nameLabel, BorderLayout.NORTH);
	    selPanel.add(descPanel, BorderLayout.CENTER);
	    
	    noBorder = VBorderFactory.createEmptyBorder(1,1,1,1);
	}
    }
}
