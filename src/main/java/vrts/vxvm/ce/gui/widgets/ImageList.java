/*
 * Shows VxVM objects in a JList whose model is a DefaultListModel, with icons and labels built by
 * ImageRenderer. updateList replaces the whole content. When sorting is on, which is the default,
 * it first sorts the items with a comparator that orders numbers inside names. The constructor
 * chosen fixes the renderer's mode: default labels, a flag that is only stored in the renderer, or
 * an int mode that adds disk group names, the preferred-plex mark or sizes to the label.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Component;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *  Displays an ImageList (JList) 
 */
public class ImageList extends JList {
    private VmCompareNumberInString compare;
    private boolean sort;
    
    /**
     * Gets the list entries which are selected.
     *
     * @return  list of objects currently selected in the JList
     */
    public Vector getSelectedObjects() {
        Vector selectedObjects =  new Vector();
	    Object[] temp = this.getSelectedValues(); 
	    for (int i = 0; i < temp.length; i++)
		    selectedObjects.addElement(temp[i]);
        return selectedObjects;
    }

    public Vector getAllObjects() {
	Vector allObjects =  new Vector();
	// Casts the model, so this fails if setModel has installed any other model type.
	Object temp[] = ((DefaultListModel)getModel()).toArray();
	for (int i = 0; i < temp.length; i++) {
	    allObjects.addElement(temp[i]);
	}
	return allObjects;
    }

    public void setSortEnabled(boolean sort) {
	this.sort = sort;
    }

    public void setListEnabled(boolean select)
    {
	this.setEnabled(select);
	// On an empty list only the enabled state changes.
	int size = this.getModel().getSize() ;
	if(size > 0) {
	if(select) {
	    /* select first item */
	    setSelectedIndex(0);
	} else {
	    /* deselect any item */
	    this.getSelectionModel().clearSelection();
	} // else
	} //
    }
 
  
    /**
     * Clears the list and adds the parameter items to it.
     *
     * @param newListItems  a new list with item names
     */
    public void updateList(Vector newListItems) {
	// Sorts the caller's vector in place before copying its items into the model.
	if(sort)
	    Collections.sort(newListItems, compare);

	DefaultListModel model = (DefaultListModel)getModel();
	model.clear();
	for (int i = 0; i < newListItems.size(); i++)
	    model.addElement(newListItems.get(i));
	
    }

    private class ImageRenderer extends DefaultListCellRenderer {
	boolean bShowDisk;
	/**
	 * Label mode: 0 adds the disk group to volume names, 1 marks preferred plexes, and 2 appends
	 * the object size. In any mode, plex labels list the disks of a volume that is not layered.
	 */
	int nShowInfo;
	
	public ImageRenderer () {
	    super();
	    initFields();
	}

	public ImageRenderer( boolean b ) {
	    super();
	    initFields();
	    this.bShowDisk = b;
	}

	public ImageRenderer( int nType ) {
	    super();
	    initFields();
	    this.nShowInfo = nType;
	}
	
	public Component getListCellRendererComponent(JList list,
					    Object value,
					    int index,
					    boolean isSelected,
					    boolean hasFocus) {

            
	    // Sets the default text, colours and selection look. Values that are not VISISObject keep
	    // this rendering.
	    super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);

	    if(value instanceof VISISObject ) {
		String sVmType = ((VISISObject)value).getIData().getType();
		IData objData = ((VISISObject)value).getIData();
		// The plex branch is tested first, so a plex never gets the size label, even in mode 2.
		if( sVmType.equals( Codes.vrts_vxvm_plex ) ) {
		    String sName = "";
		    int sOSType = VxVmCommon.getOSType( objData );
		    
		    VmPlex objPlex = (VmPlex)value;
		    VmVolume objVol = objPlex.getVolume();
		    sName = objPlex.getName();
		    if( null != objVol ) {
			if ( !objVol.isLayered() ) {
			    Vector vtDisks = objPlex.getDisks();
			    if( null != vtDisks && vtDisks.size() > 0) {
				VmDisk objDisk = null;
				String sDisks = "";
				for( int i = 0; i < vtDisks.size(); i++ ) {
				    objDisk = (VmDisk)vtDisks.elementAt( i );
				    if( i > 0 )
					sDisks += ',';
				    
				    sDisks += objDisk.getDmname();
				}
				// Example: plex p1 on disks d1 and d2 reads "p1 (d1,d2 )".
				sName = sName + " (" + sDisks + " )";
			    }
			}
		    }
					
		    if( this.nShowInfo == 1 && objPlex.getPreferred() ) {
			String sPreferred = VxVmCommon.resource.getText("PREFFERED_PLEX");
			sName = sName + " (" + sPreferred + " )";
		    }
		    setText( sName );
		} else if( sVmType.equals( Codes.vrts_vxvm_volume ) && this.nShowInfo == 0 ) {
		    VmVolume objVol = (VmVolume)value;
		    if(objVol != null) {
			String sName = objVol.getName() ;
			VmDiskGroup objDG = objVol.getDiskGroup();
			if( null != objDG )
			    sName = sName + " (" + objDG.getName() + " )";

			setText(sName);
		    }
		} else if( nShowInfo == 2 ) {
		    String    sName = ((VISISObject)value).getName();
		    long nBlock = 0;
		    Property  objProp = ((VISISObject)value).getIData().getProperty("size");
		    if( null != objProp)
			nBlock = ((Uint64)objProp.getValue()).longValue();

		    // The size property counts blocks. Example: 2048000 blocks of 512 bytes give
		    // 1048576000 bytes, and the two integer divisions give 1000, shown with the localized
		    // unit text. A missing property gives 0.
		    long nSize = nBlock * VxVmCommon.getBlockSize( ((VISISObject)value).getIData() );
		    nSize = nSize / 1024L / 1024L;
		    String sUnit = new StringBuffer( " " ).append( VxVmCommon.resource.getText( "UNIT_MB_ID" ) ).toString();
		    sName = new StringBuffer( sName )
						    .append( " (" )
						    .append( nSize )
						    .append( sUnit )
						    .append( ')' )
						    .toString();
		    setText( sName );
		} else {
		    setText(((VISISObject)value).getName());
		}
		
		// The icon is set for every VISISObject, whichever label branch ran.
		setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)value));
	    }
	    return this;
	}

	private void initFields() {
	    bShowDisk = false;
	    nShowInfo = 0;
	}
    }

 
    private void initFields() {
	compare = new VmCompareNumberInString();
	// Sorting stays on unless setSortEnabled(false) is called.
	sort = true;
    }

    public ImageList() {
	super();
	initFields();
	setModel(new DefaultListModel());
	setCellRenderer(new ImageRenderer());
    }

    public ImageList( boolean b ) {
	super();
	initFields();
	setModel(new DefaultListModel());
	setCellRenderer(new ImageRenderer(b));
    }

    public ImageList( int nType ) {
	super();
	initFields();
	setModel(new DefaultListModel());
	setCellRenderer(new ImageRenderer(nType));
    }
}
