/*
 * Base for every request in this package. The constructor starts from a default interface and,
 * when enabled, applies properties from Codes.svmProps; subclass constructors then bind the object
 * and may replace the interface. doOperation adds routing through an optional dispatch object and,
 * unless doSFLite exempts the class, runs a license check on the target before sending.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.PropertyTypeConstants;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperation;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;

public class VmOperation extends VISISOperation implements PropertyTypeConstants
{
   /**
    * When set, doOperation routes the request to this object's id and passes iobject as the
    * Gcssrcid parameter.
    */
   protected IData dispatchObj;

   public void reset()
   {
      super.reset();
      iinterface = "{61678c9a-1dd2-11b2-9623-0800209ead9c}";
   }

   public OperationResponse doOperation() throws XError
   {
      if (dispatchObj != null) {
         setParameter("Gcssrcid", iobject);
         setOperationValue("ObjectId", dispatchObj.getId());
      }

      if (doSFLite()) {
         IData idata = getObject().getIData();
         if (idata != null) {
            VxVmLibCommon.checkVolLiteLicense(idata);
         }
      }

      return super.doOperation();
   }

   public VmProgress getTask()
   {
      VmProgress prog = null;
      // Null when no task exists or its IData is rejected by VmProgress.
      try {
         if (task != null) {
            prog = new VmProgress(task.getIData());
         }
      } catch (InvalidTypeException ee) {}

      return prog;
   }

   public void setDispatchObject(IData io)
   {
      dispatchObj = io;
   }

   protected boolean isEMCErrorExist(PropertySet pset)
   {
      Property errorp = pset.getProperty("error_title");
      if (errorp != null) {
         return true;
      }
      return false;
   }

   public boolean doSFLite()
   {
      // The tests use instanceof, so subclasses of the six listed classes are exempted too.
      if ((!(this instanceof VmDGGetCloneDisks)) && (!(this instanceof VmMiscGetsnapmap)) && (!(this instanceof VmGetIOStatForPath)) && (!(this instanceof VmMiscGetdefaultcds)) && (!(this instanceof VmMiscDiskcheck)) && (!(this instanceof VmVolumeMaxSize)))
         return true;
      else {
         Bug.log(this, " doSFLite - bypass this ");
         return false;
      }
   }

   public VmOperation(int targtype, int action)
   {
      this(targtype, action, VxVmLibCommon.isSANVmRunning());
   }

   public VmOperation(int targtype, int action, boolean noSANVM)
   {
      super(targtype, action);
      // reset must run before the loop so that an Interface property can override the default
      // interface.
      reset();

      // Interface and Gcsdispatch are used here and not sent as parameters. Every other property
      // becomes a parameter, and one that fails is logged and skipped so the rest still apply.
      if ((noSANVM) && (Codes.svmProps != null)) {
         Vector propvector = Codes.svmProps.getProperties();
         if (propvector != null) {
            for (int i = 0; i < propvector.size(); i++) {
               Property prop = (Property)propvector.elementAt(i);
               if (prop.getKey().equals("Interface")) {
                  iinterface = prop.getValue().toString();
               } else if (prop.getKey().equals("Gcsdispatch")) {
                  dispatchObj = ((IData)prop.getValue());
               } else {
                  try {
                     setParameter(prop);
                  } catch (XError xerr) {
                     Bug.log(xerr);
                  }
               }
            }
         }
      }
   }
}
