/*
 * Modal dialog for editing the user-defined attributes of one LUN in a two-column name/value
 * table. Construction copies the LUN's user properties into an AttributeTableModel, so Add, Remove
 * and Reset change only that copy. OK runs SaveAttributeAction, which validates the rows and diffs
 * them against a fresh copy of the LUN's user properties. It then sends deletions and additions
 * through the request handler and closes only if neither call throws XError. Cancel closes without
 * contacting the server, and Help opens a document by a fixed id.
 */
package vrts.salloc.annotation.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JViewport;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VHelpButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.annotation.PropertyObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;

public class AddRemoveAttributesDialog extends JDialog{
    /**
     * Loaded once for the class and shared by every dialog; it supplies all labels, mnemonics,
     * tooltips and the comma string used by the name check in SaveAttributeAction.
     */
    private static AllocatorResource bundle =
    AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

    /**
     * LUN being edited. Its property map is read again on save and on reset, and table edits are
     * made on copies, so the map itself is not changed by this dialog.
     */
    private LUNObject			 selLun;
    
    private AllocatorRequestHandler	 reqHandler;
    /**
     * The table and its model are created by getTablePanel during init, and every button listener
     * reads them, so they exist before any action can fire.
     */
    private JTable			 properties;
    private AttributeTableModel 	 propertyTableModel;
    private TableSorter 		 sorter;
    
    class SaveAttributeAction extends AbstractAction{
	/**
	 * Validation runs in passes, and the first failure shows a warning and returns with the dialog
	 * and all edits left open. The passes are blank user names or values, then commas, then
	 * duplicate names.
	 */
	public void actionPerformed(ActionEvent e){
	    // First complete any active cell editing
	    if(properties.isEditing()){
		// Stopping the editor pushes the value still being typed into the model, so the checks
		// below see it.
		properties.getCellEditor().stopCellEditing();
	    }
	    
	    ArrayList propVal = propertyTableModel.getLUNProperties();
	    if(propVal != null && propVal.size() > 0){
		int count = propVal.size();
		for(int i=0; i<count; i++){
		    PropertyObject prop = (PropertyObject)propVal.get(i);
		    String propName = prop.getPropertyName();
		    String propValues = prop.getPropertyValuesString();
		    // Only user properties need a non-blank name and value; natural properties skip this
		    // pass. The failing row index is selected so the user can see which entry was
		    // rejected.
		    if(prop.isIsUserProperty()){
			if(propName == null || propName.trim().equals("")){
			    VOptionPane.showMessageDialog(
					    AddRemoveAttributesDialog.this,
					    AllocatorUMIResource.getUMIMessage("WARNING.EMPTY_ATTRIBUTE_NAME"),
					    AllocatorUMIResource.getProductName(),
					    VOptionPane.WARNING_MESSAGE);
			    // Select the one in error
			    properties.setRowSelectionInterval(i,i);
			    return;
			}
			if(propValues == null || propValues.trim().equals("")){
			    VOptionPane.showMessageDialog(
					    AddRemoveAttributesDialog.this,
					    AllocatorUMIResource.getUMIMessage("WARNING.EMPTY_ATTRIBUTE_VALUE"),
					    AllocatorUMIResource.getProductName(),
					    VOptionPane.WARNING_MESSAGE);
			    //Select the one in error
			    properties.setRowSelectionInterval(i,i);
			    return;
			}
		    }
		}
	    }
			    
	    // We have a set of valid property values
	    // Now check for commas and duplicate property names
	    boolean duplicate = false;
		    // This pass covers every row, natural ones included. Each name is compared with
		    // String.equals against all later names, so 4 rows need 6 comparisons.
		    if(propVal != null){
			int count = propVal.size();
			for(int i=0; i<count; i++){
			    String propName = ((PropertyObject)propVal.get(i)).getPropertyName();
			    // A name containing the localized comma string is rejected before any duplicate is
			    // reported, and no row is selected for this case.
			    if(propName.indexOf(bundle.getString("COMMA")) != -1){
				VOptionPane.showMessageDialog(
					    AddRemoveAttributesDialog.this,
					    AllocatorUMIResource.getUMIMessage("WARNING.COMMA_NOT_ALLOWED_IN_NAME"),
					    AllocatorUMIResource.getProductName(),
					    VOptionPane.WARNING_MESSAGE);
				return;
			    }
			    for(int j=i+1; j<count; j++){
				if(propName.equals(((PropertyObject)propVal.get(j)).getPropertyName())){
				    // The flag breaks both loops at the first repeated pair; the warning does not
				    // say which name repeated.
				    duplicate = true;
				    break;
				}
			    }
			    if(duplicate)
				break;
			}
		    }
		    if(duplicate){
			VOptionPane.showMessageDialog(
					AddRemoveAttributesDialog.this,
					AllocatorUMIResource.getUMIMessage("WARNING.DUPLICATE_ATTRIBUTE"),
					AllocatorUMIResource.getProductName(),
					VOptionPane.WARNING_MESSAGE);
			return;
		    }
	    
	    // Now delete the removed and add the new properties on the server
	    HashMap userLunProps = selLun.getProperties();
	    // A new baseline is rebuilt from the LUN's current map, keeping only user properties and
	    // copying each through the PropertyObject copy constructor.
	    ArrayList orgUserProps = new ArrayList();
	    if (userLunProps != null )
	    {
		for (Iterator keys = userLunProps.keySet().iterator();keys.hasNext();)
		{
		    Object key = keys.next();
		    PropertyObject pb = (PropertyObject)userLunProps.get(key.toString());
		    if ( pb.isIsUserProperty())
		    {
			orgUserProps.add(new PropertyObject(pb));
		    }
		}
	    }
	    
	    HashSet orgSet = new HashSet(orgUserProps);
	    HashSet editedSet = new HashSet(propVal );
	    HashSet commonSet = new HashSet(orgUserProps);

	    // The set operations use PropertyObject equals and hashCode. Common is original ∩ edited,
	    // removed is original minus common, and added is edited minus common. For example,
	    // original {a, b} and edited {a, c} give removed {b} and added {c}, while unchanged a is
	    // not sent.
	    commonSet.retainAll(editedSet);
	    
	    orgSet.removeAll(commonSet);
	    editedSet.removeAll(commonSet);
	    
	    ArrayList removedProps = new ArrayList(orgSet);
	    ArrayList addedProps = new ArrayList(editedSet);
	    try{
		// Deletion runs before addition. If the delete throws XError, the add is never attempted;
		// if the add throws, the deletions already sent are not undone here.
		reqHandler.deleteLUNProperty(selLun, removedProps);
		reqHandler.addLUNProperty(selLun, addedProps );
	    }catch (XError err){
		VOptionPane.showMessageDialog(
		    AddRemoveAttributesDialog.this,
		    AllocatorRequestHandler.getFormattedString(err),
		    AllocatorRequestHandler.getProductName(err),
		    VOptionPane.ERROR_MESSAGE);
		return;
	    }
	    
	    // Now we can return successfully
	    AddRemoveAttributesDialog.this.hide();
	    AddRemoveAttributesDialog.this.dispose();
	}
    }

    /**
     * The table panel is built first because it creates the model and table fields that every
     * listener reads. pack then sizes the dialog from the table panel's preferred 300x225 size
     * plus the button bar.
     */
    private final void init(){
	VPanel table = getTablePanel();
	VPanel buttonsPanel = getButtonPanel();
	
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(table, BorderLayout.CENTER);
	getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
		
	setTitle(bundle.getString("ADD_REMOVE_ATTRIBUTES"));

        pack();
    }

    private final VPanel getTablePanel(){
	VPanel tablePanel = new VPanel(new BorderLayout(2, 5));
    	// The same user-only filter and copy as in save and reset, so the table starts with only
    	// user properties and never holds the LUN's own objects.
    	HashMap userLunProps = selLun.getProperties();
	ArrayList orgUserProps = new ArrayList();
	
        if (userLunProps != null){
	    for (Iterator keys = userLunProps.keySet().iterator();keys.hasNext();)
	    {
		Object key = keys.next();
		PropertyObject pb = (PropertyObject)userLunProps.get(key.toString());
		if ( pb.isIsUserProperty())
		{
		    orgUserProps.add(new PropertyObject(pb));
		}
	    }
	}
	
	Vector columnNames = new Vector();
	columnNames.add(bundle.getString("ATTRIBUTE_NAME"));
	columnNames.add(bundle.getString("ATTRIBUTE_VALUE"));
	
	// The two localized headers in columnNames become the table's column names, and the model
	// copies the list again when it stores it.
	propertyTableModel = new AttributeTableModel(orgUserProps, columnNames);
	properties = new JTable(propertyTableModel);
	AccessibleContext context = properties.getAccessibleContext();
	context.setAccessibleDescription(bundle.getString("ADD_REMOVE_ATTRIBUTES"));
	context.setAccessibleName(bundle.getString("ADD_REMOVE_ATTRIBUTES"));	

	properties.setRowHeight(20);
	
	sorter = new TableSorter(properties);
	    
	VScrollPane viewScroll = new VScrollPane(properties);
	
	JViewport viewport = new JViewport();
	// The header is placed in its own viewport and set as the scroll pane's column header, so it
	// stays fixed while rows scroll.
	viewport.setView(properties.getTableHeader());
	
	viewScroll.setColumnHeader(viewport);
	
	VPanel btnPropetyPanel = constructBtnPropetyPanel();
						
       	// If assembly throws, the trace goes to standard output and the partly built panel is
       	// still returned.
       	try{
	    
	    tablePanel.add(getLabelPanel(), BorderLayout.NORTH);
	    tablePanel.add(viewScroll, BorderLayout.CENTER);
	    tablePanel.add(btnPropetyPanel, BorderLayout.EAST);
	    
	    tablePanel.setPreferredSize(new Dimension(300, 225));
	    tablePanel.setBorder(VBorderFactory.createEmptyBorder(5,5,5,5));
	}catch (Exception ex){
	    ex.printStackTrace(System.out);
	}
		return tablePanel;
    }

    private final VPanel getLabelPanel(){
	VPanel panel = new VPanel(new BorderLayout());
	    // AllocatorLayout places components from the table description built by buildHtmlString.
	    // The constraint strings passed to add below must match the component= names in it; for
	    // example, internalNameLabel is placed by the key daNameLbl.
	    AllocatorLayout layout = new AllocatorLayout(buildHtmlString());
	    VPanel toppanel = new VPanel();
	    toppanel.setLayout(layout);

	    VLabel deviceNameLabel = new VLabel(bundle.getString("DEVICE_NAME"));
	    AccessibleContext deviceNameContext = deviceNameLabel.getAccessibleContext();
	    deviceNameContext.setAccessibleName(bundle.getString("DEVICE_NAME"));

	    VLabel internalNameLabel = new VLabel(bundle.getString("INTERNAL_NAME"));
	    AccessibleContext internalNameContext = internalNameLabel.getAccessibleContext();
	    internalNameContext.setAccessibleName(bundle.getString("INTERNAL_NAME"));

	    // The label texts and their accessible names both come from the LUN's getDaName and
	    // getDmName values.
	    VLabel deviceNameField = new VLabel(selLun.getDaName());
	    AccessibleContext deviceNameFieldContext = deviceNameField.getAccessibleContext();
	    deviceNameFieldContext.setAccessibleName(selLun.getDaName());
	    deviceNameLabel.setLabelFor(deviceNameField);
	    
	    VLabel internalNameField = new VLabel(selLun.getDmName());
	    AccessibleContext internalNameFieldContext = internalNameField.getAccessibleContext();
	    internalNameFieldContext.setAccessibleName(selLun.getDmName());
	    internalNameLabel.setLabelFor(internalNameField);
	    
	    toppanel.add(deviceNameLabel, "deviceNameLbl");
	    toppanel.add(internalNameLabel, "daNameLbl");
	    toppanel.add(deviceNameField, "deviceName");
	    toppanel.add(internalNameField, "daName");
	    panel.add(toppanel, BorderLayout.WEST);
	return panel;
    }
    
    private final String buildHtmlString(){
	StringBuffer htmlStr = new StringBuffer();
	    // Describes a 2x2 grid with vgap 2 and hgap 8. The first row holds the device name label
	    // and value, and the second holds the internal name label and value, all left-aligned.
	    htmlStr.append("<table rows=2 cols=2 vgap=2 hgap=8>");
		htmlStr.append("<tr>");
		htmlStr.append("<td horz=LEFT component=deviceNameLbl>");
		htmlStr.append("<td horz=LEFT component=deviceName>");
		htmlStr.append("<tr>");
		htmlStr.append("<td horz=LEFT component=daNameLbl>");
		htmlStr.append("<td horz=LEFT component=daName>");
	    htmlStr.append("</table>");
	return htmlStr.toString();
    }
    
    private final VPanel constructBtnPropetyPanel(){
	VPanel panel = new VPanel();
	// One column of three equal cells holds Add, Remove and Reset with 5-pixel gaps.
	panel.setLayout(new GridLayout(3, 1, 5, 5));
	Insets insets = new Insets(2,2,2,2);
	VButton add = new VButton(bundle.getString("ADD"));
        add.setMnemonic(AllocatorHelper.getMnemonicFromString(
				bundle.getString("ADD_MNEMONIC")));
	add.setToolTipText(bundle.getString("ADD_TOOLTIP"));
	add.setMargin(insets);
	// Adding the accessible name
	AccessibleContext add_context = add.getAccessibleContext();
	add_context.setAccessibleDescription(bundle.getString("ADD_ATTRIBUTES_DESCR"));
	add_context.setAccessibleName(bundle.getString("ADD"));

	add.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		// First complete any active cell editing
		if(properties.isEditing()){
		    properties.getCellEditor().stopCellEditing();
		}
		
		 // An empty PropertyObject is appended, and the last index is computed from the new count;
		 // for example, 3 rows give index 2. That row is then selected, marked as the editing row
		 // and scrolled into view.
		 PropertyObject propObj = new PropertyObject();
		 propertyTableModel.addRow(propObj);
		 int rowCount = propertyTableModel.getRowCount() - 1;
		 properties.setRowSelectionInterval(rowCount, rowCount);
		 properties.setEditingRow(rowCount);
		 Rectangle rect = properties.getCellRect(rowCount, 0, true);
		 properties.scrollRectToVisible(rect);
	    }
	});
	
	VButton remove = new VButton(bundle.getString("REMOVE"));
	// Adding the accessible name
	AccessibleContext remove_context = remove.getAccessibleContext();
	remove_context.setAccessibleDescription(bundle.getString("REMOVE_ATTRIBUTES_DESCR"));
	remove_context.setAccessibleName(bundle.getString("REMOVE"));

	remove.setMnemonic(AllocatorHelper.getMnemonicFromString(
			       bundle.getString("REMOVE_MNEMONIC")));
	remove.setToolTipText(bundle.getString("REMOVE_TOOTIP"));
	remove.setMargin(insets);
	remove.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		// JTable returns selected indices in ascending order, so the loop below takes the last one
		// first. For example, with selection {1, 3}, row 3 is removed and then row 1, and both
		// indices are still valid when used.
		int rows[] = properties.getSelectedRows();
		if(rows == null || rows.length == 0){
		    VOptionPane.showMessageDialog(
		    AddRemoveAttributesDialog.this,
		    AllocatorUMIResource.getUMIMessage("WARNING.NO_PROPERTY_SELECTED_FOR_DELETION"),
		    AllocatorUMIResource.getProductName(),
		    VOptionPane.WARNING_MESSAGE);
		    return;
		}
		
		// First complete any active cell editing
		if(properties.isEditing()){
		    properties.getCellEditor().stopCellEditing();
		}
		
		int count = rows.length;
		// Remove from the highest index down so earlier removals don't shift later ones
		for(int i=count-1; i>=0; i--){
		    // If a natural property is reached, the method returns at once. Higher rows already
		    // removed in this loop stay removed.
		    if(!propertyTableModel.isUserProperty(rows[i])){
			VOptionPane.showMessageDialog(
			    AddRemoveAttributesDialog.this,
			    AllocatorUMIResource.getUMIMessage("WARNING.CANNOT_DELETE_NATURAL_PROPERTIES"),
			    AllocatorUMIResource.getProductName(),
			    VOptionPane.WARNING_MESSAGE);
			return;
		    }
		    propertyTableModel.removeRow(rows[i]);
		}
		AddRemoveAttributesDialog.this.validate();
		AddRemoveAttributesDialog.this.repaint();
	    }
	});
	
	VButton reset = new VButton(bundle.getString("RESET"));
	reset.setMnemonic(AllocatorHelper.getMnemonicFromString(
			      bundle.getString("RESET_MNEMONIC")));

	// Adding the accessible name
	AccessibleContext reset_context = reset.getAccessibleContext();
	reset_context.setAccessibleDescription(bundle.getString("RESET_ATTRIBUTES_DESCR"));
	reset_context.setAccessibleName(bundle.getString("RESET"));	

	reset.setToolTipText(bundle.getString("RESET_TOOLTIP"));
	reset.setMargin(insets);
	reset.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		// First complete any active cell editing
		if(properties.isEditing()){
		    properties.getCellEditor().stopCellEditing();
		}
		
	        // Reset rebuilds the list from the LUN's current map, discarding every add, remove and
	        // edit made since opening; nothing is sent to the server.
	        HashMap userLunProps = selLun.getProperties();
		ArrayList orgUserProps = new ArrayList();
		
        	if (userLunProps != null){
		    for (Iterator keys = userLunProps.keySet().iterator();keys.hasNext();)
	  	    {
			Object key = keys.next();
			PropertyObject pb = (PropertyObject)userLunProps.get(key.toString());
			if ( pb.isIsUserProperty())
			{
			    orgUserProps.add(new PropertyObject(pb));
			}
		    }
		}
		propertyTableModel.setLUNProperties(orgUserProps);
		// Row 0 is selected only when at least one user property exists, since selecting a row
		// that does not exist would fail.
		if(propertyTableModel.getRowCount() > 0)
		    properties.setRowSelectionInterval(0,0);
		AddRemoveAttributesDialog.this.validate();
		AddRemoveAttributesDialog.this.repaint();
	    }
	});
	
	panel.add(add);
	panel.add(remove);
	panel.add(reset);
	panel.setBorder(VBorderFactory.createEmptyBorder(5,2,0,2));
	
	// Now add the panel to the north of a BorderLayout panel
	VPanel containerPanel = new VPanel(new BorderLayout());
	// Placing the grid at NORTH keeps the three buttons at their preferred height instead of
	// stretching them to the table's height.
	containerPanel.add(panel, BorderLayout.NORTH);
	
	return containerPanel;
    }
    
    private final VPanel getButtonPanel(){
	VOKButton ok = new VOKButton();
	ok.setMnemonic(AllocatorHelper.getMnemonicFromString(
			   bundle.getString("OK_MNEMONIC")));
		    

	// Adding the accessible name
	AccessibleContext ok_context = ok.getAccessibleContext();
	ok_context.setAccessibleDescription(bundle.getString("ATTR_OK_DESCR"));
	ok_context.setAccessibleName(bundle.getString("OK"));
 
	// Only this action calls the request handler, so it is the one path that changes the LUN on
	// the server.
	ok.addActionListener(
		new SaveAttributeAction());
	
	VCancelButton cancel = new VCancelButton();
	cancel.setMnemonic(AllocatorHelper.getMnemonicFromString(
			       bundle.getString("CANCEL_MNEMONIC")));

	// Adding the accessible name
	AccessibleContext cancel_context = cancel.getAccessibleContext();
	cancel_context.setAccessibleDescription(bundle.getString("ATTR_CANCEL_DESCR"));
	cancel_context.setAccessibleName(bundle.getString("CANCEL"));

	cancel.addActionListener(
		new ActionListener(){
		    public void actionPerformed(ActionEvent ae){
			// Cancel drops the model's copies; nothing has been sent to the server, so the LUN
			// keeps its original attributes.
			AddRemoveAttributesDialog.this.hide();
			AddRemoveAttributesDialog.this.dispose();
		    }
		});

	VHelpButton help = new VHelpButton();
	help.setMnemonic(AllocatorHelper.getMnemonicFromString(
			     bundle.getString("HELP_MNEMONIC")));

	// Adding the accessible name
	AccessibleContext help_context = help.getAccessibleContext();
	help_context.setAccessibleDescription(bundle.getString("HELP_DESCR"));
	help_context.setAccessibleName(bundle.getString("HELP"));
 
	help.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		AllocatorHelper.showDocument(
		    "SA_AddRemvoeAttributesDialog",
		    AddRemoveAttributesDialog.this);
	    }
	});

	VPanel panel = new VPanel(new FlowLayout(FlowLayout.RIGHT, 5, 2));
	panel.add(ok);
	panel.add(cancel);
	panel.add(help);
	VPanel borderPanel = new VPanel(new BorderLayout());
	JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
	borderPanel.add(sep, BorderLayout.NORTH);
	borderPanel.add(panel, BorderLayout.CENTER);
	borderPanel.setBorder(VBorderFactory.createEmptyBorder(2,2,2,2));
	return borderPanel;
    }

    public AddRemoveAttributesDialog(Frame frame, AllocatorRequestHandler reqHandler, LUNObject lunObj){
	// The true argument makes the dialog modal, so showing it blocks the caller until OK succeeds
	// or Cancel closes it.
	super(frame, true);
	selLun = lunObj;
	this.reqHandler = reqHandler;
	// selLun and reqHandler are assigned before init because getTablePanel, getLabelPanel and the
	// listeners read them.
	init();
	// Positioning runs after init has called pack, so the dialog is placed relative to the frame
	// using its final size.
	setLocationRelativeTo(frame);
    }
}
