/*
 * Removes one plex. The user confirms it through QueryConfirmation, built with an empty multi-plex
 * message and an extra true flag, and if the result is not null a VmMiscDestroy runs on the plex.
 * Errors are logged, and doOperation returns null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmPlex;

/**
 * Handles user command of Removing the VmPlex
 */
public class PlexRemoveAction extends VmDefaultTaskAction
{
  private VmPlex plex;

  public void actionPerformed(ActionEvent e)  {
    String localizedTitle = VxVmCommon.getLocalizedDialogTitle("PLEX_REMOVE_ID", plex.getIData());
    String singleMessage = VxVmCommon.resource.getText("PlexRemoveAction_DELETE_MSG_ID");
    String multiMessage = "";
    Vector allPlexes;
    Vector plexList = new Vector();
    plexList.add(plex);
    allPlexes = new Vector();
    // The query gets a one-element list that holds only the stored plex.
    allPlexes = new QueryConfirmation(localizedTitle, singleMessage, multiMessage, plexList, true).makeQuery();

    if (allPlexes != null) {
      removePlexes(allPlexes);
    }
  }


  public void removePlexes(Vector plexes) {
    VmMiscDestroy op = null;
    VISISCommon.getActiveFrame();
    try {
      // The destroy is built from the plex field, the one plex this action was created for.
      op = new VmMiscDestroy(this.plex);
      configureOperation(op);
      op.doOperation();
    }catch (XError err)  {
      Bug.log(err);
    }
  }

  public OperationResponse doOperation() throws XError {
    return null;
  }
  public PlexRemoveAction(VmPlex plex)  {
    super(VxVmCommon.resource.getText("PLEX_REMOVE_ID"));
    this.plex = plex;
  }  
}
