/*
 * Removes a host from its site after the user confirms. The site name is read through a misc
 * object built from the target's IData and placed into the confirmation message. Only a YES answer
 * runs the removal operation. An XError from that operation ends the action with no further
 * handling here.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VMRemoveHostFromSite;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

//-----------------------------------------------------------------------
public class
RemoveHostFromSiteAction extends VmDefaultTaskAction {
    private VmObject obj;

    public RemoveHostFromSiteAction(VmObject object) {
        super(VxVmCommon.resource.getText( "Menu_RemoveHostSite"));
        obj = object;
    }

    public void actionPerformed(ActionEvent ae) {
        VBaseFrame jf = VISISCommon.getActiveFrame();
        // Builds a misc object over the same IData, only to read the site name for the message.
        VmMisc sites = VmObjectFactory.getMiscObject(obj.getIData());

        // MessageFormat puts this single argument into the first placeholder of the localized
        // text. For example, a site named siteA fills {0}.
        Object[] args = { sites.getSiteName() };
        int choice = VOptionPane.showDefaultNoConfirmationDialog(
            jf,
            VxVmCommon.getLocalizedDialogTitle("VmRemoveHostToSite_Title", obj.getIData() ),
            MessageFormat.format(VxVmCommon.resource.getText(
                                "VmRemoveHostToSite_Confirm"),
                args ),
            false,
            false,
            true
        );
        // Any answer other than YES leaves the host where it is.
        if( choice == VOptionPane.YES_ANSWER )
        {
            // The operation is built from the object given to the constructor, not from the misc
            // object.
            VMRemoveHostFromSite op = new VMRemoveHostFromSite(obj);

            try {
                op.doOperation();
            } catch (XError e){
                // The XError is swallowed by returning, and nothing is logged here.
                return;
            }
        }
    }

} // End RemoveHostFromSiteAction
