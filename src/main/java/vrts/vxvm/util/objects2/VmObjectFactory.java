/*
 * Turns raw IData objects from the object model into typed Vm* wrapper objects and answers storage
 * queries such as the disks, volumes, plexes, subdisks, gaps and tasks found under a root object.
 * Most single-object create methods share one pattern: a null argument gives null, and web mode
 * builds a fresh wrapper. Otherwise a per-type static VISISObjectDatabase keyed by object id
 * either returns the cached wrapper or stores a new one after an isA type check. Plural create
 * methods filter a Vector by type and feed the single creators, and the get methods run an object
 * query and then call a plural creator. For getGapsOnDisk, gaps are computed, not read: the disk's
 * subdisks are sorted by offset and each hole becomes a new gap object in the database. All caches
 * are static and shared, and cleanup releases them.
 */
package vrts.vxvm.util.objects2;

import java.util.Collections;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISObjectDatabase;
import vrts.util.objects.VISISObjectFactory;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.PlexState;
import vrts.vxvm.util.PlexType;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * All state is static and shared by every caller in the process. An instance carries nothing of
 * its own, yet its finalize still clears every shared cache.
 */
public class VmObjectFactory extends VISISObjectFactory {
 /**
  * Each per-type cache starts as null. The first non-web create call for its type builds it from
  * that call's IData and a delete-event name for the type. cleanup closes each cache and sets it
  * back to null, so the next create call builds a fresh, empty one.
  */
 private static VISISObjectDatabase voldb = null;
 private static VISISObjectDatabase diskdb = null;
 private static VISISObjectDatabase ddldiskdb = null;
 private static VISISObjectDatabase ddlservicedb = null;
 private static VISISObjectDatabase dgdb = null;
 private static VISISObjectDatabase alertdb = null;
 private static VISISObjectDatabase plexdb = null;
 private static VISISObjectDatabase sddb = null;
 private static VISISObjectDatabase ctrldb = null;
 private static VISISObjectDatabase encldb = null;
 private static VISISObjectDatabase pathdb = null;
 /**
  * createGap and createClientGap keep separate caches even though both hold gap ids. Each cache
  * therefore holds only one wrapper class (VmGap or Gap), and the cast on lookup matches what was
  * stored.
  */
 private static VISISObjectDatabase gapdb = null;
 private static VISISObjectDatabase cgapdb = null;
 private static VISISObjectDatabase miscdb = null;
 private static VISISObjectDatabase nodedb = null;
 private static VISISObjectDatabase spdb = null;
 private static VISISObjectDatabase vsdb = null;
 private static VISISObjectDatabase volAcPtdb = null;
 private static VISISObjectDatabase volsetAcPtdb = null;
 private static VISISObjectDatabase linksetdb = null;
 /**
  * provider and db are taken from the first disk passed to generateGap and reused for every later
  * gap. cleanup does not reset them.
  */
 private static Provider provider = null;
 private static IContainer db = null;

 /**
  * Wraps every element as a plain VmObject with no type check and no caching, so two calls give
  * two different wrappers for the same id. A null vector gives an empty one. An element that is
  * not an IData throws ClassCastException.
  */
 public static Vector createVmObjects(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    objects.add(new VmObject(idata));
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Unlike the typed creators, this builds a new uncached VmObject on every call.
  */
 public static VmObject createVmObject(IData idata) {
  return new VmObject(idata);
 }

 /**
  * This bypasses alertdb, unlike createAlert. The wrapper is always new, and any type check is
  * left to the VmAlert constructor.
  */
 public static VmAlert createVmAlert(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  return new VmAlert(idata);
 }

 /**
  * Only looks things up and never creates anything. It checks the volume, plex and subdisk caches
  * in that order and returns the first hit. It returns null when the id is in none of them or when
  * those caches have not been built yet, which is also the case in web mode, where they are never
  * filled.
  */
 public static VmObject findObject(IData idata) {
  if (idata == null) return null;
  VxObjID id = idata.getId();
  if (voldb != null && voldb.containsKey(id)) {
   return (VmVolume) voldb.get(id);
  }
  if (plexdb != null && plexdb.containsKey(id)) {
   return (VmPlex) plexdb.get(id);
  }
  if (sddb != null && sddb.containsKey(id)) {
   return (VmSubdisk) sddb.get(id);
  }
  else {
   return null;
  }
 }

 /**
  * This is the template for the cached creators below. In non-web mode, two calls with IData
  * carrying the same id return the same VmVolume instance. In web mode every call returns a new
  * wrapper and voldb is left untouched.
  */
 public static VmVolume createVolume(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmVolume(idata);
  }
  // The cache is built from whichever IData arrives first, so the first successful call must come
  // before any lookup can hit.
  if (voldb == null)
   voldb = new VISISObjectDatabase(idata, "event.vrts.dom.object."
     + Codes.vrts_vxvm_base_volume + ".object.delete");
  VxObjID id = idata.getId();
  // The cache lookup runs before the type check, so an id that is already cached returns its
  // wrapper without isA being checked again.
  if (voldb.containsKey(id)) {
   return (VmVolume) voldb.get(id);
  }
  if (idata.isA(Codes.vrts_vxvm_base_volume)) {
   VmVolume volume = new VmVolume(idata);
   voldb.put(volume);
   return volume;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 /**
  * Elements of any other type are skipped silently, and the output keeps the input order of the
  * elements that pass. The isA check is done before createVolume, so its InvalidTypeException is
  * not expected here. A null element throws NullPointerException at isA, and a null vector gives
  * an empty result.
  */
 public static Vector createVolumes(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA(Codes.vrts_vxvm_base_volume))
     try {
      objects.add(createVolume(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Same filter-and-create loop as createVolumes, keyed on the linkset type name written as a
  * literal string.
  */
 public static Vector createLinksets(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA("vrts_vxvm_linkset"))
     try {
      objects.add(createLinkset(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Cached in linksetdb with the same null, web and cache-then-type-check steps as createVolume.
  */
 public static VmLinkSet createLinkset(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmLinkSet(idata);
  }
  if (linksetdb == null)
   linksetdb = new VISISObjectDatabase(idata,
     "event.vrts.dom.object.vrts_vxvm_linkset.object.delete");
  VxObjID id = idata.getId();
  if (linksetdb.containsKey(id)) {
   return (VmLinkSet) linksetdb.get(id);
  }
  if (idata.isA("vrts_vxvm_linkset")) {
   VmLinkSet linkset = new VmLinkSet(idata);
   linksetdb.put(linkset);
   return linkset;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 /**
  * Disks are the only type whose cached wrapper has reset() called on every cache hit before it is
  * returned. A fresh VmDisk is stored without a reset. Callers such as getImportedDisks therefore
  * see a cached disk only after reset has run.
  */
 public static VmDisk createDisk(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmDisk(idata);
  }
  if (diskdb == null)
   diskdb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object." + Codes.vrts_vxvm_disk + ".object.delete");
  VxObjID id = idata.getId();
  if (diskdb.containsKey(id)) {
   VmDisk disk = (VmDisk) diskdb.get(id);
   disk.reset();
   return disk;
  }
  if (idata.isA(Codes.vrts_vxvm_disk)) {
   VmDisk disk = new VmDisk(idata);
   diskdb.put(disk);
   return disk;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 /**
  * Routes each disk-typed element through createDisk, so every cached disk in the result has been
  * reset during this call.
  */
 public static Vector createDisks(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA(Codes.vrts_vxvm_disk))
     try {
      objects.add(createDisk(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Same cache pattern, kept in ddldiskdb with the ddl disk type given as a literal string.
  */
 public static VmDdlDisk createDdlDisk(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmDdlDisk(idata);
  }
  if (ddldiskdb == null)
   ddldiskdb = new VISISObjectDatabase(idata,
     "event.vrts.dom.object.vrts_ddl_disk.object.delete");
  VxObjID id = idata.getId();
  if (ddldiskdb.containsKey(id)) {
   return (VmDdlDisk) ddldiskdb.get(id);
  }
  if (idata.isA("vrts_ddl_disk")) {
   VmDdlDisk ddlDisk = new VmDdlDisk(idata);
   ddldiskdb.put(ddlDisk);
   return ddlDisk;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 public static Vector createDdlDisks(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA("vrts_ddl_disk"))
     try {
      objects.add(createDdlDisk(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Path wrappers for the ddl path type are cached in pathdb; the steps match createVolume.
  */
 public static Path createDdlPath(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new Path(idata);
  }
  if (pathdb == null) {
   pathdb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object.vrts_ddl_path" + ".object.delete");
  }
  VxObjID id = idata.getId();
  if (pathdb.containsKey(id)) {
   return (Path) pathdb.get(id);
  }
  if (idata.isA("vrts_ddl_path")) {
   Path path = new Path(idata);
   pathdb.put(path);
   return path;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 public static Vector createDdlPaths(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA("vrts_ddl_path"))
     try {
      objects.add(createDdlPath(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * DDL services are cached in ddlservicedb; the steps match createVolume.
  */
 public static DdlService createDdlService(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new DdlService(idata);
  }
  if (ddlservicedb == null)
   ddlservicedb = new VISISObjectDatabase(idata,
     "event.vrts.dom.object.vrts_ddl_service.object.delete");
  VxObjID id = idata.getId();
  if (ddlservicedb.containsKey(id)) {
   return (DdlService) ddlservicedb.get(id);
  }
  if (idata.isA("vrts_ddl_service")) {
   DdlService ddlService = new DdlService(idata);
   ddlservicedb.put(ddlService);
   return ddlService;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 /**
  * Disk groups are cached in dgdb. Every get method that returns disk groups ends up here through
  * createDiskGroups.
  */
 public static VmDiskGroup createDiskGroup(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmDiskGroup(idata);
  }
  if (dgdb == null)
   dgdb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object." + Codes.vrts_vxvm_diskgroup + ".object.delete");
  VxObjID id = idata.getId();
  if (dgdb.containsKey(id)) {
   return (VmDiskGroup) dgdb.get(id);
  }
  if (idata.isA(Codes.vrts_vxvm_diskgroup)) {
   VmDiskGroup dg = new VmDiskGroup(idata);
   dgdb.put(dg);
   return dg;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 /**
  * Storage pools are cached in spdb with the same null, web and cache-then-type-check steps.
  */
 public static VmStoragePool createStoragePool(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmStoragePool(idata);
  }
  if (spdb == null)
   spdb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object." + Codes.vrts_vxvm_sp + ".object.delete");
  VxObjID id = idata.getId();
  if (spdb.containsKey(id)) {
   return (VmStoragePool) spdb.get(id);
  }
  if (idata.isA(Codes.vrts_vxvm_sp)) {
   VmStoragePool pool = new VmStoragePool(idata);
   spdb.put(pool);
   return pool;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 /**
  * Volume sets are cached in vsdb. This cache is separate from volsetAcPtdb, which holds the
  * access-point wrappers.
  */
 public static VmVolumeSet createVolumeSet(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmVolumeSet(idata);
  }
  if (vsdb == null)
   vsdb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object." + Codes.vrts_vxvm_volume_set + ".object.delete");
  VxObjID id = idata.getId();
  if (vsdb.containsKey(id)) {
   return (VmVolumeSet) vsdb.get(id);
  }
  if (idata.isA(Codes.vrts_vxvm_volume_set)) {
   VmVolumeSet vset = new VmVolumeSet(idata);
   vsdb.put(vset);
   return vset;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 public static Vector createVolumeSets(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA(Codes.vrts_vxvm_volume_set))
     try {
      objects.add(createVolumeSet(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Alerts are cached in alertdb. A caller that needs an uncached alert uses createVmAlert instead.
  */
 public static VmAlert createAlert(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmAlert(idata);
  }
  if (alertdb == null)
   alertdb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object." + Codes.vrts_vxvm_alert + ".object.delete");
  VxObjID id = idata.getId();
  if (alertdb.containsKey(id)) {
   return (VmAlert) alertdb.get(id);
  }
  if (idata.isA(Codes.vrts_vxvm_alert)) {
   VmAlert alert = new VmAlert(idata);
   alertdb.put(alert);
   return alert;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 public static Vector createDiskGroups(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA(Codes.vrts_vxvm_diskgroup))
     try {
      objects.add(createDiskGroup(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 public static Vector createStoragePools(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA(Codes.vrts_vxvm_sp))
     try {
      objects.add(createStoragePool(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Controllers are cached in ctrldb under the ddl controller type name.
  */
 public static Controller createController(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new Controller(idata);
  }
  if (ctrldb == null)
   ctrldb = new VISISObjectDatabase(idata,
     "event.vrts.dom.object.vrts_ddl_controller.object.delete");
  VxObjID id = idata.getId();
  if (ctrldb.containsKey(id)) {
   return (Controller) ctrldb.get(id);
  }
  if (idata.isA("vrts_ddl_controller")) {
   Controller controller = new Controller(idata);
   ctrldb.put(controller);
   return controller;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 public static Vector createControllers(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA("vrts_ddl_controller"))
     try {
      objects.add(createController(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Cluster nodes are cached in nodedb under the literal cluster node type name.
  */
 public static VmClusterNode createClusterNode(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmClusterNode(idata);
  }
  if (nodedb == null)
   nodedb = new VISISObjectDatabase(idata,
     "event.vrts.dom.object.vrts_vxvm_cluster_node.object.delete");
  VxObjID id = idata.getId();
  if (nodedb.containsKey(id)) {
   return (VmClusterNode) nodedb.get(id);
  }
  if (idata.isA("vrts_vxvm_cluster_node")) {
   VmClusterNode node = new VmClusterNode(idata);
   nodedb.put(node);
   return node;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 public static Vector createClusterNodes(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA("vrts_vxvm_cluster_node"))
     try {
      objects.add(createClusterNode(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Enclosures are cached in encldb under the literal ddl enclosure type name.
  */
 public static Enclosure createEnclosure(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new Enclosure(idata);
  }
  if (encldb == null)
   encldb = new VISISObjectDatabase(idata,
     "event.vrts.dom.object.vrts_ddl_enclosure.object.delete");
  VxObjID id = idata.getId();
  if (encldb.containsKey(id)) {
   return (Enclosure) encldb.get(id);
  }
  if (idata.isA("vrts_ddl_enclosure")) {
   Enclosure enclosure = new Enclosure(idata);
   encldb.put(enclosure);
   return enclosure;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 public static Vector createEnclosures(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA("vrts_ddl_enclosure"))
     try {
      objects.add(createEnclosure(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Dispatches by type: subdisks go to createSubdisk, and gaps go to createClientGap, which returns
  * a Gap cached in cgapdb rather than a VmGap. Any other type throws InvalidTypeException. There
  * is no null check here, so null idata throws NullPointerException at isA.
  */
 public static VmRegion createRegion(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata.isA(Codes.vrts_vxvm_subdisk))
   return createSubdisk(idata);
  if (idata.isA(Codes.vrts_vxvm_gap))
   return createClientGap(idata);
  else
   throw new InvalidTypeException();
 }

 /**
  * Mixed input is allowed. Subdisks and gaps are each wrapped and kept in input order, and
  * elements of other types are skipped. The subdisk check comes first, so an element of both types
  * becomes a subdisk.
  */
 public static Vector createRegions(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA(Codes.vrts_vxvm_subdisk))
     try {
      objects.add(createSubdisk(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
    else
    if (idata.isA(Codes.vrts_vxvm_gap))
     try {
      objects.add(createClientGap(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Plexes are cached in plexdb. findObject also reads plexdb, so it can only see plexes already
  * created here.
  */
 public static VmPlex createPlex(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmPlex(idata);
  }
  if (plexdb == null)
   plexdb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object." + Codes.vrts_vxvm_plex + ".object.delete");
  VxObjID id = idata.getId();
  if (plexdb.containsKey(id)) {
   return (VmPlex) plexdb.get(id);
  }
  if (idata.isA(Codes.vrts_vxvm_plex)) {
   VmPlex plex = new VmPlex(idata);
   plexdb.put(plex);
   return plex;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 public static Vector createPlexes(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA(Codes.vrts_vxvm_plex))
     try {
      objects.add(createPlex(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Tasks are never cached and web mode is not checked, so each call builds a new VmProgress. A
  * null argument gives null, and a non-task throws InvalidTypeException.
  */
 public static VmProgress createTask(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  VmProgress task = null;
  if (idata != null) {
   if (idata.isA("VRTS_Task")) {
    task = new VmProgress(idata);
    return task;
   } else {
     throw new InvalidTypeException();
   }
  }
  return task;  
 }

 /**
  * Since createTask does not cache, every call returns new wrappers even for tasks seen before.
  */
 public static Vector createTasks(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA("VRTS_Task"))
     try {
      objects.add(createTask(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Subdisks are cached in sddb, which findObject and createRegion also depend on.
  */
 public static VmSubdisk createSubdisk(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmSubdisk(idata);
  }
  if (sddb == null)
   sddb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object." + Codes.vrts_vxvm_subdisk + ".object.delete");
  VxObjID id = idata.getId();
  if (sddb.containsKey(id)) {
   return (VmSubdisk) sddb.get(id);
  }
  if (idata.isA(Codes.vrts_vxvm_subdisk)) {
   VmSubdisk subdisk = new VmSubdisk(idata);
   sddb.put(subdisk);
   return subdisk;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 public static Vector createSubdisks(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA(Codes.vrts_vxvm_subdisk))
     try {
      objects.add(createSubdisk(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Gap wrappers built here share cgapdb with the five-argument overload and with every gap made by
  * generateGap.
  */
 public static Gap createClientGap(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new Gap(idata);
  }
  if (cgapdb == null)
   cgapdb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object." + Codes.vrts_vxvm_gap + ".object.delete");
  VxObjID id = idata.getId();
  if (cgapdb.containsKey(id)) {
   return (Gap) cgapdb.get(id);
  }
  if (idata.isA(Codes.vrts_vxvm_gap)) {
   Gap gap = new Gap(idata);
   cgapdb.put(gap);
   return gap;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 /**
  * A cached gap is returned as it is. disk, offset, size and noname only take effect when a new Gap is
  * built.
  */
 public static Gap createClientGap(IData idata, VmDisk disk,
   long offset, long size, boolean noname) throws vrts.util.exceptions.InvalidTypeException {
  // The web branch builds an uncached Gap with the disk, offset, size and name flag, just like the
  // cached branch further down.
  if (idata == null) return null;
  if (VISISCommon.getWeb()) {
   return new Gap(idata,disk, offset, size, noname);
  }
  if (cgapdb == null) cgapdb = new VISISObjectDatabase(idata, "event."+ "vrts.dom.object." + Codes.vrts_vxvm_gap + ".object.delete");
  VxObjID id = idata.getId();
  // Because this overload shares cgapdb with the one-argument form, whichever form first builds a
  // given gap id decides which constructor's wrapper stays cached for it.
  if (cgapdb.containsKey(id)) {
   return (Gap) cgapdb.get(id);
  }
  if (idata.isA(Codes.vrts_vxvm_gap)) {
   Gap gap = new Gap(idata, disk, offset,size,noname);
   cgapdb.put(gap);
   return gap;
  }
  else {
    throw new InvalidTypeException();
  }
 }

 /**
  * This returns VmGap wrappers cached in gapdb, apart from the Gap wrappers in cgapdb. Both caches
  * are given the same delete-event name. createGaps and its callers use this path.
  */
 public static VmGap createGap(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmGap(idata);
  }
  if (gapdb == null)
   gapdb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object." + Codes.vrts_vxvm_gap + ".object.delete");
  VxObjID id = idata.getId();
  if (gapdb.containsKey(id)) {
   return (VmGap) gapdb.get(id);
  }
  if (idata.isA(Codes.vrts_vxvm_gap)) {
   VmGap gap = new VmGap(idata);
   gapdb.put(gap);
   return gap;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 /**
  * Filters the input to gap-typed elements and wraps each one through createGap, so the result
  * holds VmGap objects, not Gap.
  */
 public static Vector createGaps(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA(Codes.vrts_vxvm_gap))
     try {
      objects.add(createGap(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Splits nameList on spaces and returns those subdisks from getSubdisks(idata) whose name equals a
  * token, ignoring case. The result follows getSubdisks order, not token order. Unmatched names
  * are ignored, and each subdisk appears at most once. Example: "sd2 SD1" over sd1, sd2, sd3
  * returns sd1, sd2. nameList must not be null.
  */
 public static Vector createSubdisks(IData idata, String nameList) {
  StringTokenizer tokenizer = new StringTokenizer(nameList, " ");
  Vector names = new Vector();
  String name;
  // The for loop adds each token in its update step, right after the body reads it. A run of
  // several spaces yields no empty tokens, and an empty or all-space list yields no names, so the
  // result is empty.
  for (; tokenizer.hasMoreTokens(); names.addElement(name))
   name = tokenizer.nextToken();

  // getSubdisks queries every subdisk under idata and wraps it through the cached creator. The
  // names are then matched against those wrappers.
  Vector subdisks = getSubdisks(idata);
  Vector matches = new Vector();
  for (int i = 0; i < subdisks.size(); i++) {
   VmSubdisk subdisk = (VmSubdisk) subdisks.elementAt(i);
   // The break stops at the first matching token, so a name repeated in nameList still adds its
   // subdisk only once.
   for (int j = 0; j < names.size(); j++)
    if (((String) names.elementAt(j)).equalsIgnoreCase(subdisk.getName())) {
     matches.add(subdisk);
     break;
    }

  }

  return matches;
 }

 /**
  * Works like the subdisk name filter but over getDisks(idata), so cached disks are reset along
  * the way. Example: "disk01 DISK03" over disk01, disk02, disk03 returns disk01 and disk03 in the
  * order getDisks gives them. nameList must not be null.
  */
 public static Vector createDisks(IData idata, String nameList) {
  StringTokenizer tokenizer = new StringTokenizer(nameList, " ");
  Vector names = new Vector();
  String name;
  for (; tokenizer.hasMoreTokens(); names.addElement(name))
   name = tokenizer.nextToken();

  Vector disks = getDisks(idata);
  Vector matches = new Vector();
  for (int i = 0; i < disks.size(); i++) {
   VmDisk disk = (VmDisk) disks.elementAt(i);
   for (int j = 0; j < names.size(); j++)
    if (((String) names.elementAt(j)).equalsIgnoreCase(disk.getName())) {
     matches.add(disk);
     break;
    }

  }

  return matches;
 }

 /**
  * Filters getDiskGroups(idata) by space-separated names, ignoring case. The result follows the
  * query order, and each group appears at most once.
  */
 public static Vector createDiskGroups(IData idata, String nameList) {
  StringTokenizer tokenizer = new StringTokenizer(nameList, " ");
  Vector names = new Vector();
  String name;
  for (; tokenizer.hasMoreTokens(); names.addElement(name))
   name = tokenizer.nextToken();

  Vector dgs = getDiskGroups(idata);
  Vector matches = new Vector();
  for (int i = 0; i < dgs.size(); i++) {
   VmDiskGroup dg = (VmDiskGroup) dgs.elementAt(i);
   for (int j = 0; j < names.size(); j++)
    if (((String) names.elementAt(j)).equalsIgnoreCase(dg.getName())) {
     matches.add(dg);
     break;
    }

  }

  return matches;
 }

 /**
  * Filters every plex under idata by the space-separated names, ignoring case. Tokens that match
  * no plex are dropped.
  */
 public static Vector createPlexes(IData idata, String nameList) {
  StringTokenizer tokenizer = new StringTokenizer(nameList, " ");
  Vector names = new Vector();
  String name;
  for (; tokenizer.hasMoreTokens(); names.addElement(name))
   name = tokenizer.nextToken();

  Vector plexes = getPlexes(idata);
  Vector matches = new Vector();
  for (int i = 0; i < plexes.size(); i++) {
   VmPlex plex = (VmPlex) plexes.elementAt(i);
   for (int j = 0; j < names.size(); j++)
    if (((String) names.elementAt(j)).equalsIgnoreCase(plex.getName())) {
     matches.add(plex);
     break;
    }

  }

  return matches;
 }

 /**
  * The candidates come from getVolumes(idata), which queries the volume type and then keeps only
  * results that are also of the base volume type before names are compared.
  */
 public static Vector createVolumes(IData idata, String nameList) {
  StringTokenizer tokenizer = new StringTokenizer(nameList, " ");
  Vector names = new Vector();
  String name;
  for (; tokenizer.hasMoreTokens(); names.addElement(name))
   name = tokenizer.nextToken();

  Vector volumes = getVolumes(idata);
  Vector matches = new Vector();
  for (int i = 0; i < volumes.size(); i++) {
   VmVolume volume = (VmVolume) volumes.elementAt(i);
   for (int j = 0; j < names.size(); j++)
    if (((String) names.elementAt(j)).equalsIgnoreCase(volume.getName())) {
     matches.add(volume);
     break;
    }

  }

  return matches;
 }

 /**
  * Accepts access points directly and also accepts volumes. For a volume, its access point is
  * added only when it has exactly one such child, so zero or several add nothing. The two checks
  * are not joined by else, so an element of both types is handled by both.
  */
 public static Vector createVolumesAcPt(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA(Codes.vrts_vxvm_volume_access_point))
     try {
      objects.add(createVolumeAcPt(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
    if (idata.isA(Codes.vrts_vxvm_volume))
     try {
      // An InvalidTypeException from either lookup is swallowed, and that element contributes
      // nothing to the result.
      Vector accessPoints = getChildren(idata, Codes.vrts_vxvm_volume_access_point);
      if (accessPoints != null && accessPoints.size() == 1)
       objects.add(createVolumeAcPt((IData) accessPoints.elementAt(0)));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Access-point wrappers have their own cache, volAcPtdb, so they never share entries with the
  * volume wrappers in voldb.
  */
 public static VmVolumeAcPt createVolumeAcPt(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmVolumeAcPt(idata);
  }
  if (volAcPtdb == null)
   volAcPtdb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object." + Codes.vrts_vxvm_base_volume + ".object.delete");
  VxObjID id = idata.getId();
  if (volAcPtdb.containsKey(id)) {
   return (VmVolumeAcPt) volAcPtdb.get(id);
  }
  if (idata.isA(Codes.vrts_vxvm_volume_access_point)) {
   VmVolumeAcPt volAcPt = new VmVolumeAcPt(idata);
   volAcPtdb.put(volAcPt);
   return volAcPt;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 /**
  * Mirrors createVolumesAcPt for volume sets. A set adds its access point only when it has exactly
  * one vset access point child.
  */
 public static Vector createVolumeSetsAcPt(Vector vector) {
  Vector objects = new Vector();
  if (vector != null) {
   for (int i = 0; i < vector.size(); i++) {
    IData idata = (IData) vector.elementAt(i);
    if (idata.isA(Codes.vrts_vxvm_vset_access_point))
     try {
      objects.add(createVolumeSetAcPt(idata));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
    if (idata.isA(Codes.vrts_vxvm_volume_set))
     try {
      Vector accessPoints = getChildren(idata, Codes.vrts_vxvm_vset_access_point);
      if (accessPoints != null && accessPoints.size() == 1)
       objects.add(createVolumeSetAcPt((IData) accessPoints.elementAt(0)));
     }
     catch (vrts.util.exceptions.InvalidTypeException e) {
     }
   }

   return objects;
  }
  else {
   return objects;
  }
 }

 /**
  * Access points for volume sets are cached in volsetAcPtdb. The cache is built from the first
  * IData passed in.
  */
 public static VmVolumeSetAcPt createVolumeSetAcPt(IData idata)
   throws vrts.util.exceptions.InvalidTypeException {
  if (idata == null)
   return null;
  if (VISISCommon.getWeb()) {
   return new VmVolumeSetAcPt(idata);
  }
  if (volsetAcPtdb == null)
   volsetAcPtdb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object." + Codes.vrts_vxvm_volume_set + ".object.delete");
  VxObjID id = idata.getId();
  if (volsetAcPtdb.containsKey(id)) {
   VmVolumeSetAcPt vsetAcPt = (VmVolumeSetAcPt) volsetAcPtdb
     .get(id);
   return vsetAcPt;
  }
  if (idata.isA(Codes.vrts_vxvm_vset_access_point)) {
   VmVolumeSetAcPt vsetAcPt = new VmVolumeSetAcPt(idata);
   volsetAcPtdb.put(vsetAcPt);
   return vsetAcPt;
  }
  else {
   throw new InvalidTypeException();
  }
 }

 /**
  * Matches the vxvmstate property against the decimal string of the state constant. This
  * four-argument getObjects is the inherited one, so it does not take the SAN branch of the
  * two-argument getObjects in this class.
  */
 public static Vector getFreeDisks(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_disk, "vxvmstate", Integer.toString(DiskState.free));
  return createDisks(vector);
 }

 /**
  * Two state queries are appended, so the result lists all not-initialized disks first and then
  * all not-set-up disks, each group in query order.
  */
 public static Vector getUninitializedDisks(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_disk, "vxvmstate", Integer.toString(DiskState.notinitialized));
  vector.addAll(getObjects(idata, Codes.vrts_vxvm_disk, "vxvmstate", Integer.toString(DiskState.notsetup)));
  return createDisks(vector);
 }

 /**
  * Seven state queries are concatenated and then sorted with Collections.sort. The sort uses
  * VmDisk's natural order and needs every disk to be comparable with the others. A disk reported
  * under two of the states would appear twice.
  */
 public static Vector getCanInitializedDisks(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_disk, "vxvmstate", Integer.toString(DiskState.notinitialized));
  vector.addAll(getObjects(idata, Codes.vrts_vxvm_disk, "vxvmstate", Integer.toString(DiskState.free)));
  vector.addAll(getObjects(idata, Codes.vrts_vxvm_disk, "vxvmstate", Integer.toString(DiskState.notsetup)));
  vector.addAll(getObjects(idata, Codes.vrts_vxvm_disk, "vxvmstate", Integer.toString(DiskState.locked)));
  vector.addAll(getObjects(idata, Codes.vrts_vxvm_disk, "vxvmstate", Integer.toString(DiskState.importfailed)));
  vector.addAll(getObjects(idata, Codes.vrts_vxvm_disk, "vxvmstate", Integer.toString(DiskState.deported)));
  vector.addAll(getObjects(idata, Codes.vrts_vxvm_disk, "vxvmstate", Integer.toString(DiskState.inactive)));
  Vector disks = createDisks(vector);
  Collections.sort(disks);
  return disks;
 }

 /**
  * Returns disks whose vxvmstate equals DiskState.deported, wrapped and reset through createDisk.
  */
 public static Vector getDeportedDisks(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_disk, "vxvmstate", Integer.toString(DiskState.deported));
  return createDisks(vector);
 }

 /**
  * Returns disks whose vxvmstate equals DiskState.inactive, found under idata.
  */
 public static Vector getInactiveDisks(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_disk, "vxvmstate", Integer.toString(DiskState.inactive));
  return createDisks(vector);
 }

 /**
  * Reads only the disk children of the group's IData. Each child is wrapped, so cached disks are
  * reset, and kept when its vxvmstate equals DiskState.imported. No children, or null, gives an
  * empty vector, and children that fail the type check are skipped.
  */
 public static Vector getImportedDisks(VmDiskGroupAbs dg) {
  Vector disks = new Vector();
  Vector children = getChildren(dg.getIData(), Codes.vrts_vxvm_disk);
  if (children != null && children.size() > 0) {
   for (int i = 0; i < children.size(); i++) {
    IData idata = (IData) children.elementAt(i);
    try {
     VmDisk disk = createDisk(idata);
     if (disk.getVxvmstate() == DiskState.imported)
      disks.add(disk);
    }
    catch (vrts.util.exceptions.InvalidTypeException e) {
    }
   }

   return disks;
  }
  else {
   return disks;
  }
 }

 /**
  * Every disk under idata, found through the two-argument getObjects, so in SAN mode it goes
  * through getSVmObjects.
  */
 public static Vector getDisks(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_disk);
  return createDisks(vector);
 }

 public static Vector getEnclosures(IData idata) {
  Vector vector = getObjects(idata, "vrts_ddl_enclosure");
  return createEnclosures(vector);
 }

 public static Vector getVolumeSets(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_volume_set);
  return createVolumeSets(vector);
 }

 /**
  * The query asks for the volume type, but createVolumes keeps only objects that are also of the
  * base volume type.
  */
 public static Vector getVolumes(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_volume);
  return createVolumes(vector);
 }

 /**
  * Volume-set member volumes also pass through createVolumes, so only those that are of the base
  * volume type come back.
  */
 public static Vector getVSetVolumes(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_vset_volume);
  return createVolumes(vector);
 }

 public static Vector getBaseVolumes(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_base_volume);
  return createVolumes(vector);
 }

 public static Vector getDiskGroups(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_diskgroup);
  return createDiskGroups(vector);
 }

 public static Vector getLinkSets(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_linkset);
  return createLinksets(vector);
 }

 /**
  * The imported property is compared with the literal string "true". The deported variant below
  * uses "false".
  */
 public static Vector getImportedDiskGroups(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_diskgroup, "imported", "true");
  return createDiskGroups(vector);
 }

 public static Vector getDeportedDiskGroups(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_diskgroup, "imported",
    "false");
  return createDiskGroups(vector);
 }

 /**
  * A disk group named dgName must exist under idata. With none, elementAt(0) throws
  * ArrayIndexOutOfBoundsException. The same holds for the other lookups by name below.
  */
 public static Vector getVolumes(IData idata, String dgName) {
  IData dgData = (IData) getObjects(idata, Codes.vrts_vxvm_diskgroup, "Name",
    dgName).elementAt(0);
  // Only the first disk group returned for dgName is used, even if several share that name.
  Vector vector = getChildren(dgData, Codes.vrts_vxvm_volume);
  return createVolumes(vector);
 }

 public static Vector getDisks(IData idata, String dgName) {
  IData dgData = (IData) getObjects(idata, Codes.vrts_vxvm_diskgroup, "Name",
    dgName).elementAt(0);
  Vector vector = getChildren(dgData, Codes.vrts_vxvm_disk);
  return createDisks(vector);
 }

 /**
  * Regular volumes come first, followed by cache volumes. The vector returned by getChildren is
  * extended in place before wrapping.
  */
 public static Vector getVolumes(VmDiskGroup dg) {
  IData idata = dg.getIData();
  Vector volumes = getChildren(idata, Codes.vrts_vxvm_volume);
  Vector cacheVolumes = getChildren(idata, Codes.vrts_vxvm_cache_volume);
  if (cacheVolumes != null && cacheVolumes.size() > 0)
   volumes.addAll(cacheVolumes);
  return createVolumes(volumes);
 }

 public static Vector getVolumes(VmStoragePool pool) {
  IData idata = pool.getIData();
  Vector vector = getChildren(idata, Codes.vrts_vxvm_volume);
  return createVolumes(vector);
 }

 /**
  * Only volume sets that are direct children of the group are returned.
  */
 public static Vector getVolumeSets(VmDiskGroup dg) {
  IData idata = dg.getIData();
  Vector vector = getChildren(idata, Codes.vrts_vxvm_volume_set);
  return createVolumeSets(vector);
 }

 public static Vector getStartedVolumes(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_volume, "vxvmstate", Integer.toString(VolState.started));
  return createVolumes(vector);
 }

 /**
  * Lists the started volumes that are children of the named group. The group must exist.
  */
 public static Vector getStartedVolumes(IData idata, String dgName) {
  IData dgData = (IData) getObjects(idata, Codes.vrts_vxvm_diskgroup, "Name",
    dgName).elementAt(0);
  Vector vector = getChildren(dgData, Codes.vrts_vxvm_volume, "vxvmstate",
    Integer.toString(VolState.started));
  return createVolumes(vector);
 }

 public static Vector getStoppedVolumes(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_volume, "vxvmstate", Integer.toString(VolState.stopped));
  return createVolumes(vector);
 }

 /**
  * Lists the stopped volumes that are children of the named group. The group must exist.
  */
 public static Vector getStoppedVolumes(IData idata, String dgName) {
  IData dgData = (IData) getObjects(idata, Codes.vrts_vxvm_diskgroup, "Name",
    dgName).elementAt(0);
  Vector vector = getChildren(dgData, Codes.vrts_vxvm_volume, "vxvmstate",
    Integer.toString(VolState.stopped));
  return createVolumes(vector);
 }

 /**
  * Gets every subdisk under idata and wraps each one through the subdisk cache.
  */
 public static Vector getSubdisks(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_subdisk);
  return createSubdisks(vector);
 }

 /**
  * Same as getGapsOnDisk, so every call creates new gap objects instead of reading stored ones.
  */
 public static Vector getGaps(IData idata) {
  return getGapsOnDisk(idata);
 }

 /**
  * The query is the same as getSubdisksOnDisk: direct subdisk children of idata, whatever idata
  * is.
  */
 public static Vector getSubdisksOnPlex(IData idata) {
  Vector vector = getChildren(idata, Codes.vrts_vxvm_subdisk);
  return createSubdisks(vector);
 }

 public static Vector getSubdisksOnDisk(IData idata) {
  Vector vector = getChildren(idata, Codes.vrts_vxvm_subdisk);
  return createSubdisks(vector);
 }

 /**
  * Works only for disks; any other type gives an empty vector. The disk's subdisks are sorted by
  * offset, and generateGaps turns each uncovered stretch of the public length into a newly created
  * Gap. Repeated calls therefore keep adding gap objects to the database and to cgapdb.
  */
 public static Vector getGapsOnDisk(IData idata) {
  Vector gaps = new Vector();
  if (idata.isA(Codes.vrts_vxvm_disk)) {
   VmDisk disk = null;
   Vector subdisks = null;
   try {
    disk = createDisk(idata);
    subdisks = disk.getSubdisks();
   }
   catch (vrts.util.exceptions.InvalidTypeException e) {
    return gaps;
   }
   return generateGaps(disk, sortRegions(subdisks));
  }
  else {
   return gaps;
  }
 }

 public static Vector getRegionsOnDisk(IData idata) {
  Vector regions = new Vector();
  // Only region children are read here, and with none the method returns at once without working
  // out any gaps.
  Vector children = getChildren(idata, Codes.vrts_vxvm_region);
  if (children == null || children.size() == 0)
   return regions;
  if (Bug.DEBUGLOG)
   Bug.log("VmObjectFactory", "Region Count "
     + children.size());
  // Subdisk regions are added first and the computed gaps are appended after them, so the whole
  // list is not ordered by offset. If a type error occurs partway, the regions gathered so far are
  // still returned.
  try {
   for (int i = 0; i < children.size(); i++) {
    IData childData = (IData) children.elementAt(i);
    if (childData.isA(Codes.vrts_vxvm_subdisk))
     regions.add(createSubdisk(childData));
   }

   regions.addAll(getGapsOnDisk(idata));
  }
  catch (vrts.util.exceptions.InvalidTypeException e) {
   Bug.log(e);
  }
  if (Bug.DEBUGLOG)
   Bug.log("VmObjectFactory", "Total Region Count "
     + regions.size());
  return regions;
 }

 /**
  * True when any disk-typed parent of the region has the same id as disk. A region with no disk
  * parents gives false.
  */
 public static boolean isRegionOnDisk(VmDisk disk, VmRegion region) {
  Vector vector = getParents(region.getIData(), Codes.vrts_vxvm_disk);
  for (int i = 0; i < vector.size(); i++)
   if (((IData) vector.elementAt(i)).getId().equals(disk.getId())) return true;

  return false;
 }

 /**
  * Uses the first access-point child of the volume and wraps it through the cache. A type error or
  * no child gives null.
  */
 public static VmVolumeAcPt getVolumeAcPt(VmVolume volume) {
  if (volume == null) return null;
  try {
   Vector vector = getChildren(volume.getIData(), Codes.vrts_vxvm_volume_access_point);
   if (vector != null && vector.size() > 0) return createVolumeAcPt((IData) vector.elementAt(0));
  }
  catch (vrts.util.exceptions.InvalidTypeException e) {
  }
  return null;
 }

 /**
  * The first parent of the base volume type is taken as the owner and wrapped through
  * createVolume.
  */
 public static VmVolume getVolume(VmVolumeAcPt volAcPt) {
  if (volAcPt == null)
   return null;
  try {
   Vector vector = getParents(volAcPt.getIData(),
     Codes.vrts_vxvm_base_volume);
   if (vector != null && vector.size() > 0)
    return createVolume((IData) vector.elementAt(0));
  }
  catch (vrts.util.exceptions.InvalidTypeException e) {
  }
  return null;
 }

 /**
  * Returns the raw IData of the first access-point child without wrapping or caching, or null when
  * there is none.
  */
 public static IData getVolumeAcPt(IData idata) {
  if (idata == null) {
   return null;
  } else {
   Vector vector = getChildren(idata, Codes.vrts_vxvm_volume_access_point);
   if (vector != null && vector.size() > 0) return (IData) vector.elementAt(0);
   return null;
  }
 }

 /**
  * Wraps the first vset access-point child of the set, or returns null if there is none or the
  * type check fails.
  */
 public static VmVolumeSetAcPt getVolumeSetAcPt(VmVolumeSet vset) {
  if (vset == null)
   return null;
  try {
   Vector vector = getChildren(vset.getIData(),
     Codes.vrts_vxvm_vset_access_point);
   if (vector != null && vector.size() > 0)
    return createVolumeSetAcPt((IData) vector.elementAt(0));
  }
  catch (vrts.util.exceptions.InvalidTypeException e) {
  }
  return null;
 }

 /**
  * The volume-set parent of the access point is found with getParents and wrapped through
  * createVolumeSet.
  */
 public static VmVolumeSet getVolumeSet(VmVolumeSetAcPt vsetAcPt) {
  if (vsetAcPt == null)
   return null;
  try {
   Vector vector = getParents(vsetAcPt.getIData(),
     Codes.vrts_vxvm_volume_set);
   if (vector != null && vector.size() > 0)
    return createVolumeSet((IData) vector.elementAt(0));
  }
  catch (vrts.util.exceptions.InvalidTypeException e) {
  }
  return null;
 }

 /**
  * Returns the raw IData of the set's first access-point child, or null.
  */
 public static IData getVolumeSetAcPt(IData idata) {
  if (idata == null) {
   return null;
  } else {
   Vector vector = getChildren(idata, Codes.vrts_vxvm_vset_access_point);
   if (vector != null && vector.size() > 0) return (IData) vector.elementAt(0);
   return null;
  }
 }

 /**
  * Gets every plex under idata and wraps each through plexCache.
  */
 public static Vector getPlexes(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_plex);
  return createPlexes(vector);
 }

 /**
  * Plexes are read as direct children of volumeData.
  */
 public static Vector getPlexes(IData idata, IData volumeData) {
  Vector vector = getChildren(volumeData, Codes.vrts_vxvm_plex);
  return createPlexes(vector);
 }

 /**
  * Runs four child queries by plex type and concatenates the results in the order concat, striped,
  * raid5, snapshot. The result is grouped by type rather than kept in child order. For example,
  * children striped P1, concat P2 come back as P2, P1.
  */
 public static Vector getDataPlexes(IData idata, IData volumeData) {
  Vector plexes = new Vector();
  Vector concatPlexes = getChildren(volumeData, Codes.vrts_vxvm_plex, "type",
    Integer.toString(PlexType.concat));
  Vector stripedPlexes = getChildren(volumeData, Codes.vrts_vxvm_plex, "type",
    Integer.toString(PlexType.striped));
  Vector raid5Plexes = getChildren(volumeData, Codes.vrts_vxvm_plex, "type",
    Integer.toString(PlexType.raid5));
  Vector snapshotPlexes = getChildren(volumeData, Codes.vrts_vxvm_plex, "type",
    Integer.toString(PlexType.snapshot));
  if (concatPlexes != null)
   plexes.addAll(concatPlexes);
  if (stripedPlexes != null)
   plexes.addAll(stripedPlexes);
  if (raid5Plexes != null)
   plexes.addAll(raid5Plexes);
  if (snapshotPlexes != null)
   plexes.addAll(snapshotPlexes);
  return createPlexes(plexes);
 }

 /**
  * Snapshot-type plexes that are direct children of idata.
  */
 public static Vector getSnapPlexes(IData idata) {
  Vector vector = getChildren(idata, Codes.vrts_vxvm_plex, "type", Integer.toString(PlexType.snapshot));
  return createPlexes(vector);
 }

 /**
  * The same type grouping as getDataPlexes but without the snapshot query, so snapshot plexes are
  * left out.
  */
 public static Vector getNonSnapPlexes(IData idata, IData volumeData) {
  Vector plexes = new Vector();
  Vector concatPlexes = getChildren(volumeData, Codes.vrts_vxvm_plex, "type",
    Integer.toString(PlexType.concat));
  Vector stripedPlexes = getChildren(volumeData, Codes.vrts_vxvm_plex, "type",
    Integer.toString(PlexType.striped));
  Vector raid5Plexes = getChildren(volumeData, Codes.vrts_vxvm_plex, "type",
    Integer.toString(PlexType.raid5));
  if (concatPlexes != null)
   plexes.addAll(concatPlexes);
  if (stripedPlexes != null)
   plexes.addAll(stripedPlexes);
  if (raid5Plexes != null)
   plexes.addAll(raid5Plexes);
  return createPlexes(plexes);
 }

 /**
  * Log plexes are gathered by type in the order drl, raid5log, dcm. Null query results are
  * skipped.
  */
 public static Vector getLogPlexes(IData idata, IData volumeData) {
  Vector plexes = new Vector();
  Vector drlPlexes = getChildren(volumeData, Codes.vrts_vxvm_plex, "type", Integer.toString(PlexType.drl));
  Vector raid5logPlexes = getChildren(volumeData, Codes.vrts_vxvm_plex, "type", Integer.toString(PlexType.raid5log));
  Vector dcmPlexes = getChildren(volumeData, Codes.vrts_vxvm_plex, "type", Integer.toString(PlexType.dcm));
  if (drlPlexes != null)
   plexes.addAll(drlPlexes);
  if (raid5logPlexes != null)
   plexes.addAll(raid5logPlexes);
  if (dcmPlexes != null)
   plexes.addAll(dcmPlexes);
  return createPlexes(plexes);
 }

 /**
  * Selects plexes whose vxvmstate property is the string "0".
  */
 public static Vector getAssociatedPlexes(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_plex, "vxvmstate",
    Integer.toString(0));
  return createPlexes(vector);
 }

 /**
  * Uses the first volume named volumeName, which must exist. Its plex children with vxvmstate "0"
  * are returned.
  */
 public static Vector getAssociatedPlexes(IData idata, String volumeName) {
  IData volumeData = (IData) getObjects(idata, Codes.vrts_vxvm_volume, "Name",
    volumeName).elementAt(0);
  Vector vector = getChildren(volumeData, Codes.vrts_vxvm_plex, "vxvmstate",
    Integer.toString(0));
  return createPlexes(vector);
 }

 public static Vector getDissociatedPlexes(IData idata) {
  Vector vector = getObjects(idata, Codes.vrts_vxvm_plex, "vxvmstate",
    Integer.toString(PlexState.dissociated));
  return createPlexes(vector);
 }

 /**
  * Only plexes that are direct children of the disk group and have the dissociated state.
  */
 public static Vector getDissociatedPlexes(VmDiskGroup dg) {
  Vector vector = getChildren(dg.getIData(), Codes.vrts_vxvm_plex,
    "vxvmstate", Integer.toString(PlexState.dissociated));
  return createPlexes(vector);
 }

 /**
  * The SAN check comes before the null check, so in SAN mode a null idata goes on to
  * getSVmMiscObject. Otherwise the first misc object under idata is used. It is cached by its own
  * id, and a constructor failure gives null.
  */
 public static VmMisc getMiscObject(IData idata) {
  if (VxVmLibCommon.isSANVmRunning())
   return getSVmMiscObject(idata);
  if (idata == null)
   return null;
  Vector vector = getObjects(idata, Codes.vrts_vxvm_misc);
  if (vector == null || vector.size() <= 0)
   return null;
  IData miscData = (IData) vector.elementAt(0);
  if (VISISCommon.getWeb()) try {
   return new VmMisc(miscData);
  }
  catch (vrts.util.exceptions.InvalidTypeException e) {
   return null;
  }
  // The cache is built from the query root idata rather than from the misc object that it will
  // store.
  if (miscdb == null)
   miscdb = new VISISObjectDatabase(idata, "event."
     + "vrts.dom.object." + Codes.vrts_vxvm_misc + ".object.delete");
  VxObjID id = miscData.getId();
  if (miscdb.containsKey(id)) {
   return (VmMisc) miscdb.get(id);
  }
  try {
   VmMisc misc = new VmMisc(miscData);
   miscdb.put(misc);
   return misc;
  }
  catch (vrts.util.exceptions.InvalidTypeException e) {
   return null;
  }
 }

 /**
  * Statistics are never cached, so each call wraps the first statistics object in a new VmStat. A
  * constructor failure gives null.
  */
 public static VmStat getStatObject(IData idata) {
  Vector vector = getObjects(idata, "vrts_vxvm_statistics");
  if (vector == null || vector.size() <= 0) {
   return null;
  } else {
   IData statData =(IData) vector.elementAt(0);
   try {
    return new VmStat(statData);
   }
   catch (vrts.util.exceptions.InvalidTypeException e) {
    return null;
   }
  }
 }

 /**
  * Gets every task under idata. Since createTask does not cache, each call builds new VmProgress
  * wrappers.
  */
 public static Vector getAllTasks(IData idata) {
  Vector vector = getObjects(idata, "VRTS_Task");
  return createTasks(vector);
 }

 /**
  * Re-queries and re-wraps every task on each call and keeps those whose state equals 1.
  */
 public static Vector getRunningTasks(IData idata) {
  return getTasksByState(idata, 1);
 }

 /**
  * Re-queries every task and keeps those whose state equals 2.
  */
 public static Vector getSuspendedTasks(IData idata) {
  return getTasksByState(idata, 2);
 }

 /**
  * Each task's getVxvmstate() is compared with state, and the order follows getAllTasks.
  */
 public static Vector getTasksByState(IData idata, int state) {
  Vector tasks = getAllTasks(idata);
  Vector matches = new Vector();
  for (int j = 0; j < tasks.size(); j++) {
   VmProgress task = (VmProgress) tasks.elementAt(j);
   // Equality on the int state is exact, so a state no task has gives an empty result.
   if (task.getVxvmstate() == state) matches.add(task);
  }

  return matches;
 }

 /**
  * The tasks are looked up with idata as the query root and then kept only when their ObjectId
  * equals idata's own id.
  */
 public static Vector findAllTasksOnObject(IData idata) {
  return findTasks(idata, getAllTasks(idata));
 }

 public static Vector findRunningTasksOnObject(IData idata) {
  return findTasks(idata, getRunningTasks(idata));
 }

 public static Vector findSuspendedTasksOnObject(IData idata) {
  return findTasks(idata, getSuspendedTasks(idata));
 }

 /**
  * Tasks without an ObjectId property are skipped. The property value is cast to VxObjID, so any
  * other value type throws ClassCastException. The input order is kept.
  */
 public static Vector findTasks(IData idata, Vector tasks) {
  Vector matches = new Vector();
  for (int i = 0; i < tasks.size(); i++) {
   VmProgress task = (VmProgress) tasks.elementAt(i);
   Property property = task.getIData().getProperty("ObjectId");
   if (property != null) {
    VxObjID id = (VxObjID)property.getValue();
    if (idata.getId().equals(id)) matches.add(task);
   }
  }

  return matches;
 }
 
 /**
  * This static method hides the inherited one with the same signature, so every two-argument
  * getObjects call in this class goes through the SAN check. The property-filtered forms do not.
  */
 public static Vector getObjects(IData data, String objectType) { 
  if (VxVmLibCommon.isSANVmRunning()) {
    return getSVmObjects(data, objectType);   	
  } else {
    return VISISObjectFactory.getObjects(data, objectType);
  }
 } 

 /**
  * Finalizing any instance clears the static caches that every other caller shares.
  */
 protected void finalize()
   throws Throwable {
  cleanup();
 }

 /**
  * Each cache is cleaned and set to null, so the next create call for that type builds a new,
  * empty cache. Wrappers handed out earlier stay with their holders, but later calls build new
  * instances for the same ids. provider and db are not touched.
  */
 public static void cleanup() {
  if (voldb != null) {
   voldb.cleanup();
   voldb = null;
  }
  if (diskdb != null) {
   diskdb.cleanup();
   diskdb = null;
  }
  if (dgdb != null) {
   dgdb.cleanup();
   dgdb = null;
  }
  if (alertdb != null) {
   alertdb.cleanup();
   alertdb = null;
  }
  if (spdb != null) {
   spdb.cleanup();
   spdb = null;
  }
  if (plexdb != null) {
   plexdb.cleanup();
   plexdb = null;
  }
  if (sddb != null) {
   sddb.cleanup();
   sddb = null;
  }
  if (ctrldb != null) {
   ctrldb.cleanup();
   ctrldb = null;
  }
  if (encldb != null) {
   encldb.cleanup();
   encldb = null;
  }
  if (pathdb != null) {
   pathdb.cleanup();
   pathdb = null;
  }
  if (gapdb != null) {
   gapdb.cleanup();
   gapdb = null;
  }
  if (cgapdb != null) {
   cgapdb.cleanup();
   cgapdb = null;
  }
  if (miscdb != null) {
   miscdb.cleanup();
   miscdb = null;
  }
  if (nodedb != null) {
   nodedb.cleanup();
   nodedb = null;
  }
  if (ddldiskdb != null) {
   ddldiskdb.cleanup();
   ddldiskdb = null;
  }
  if (ddlservicedb != null) {
   ddlservicedb.cleanup();
   ddlservicedb = null;
  }
  if (vsdb != null) {
   vsdb.cleanup();
   vsdb = null;
  }
  if (volAcPtdb != null) {
   volAcPtdb.cleanup();
   volAcPtdb = null;
  }
  if (volsetAcPtdb != null) {
   volsetAcPtdb.cleanup();
   volsetAcPtdb = null;
  }
  if (linksetdb != null) {
   linksetdb.cleanup();
   linksetdb = null;
  }
 }

 /**
  * Runs in O(n²). Every element must be a VmRegion, or the cast throws ClassCastException.
  * Example: offsets 50, 10, 30 come out as 10, 30, 50. A null input gives an empty vector.
  */
 public static Vector sortRegions(Vector regions) {
  Vector sorted = new Vector();
  if (regions != null) {
    // selection sort by offset; empties the input vector
    while (regions.size() > 0) {
      long offset = -1L;
      int minIndex = 0;
      // The strict less-than keeps the earliest of equal offsets, so regions that share an offset
      // stay in their input order.
      long minOffset = ((VmRegion) (VmObject) regions.elementAt(0)).getOffset();
      for(int j = 0; j < regions.size(); j++) {
        offset = ((VmRegion) (VmObject) regions.elementAt(j)).getOffset();
        if (offset < minOffset) {
          minOffset = offset;
          minIndex = j;
        }
      }
      sorted.add((VmObject) regions.elementAt(minIndex));
      regions.remove(minIndex);
    }
    return sorted;
  } else {
  	return sorted;
  }  
 }

 /**
  * regions must already be sorted by offset, as sortRegions leaves them. Only VmSubdisk entries
  * move the tracked offset and size. Null or empty regions give no gaps at all, not even one
  * covering the whole disk.
  */
 public static Vector generateGaps(VmDisk disk, Vector regions) {
  Gap gap = null;
  Vector gaps = new Vector();
  long offset = 0L;
  long size = 0L;
  long gapOffset = 0L;
  long gapSize = 0L;
  long publen = disk.getPublen();
  long covered = 0L;
  VmObject first = null;
  if (regions != null && regions.size() > 0) {
   first = (VmObject) regions.elementAt(0);
   if (first instanceof VmSubdisk) {
    offset = ((VmSubdisk) first).getOffset();
    size = ((VmSubdisk) first).getSize();
    // covered counts every block accounted for so far, both subdisks and the gaps actually created. The
    // trailing gap is sized from what is left of the public length.
    covered += size;
   }
   // A first subdisk that starts past block 0 leaves a leading gap from 0 up to its offset.
   if (offset != 0L) {
    gap = generateGap(disk, 0L, offset);
    if (gap != null) {
     gaps.addElement(gap);
     covered += offset;
    }
   }
   for (int i = 1; i < regions.size(); i++) {
    VmObject region = (VmObject) regions.elementAt(i);
    if (region instanceof VmSubdisk) {
     long nextOffset = ((VmSubdisk) region).getOffset();
     long nextSize = ((VmSubdisk) region).getSize();
     // The strict comparison means touching or overlapping subdisks leave no gap. For example, a
     // subdisk at 10 with size 20 followed by one at 30 gives none.
     if (offset + size < nextOffset) {
      gapOffset = offset + size;
      gapSize = nextOffset - (offset + size);
      gap = generateGap(disk, gapOffset, gapSize);
      if (gap != null) {
       gaps.addElement(gap);
       covered += gapSize;
      }
     }
     // The tracked end moves to each subdisk whether or not a gap was made before it.
     offset = nextOffset;
     size = nextSize;
     covered += nextSize;
    }
   }

   // Worked example: publen 100, with subdisks at (offset 10, size 20) and (50, 10). The gaps are
   // (0,10), (30,20) and, here, (60,40). covered reaches 20+10+20+10 = 60, and 100 - 60 = 40.
   if (publen > covered) {
    gap = generateGap(disk, offset + size, publen - covered);
    if (gap != null) gaps.addElement(gap);
   }
   return gaps;
  }
  else {
  	return gaps;
  }
 }

 /**
  * Creates a new gap object in the object database on every call. It then wraps that object with
  * the given disk, offset and length. Any failure is logged and gives null, which
  * generateGaps treats as no gap.
  */
 public static Gap generateGap(VmDisk disk, long offset, long length) {
  // The provider and parent container come from the first disk ever passed in and are reused for
  // every later disk. The container is cast to Database to create the object.
  Gap gap = null;
  IData idata = disk.getIData();
  if (provider == null)
   provider = idata.getCreatorProvider();
  if (db == null)
   db = idata.getParentContainer();
  try {
   // A new gap object is created in the database on each call. Its new id always misses cgapdb, so
   // in non-web mode it is wrapped and then cached there.
   idata = ((Database) db).createObject(Codes.vrts_vxvm_gap, provider);
   gap = createClientGap(idata, disk, offset, length, false);
   return gap;
  }
  catch (vrts.util.exceptions.InvalidTypeException e) {
   Bug.log("VmObjectFactory", e);
   return null;
  }
  catch (Exception exception) {
   Bug.log("VmObjectFactory", exception);
  }
  return null;
 }
     
 /**
  * Removes in place every element whose bits property has the bit of value 2 set. Elements without
  * bits stay. The i-- makes up for the shift after a removal. Example: [a with bits 2, b with bits
  * 0] removes a at i 0, steps i back to -1, then checks b at i 0 and keeps it.
  */
 public static void removeSANVMObjects(Vector vector) {
  if (vector == null || vector.size() == 0)
   return;
  for (int i = 0; i < vector.size(); i++) {
   IData idata = (IData) vector.elementAt(i);
   Property property = idata.getProperty("bits");
   if (property != null) {
    long bits = ((Uint64) property.getValue()).longValue();
    if ((bits & 2L) != 0L) {
     vector.remove(idata);
     i--;
    }
   }
  }
 }

 /**
  * The bits property must exist, or getValue is called on null and throws NullPointerException.
  * The check is the same bit-of-value-2 test used by removeSANVMObjects.
  */
 public static boolean isSANVMObject(VISISObject object) {
  long bits = ((Uint64)
           object.getIData().getProperty("bits").getValue()).longValue();
  if ((bits & 2L) != 0L) {
   return true;
  } else {
   return false;
  }
 }
 
 /**
  * Uses the first vrts_gcspr_gcssys object in data's container as the target. The operation is
  * given data as Objid and objectType as a Type string property. On success, the returned Objids
  * are resolved back to IData in that container. Any exception is logged, and the vector built so
  * far is returned, which is empty unless the final lookup finished.
  */
 public static Vector getSVmObjects(IData data, String objectType) {
   Vector objects = new Vector();
   String INTERFACE = "{214ef9ee-3a82-44fe-6e0c-06c2099f8493}";
   try {
     IContainer icontainer = data.getParentContainer();
     Vector systems = icontainer.getObjects("vrts_gcspr_gcssys");
     // With no system object in the container, an empty vector is returned without running the
     // operation.
     if (systems == null || systems.size() < 1) return objects;		
     IData systemData = (IData) systems.elementAt(0);
     VmObject system = new VmObject(systemData);
     VmOperation operation = new VmOperation(0, 12);
     operation.setDispatchObject(null);
     operation.setInterface(INTERFACE);
     operation.setObject(system);
     operation.setParameter("Objid", new VmObject(data));
     Property property = new Property();
     property.setKey("Type");
     property.setPropertyType(6);
     property.setValue(new SimpleString(objectType));
     operation.setParameter(property);
     if (operation.doOperation().isOperationSuccess()) {
       Vector ids = operation.getParameterVector("Objids");
       if (ids != null) {	       	 
         objects = icontainer.getObjects(ids);
       }
     }
   }
   catch(Exception e) {
     Bug.log(e);
   }
   return objects;
 }

 /**
  * Uses the nearest ancestor of type vrts_gcspr_vs, which may be idata itself. It is wrapped as a
  * new, uncached VmMisc. No such ancestor, or a constructor failure, gives null.
  */
 public static VmMisc getSVmMiscObject(IData idata) {    	
     VmMisc miscobj = null; 
     IData vsIdata = getAncestor(idata, "vrts_gcspr_vs");
     try {
       if (vsIdata != null) {
         miscobj = new VmMisc(vsIdata);
       }
     } catch (InvalidTypeException ex) {
       Bug.log(ex);
     }
     return miscobj;
 }   

 /**
  * Starts the search with an empty visited table, so each top-level call explores the parent graph
  * afresh.
  */
 public static IData getAncestor(IData idata, String objectType) {
     Hashtable ht = new Hashtable();
     return getAncestor(idata, objectType, ht);	 
 }

 /**
  * Searches depth-first through parents of type VRTS_Object in the order getParents returns them.
  * The first branch that reaches the type wins, and idata itself is returned when it already
  * matches. The table is keyed by id string and shared across the whole search, so a parent
  * reached through two branches is entered only once.
  */
 public static IData getAncestor(IData idata, String objectType, 
                                    Hashtable ht) {
     if (idata == null) return null; 
     if (idata.isA(objectType)) {
       return idata; 
     } else {
       Vector vector = getParents(idata, "VRTS_Object");
       IData parentData = null;
       IData ancestorData = null;
       if (vector != null) { 
         // ht marks visited objects to avoid cycles in the parent graph
         for (int j = 0; j < vector.size(); j++) {
           parentData = (IData) vector.elementAt(j);
           if (ht.get(parentData.getId().toString()) == null) {
               // Only the key's presence is checked, so the stored value does not matter. A parent
               // is marked before it is recursed into, which stops a cycle from looping back to
               // it.
               ht.put(parentData.getId().toString(), "Alex");
               ancestorData = getAncestor(parentData, objectType,ht);
               if (ancestorData != null) return ancestorData;
           }
         }
       } else {
         return null; 
       } 
     }
     return null; 
 }    

}
