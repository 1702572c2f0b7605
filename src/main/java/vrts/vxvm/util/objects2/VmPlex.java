/*
 * Wraps a plex IData, reading its integer and bit-field properties with 0 as the default when a
 * property is missing, and hands out operation objects bound to this plex. The constructor rejects
 * any IData that is not a vrts_vxvm_plex, so every instance is a plex.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmPlex extends VmPlexAbs
{
   /**
    * Bit mask tested by isSANVMPlex: a bits value of 6 (binary 110) has it set, and 5 (binary 101)
    * does not.
    */
   public static final int BITS_SANVM = 2;

   public String toString()
   {
      return new String(getName());
   }

   public String getName()
   {
      return super.getName();
   }

   public int getAlertflags()
   {
      Property p = getIData().getProperty("alertflags");
      if (p != null) {
         return ((Int32)p.getValue()).intValue();
      } else {
         return 0;
      }
   }

   public int getNcol()
   {
      Property p = getIData().getProperty("ncol");
      if (p != null) {
         return ((Int32)p.getValue()).intValue();
      } else {
         return 0;
      }
   }

   public long getBits()
   {
      Property p = getIData().getProperty("bits");
      if (p != null) {
         // Read as a Uint64 and returned as a long.
         return ((Uint64)p.getValue()).longValue();
      } else {
         return 0L;
      }
   }

   public int getStripe_size()
   {
      Property p = getIData().getProperty("stripe_size");
      if (p != null) {
         return ((Int32)p.getValue()).intValue();
      } else {
         return 0;
      }
   }

   public int getType()
   {
      return getType(getIData());
   }

   public int getVxvmstate()
   {
      Property p = getIData().getProperty("vxvmstate");
      if (p != null) {
         return ((Int32)p.getValue()).intValue();
      } else {
         return 0;
      }
   }

   public static int getType(IData idata)
   {
      Property p = idata.getProperty("type");
      if (p != null) {
         return ((Int32)p.getValue()).intValue();
      } else {
         return 0;
      }
   }

   /**
    * Each call returns a new operation, so parameters set on one are not carried into the next.
    */
   public VmPlexAttachmirror attachmirrorOp()
   {
      return new VmPlexAttachmirror(this);
   }

   public VmPlexDetachmirror detachmirrorOp()
   {
      return new VmPlexDetachmirror(this);
   }

   public VmPlexDissocmirror dissocmirrorOp()
   {
      return new VmPlexDissocmirror(this);
   }

   public VmPlexRemovelog removelogOp()
   {
      return new VmPlexRemovelog(this);
   }

   public VmPlexRemovemirror removemirrorOp()
   {
      return new VmPlexRemovemirror(this);
   }

   public VmPlex(IData idata) throws InvalidTypeException
   {
      super(idata);
      // Rejecting other types here keeps the VmPlex cast in VmPlexAbs.addPlexListener valid.
      if (!idata.isA(Codes.vrts_vxvm_plex)) {
         throw new InvalidTypeException();
      }
   }
}
