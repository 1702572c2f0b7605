/*
 * Menu action that opens a CreateVolumeDialog for the given data object, labelled from the
 * "NEW_VOLUME" resource key.
 */
package vrts.salloc.usertemplate.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.ui.CreateVolumeDialog;

public class CreateVolumeFromUTAction
    extends AbstractAction
{
    private AllocatorResource bundle;
    private IData data;
    private Frame parentFrame;
    private AllocatorRequestHandler utReqHandler;
    private CreateVolumeDialog newVolDialog;


    public void actionPerformed(ActionEvent ae) {    

	// Each click builds a new dialog and keeps it in newVolDialog, replacing the previous
	// reference.
	newVolDialog = new CreateVolumeDialog(data, parentFrame);
    }


    private final void initBundle() {
 	bundle = AllocatorLocalizedResource.getBundle(
	    "vrts/salloc/i18n/AllocatorResourceBundle");
    }


    public CreateVolumeFromUTAction(IData sd, Frame parentFrame) {
	initBundle();
	data = sd;
	this.parentFrame = parentFrame;
	putValue(Action.NAME, bundle.getString("NEW_VOLUME"));
    }
}
