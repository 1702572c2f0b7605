/*
 * Lets the user remove mirrors from one or more plexes. The action holds a list of VmPlex objects
 * and asks for confirmation through a query dialog. It then runs one remove-mirror operation for
 * each plex the dialog returns. doOperation returns null, and the removals happen in removeMirror.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexRemovemirror;

//--- Class PlexRemoveMirrorAction ----------------
public class
PlexRemoveMirrorAction extends VmDefaultTaskAction {

    /**
     * Plexes offered in the dialog. Element 0 supplies the title data, so the list must not be
     * empty when the action fires.
     */
    private Vector plexes;

    public PlexRemoveMirrorAction(VmPlex plex) {
        super(VxVmCommon.resource.getText(
                        "REMOVE_MIRROR_ID" ));

        // Puts the single plex into a one-element vector so the dialog always receives a list.
        this.plexes = new Vector();
        this.plexes.add(plex);
    }

    public PlexRemoveMirrorAction(Vector plexes) {
        super( VxVmCommon.resource.getText( "REMOVE_MIRROR_ID")  );
        // Stores the caller's vector by reference, so the caller and this action share the same
        // list.
        this.plexes = plexes;
    }

    public void actionPerformed(ActionEvent ae) {

        // Localizes the title against the first plex. An empty list makes elementAt(0) throw
        // before any dialog appears.
        String title = VxVmCommon.getLocalizedDialogTitle(
                "REMOVE_MIRROR_ID",
                (( VmPlex)plexes.elementAt(0)).getIData());

        String singleMsg = VxVmCommon.resource.getText("PLEX_REMOVE_MIRROR_MSG_ID");
        String multiMsg = VxVmCommon.resource.getText("MULTI_PLEX_REMOVE_MIRROR_MSG_ID");
        Vector errVector = new Vector();
        QueryConfirmation qc = new QueryConfirmation(
                title ,
                singleMsg,
                multiMsg,
                plexes,
                true);

        // removeMirror runs only when the dialog returns a non-null vector. The plexes it gets are
        // the dialog's result, not the field.
        Vector plxs = qc.makeQuery();
        if (plxs != null)
        removeMirror(plxs);
    }

    public void removeMirror(Vector plexes) {
        int i = 0;
        // Each plex gets its own configured operation. An XError on one plex is logged and
        // the plexes after the failing one are still processed.
        for (i = 0; i < plexes.size(); i++){
            try{
                VmPlex plex = ( VmPlex) plexes.elementAt(i);
                // Each plex gets a fresh operation, which must be configured before doOperation is
                // called.
                VmPlexRemovemirror op = new VmPlexRemovemirror(plex);
                // set the host here
                configureOperation(op);
                op.doOperation();
            } catch (XError e){
                // The stack trace is printed and the loop goes on with the next index.
                e.printStackTrace();
            }
        }
    }

    /**
     * Always returns null. Removal is driven from actionPerformed.
     */
    public OperationResponse doOperation() throws XError {
        return null;
    }
} // End PlexRemoveMirrorAction
