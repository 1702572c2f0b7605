/*
 * Asks for confirmation, then either unprepares a volume set or deletes all DCO logs of a plain
 * volume, depending on the selected object's type. The volume name and disk group must both be
 * present; otherwise it returns quietly after restoring the wait cursor. An XError from any
 * request is shown as a formatted error dialog.
 */
package vrts.salloc.volume.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.PlexObject;
import vrts.util.VISISCommon;

public class UnPrepareVolumeAction extends AbstractAction {
	
    private AllocatorResource bundle;
    private IData data;
    private Frame parentFrame;

    /**
     * The wait cursor stays up while the confirmation is open and is hidden on every exit path.
     */
    public void actionPerformed(ActionEvent evt) {
    	WaitCursorUtility.showWaitCursor(parentFrame);
		String volName;
        try {
            AllocatorRequestHandler requestHandler = new AllocatorRequestHandler(data.getParentContainer());
			volName = null;
			Property prop = data.getProperty("Name");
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
			String dgName = AllocatorHelper.getDiskGroupName(data);
			if (dgName == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
				return;
			}
			// The plex descriptor is built before the type check, but only the plain-volume branch
			// sends it.
			PlexObject plexObj = new PlexObject();
			plexObj.setVolumeName(volName);
			plexObj.setDiskGroupName(dgName);
			// DCO_LOG tells deleteAllLogs which kind of log plex to remove.
			plexObj.setPlexType(EnumPlexType.DCO_LOG);
        	String title = bundle.getString("UNPREPARE_TITLE");	
			Object[] args = new Object[1];
			args[0] = volName;
        	String msg= MessageFormat.format(bundle.getString("UNPREPARE_MSG"), args);
        	// A volume set gets its own message text, filled with the same name argument.
        	if (data.isA("vrts_vxvm_volume_set"))
        	    msg = MessageFormat.format(bundle.getString("UNPREPARE_MSG_VSET"), args);
        	int choice = VOptionPane.showConfirmDialog(parentFrame, msg, title, VOptionPane.YES_NO_OPTION);
			// Answering No sends nothing and only restores the cursor.
			if (choice == VOptionPane.YES_OPTION) {
        	    if (data.isA("vrts_vxvm_volume_set"))
        	        requestHandler.unprepareVolumeSet(data);
        	    else
        	        requestHandler.deleteAllLogs(plexObj);
        	}
            WaitCursorUtility.hideWaitCursor(parentFrame);
        } catch (XError e) {
 			WaitCursorUtility.hideWaitCursor(parentFrame);
 			String msgTxt = AllocatorRequestHandler.getFormattedString(e);
			String title = AllocatorRequestHandler.getProductName(e);
			VOptionPane.showMessageDialog(parentFrame, msgTxt, title, VOptionPane.ERROR_MESSAGE);
        	return;
        }
    }

    private final void initBundle() {
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
    /**
     * With no frame supplied, the currently active frame becomes the parent for the dialogs.
     */
    public UnPrepareVolumeAction(IData selObj) {
    	initBundle();
        data = selObj;
        parentFrame = VISISCommon.getActiveFrame();
        putValue(Action.NAME, bundle.getString("UNPREPARE"));
    }
    
    public UnPrepareVolumeAction(IData selObj, Frame dlg) {
    	initBundle();
        data = selObj;
		parentFrame = dlg;
		putValue(Action.NAME, bundle.getString("UNPREPARE"));
    }
}
