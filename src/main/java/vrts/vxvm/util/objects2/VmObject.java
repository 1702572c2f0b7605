/*
 * Wraps an IData as a named object that can report its tasks and severity, and passes task events
 * on to registered listeners. Registering the first listener starts a VmObjectWatcher that calls
 * back into addTask and removeTask, which fan the events out. Removing the last listener, or
 * finalization, stops the watcher through cleanup. compareTo orders objects by toString, which is
 * the name.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.event.VmObjectListener;
import vrts.vxvm.util.event.VmObjectWatcher;

public class VmObject extends VISISObject implements VmObjectListener, Comparable
{
   /**
    * Created by the first addObjectListener and released by cleanup.
    */
   protected VmObjectWatcher watcher;

   public String getFullName()
   {
      return getName();
   }

   public boolean hasAlert()
   {
      return false;
   }

   public Vector getAllTasks()
   {
      return VmObjectFactory.findAllTasksOnObject(getIData());
   }

   public Vector getRunningTasks()
   {
      return VmObjectFactory.findRunningTasksOnObject(getIData());
   }

   public Vector getSuspendedTasks()
   {
      return VmObjectFactory.findSuspendedTasksOnObject(getIData());
   }

   public void addObjectListener(VmObjectListener l)
   {
      // The watcher is created before the listener is added, so this test is true only for the
      // first registration.
      if (listeners.size() == 0) {
         watcher = new VmObjectWatcher(this);
         watcher.addObjectListener(this);
      }
      listeners.add(l);
   }

   public void removeObjectListener(VmObjectListener l)
   {
      super.removeObjectListener(l);
      listeners.remove(l);
      if (listeners.size() == 0) {
         cleanup();
      }
   }

   public void addTask(VmObject task, VmProgress prog)
   {
      // Null entries are dropped as they are met, and the index steps back so the element that
      // slides into slot i is still visited.
      for (int i = 0; i < listeners.size(); i++) {
         VmObjectListener l = (VmObjectListener)listeners.elementAt(i);
         if (l != null) {
            l.addTask(task, prog);
         } else {
            listeners.removeElementAt(i);
            i--;
         }
      }
   }

   public void removeTask(VmObject task, VxObjID id)
   {
      for (int i = 0; i < listeners.size(); i++) {
         VmObjectListener l = (VmObjectListener)listeners.elementAt(i);
         if (l != null) {
            l.removeTask(task, id);
         } else {
            listeners.removeElementAt(i);
            i--;
         }
      }
   }

   protected void finalize() throws Throwable
   {
      cleanup();
   }

   public void cleanup()
   {
      if (watcher != null) {
         watcher.cleanup();
         watcher = null;
      }
   }

   public static int getSeverity(IData idata)
   {
      // The property must hold a Uint32 when present; if it is absent the result is 0.
      Property p = idata.getProperty("Severity");
      if (p != null) {
         return ((Uint32)p.getValue()).intValue();
      } else {
         return 0;
      }
   }

   public int getSeverity()
   {
      return getSeverity(getIData());
   }

   public int getOverlay()
   {
      // Severities 1 and 2 both give overlay 1, 3 gives 4, 4 gives 2, and anything else, including
      // the 0 from a missing property, gives 0.
      int severity = getSeverity();
      if (severity == 1) {
         return 1;
      }
      if (severity == 2) {
         return 1;
      }
      if (severity == 3) {
         return 4;
      }
      if (severity == 4) {
         return 2;
      }
      return 0;
   }

   public String toString()
   {
      return new String(getName());
   }

   public int compareTo(Object o)
   {
      return this.toString().compareTo(o.toString());
   }

   public VmObject(IData idata)
   {
      super(idata);
   }
}
