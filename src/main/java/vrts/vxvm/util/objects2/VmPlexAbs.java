/*
 * Adds plex behaviour on top of VmObject: readable strings for the alert, state and type codes,
 * lookup of the owning volume and its disks, and forwarding of subdisk and attach events to plex
 * listeners. The first addPlexListener starts a VmPlexWatcher that calls back into addSubdisk,
 * removeSubdisk, attachPlex and dissociatePlex, which fan the events out. Removing the last
 * listener runs cleanup, which stops this watcher and VmObject's watcher. Subclasses supply the
 * raw property getters.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.AlertState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PlexState;
import vrts.vxvm.util.PlexType;
import vrts.vxvm.util.event.VmPlexListener;
import vrts.vxvm.util.event.VmPlexWatcher;

abstract class VmPlexAbs extends VmObject implements VmPlexListener
{
   /**
    * Created by the first addPlexListener and released by cleanup.
    */
   protected VmPlexWatcher plexwatcher;

   abstract int getAlertflags();

   abstract int getVxvmstate();

   abstract int getType();

   abstract long getBits();

   public String getAlertflagsString()
   {
      return AlertState.toString(getAlertflags());
   }

   public String getVxvmstateString()
   {
      return PlexState.toString(getVxvmstate());
   }

   public String getTypeString()
   {
      return PlexType.toString(getType());
   }

   public boolean getPreferred()
   {
      Property p = getIData().getProperty("preferred");
      if (p != null) {
         return ((Bool)p.getValue()).booleanValue();
      } else {
         return false;
      }
   }

   public VmVolume getVolume()
   {
      try {
         // Returns null when there is no container or no base volume parent, or when the factory
         // or container throws; when several parents match, the first is used.
         IContainer cont = getIData().getParentContainer();
         if (cont != null) {
            if (cont.getObjects(getIData().getParents(Codes.vrts_vxvm_base_volume)).size() != 0) {
               return VmObjectFactory.createVolume((IData)cont.getObjects(getIData().getParents(Codes.vrts_vxvm_base_volume)).elementAt(0));
            }

            return null;
         }

         return null;
      } catch (InvalidTypeException ee) {
         return null;
      } catch (XError ee) {
      }
      return null;
   }

   public Vector getSubdisks()
   {
      return VmObjectFactory.getSubdisksOnPlex(getIData());
   }

   public Vector getDisks()
   {
      VmVolume vol = getVolume();

      Vector disks = new Vector();
      // Returns null, not an empty vector, when the plex has no volume or the volume is layered.
      // Otherwise each subdisk's disk appears once, in subdisk order.
      if ((vol != null) && (!vol.isLayered())) {
         Vector subdisks = getSubdisks();
         for (int i = 0; i < subdisks.size(); i++) {
            VmDisk disk = ((VmSubdisk)subdisks.elementAt(i)).getDisk();
            if (!isDisksExist(disks, disk)) {
               disks.addElement(disk);
            }
         }
         return disks;
      }

      return null;
   }

   public String getComment()
   {
      Property p = getIData().getProperty("comment");
      if (p != null) {
         return p.getValue().toString();
      } else {
         return "";
      }
   }

   /**
    * Searches the vector in order using equals; null entries are skipped.
    */
   public boolean isDisksExist(Vector disks, VmDisk disk)
   {
      for (int i = 0; i < disks.size(); i++) {
         VmDisk existingdisk = (VmDisk)disks.elementAt(i);
         if ((existingdisk != null) && (existingdisk.equals(disk))) {
            return true;
         }
      }
      return false;
   }

   public void addPlexListener(VmPlexListener l)
   {
      // The listeners vector is the same one VmObject uses for object listeners, so the plex
      // watcher is created only when no listener of either kind is registered. The cast requires
      // this object to be a VmPlex.
      if (listeners.size() == 0) {
         plexwatcher = new VmPlexWatcher((VmPlex)this);
         plexwatcher.addObjectListener(this);
      }
      listeners.add(l);
   }

   public void removePlexListener(VmPlexListener l)
   {
      listeners.remove(l);
      if (listeners.size() == 0) {
         cleanup();
      }
   }

   public void addSubdisk(VmPlex plex, VmSubdisk subdisk)
   {
      // Null entries are removed as they are met, and i is decremented so the element shifted into
      // slot i is not skipped; the three methods below follow the same pattern.
      for (int i = 0; i < listeners.size(); i++) {
         VmPlexListener l = (VmPlexListener)listeners.elementAt(i);
         if (l != null) {
            l.addSubdisk(plex, subdisk);
         } else {
            listeners.removeElementAt(i);
            i--;
         }
      }
   }

   public void removeSubdisk(VmPlex plex, VxObjID id)
   {
      for (int i = 0; i < listeners.size(); i++) {
         VmPlexListener l = (VmPlexListener)listeners.elementAt(i);
         if (l != null) {
            l.removeSubdisk(plex, id);
         } else {
            listeners.removeElementAt(i);
            i--;
         }
      }
   }

   public void attachPlex(VmVolume vol, VmPlex plex)
   {
      for (int i = 0; i < listeners.size(); i++) {
         VmPlexListener l = (VmPlexListener)listeners.elementAt(i);
         if (l != null) {
            l.attachPlex(vol, plex);
         } else {
            listeners.removeElementAt(i);
            i--;
         }
      }
   }

   public void dissociatePlex(VmPlex plex)
   {
      for (int i = 0; i < listeners.size(); i++) {
         VmPlexListener l = (VmPlexListener)listeners.elementAt(i);
         if (l != null) {
            l.dissociatePlex(plex);
         } else {
            listeners.removeElementAt(i);
            i--;
         }
      }
   }

   public boolean isSANVMPlex()
   {
      // Tests the BITS_SANVM bit: for bits 3, 3 & 2 = 2, so true; for bits 1, 1 & 2 = 0, so false.
      if ((getBits() & 2L) != 0L)
         return true;
      return false;
   }

   protected void finalize() throws Throwable
   {
      cleanup();
   }

   public void cleanup()
   {
      // The plex watcher is stopped first, then VmObject.cleanup stops the object watcher.
      if (plexwatcher != null) {
         plexwatcher.cleanup();
         plexwatcher = null;
      }

      super.cleanup();
   }

   public VmPlexAbs(IData idata) throws InvalidTypeException
   {
      super(idata);
   }
}
