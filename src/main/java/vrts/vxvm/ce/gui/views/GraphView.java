/*
 * Displays a disk view panel for whatever object is selected elsewhere in the console. buildViews
 * turns the selected object into a list of disks, or a disk group, and either creates one
 * VmDiskView or hands it the new data. It then adds the disk view to this panel and points the
 * printer at the disk view's print panel. A VmObjectSelection is shared with the disk view, and
 * its change events and preference changes call updateActions. updateActions publishes the
 * selected disk objects, or the volumes behind selected subdisks, to the menu bar and context.
 * Callers set the object with setSelectedObject and then call drawViews. cleanup detaches the
 * preference listener.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.print.Pageable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.frame.ISISMenuBar;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.utils.print.IPrintable;
import vrts.ob.gui.utils.print.printers.view.IViewPrinter;
import vrts.ob.gui.utils.print.printers.view.ViewPrinter;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.VmDiskView;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmWinPartition;

public class GraphView extends JPanel implements IView, VmObjectSelectionChangedListener, VCleanup, PreferenceListener, IPrintable
{
    /**
     * Returns the unique name of the viewer
     */
    public String getID()
    {
        // The same ID is used as the log tag when buildViews logs an exception.
        return "VxVmGraphView";
    }

    /**
     * Returns the title of the viewer
     */
    public String getTitle()
    {
        return VxVmCommon.resource.getText("Tab_DISKVIEW");
    }

    /**
     * Returns the image descriptor to be used as an icon
     */
    public Image getIcon()
    {
        return VxVmImages.DISK.getImage();
    }

    /**
     * Returns the component for the viewer
     */
    public JComponent getViewComponent()
    {
        return this;
    }

    /**
     * Returns true if this view is persistent.
     */
    public boolean isPersistent()
    {
        return true;
    }

    public int getLocationPreference()
    {
        return 1;
    }

    /**
     * Sets up initial state of the viewer.
     *
     */
    public void setSelectedObject(IData selObject)
    {
        // Only stores the object; nothing is built until drawViews is called.
        this.selectedObject = selObject;
    }

    /**
     * Sets up current state of the viewer.
     */
    public void drawViews()
    {
        // Does nothing until an object has been set. updateUI resets this panel's UI delegate from
        // the current look and feel after buildViews swaps its children.
        if (this.selectedObject != null)
        {
            buildViews(selectedObject);
            updateUI();
        }
    }

    public void buildViews(IData selectedMObject)
    {
        // Removing all children first means the single VmDiskView is added at most once per build.
        // A branch that fails or matches nothing leaves the panel empty.
        removeAll();

        // The parent frame is looked up on the first build and then kept; it is passed to a newly
        // created VmDiskView.
        if (frame == null)
            frame = VGuiUtil.getJFrameParent(this);

        // clear the current selection 
        selection.clearSelection();

        // Generic group nodes take one of two paths. A volume-set group gathers the disks of every
        // volume set, and any other group lists all disks of the selected node's parent container.
        if (VxVmCommon.isGenericGroup(selectedMObject))
        {
            if (VxVmCommon.getTypeOfGenericGroup(selectedMObject) == VxVmCommon.VOLUME_SET_GROUP_NODE)
            {
                Vector vset = VmObjectFactory.getObjects(selectedMObject, Codes.vrts_vxvm_volume_set);
                Vector tmp = null;
                // This local disks shadows the field, so this branch does not change the field.
                Vector disks = new Vector();
                Vector tmpDisks = null;
                VmVolumeSet vol = null;
                // A volume set that throws InvalidTypeException is skipped. addAll keeps
                // duplicates, so a disk used by two volume sets appears twice.
                for (int i = 0; i < vset.size(); i++)
                {
                    try
                    {
                        vol = VmObjectFactory.createVolumeSet((IData) vset.elementAt(i));
                        tmp = vol.getDisks();
                        disks.addAll(tmp);
                    }
                    catch (InvalidTypeException ex)
                    {
                    }
                }
                // A second pass copies only the disks that are not SAN objects into a fresh
                // vector.
                tmpDisks = disks;
                disks = new Vector();
                for (int i = 0; i < tmpDisks.size(); i++)
                {
                    VmDisk vmd = (VmDisk) tmpDisks.elementAt(i);
                    if (!VmObjectFactory.isSANVMObject(vmd))
                    {
                        disks.add(vmd);
                    }
                }
                // Uses the same create-or-update step as the other branches. The first build
                // constructs the view with the shared selection and validates it, and later builds
                // only replace its disks, so the selection wiring stays in place.
                if (vmDiskView == null)
                {
                    vmDiskView = new VmDiskView(frame, selection, disks);
                    vmDiskView.validation();
                
                }
                else
                {
                    vmDiskView.setDisks(disks);                   
                }
                
                add(vmDiskView);

            }
            else
            {
                try
                {
                    Vector diskObjects = null;
                    try
                    {
                        diskObjects = selectedMObject.getParentContainer().getObjects(Codes.vrts_vxvm_disk);
                    }
                    catch(XError e)
                    {
                        // An XError is treated as "no disks", and then no view is added.
                        diskObjects = null;
                    }
                    
                    // filter out SAN disks
                    if(diskObjects != null) {
                        // The disks field is cleared and refilled in place.
                        disks.removeAllElements();

                        int maxDisks = diskObjects.size();
                        IData tmpDisk = null;
                        VmDisk tmpVmDisk = null;
                        for (int i=0;i < maxDisks;i++)
                        {

                            tmpDisk = (IData)(diskObjects.elementAt(i));
                            // If createDisk throws InvalidTypeException, the loop and the add
                            // stop, and the outer catch logs the exception only when debug logging
                            // is on.
                            tmpVmDisk = VmObjectFactory.createDisk(tmpDisk);
                            if (!VmObjectFactory.isSANVMObject(tmpVmDisk))
                            {
                                disks.add(tmpVmDisk);
                            }
                        }


                        if (vmDiskView == null)
                        {
                            vmDiskView = new VmDiskView(frame, selection, disks);
                            vmDiskView.validation();
                        }
                        else
                        {
                        	vmDiskView.setDisks(disks);
                        }

                        add(vmDiskView);
                    }

                }
                catch (InvalidTypeException ex)
                {
                    if(Bug.DEBUGLOG) Bug.log(getID(), ex);                    
                }

            }
        }
        else if (selectedMObject.isA(Codes.vrts_vxvm_volume) || selectedMObject.isA(Codes.vrts_vxvm_cache_volume) || selectedMObject.isA(Codes.vrts_vxvm_vset_volume))
        {
            // In this branch and the ones below, an InvalidTypeException is ignored and leaves the
            // panel empty.
            try
            {
                VmVolume vol = VmObjectFactory.createVolume(selectedMObject);

                /* if the selected volume has cache volumes, the disks
                 * backing the first cache volume are shown instead
                 */
                Vector cacheVolumes = vol.getCacheVolumes();
                if (cacheVolumes != null && cacheVolumes.size() > 0)
                {
                	vol = VmObjectFactory.createVolume(((VmVolume)cacheVolumes.elementAt(0)).getIData());
                }
                // Replaces the disks field reference instead of refilling it.
                disks = vol.getDisksForVolume();
                if (vmDiskView == null)
                {
                    vmDiskView = new VmDiskView(frame, selection, disks);
                    vmDiskView.validation();
                
                }
                else
                {
                    vmDiskView.setDisks(disks);                   
                }
                
                add(vmDiskView);
            }
            catch (InvalidTypeException ex)
            {
            }
        }
        else if (selectedMObject.isA(Codes.vrts_vxvm_disk))
        {
            try
            {
                VmDisk selDisk = VmObjectFactory.createDisk(selectedMObject);
                // A selected disk is shown alone, as a one-element list.
                disks.removeAllElements();
                disks.add(selDisk);
                if (vmDiskView == null)
                {
                    vmDiskView = new VmDiskView(frame, selection, disks);
                    vmDiskView.validation();
                
                }
                else
                {
                    vmDiskView.setDisks(disks);                   
                }
                
                add(vmDiskView);
            }
            catch (InvalidTypeException ex)
            {
            }
        }
        else if (selectedMObject.isA("vrts_ddl_controller"))
        {
        	try
        	{
        		disks = (new Controller(selectedMObject)).getDisks();
        		if (vmDiskView == null)
                {
                    vmDiskView = new VmDiskView(frame, selection, disks);
                    vmDiskView.validation();
                
                }
                else
                {
                    vmDiskView.setDisks(disks);                   
                }
                
                add(vmDiskView);
        	}
        	catch (InvalidTypeException ex)
            {
            }        	
        }
        else if (selectedMObject.isA("vrts_ddl_enclosure"))
        {
        	try
        	{
        		disks = (new Enclosure(selectedMObject)).getDisks();
        		if (vmDiskView == null)
                {
                    vmDiskView = new VmDiskView(frame, selection, disks);
                    vmDiskView.validation();
                
                }
                else
                {
                    vmDiskView.setDisks(disks);                   
                }
                
                add(vmDiskView);        		
        	}
        	catch (InvalidTypeException ex)
            {
            }        	
        }
        else if (selectedMObject.isA(Codes.vrts_vxvm_volume_set))
        {
        	try
        	{
        		// Built directly with new VmVolumeSet rather than through the factory used in the
        		// generic-group branch.
        		VmVolumeSet vvset = new VmVolumeSet(selectedMObject);
        		disks = vvset.getDisks();
        		if (vmDiskView == null)
                {
                    vmDiskView = new VmDiskView(frame, selection, disks);
                    vmDiskView.validation();                
                }
                else
                {
                    vmDiskView.setDisks(disks);                   
                }                
                add(vmDiskView);            		        	}
        	
        	catch (InvalidTypeException e)  {
        	}
        }
        else if(selectedMObject.isA(Codes.vrts_vxvm_diskgroup))
        {
        	try
        	{
        		// A disk group is passed whole, through the constructor or setDiskGroup, instead
        		// of as a disk list.
        		VmDiskGroup vdg = VmObjectFactory.createDiskGroup(selectedMObject);
          		
        		if (vmDiskView == null)
                {
                    vmDiskView = new VmDiskView (frame, selection, vdg);
                    vmDiskView.validation();                
                }
                else
                {
                    vmDiskView.setDiskGroup(vdg);                   
                }                
                add(vmDiskView);   

 
        	}
        	
        	catch (InvalidTypeException e)  {
        	}
        	
        }

        // Runs whenever a VmDiskView exists, even when this build added nothing, so the view
        // always observes the latest selected object.
        if (vmDiskView != null)
            vmDiskView.setObserveObject(selectedMObject);

        if (vmDiskView != null)
        {
            // The printer gets a component only here. Before the first successful build it has
            // none.
            mViewPrinter.setComponent((JComponent)vmDiskView.getPrintPanel());
        }
    }


    /**
     * Callback for VmObjectSelectionChangedEvent
     * Updates the Action Bar based on selected Objects
     */
    public void selectionChanged(VmObjectSelectionChangedEvent e)
    {
        // Fires for every selection change made in the disk view through the shared selection.
        updateActions();
    }

    /**
     * Publishes the current selection. Nothing is published for an empty selection, a single item
     * updates the components, and several items update the menu bar's multi-select customizer and
     * the current context.
     */
    private final void updateActions()
    {
        if (selection == null)
            return;

        if (selection.size() == 1)
        {
            IData iData = null;
            // When the diskViewVolumeDetail preference is true, a selected subdisk or Windows
            // partition stands for its volume. Other objects are used as they are.
            boolean useParentObject = ((Boolean) VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
            if(useParentObject)
            {
                VmObject selObject = selection.getPropertyAt(0);
                if ((selObject instanceof VmSubdisk) || (selObject instanceof VmWinPartition))
                {
                    Vector vols = VmDiskRegionBox.createVolumeSelectionFromSubdisk(selection);
                    // If no volume is found, iData stays null and is passed on as null.
                    if(vols != null && vols.size() > 0)
                        iData = ((VmObject) vols.elementAt(0)).getIData();
                }
                else
                    iData = selection.getDataAt(0);
            }
            else
            {
                iData = selection.getDataAt(0);
            }

           EventHelper.updateComponents(this, iData, 2);
        }
        else if(selection.size() > 1)
        {
            // The first selected item's type decides the mapping. Here only VmSubdisk is mapped to
            // volumes, not Windows partitions as in the single-item case.
            VmObject selObject = selection.getPropertyAt(0);
            Vector selObjects = new Vector();
            for(int i=0; i < selection.size(); i++)
                selObjects.add(selection.getDataAt(i));
            if(selObject instanceof VmSubdisk && ((Boolean) VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue())
            {
                Vector vols = VmDiskRegionBox.createVolumeSelectionFromSubdisk(selection);
                if(vols != null && vols.size() > 0)
                {
                    // The list is replaced only when volumes were found; otherwise the subdisks'
                    // own data is published.
                    selObjects = new Vector();
                    for(int i=0; i < vols.size(); i++)
                        selObjects.add(((VmObject) vols.elementAt(i)).getIData());
                }
                
            }
            // update the customizer
            try
            {
                // The customizer comes from the client extension of the first selected object. Any
                // exception, including a failed cast, skips both the menu-bar update and the
                // context event, and only a warning is written when DEBUGWARN is set.
                MultiSelectCustomizerAdapter customizer = (MultiSelectCustomizerAdapter) Integrator.getInstance().getClientExtension(selObject.getIData()).getViewCustomizerHandler(new MultiSelectView(new BaseTableView()));
                ((ISISMenuBar) vrts.ob.gui.core.Controller.getController().m_menuBar).setMultiSelectCustomizer(customizer);
                EventHelper.fireCurrentContextChanged(this, selObjects, 1);
            }
            catch(Exception ex)
            {
                if(Bug.DEBUGWARN)
                {
                    Bug.warn("Error updating object menu");
                    Bug.stackTrace(ex);
                }
            }
        
        }
        
    }

    /**
     * Callback for Preference
     * Updates the Action Bar based on current state
     */
    public void preferenceChanged(PreferenceEvent preferenceEvent)
    {
        // Every preference change re-runs updateActions, since diskViewVolumeDetail changes what
        // updateActions publishes.
        updateActions();
    }
    public void preferenceAdded(PreferenceEvent preferenceEvent)
    {
    }
    public void preferenceRemoved(PreferenceEvent preferenceEvent)
    {
    }

    /**
     * Destroy the DiskView
     */
    public void cleanup()
    {
        // buildViews creates the disk view only when the view is first shown.
        if (vmDiskView != null)
            vmDiskView.cleanup();
        // Stops the preference store from calling preferenceChanged on this panel.
        VxVmCommon.vup.removePreferenceListener(this);
    }

    public void finalization()
    {
        // Delegates to cleanup.
        cleanup();
    }

    /**
     * Returns a new view showing the same selected object
     *
     */
    @Override
	public Object clone() throws CloneNotSupportedException
    {
        // Builds a new instance instead of calling super.clone. The copy gets its own selection,
        // listeners, printer and VmDiskView, and shows the same object.
        GraphView newColl = new GraphView();
        newColl.removeAll();
        newColl.setSelectedObject(this.selectedObject);
        newColl.drawViews();
        return newColl;
    }
    
    /**
     * Returns true if page setup available
     */
    public boolean enablePageSetup()
    {
        // This and the other print methods delegate to mViewPrinter and fall back to false or null
        // when it is null.
        if (mViewPrinter != null)
        {
            return mViewPrinter.enablePageSetup();
        }
        return false;
    }
    
    /**
     * Returns true if print available
     */
    public boolean enablePrint()
    {
        if (mViewPrinter != null)
        {
            return mViewPrinter.enablePrint();
        }
        return false;
    }
    
    /**
     * Returns the page setup action listener for this view
     *
     */
    public ActionListener getPageSetupActionListener()
    {
        if (mViewPrinter != null)
        {
            return mViewPrinter.getPageSetupActionListener();
        }
        return null;
    }
    
    /**
     * Returns the page setup action listener for this view
     *
     */
    public ActionListener getPageSetupActionListener(Window w)
    {
        if (mViewPrinter != null)
        {
            return mViewPrinter.getPageSetupActionListener(w);
        }
        return null;
    }
    
    /**
     * Returns the printpreview document for this view
     *
     */
    public Pageable getPrintDocument()
    {
        if (mViewPrinter != null)
        {
            return mViewPrinter.getPrintDocument();
        }
        return null;
    }
    
    /**
     * Returns view specific property 
     *
     */
    public Object getProperty(Object object)
    {
        // This view has no view-specific properties, so every key yields null.
        return null;
    }

    /**
     * Set in the constructor. It only receives a component once buildViews has created a
     * VmDiskView.
     */
    IViewPrinter mViewPrinter;
    /**
     * Created on the first successful build and then reused. cleanup releases it.
     */
    VmDiskView vmDiskView;
    /**
     * Shared with the disk view, which reports selection changes back to this panel.
     */
    VmObjectSelection selection;
    JFrame frame;
    /**
     * Disk list for most branches. The volume-set group branch uses a local list instead.
     */
    Vector disks;
    protected IData selectedObject;
    

    /**
     * Resets the fields before the constructor wires listeners and the printer.
     */
    private final void init()
    {
        mViewPrinter = null;
        vmDiskView = null;
        selection = new VmObjectSelection();
        frame = null;
        selectedObject = null;
    }

    public GraphView()
    {
        super();
        init();
        this.setLayout(new BorderLayout());
        // Preallocates room for 100 disks.
        disks = new Vector(100);
        // Lets selection changes in the disk view reach updateActions.
        selection.addVmObjectSelectionChangedListener(this);
        // This registration is removed again in cleanup.
        VxVmCommon.vup.addPreferenceListener(this);
        mViewPrinter = new ViewPrinter();
        if (vmDiskView != null)
        {
            mViewPrinter.setComponent((JComponent)vmDiskView.getPrintPanel());
        }
        mViewPrinter.setTitle(getTitle());
    }
}
