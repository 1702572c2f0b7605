/*
 * Hosts a SplitDGCP content panel for a source disk group and runs the split through the VmIAction
 * passed to the constructor. OK and Apply first ask the panel to validate its input. Only when it
 * passes do they call doTask and then the base-class action. The setters for the new group name,
 * selected disks, flags and split operation keep state that callers read back through the matching
 * getters. setSource and setSelectedDisks also pass their values on to the panel. dispose releases
 * the panel and clears the references, so the dialog is not meant to be used after it.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;

// The subtask dialog just displays the SplitDGCP for getting the complete user 
// input and carries out the split task with the data that SplitDGCP provides.
public class VmSplitDiskGroupDialog extends VmTaskDialog {

    private SplitDGCP cp;
    private VmDiskGroupSplit splitDiskGroupOP;
    private VmIAction action;
    private VmDiskGroup sdg;
    private boolean cancel;
    private boolean showErrors;
    private int nFlags;
    private String newDGName;
    private Vector selectedDisks;
    private int nIndicator;
    private Vector vObjects;

    public void setSource(Vector o, int nIndicator){
      this.nIndicator = nIndicator;
      vObjects=o;
      cp.setSource(o, nIndicator);
    }

    protected void okAction(ActionEvent action){
       setWaitCursor(true);
       // A failed validation skips both the task and the base-class OK handling.
       if( cp.validateData() ) {
            doTask();
            super.okAction(action);
       }
       setWaitCursor(false);
    }

    protected void applyAction(ActionEvent action){
       setWaitCursor(true);
       if( cp.validateData() ) {
            doTask();
            super.applyAction(action);
       }
       setWaitCursor(false);
    }

    /**
     * The dialog is disposed before the base cancel handling runs, so cp and action are already
     * null by then.
     */
    protected void cancelAction(ActionEvent action){
       dispose();
       super.cancelAction(action);
    }

    protected void helpAction(ActionEvent action){
       showHelpDocument("DGSplitSelectDisksScreen");
    }

    /**
     * Runs the action's operation and returns true when it completes without throwing XError,
     * false otherwise.
     */
    protected boolean doTask(){
        OperationResponse ores=null;
        try{
            ores = action.doOperation();
            return true;
        } catch (XError e){
           if( ores != null ){
               PropertySet ps = ores.getPropertySet();
                if( ps != null && showErrors ){
                   VxVmLibCommon.handleTaskError(
                              cp.getSourceDG().getIData(), e, ps);
                }
           }
       }
       return false;
    }

    public VmDiskGroupSplit getDiskGroupSplitOp() {
        return splitDiskGroupOP;
    }

    public void setDiskGroupSplitOp(VmDiskGroupSplit splitDGOp) {
        splitDiskGroupOP = splitDGOp;
    }

    public String getID(){ return "VmSplitDiskGroupDialog";}

    public VmIAction getAction(){ return action;}

    /**
     * Flags are ORed in, so bits accumulate and this call cannot clear them; for example
     * setFlag(1) then setFlag(4) leaves getFlag() at 5.
     */
    public void setFlag(int flags){ this.nFlags |= flags; }

    public int getFlag(){ return nFlags;}

    public void setDGName(String dgName){
        newDGName = dgName;
    }

    public String getDGName(){
        return newDGName;
    }

    public void setSelectedDisks(Vector disks){
        selectedDisks = disks;
        // The panel is updated as well, so it reflects the new selection.
        cp.setInfoSelectedDisks(selectedDisks);
    }

    public Vector getSelectedDisks(){
        return selectedDisks;
    }

    public void setCancel(boolean cancel){ this.cancel= cancel;}
    public boolean getCancel(){ return cancel;}

    public void cleanup(){
       cp = null;
       sdg = null;
       action = null;
       splitDiskGroupOP = null;
    }


    /**
     * The panel's own cleanup must run before cleanup() sets cp to null.
     */
    public void dispose(){
        if( cp != null ) cp.cleanup();
        cleanup();
        super.dispose();
    }

    private final void initFields(){
        cancel = false;
        showErrors = true;
        nFlags = 0 ;
        selectedDisks = new Vector();
        nIndicator = 0;
    }

    public VmSplitDiskGroupDialog(VBaseFrame owner, VmDiskGroup sdg, VmIAction actn){
        super(owner,false, "VmSplitDiskGroupDialog_TITLE", sdg, false);
        // Defaults are set first, so the assignments below and the panel built afterwards see an
        // initialised dialog.
        initFields();
        this.sdg = sdg;
        this.action = actn;
        // The panel gets this dialog so it can reach back to its setters, such as setDGName and
        // setSelectedDisks.
        cp = new SplitDGCP(owner, this, sdg);
        setVContentPanel(cp);
        center();
    }

}
