/*
 * A Swing action that removes mirrors (plexes), in one of two ways depending on what is selected.
 * For a volume, it collects the volume's plexes that are not log plexes and its disks, then opens
 * RemovePlexDialog so the user can choose what to remove. For a plex, it asks for confirmation and
 * sends one delete request for that plex under its first parent volume. Both paths show a wait
 * cursor on parentFrame and hide it again on every exit: early returns when a name is missing, the
 * normal end, and the XError handler that shows the server's formatted error.
 */
package vrts.salloc.volume.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.PlexObject;
import vrts.salloc.volume.ui.RemovePlexDialog;
import vrts.util.VISISCommon;

/**
 * Holds the selected object, the parent frame for dialogs and the localized bundle, all set once
 * by a constructor.
 */
public class RemoveMirrorAction extends AbstractAction {
	
    private AllocatorResource bundle;
    private IData data;
    private Frame parentFrame;
    
    public void actionPerformed(ActionEvent evt) {
    	data.getType();
    	// Chooses the path from the selected object's type; an object that is neither a base
    	// volume nor a plex makes the action do nothing.
    	if(data.isA("vrts_vxvm_base_volume")) {
    		//if volume is selected in browser
    		launchRemoveMirrorDialog();
    	} 
    	else if(data.isA("vrts_vxvm_plex")) {
    		launchRemoveMirrorConfirmationDialog();
    	}
    }
    
    /**
     * Builds the list of removable plexes for the selected volume and opens the dialog. A missing
     * volume, disk group, pool or plex-children value ends the method silently after the cursor is
     * restored.
     */
    private final void launchRemoveMirrorDialog() {
        WaitCursorUtility.showWaitCursor(parentFrame);
    	RemovePlexDialog dialog = null;
    	try {
    		AllocatorRequestHandler requestHandler = new AllocatorRequestHandler(data.getParentContainer());
    		String volName = null;
    		Property prop = data.getProperty("Name");
        	if (prop != null) {
        		Object value = prop.getValue();
        		if (value != null) {
        			volName = value.toString();
        		}
        	}
    		if(volName == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
        		return;
    		}
    		String dgName = AllocatorHelper.getDiskGroupName(data);
    		if (dgName == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
    			return;
    		}
    		String poolName = AllocatorHelper.getStoragePoolName(data);
    		if (poolName == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
    			return;
    		}
    		requestHandler.getStoragePool(dgName, poolName);
			ArrayList selectedDisks = AllocatorHelper.getDisksOfVolume(data);
			// A null disk list is replaced with an empty one, so the dialog always receives a
			// list.
			if (selectedDisks == null) {
				selectedDisks = new ArrayList();
			}
    		Vector plexesInVol = data.getChildren("vrts_vxvm_plex");
    		if (plexesInVol == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
    			return;
    		}
    		// Turns the child references into IData objects through the owning container, so their
    		// properties can be read.
    		Vector plexes = data.getParentContainer().getObjects(plexesInVol);
            ArrayList plexesList = new ArrayList();

    		Iterator itr = plexes.iterator();
    		while (itr.hasNext()) {
    			IData obj = (IData) itr.next();
    			prop = obj.getProperty("Name");
				String plexName = null;
				if (prop != null) {
					Object value = prop.getValue();
					if (value != null) {
						plexName = value.toString(); 
					}
				}
    			// A single plex without a name abandons the whole dialog rather than skipping just
    			// that plex.
    			if (plexName == null) {
                    WaitCursorUtility.hideWaitCursor(parentFrame);
    				return;
    			}
    			prop = obj.getProperty("type");
    			// A plex with no type property or a null type value is left out of the list; a
    			// non-null value is cast to Int32.
    			if (prop != null) {
    				int type = -1;
    				Int32 plexType = null;
    				Object value = prop.getValue();
    				if (value != null) {
						plexType = (Int32) value;
						type = plexType.intValue();
						// log plexes (types 1 and 6) are not offered for removal
						if (type != 1
							&& type != 6) {
							PlexObject plexObj = new PlexObject();
							plexObj.setVolumeName(volName);
							plexObj.setDiskGroupName(dgName);
							// Every entry is marked NO_LOG, since plexes of type 1 or 6 were
							// filtered out just above.
							plexObj.setPlexType(EnumPlexType.NO_LOG);
							plexObj.setPlexName(plexName);
							plexesList.add(plexObj);
						}
    				}
    			}
    		}
    		dialog = new RemovePlexDialog(parentFrame, requestHandler, selectedDisks, plexesList);
            // The cursor is restored before show, so it is not left busy while the dialog is open.
            WaitCursorUtility.hideWaitCursor(parentFrame);
    		dialog.show();
        }
        catch (XError e) {
 			WaitCursorUtility.hideWaitCursor(parentFrame);
 			String msg = AllocatorRequestHandler.getFormattedString(e);
			String title = AllocatorRequestHandler.getProductName(e);
			VOptionPane.showMessageDialog(parentFrame, msg,
				title, VOptionPane.ERROR_MESSAGE);
        	return;
        }
    }

    /**
     * Confirms removal of the selected plex, then finds its volume and disk group and sends the
     * delete request. The cursor stays busy while the confirmation is open and is hidden at the
     * end of the method.
     */
    private final void launchRemoveMirrorConfirmationDialog() {
        WaitCursorUtility.showWaitCursor(parentFrame);
		try {
		    AllocatorRequestHandler requestHandler = new AllocatorRequestHandler(data.getParentContainer());
			String plexName = null;
			Property prop = data.getProperty("Name");
        	if (prop != null) {
        		Object value = prop.getValue();
        		if (value != null) {
        			plexName = value.toString();
        		}
			}
			if (plexName == null) {
				WaitCursorUtility.hideWaitCursor(parentFrame);
				return;
			}

			String msg = bundle.getString("CONFIRM_MIRROR_REMOVE");
			String title = bundle.getString("REMOVE_MIRROR");

			Object[] args = new Object[1];
			args[0] = plexName;
			// The plex name fills the first placeholder of the CONFIRM_MIRROR_REMOVE text.
			msg = MessageFormat.format(msg, args);
			int choice = VOptionPane.showConfirmDialog(parentFrame, msg, title,
									   VOptionPane.YES_NO_OPTION);
			// Any answer other than Yes skips the request and falls through to restoring the
			// cursor.
			if (choice == VOptionPane.YES_OPTION) {
				Vector volInPlex = data.getParents("vrts_vxvm_volume");
				Vector volumes = data.getParentContainer().getObjects(volInPlex);
				String volName = null;
				if (volumes != null && volumes.size() > 0) {
					// Only the first parent volume is used, even if the plex reports several.
					IData obj = (IData) volumes.elementAt(0);
					prop = obj.getProperty("Name");
					if (prop != null) {
						Object value = prop.getValue();
						if (value != null) {
							volName = value.toString();
						}
					}
					if (volName == null) {
						WaitCursorUtility.hideWaitCursor(parentFrame);
						return;
					}
					// The disk group is read from the parent volume, not from the plex itself.
					String dgName = AllocatorHelper.getDiskGroupName(obj);
					if(dgName == null){
						WaitCursorUtility.hideWaitCursor(parentFrame);
						return;
					}
					PlexObject plexObj = new PlexObject();
					plexObj.setPlexName(plexName);
					plexObj.setVolumeName(volName);
					plexObj.setDiskGroupName(dgName);
					requestHandler.deleteMirror(plexObj, 1);
				} 
				else {
					// With no parent volume found, an error message is shown instead and no
					// request is sent.
					VOptionPane.showMessageDialog(parentFrame,
						 AllocatorUMIResource.getUMIMessage("ERRMSG.NO_VOLUME_FOR_THIS_PLEX"),
						 AllocatorUMIResource.getProductName(),
						 VOptionPane.ERROR_MESSAGE);
        		}
			}
            WaitCursorUtility.hideWaitCursor(parentFrame);
        }
        catch (XError e) {
 			WaitCursorUtility.hideWaitCursor(parentFrame);
 			String msgTxt = AllocatorRequestHandler.getFormattedString(e);
			String title = AllocatorRequestHandler.getProductName(e);
			VOptionPane.showMessageDialog(parentFrame, msgTxt,	title, VOptionPane.ERROR_MESSAGE);
        	return;
        }
    }

    /**
     * Must run before any bundle.getString call; both constructors call it first.
     */
    private final void initBundle() {
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
    /** Creates a new instance of RemoveMirrorAction */
    public RemoveMirrorAction(IData selObj) {
    	// The bundle is loaded before putValue, because the action name is read from it.
    	initBundle();
        data = selObj;
        // With no frame supplied, the currently active frame becomes the parent of every dialog
        // and wait cursor.
        parentFrame = VISISCommon.getActiveFrame();
        putValue(Action.NAME, bundle.getString("REMOVE_ACTION"));
    }
	
    public RemoveMirrorAction(IData selObj, Frame dlg) {
    	initBundle();
        data = selObj;
		parentFrame = dlg;
		putValue(Action.NAME, bundle.getString("REMOVE_ACTION"));
    }
}
