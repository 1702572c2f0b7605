/*
 * Shows an assign-storage panel for one disk group inside a task dialog. Every storage getter and
 * setter here forwards to that panel. The panel is created only in the constructor, after
 * initFields. okAction and cancelAction record in operationOK how the dialog was closed, and
 * callers read it through getOperationOK.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class VmSelectStorageDialog extends VmTaskDialog {
    
    private IData currentNode;
    /**
     * Starts false from initFields; only okAction sets it true, and cancelAction sets it back to
     * false.
     */
    public boolean operationOK;
    private Vector includedStorage;
    private Vector excludedStorage;
    boolean ordered;
    int mirrorAcross;
    int stripeAcross;
    private VmAssignStoragePanel assignStoragePanel;

    /**
     * Sets the flag before the base OK handling runs, so it is already true by the time that
     * handling finishes.
     */
    protected void okAction(ActionEvent event)
    {
        operationOK = true;
        super.okAction(event);
    }

    protected void cancelAction(ActionEvent event)
    {
        operationOK = false;
        super.cancelAction(event);
    }
    
    public void helpAction(ActionEvent event)
    {
        showHelpDocument("NewPartitionSelectDisksScreen");
    }

    /**
     * Reads the live selection from the panel rather than from the includedStorage field.
     */
    public Vector getIncludedStorage()
    {
        return assignStoragePanel.getIncludedStorage();
    }
    
    public void setIncludedStorage(Vector value)
    {
        assignStoragePanel.setIncludedStorage(value);
    }

    public Vector getExcludedStorage()
    {
        return assignStoragePanel.getExcludedStorage();
    }
    
    public void setExcludedStorage(Vector value)
    {
        assignStoragePanel.setExcludedStorage(value);
    }

    
    public int getMirrorAcross()
    {
        return assignStoragePanel.getMirrorAcross();
    }
    
    public void setMirrorAcross(int value)
    {
        assignStoragePanel.setMirrorAcross(value);
    }

    public int getStripeAcross()
    {
        return assignStoragePanel.getStripeAcross();
    }
    
    public void setStripeAcross(int value)
    {
        assignStoragePanel.setStripeAcross(value);
    }

    public boolean getOrdered()
    {
        return assignStoragePanel.getOrdered();
    }

    public void setOrdered(boolean value)
    {
        assignStoragePanel.setOrdered(value);
    }
    
    public boolean getOperationOK()
    {
        return operationOK;
    }

    public void setSelDisks(Vector selDisks)
	{
        assignStoragePanel.setSelDisks(selDisks);
    }  
    
    public Vector getSelectedDisks()
    {
        return assignStoragePanel.getSelectedDisks();
    }
    
    public boolean isAutoSelect()
    {
        return assignStoragePanel.isAutoSelect();
    }

    /**
     * Default values, applied before the constructor builds the panel.
     */
    private final void initFields(){
        operationOK = false;
        includedStorage = new Vector();
        excludedStorage = new Vector();
        ordered = false;
        mirrorAcross = 200;
        stripeAcross = 100;
    }
    
    /**
     * The disk group supplies both the node kept in currentNode and the storage shown by the
     * panel.
     */
    public VmSelectStorageDialog(VBaseFrame frame, VmDiskGroup dg, boolean isAutoSelect, boolean setColCountOn, boolean enableSelection) {
        super(frame, false, "SelectDiskDialog_Select_Disk_ID", dg, enableSelection);
        initFields();
        
        VmDiskGroup diskGroup = dg;
        this.currentNode = diskGroup.getIData();
        assignStoragePanel = new VmAssignStoragePanel(diskGroup, true, true);
        // Asks for a 550 by 400 preferred size so the panel, which is the dialog's whole content,
        // opens at a usable size.
        assignStoragePanel.setPreferredSize(new Dimension(550,400));

        // Installs the panel as the dialog body; the delegating accessors depend on this panel
        // existing.
        setVContentPanel(assignStoragePanel);
    }
}
