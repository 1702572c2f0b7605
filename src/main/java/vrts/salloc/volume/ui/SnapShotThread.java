package vrts.salloc.volume.ui;

import java.awt.Component;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.SnapShotObject;

/**
 * Class that performs MakeSnapShot functionality in a thread.
 */
public class SnapShotThread implements Runnable
{
    private Thread			thread;
    private CapabilityModel 		model;
    private SnapShotObject 		snapShot;
    private Component			parentFrame;

    /**
     * Create the new thread that calls the CapabilityModel
     */
    public SnapShotThread(CapabilityModel m, SnapShotObject s, Component p)
    {
	// The bundle is loaded before the thread starts because the fallback error dialog in run()
	// reads it for its title.
	initBundle();

	model = m;
	snapShot = s;
	parentFrame = p;
	// The worker starts as soon as the object is built, so every field run() reads must be
	// assigned before this line.
	thread = new Thread(this);
	thread.start();
    }

    /**
     * Necessary to satisfy the Runnable interface
     */
    public void run()
    {
	IData taskDataObject = null;
	try
	{
	    taskDataObject = model.createTaskObject();

	    // set the tag property
	    Property tagProp = new Property(Property.PROPTYPE_UNICODESTRING,
					  0);
	    tagProp.setKey("AllocatorTaskTag");
	    UnicodeString tag = new UnicodeString("GUIAllocatorTask");
	    tagProp.setValue(tag);
	    taskDataObject.setProperty(tagProp);

	    // set the target property
	    Property targetProp = new Property(Property.PROPTYPE_UNICODESTRING,
					  0);
	    targetProp.setKey("AllocatorTaskTarget");
	    UnicodeString target =
		new UnicodeString(snapShot.getVolumeName());
	    targetProp.setValue(target);
	    taskDataObject.setProperty(targetProp);

	    // set (some of the) values on the task
	    Property display = taskDataObject.getProperty("DisplayName");
	    display.setValue(new I18N(new GUID("{3a37161a-1dd2-11b2-8df2-080020feef8b}"),
				      new Uint32(1120927915),
				      new SimpleString("Make Snapshot")));
	    taskDataObject.setProperty(display);
	    Property start = taskDataObject.getProperty("StartTime");
	    // StartTime is in whole seconds, so 12345 ms becomes 12.
	    long currTime = System.currentTimeMillis()/1000;
	    start.setValue(new Uint64(currTime));
	    taskDataObject.setProperty(start);
	    
	    // set the %Complete and State on the task
	    Property pct = taskDataObject.getProperty("PercentComplete");
	    // These Property objects are reused for each progress update, and every change is
	    // published only by the setProperty call that follows it.
	    Property state = taskDataObject.getProperty("State");
	    pct.setValue(new Uint32(10));
	    // Progress goes 10 (running), then 80 after the snapshot, then 100 (completed) after the
	    // association.
	    state.setValue(new Uint32(1));	// running
	    taskDataObject.setProperty(pct);
	    taskDataObject.setProperty(state);

	    // now do the actual work
	    model.makeSnapShot(snapShot);

	    // update the task status
	    pct.setValue(new Uint32(80));
	    taskDataObject.setProperty(pct);

	    // now associate the snapshot with the volume
	    model.associateSnapShotWithVolume(snapShot);

	    // now change task status to completed
	    pct.setValue(new Uint32(100));
	    taskDataObject.setProperty(pct);
	    state.setValue(new Uint32(2));	// completed
	    taskDataObject.setProperty(state);

	    // now delete the task object
	    model.deleteTaskObject(taskDataObject.getId());
	}
	catch (XError e)
	{
	    // get the translated string from the error
	    String errorString =
		AllocatorRequestHandler.getErrorFromOutputPropSet(e);				 
	    String errorTitle =
		AllocatorRequestHandler.getProductName(e);				
	    VOptionPane.showMessageDialog(parentFrame,errorString,errorTitle, VOptionPane.ERROR_MESSAGE);
	    try
	    {
		// The task is still null if createTaskObject itself threw. A failed cleanup is ignored, so
		// the dialog is the only report.
		if (taskDataObject != null)
		    model.deleteTaskObject(taskDataObject.getId());
	    }
	    catch (Exception e2) {}	// oh, well
	}
	catch(Exception anyEx)
	{
	    // Errors other than XError show the raw exception message under the product name from the
	    // bundle.
	    VOptionPane.showMessageDialog(parentFrame,anyEx.getMessage(),bundle.getString("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
	    try
	    {
		if (taskDataObject != null)
		    model.deleteTaskObject(taskDataObject.getId());
	    }
	    catch (Exception e2) {}	// oh, well
	}
    }

      private final void initBundle() {

    bundle = AllocatorLocalizedResource.getBundle(
          "vrts/salloc/i18n/AllocatorResourceBundle");
    
    }

  private AllocatorResource		bundle;
}
