/*
 * Waits for one task object in the container to finish and then creates storage pools in a disk
 * group from a pool set. The constructor registers for task change and task add events, then
 * checks the task's state at once, so a task that finished before registration is still handled.
 * Each event for the watched task runs the same check: when State equals 2 and Result is 0, the
 * listener unregisters and asks the handler to create the pools; any other result only
 * unregisters. The isDone flag and the synchronized check make sure the pools are requested at
 * most once.
 */
package vrts.salloc.storagepool;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class CreateDiskGroupListener
	implements IDatabaseListener
{
	private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	public static final String ALLOC_TASK_CHANGE = "event.vrts.dom.object.VRTS_Task.data.change";
	public static final String ALLOC_TASK_ADD = "event.vrts.dom.object.VRTS_Task.object.add";
	/**
	 * Matches the literal 2 that doOperation compares State against.
	 */
	public static final int TASK_DONE = 2;

	/**
	 * Returns the random id made in the constructor.
	 */
	public long getId()
	{
		return eventId;
	}

	/**
	 * Both event kinds lead to the same check; an XError is shown to the user in an error dialog
	 * and is not passed on.
	 */
	public void onChange(ChangeNotification cn)
	{
		String eventId = cn.getNotificationId();
		try
		{
			if(EventTreeModel.eventMatch(container, eventId, "event.vrts.dom.object.VRTS_Task.data.change"))
				processChangeEvent(cn.getObjectId());
			if(EventTreeModel.eventMatch(container, eventId, "event.vrts.dom.object.VRTS_Task.object.add"))
				processChangeEvent(cn.getObjectId());
		}
		catch(XError e)
		{
			String formatString = AllocatorRequestHandler.getFormattedString(e);
			String prodName = AllocatorRequestHandler.getProductName(e);
			VOptionPane.showMessageDialog(Environment.getParentFrame(), formatString, prodName, VOptionPane.ERROR_MESSAGE);
		}
	}

	public void onConnectionBreak(IContainer iccontainer)
	{
	}

	public void onEvent(EventNotification en)
	{
	}

	/**
	 * Events for any task object other than the watched one are ignored.
	 */
	private final void processChangeEvent(VxObjID id)
		throws XError
	{
		if(!objId.equals(id))
			return;
		doOperation(id);
	}

	/**
	 * Synchronized so that the constructor's own call and event callbacks cannot run the check at
	 * the same time, which together with isDone keeps the pools from being created twice.
	 */
	private final synchronized void doOperation(VxObjID id)
		throws XError
	{
		if(isDone)
			return;
		IData data = container.getObject(id);
		int res = 0;
		Property p = data.getProperty("State");
		if(p != null)
		{
			Object val = p.getValue();
			// Once the task is done, create the pools on success and stop listening either way
			if(val != null && ((Uint32)val).intValue() == 2)
			{
				p = data.getProperty("Result");
				if(p != null)
				{
					Uint32 uret = (Uint32)p.getValue();
					if(uret != null)
					{
						res = uret.intValue();
						// A Result of 0 counts as success and is the only case that creates pools.
						if(res == 0)
						{
							// isDone is set before the handler call, so any event that arrives
							// while creation runs returns early.
							isDone = true;
							container.unRegisterForEvent(this, "event.vrts.dom.object.VRTS_Task.data.change");
							container.unRegisterForEvent(this, "event.vrts.dom.object.VRTS_Task.object.add");
							// The handler is null when its creation failed in the constructor, so
							// it is built here on first use.
							if(handler == null)
								handler = new AllocatorRequestHandler(container);
							handler.createUsingPoolSet(dgName, poolSetName, newPoolNames);
						} else
						{
							// A non-zero result stops listening without setting isDone and without
							// creating pools.
							container.unRegisterForEvent(this, "event.vrts.dom.object.VRTS_Task.data.change");
							container.unRegisterForEvent(this, "event.vrts.dom.object.VRTS_Task.object.add");
						}
					}
				}
			}
		}
	}

	public CreateDiskGroupListener(IData data, String dgName, String poolSetName, ArrayList newPoolNames)
		throws XError
	{
		Date date = new Date();
		// The id comes from a Random seeded with the current time in milliseconds.
		eventId = (new Random(date.getTime())).nextLong();
		taskData = data;
		objId = taskData.getId();
		container = data.getParentContainer();
		this.dgName = dgName;
		this.poolSetName = poolSetName;
		this.newPoolNames = newPoolNames;
		try
		{
			// A failure here is only printed; doOperation builds the handler again when it is
			// needed.
			handler = new AllocatorRequestHandler(container);
		}
		catch(XError e)
		{
			e.printStackTrace();
		}
		isDone = false;
		// Registration comes before the first check, so a completion that happens in between is
		// still seen through an event.
		container.registerForEvent(this, "event.vrts.dom.object.VRTS_Task.data.change");
		container.registerForEvent(this, "event.vrts.dom.object.VRTS_Task.object.add");
		try
		{
			doOperation(objId);
		}
		catch(XError e)
		{
			String formatString = AllocatorRequestHandler.getFormattedString(e);
			String prodName = AllocatorRequestHandler.getProductName(e);
			VOptionPane.showMessageDialog(Environment.getParentFrame(), formatString, prodName, VOptionPane.ERROR_MESSAGE);
		}
	}

	private long eventId;
	private IContainer container;
	private IData taskData;
	private VxObjID objId;
	private AllocatorRequestHandler handler;
	private String dgName;
	private String poolSetName;
	private ArrayList newPoolNames;
	private boolean isDone;

}
