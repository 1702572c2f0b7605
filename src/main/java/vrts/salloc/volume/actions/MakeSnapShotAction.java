/*
 * Opens a snapshot wizard for the selected volume or volume set after loading its inputs on a
 * worker thread. actionPerformed shows a wait cursor, creates a StatusObject, registers an
 * InitializeDialog as its observer, starts run() on a new thread and shows the dialog. run calls
 * setChanged and notifyObservers before each return and in each catch, so the dialog learns that
 * loading has ended. Once show() returns, actionPerformed reads the fields run filled in
 * (isCreated, capabilityModel, snap, vSet, cacheVol, vsetSnaps) and opens SnapShotMakeWizard for a
 * plain volume or VolumeSetSnapShotWizard for a volume set.
 */
package vrts.salloc.volume.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.VolumeHandler;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.SnapShotDatabase;
import vrts.salloc.volume.SnapShotObject;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.VolumeSetObject;
import vrts.salloc.volume.ui.SnapShotMakeWizard;
import vrts.salloc.volume.ui.VolumeSetSnapShotWizard;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmVolume;

public class MakeSnapShotAction extends AbstractAction implements Runnable {
    private AllocatorResource bundle;
    private IData data = null;
    private Frame parentFrame = null;
    private CapabilityModel capabilityModel;
    /**
     * Set to true only at the end of a successful run; actionPerformed opens a wizard only when it
     * is true.
     */
    private boolean isCreated = false;
    /**
     * A new instance is made on each actionPerformed, so each run signals only the dialog created
     * for that call.
     */
    private StatusObject statusObject;
    /**
     * Filled by run only for plain volumes; stays null for volume sets.
     */
    private SnapShotObject snap = null;
    private VolumeSetObject vSet = null;
    private CacheVolumeObject cacheVol = null;
    /**
     * Names of other volume sets that match vSet's layout, as returned by getPotentialSnapVsets;
     * set only for volume sets.
     */
    private ArrayList vsetSnaps = null;

    public void actionPerformed(ActionEvent e) {
        WaitCursorUtility.showWaitCursor(parentFrame);

        statusObject = new StatusObject();
        InitializeDialog downloadDialog = new InitializeDialog(parentFrame,
                                                               bundle.getString("GETTING_DATA_FROM_SERVER"),
                                                               bundle.getString("DOWNLOAD_GIF"),
                                                               true);

        statusObject.addObserver(downloadDialog);

        // run does the server work on its own thread, so this thread is free to show the progress
        // dialog.
        Thread t = new Thread(this);
        t.start();

        downloadDialog.show();

        // False means run stopped early or failed and has already shown any error, so only the
        // wait cursor is cleared.
        if (isCreated) {
            AttributeModelBuilder builder = null;

            // With the rules page off, builder stays null and the capability model's attribute
            // model is cleared.
            if (AllocatorHelper.showRulesPage()) {
                builder = new AttributeModelBuilder(capabilityModel, data.getParentContainer());
            } else {
                capabilityModel.setAttributeModel(null);
            }

            if (data.isA("vrts_vxvm_volume_set")) {
                VolumeSetSnapShotWizard wizard = new VolumeSetSnapShotWizard(capabilityModel,
                                                                             builder,
                                                                             cacheVol,
                                                                             vsetSnaps,
                                                                             vSet);
                int width = wizard.getWidth();
                // Height is 90% of the wizard's own width, truncated; for example, width 500 gives
                // 500 * 4.5 / 5 = 450.
                wizard.setSize(width, (int)((width * 4.5) / 5));
                wizard.setResizable(false);
                // The wait cursor is cleared just before the wizard opens, so it is not left
                // showing while the user works in the wizard.
                WaitCursorUtility.hideWaitCursor(parentFrame);
                wizard.show();
            } else {
                try {

                    SnapShotMakeWizard wizard = new SnapShotMakeWizard(snap,
                                                                       capabilityModel,
                                                                       builder,
                                                                       new VmVolume(data));
                    int width = wizard.getWidth();
                    wizard.setSize(width, (int)((width * 4.5) / 5));
                    wizard.setResizable(false);
                    WaitCursorUtility.hideWaitCursor(parentFrame);
                    wizard.show();
                } catch (InvalidTypeException iE) {
                    Bug.log(this, "Invalid type - idata is not volume");
                }
            }
        } else {
            WaitCursorUtility.hideWaitCursor(parentFrame);
        }
    }

    /**
     * Builds the capability model and resolves the disk group, then requires at least one storage
     * pool name. After that it fills either the volume set fields or a SnapShotObject. Each exit
     * sets isCreated and notifies statusObject.
     */
    public void run() {
        IContainer container = data.getParentContainer();
        isCreated = false;

        try {
            capabilityModel = new CapabilityModel(container);
            new AllocatorRequestHandler(container);
            String disgGroupName = AllocatorHelper.getDiskGroupName(data);
            // With no disk group, run stops without a message, and actionPerformed just clears the
            // cursor.
            if (disgGroupName == null) {
                isCreated = false;
                statusObject.setChanged();
                statusObject.notifyObservers();

                return;
            }

            ArrayList clonePoolList = capabilityModel.getStoragePoolNames(disgGroupName);
            ArrayList clonePoolDisplayList = new ArrayList();

            // A null pool list is treated like an empty one, so the check below handles both.
            if (clonePoolList != null) {
                for (Iterator i = clonePoolList.iterator(); i.hasNext(); ) {
                    StoragePoolObject pool = (StoragePoolObject)i.next();
                    clonePoolDisplayList.add(pool.getSpName());
                }
            }
            // The dialog is notified before the error box, so the progress dialog is released
            // first and the error then appears over the frame.
            if (clonePoolDisplayList.size() == 0) {
                isCreated = false;
                statusObject.setChanged();
                statusObject.notifyObservers();

                VOptionPane.showMessageDialog(parentFrame,
                                              AllocatorUMIResource.
                                              getUMIMessage("ERRMSG.NO_CLONE_POOLS"),
                                              AllocatorUMIResource.getProductName(),
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Volume sets need vSet assigned before getPotentialSnapVsets, because filterOnSize
            // reads vSet's volumes.
            if (data.isA("vrts_vxvm_volume_set")) {
                vSet = AllocatorHelper.getVolumeSetObject(data);

                cacheVol = new CacheVolumeObject();
                cacheVol.setDiskGroupName(disgGroupName);
                vsetSnaps = getPotentialSnapVsets();
            } else {
                String volName = null;
                Property name = data.getProperty("Name");

                if (name != null) {
                    Object nameValue = name.getValue();

                    if (nameValue != null) {
                        volName = nameValue.toString();
                    }
                }

                // A missing name ends the run with no message.
                if (volName == null) {
                    statusObject.setChanged();
                    statusObject.notifyObservers();
                    return;
                }

                long volSize = 0L;
                Property size = data.getProperty("size");

                if (size != null) {
                    Object sizeValue = size.getValue();

                    if (sizeValue != null) {
                        volSize = ((Uint64)sizeValue).longValue();
                    }
                }

                // A missing or zero size also ends the run with no message.
                if (volSize == 0L) {
                    statusObject.setChanged();
                    statusObject.notifyObservers();
                    return;
                }

                long regionSize = AllocatorRequestHandler.getRegionSize(data);
                long blockSize = AllocatorHelper.getBlockSize(data.getParentContainer());
                // The stored size is scaled by the container's block size; for example, 2048 * 512
                // = 1048576.
                volSize = volSize * blockSize;

                snap = new SnapShotObject();
                snap.setVolumeName(volName);
                snap.setDiskGroupName(disgGroupName);
                snap.setVolumeSize(volSize);
                snap.setRegionSize(regionSize);
            }
            // Reached only when every earlier check passed for the chosen branch.
            isCreated = true;
            statusObject.setChanged();
            statusObject.notifyObservers();
        } catch (XError e) {
            isCreated = false;
            statusObject.setChanged();
            statusObject.notifyObservers();

            e.printStackTrace(System.out);
            String serverError = AllocatorRequestHandler.getFormattedString(e);
            VOptionPane.showMessageDialog(parentFrame,
                                          serverError,
                                          AllocatorRequestHandler.getProductName(e),
                                          JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            isCreated = false;
            statusObject.setChanged();
            statusObject.notifyObservers();

            VOptionPane.showMessageDialog(parentFrame,
                                          e.getMessage(),
                                          bundle.getString("PRODUCT_NAME"),
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns the names of the container's other volume sets that are not snapshots and whose
     * volumes match vSet by count, size, region size and index. The caller must assign vSet first.
     */
    private final ArrayList getPotentialSnapVsets() {
        ArrayList vsets = new ArrayList();
        Vector vsetDatas = null;
        IContainer container = data.getParentContainer();
        SnapShotDatabase sDb = null;

        try {
            vsetDatas = container.getObjects("vrts_vxvm_volume_set");
            sDb = VolumeHandler.getSnapShotDatabase(data);
        } catch (XError e) {
            e.printStackTrace(System.out);
            // The XError is wrapped with its formatted text so that the generic catch in run can
            // show it.
            throw new RuntimeException(AllocatorRequestHandler.getFormattedString(e), e);
        }

        /*
    	    	We are extracting all the vxvm volume set in this disk
    	    	group and filtering out the ones which can't be vsets
    	    	for example, the snaps of regular volumes and this vsets.
    	   */
        for (Iterator i = vsetDatas.iterator(); i.hasNext(); ) {
            IData datav = (IData)i.next();
            String vsetId = datav.getId().toString();

            // Ids are compared as strings to skip the selected volume set itself.
            if (vsetId.equals(data.getId().toString())) {

                /*
    	    			Filter out this volume set
    	    	      */
                continue;
            }

            String v = null;

            if (sDb.isSnap(vsetId)) {

                /*
    	    			Filter out the snaps
    	    	      */
                continue;
            }
            // Sets for which no VolumeSetObject can be built are dropped.
            VolumeSetObject vset = AllocatorHelper.getVolumeSetObject(datav);

            if (vset != null) {
                vsets.add(vset);
            }
        }

        /**
          Now filter out on vsets, based on the following
          criteria:
          -- no. of volumes should be same
          -- size and regionsize of each volume should be same
          -- index of each volume should be same
          */
        filterOnSize(vsets);

        /*
    	        Now only extract the names of the vsetObjects
    	        and do the return
          */
        ArrayList vsetNames = new ArrayList();

        for (Iterator i = vsets.iterator(); i.hasNext(); ) {
            VolumeSetObject object = (VolumeSetObject)i.next();
            vsetNames.add(object.getName());
        }

        return vsetNames;
    }

    /**
     * Removes from vsets, in place, each set that does not match vSet position by position. For
     * example, if vSet has 3 volumes, a candidate with 2 is removed. A candidate with 3 whose
     * second volume has a different size, region size or index is also removed. Only equal lists
     * are kept.
     */
    private final void filterOnSize(ArrayList vsets) {
        ArrayList volumes = vSet.getVolumes();
        int masterVolumeCount = volumes.size();
        int masterVolIndex = 0;
        ArrayList filterList = new ArrayList();

        // Rejects are gathered in filterList and removed after the loop, so vsets is not changed
        // while it is being iterated.
        for (Iterator i = vsets.iterator(); i.hasNext(); ) {
            VolumeSetObject vset = (VolumeSetObject)i.next();
            boolean shouldContinue = false;
            ArrayList vsetVolumes = vset.getVolumes();

            /**
              check for no. of volumes
              */
            if (masterVolumeCount != vsetVolumes.size()) {
                shouldContinue = true;
                filterList.add(vset);
                continue;
            }
            // Volumes are compared by list position k, so matching volumes held in a different
            // order still cause a rejection.
            for (int k = 0; k < masterVolumeCount; k++) {
                VolumeCreationData master = (VolumeCreationData)volumes.get(k);
                VolumeCreationData other = (VolumeCreationData)vsetVolumes.get(k);
                long masterVolumeSize = master.getVolumeSize();
                long otherVolumeSize = other.getVolumeSize();

                if (masterVolumeSize != otherVolumeSize) {
                    shouldContinue = true;
                    break;
                }
                long masterRegionSize = master.getRegionSize();
                long otherRegionSize = other.getRegionSize();

                if (masterRegionSize != otherRegionSize) {
                    shouldContinue = true;
                    break;
                }

                int masterIndex = master.getIndex();
                int otherIndex = other.getIndex();

                if (masterIndex != otherIndex) {
                    shouldContinue = true;
                    break;
                }
            }
            if (shouldContinue) {
                filterList.add(vset);
            }
        }
        vsets.removeAll(filterList);
    }

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Uses the currently active frame as the parent. initBundle must run before putValue, because
     * the action's label comes from the bundle.
     */
    public MakeSnapShotAction(IData data) {
        initBundle();
        this.data = data;

        parentFrame = VISISCommon.getActiveFrame();
        putValue(Action.NAME, bundle.getString("CREATE_ACTION"));
    }

    /**
     * Uses the given frame as the parent of every dialog and of the wait cursor.
     */
    public MakeSnapShotAction(IData data, Frame parentFrame) {
        initBundle();
        this.data = data;
        this.parentFrame = parentFrame;

        putValue(Action.NAME, bundle.getString("CREATE_ACTION"));
    }
}
