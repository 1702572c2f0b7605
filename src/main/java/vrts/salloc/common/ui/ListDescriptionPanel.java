/*
 * Shows a single-selection list of description objects above a read-only text area that shows the
 * chosen object's display name and description. List entries are matched back to their objects by
 * comparing each entry's toString with getListDisplayName, so the two must agree for the text area
 * to update. The constructor resets the remembered index to 0, builds both sub-panels and then
 * loads the objects. getSelectedValue records the current index, and later calls to
 * setDescriptionObjects or setFocus reselect that row, falling back to the first row when it is
 * out of range.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VEmptyBorder;
import vrts.salloc.common.AllocatorHelper;

public class ListDescriptionPanel extends VPanel{

    /**
     * Holds the objects behind the list rows; setDescriptionObjects replaces a null argument with
     * an empty list, so it is non-null once the constructor has run.
     */
    private ArrayList		descrObjects;
    private VLabel		listLabel;
    private VList		list;
    private VLabel 		descrLabel;
    private VTextArea	   descrArea;
    /**
     * Row to reselect on reload or focus; only getSelectedValue changes it, so it can be -1 if
     * nothing was selected then.
     */
    private int 		selectedIndex;
	
    /**
     * Must run before setDescriptionObjects, because that method reads the list model created
     * here.
     */
    private final void init(){
	this.setLayout(new BorderLayout());
	VPanel		listPanel = getListPanel();
	VPanel 		descriptionPanel = getDescriptionPanel();
	this.add(listPanel, BorderLayout.CENTER);
	this.add(descriptionPanel, BorderLayout.SOUTH);
    }
	
    private final VPanel getListPanel(){
	VPanel 		listPanel = new VPanel(new BorderLayout());
			
	listLabel = new VLabel();
	
	list = new VList(new DefaultListModel());
	listLabel.setLabelFor(list);
	// When no stored object matches the selected entry's text, the label and text area keep
	// whatever they showed before.
	list.addListSelectionListener(new ListSelectionListener(){
		public final void valueChanged(ListSelectionEvent event){

		    Object		objectDescription = list.getSelectedValue();
		    if(objectDescription != null){
			String 	listName = objectDescription.toString();
			DescriptionInterface descr = getDescriptionInterface(listName);
					
			if ( descr != null ){
			    descrLabel.setText(descr.getListDisplayName());
			    descrArea.setText(descr.getDescription());
			    AccessibleContext	accessibleContext = descrArea.getAccessibleContext();
			    accessibleContext.setAccessibleName(descr.getListDisplayName());
			    accessibleContext.setAccessibleDescription(descr.getDescription());
			}
		    }
		}
	    });

	list.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
	VScrollPane 	scrollPane = new VScrollPane(list);
	listPanel.add(listLabel, BorderLayout.NORTH);
	listPanel.add(scrollPane,BorderLayout.CENTER);
	return listPanel;	
    }
	
    /**
     * Linear search where the first object with an equal display name wins, so duplicate names
     * always resolve to the earlier one; returns null when nothing matches.
     */
    public DescriptionInterface getDescriptionInterface(String listName){
	DescriptionInterface descr 	= null;
	for (Iterator iter = descrObjects.iterator(); iter.hasNext();) {
	    DescriptionInterface element = (DescriptionInterface) iter.next();
	    if(element.getListDisplayName().equals(listName)){
		descr	= element;
		break;
	    }
	}	
	return descr;
    }
	
    private final VPanel getDescriptionPanel(){
	
	VPanel descriptionPanel = new VPanel(new BorderLayout());
			
	descrLabel = new VLabel();
	Font labelFont = AllocatorHelper.getLabelFont();
	descrLabel.setFont(labelFont);
		
	descrArea = new VTextArea(2,40);
	descrArea.setBackground(descriptionPanel.getBackground());
	descrArea.setWrapStyleWord(true);
	descrArea.setCaretPosition(0);
	descrArea.setLineWrap(true);
	descrArea.setEditable(false);

	descrLabel.setLabelFor(descrArea);	
	VScrollPane scrollPane = new VScrollPane(descrArea);
	scrollPane.setBorder(new VEmptyBorder());
		
	descriptionPanel.add(descrLabel, BorderLayout.NORTH);
	descriptionPanel.add(scrollPane, BorderLayout.CENTER);
	descriptionPanel.setBorder(new VEmptyBorder(5, 0, 5, 0));
		
	return descriptionPanel;
    }
	
    public void setListLabelTitle(String title){
	listLabel.setText(title);
	list.getAccessibleContext().setAccessibleName(title);
    }

    /**
     * Keeps the given list by reference rather than copying it, then refills the model from
     * scratch; each element is cast to DescriptionInterface. For example, a remembered index of 3
     * with two objects selects row 0, and an empty list leaves nothing selected.
     */
    public void setDescriptionObjects(ArrayList descrObjects){
				
	if ( descrObjects != null )
	    this.descrObjects =  descrObjects;
	else
	    this.descrObjects = new ArrayList();
		
	DefaultListModel model = (DefaultListModel)list.getModel();
	model.removeAllElements();
		
	for (Iterator iter = this.descrObjects.iterator(); iter.hasNext();) {
	    DescriptionInterface element = (DescriptionInterface) iter.next();
	    model.addElement(element);
	}	
	if ( this.descrObjects.size() > selectedIndex )
	    list.setSelectedIndex(selectedIndex);
	else if ( this.descrObjects.size() > 0 )
	    list.setSelectedIndex(0);
    }
	
    /**
     * Returns the object behind the selected row, or null with no selection, and records the
     * selected index as a side effect; -1 is stored when nothing is selected and is later passed
     * on to setSelectedIndex.
     */
    public Object getSelectedValue(){
	DescriptionInterface 	descrInterface = null;
	Object 			objectDescription = list.getSelectedValue();
	selectedIndex		= list.getSelectedIndex();
	if ( objectDescription != null ){
	    String     			listName = objectDescription.toString();
	    descrInterface   = getDescriptionInterface(listName);
	}
	return descrInterface;
    }
	
    public void setCellRenderer ( ListCellRenderer renderer ){
	list.setCellRenderer(renderer);
    }

    /**
     * Uses the same reselect rule as setDescriptionObjects, but sizes it by the model rather than
     * the stored list.
     */
    public void setFocus(){
	DefaultListModel model = (DefaultListModel)list.getModel();
	if ( model.getSize() > selectedIndex )
	    list.setSelectedIndex(selectedIndex);
	else if ( model.getSize() > 0 )
	    list.setSelectedIndex(0);	
	
	list.requestFocus();
    }

    private final void initFields(){
	selectedIndex = 0;
    }
    /**
     * Fields are reset first, then components are built, because setDescriptionObjects needs both
     * the list and selectedIndex.
     */
    public ListDescriptionPanel(ArrayList descrObjects){
	initFields();
	this.init();
	this.setDescriptionObjects(descrObjects);
    }

    public ListDescriptionPanel(){
	this(null);
    }

}
