/*
 * Runs the volume-manager object model against SimServer and checks the results. Operations built
 * on wrapped objects are run, and the test checks both the recorded request and the parsed reply.
 * An error reply must surface as an XError, an asynchronous start must report completion to a task
 * listener, and the factory and file-system lookups must resolve objects of the loaded data.
 * Console.start runs once before any test. The class then reads a second database from
 * model-data.xml by reflection, and modelObject queries it by file id. Tests use Console.object
 * for the console's objects and modelObject for the second set.
 */
package vrts.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmTaskListener;
import vrts.vxvm.util.objects2.Gap;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeMaxSize;
import vrts.vxvm.util.objects2.VmVolumeStart;
import vrts.vxvm.util.objects2.VmVolumeStop;

/**
 * The object model against the server stand-in: operations (parameters, replies, errors, tasks),
 * the object factory and the file-system navigation. Objects of the console's data file, plus a
 * small second server (model-data.xml) for the error reply.
 */
public class ModelTest {

    /** The second server, loaded beside the console's (the current server stays the console's). */
    static Database model;

    /**
     * Runs once, before any test of the class; every test needs both the console's objects and
     * model.
     */
    @BeforeClass
    public static void startConsole() throws Exception {
        Console.start();
        model = loadModelServer();
    }

    /**
     * Package-private so ValidatorsTest can load the same database when this class's setup has not
     * run. The stream is closed by try-with-resources after read returns.
     */
    static Database loadModelServer() throws Exception {
        Class<?> file = Class.forName("vrts.ob.ci.sim.SimDataFile");
        Method read = file.getDeclaredMethod("read", InputStream.class, String.class);
        // getDeclaredMethod also finds non-public methods; setAccessible lets invoke call read
        // whatever its access, and the null receiver makes it a static call.
        read.setAccessible(true);
        try (InputStream in = ModelTest.class.getResourceAsStream("model-data.xml")) {
            return (Database) read.invoke(null, in, "model-data.xml");
        }
    }

    /**
     * Calls the database's public lookup(String) reflectively on its runtime class, so model must
     * already be loaded; for example modelObject("m_vol") gives that volume's data.
     */
    static IData modelObject(String fileId) throws Exception {
        Method lookup = model.getClass().getMethod("lookup", String.class);
        return (IData) lookup.invoke(model, fileId);
    }

    @Test
    public void operationParametersAreReplacedAndTheReplyIsRead() throws Exception {
        VmVolume vol = VmObjectFactory.createVolume(Console.object("vol1"));
        VmVolumeMaxSize op = new VmVolumeMaxSize(vol);
        Vector first = new Vector();
        first.add(VmObjectFactory.createDisk(Console.object("disk2")));
        // The second setDisks has to replace the first list, not extend it: the request is
        // expected to carry one disk, disk1.
        op.setDisks(first);
        Vector second = new Vector();
        second.add(VmObjectFactory.createDisk(Console.object("disk1")));
        op.setDisks(second);
        op.setParameter("size", 4096L);
        // Cleared just before the run so that lastOperation returns this operation's record and no
        // earlier one.
        SimServer.clearOperations();

        op.doOperation();

        SimServer.OperationRecord rec = Console.lastOperation();
        assertEquals(3025, rec.operation);
        assertEquals(vol.getId(), rec.targetId);
        // Exactly two inputs reach the server, the disk list and size, whatever else the operation
        // holds.
        assertEquals(2, rec.input.getPropertyCount());
        Property disks = rec.input.getProperty("disks");
        assertEquals(11, disks.getPropertyType());
        assertEquals(1, ((Vector) disks.getValue()).size());
        // The list sent holds the disks' ids, not the wrapper objects given to setDisks.
        assertEquals(Console.object("disk1").getId(), ((Vector) disks.getValue()).get(0));
        assertEquals(5, rec.input.getProperty("size").getPropertyType());
        // The long passed to setParameter arrives wrapped as a Uint64 with the same value.
        assertEquals(4096L, ((Uint64) rec.input.getProperty("size").getValue()).longValue());

        // reply: outputs [0] is what the size dialogs read; absent keys give the defaults
        assertEquals("3145728", op.getParameterVector("outputs").get(0).toString());
        // Keys missing from the reply give defaults instead of failing: -1 for an int, an empty
        // string, and false for a boolean.
        assertEquals(-1, op.getParameterInt32("absent"));
        assertEquals("", op.getParameterString("absent"));
        assertFalse(op.getParameterboolean("absent"));
    }

    @Test
    public void errorReplyBecomesAnXErrorWithItsMessage() throws Exception {
        VmVolume vol = VmObjectFactory.createVolume(modelObject("m_vol"));
        VmVolumeStop op = new VmVolumeStop(vol);
        op.setShowErrors(false);
        try {
            op.doOperation();
            fail("the server's error reply did not raise an XError");
        } catch (XError xe) {
            // The XError carries the reply's number and description. getOutput returns the output
            // text with its trailing newline, while outputs[0] on the operation has no newline.
            assertEquals(0x2a, xe.getErrorNumber());
            assertEquals("volume stop failed", xe.getErrorDescription());
            assertEquals("vxvol: volume mvol is in use\n", VISISCommon.getOutput(xe));
            // the error's output stays readable from the operation
            assertEquals("vxvol: volume mvol is in use", op.getParameterVector("outputs").get(0).toString());
        }
        // the web console reads it from the operation result, with the output text in it
        VISISCommon.setWeb(true);
        // In web mode the same reply still throws. The shown message is then read from
        // getOperationResult in English and must include the output text.
        try {
            op.doOperation();
            fail("the server's error reply did not raise an XError");
        } catch (XError xe) {
            String shown = op.getOperationResult(java.util.Locale.ENGLISH).getResult();
            assertTrue(shown, shown.contains("vxvol: volume mvol is in use"));
        } finally {
            // In finally so the global web flag is reset even if an assertion fails, and later
            // tests run in console mode.
            VISISCommon.setWeb(false);
        }
    }

    @Test
    public void asynchronousOperationTaskEndsWithACompletionNotice() throws Exception {
        // m_stopped is a stopped volume of the second database, so a start is accepted and, run
        // asynchronously, leaves a task.
        VmVolume vol = VmObjectFactory.createVolume(modelObject("m_stopped"));
        VmVolumeStart op = new VmVolumeStart(vol);
        op.setAsynchronous(true);
        op.doOperation();
        VmProgress task = op.getTask();
        assertNotNull("no task object for an asynchronous operation", task);
        // The task's data names the volume it works on through its ObjectId property.
        assertEquals(vol.getId(), task.getIData().getProperty("ObjectId").getValue());

        // The latch lets the test thread wait up to ten seconds for removed. The final array lets
        // the anonymous listener hand back the task id and the completion property set.
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] seen = new Object[2];
        task.addTaskListener(new VmTaskListener() {
            public void removed(VxObjID taskId, PropertySet ps) {
                seen[0] = taskId;
                seen[1] = ps;
                done.countDown();
            }

            // Only removed matters here; the other callbacks are left empty.
            public void addTask(VmObject o, VmProgress p) {
            }

            public void removeTask(VmObject o, VxObjID id) {
            }

            public void change(VISISObject o) {
            }

            public void remove(VISISObject o) {
            }
        });
        assertTrue("the task's completion never reached its listener", done.await(10, TimeUnit.SECONDS));
        assertEquals(task.getId(), seen[0]);
        // A Result of 0 in the completion set is what the test takes as success.
        assertEquals(0L, ((Uint32) ((PropertySet) seen[1]).getProperty("Result").getValue()).longValue());
    }

    @Test
    public void factoryBuildsTheDataFilesObjects() throws Exception {
        // Starting from the server root, the factory finds the single disk group, datadg, with
        // 1048576 of free space.
        IData root = SimServer.getRoot();
        Vector dgs = VmObjectFactory.getDiskGroups(root);
        assertEquals(1, dgs.size());
        VmDiskGroup dg = (VmDiskGroup) dgs.get(0);
        assertEquals("datadg", dg.getName());
        assertEquals(1048576L, dg.getFreespace());

        Vector vols = VmObjectFactory.getVolumes(dg);
        assertEquals(2, vols.size());
        assertTrue(vols.get(0) instanceof VmVolume);
        VmVolume vol1 = VmObjectFactory.createVolume(Console.object("vol1"));
        // The same data object yields the same wrapper instance, so wrappers are cached by the
        // factory.
        assertSame(vol1, VmObjectFactory.createVolume(Console.object("vol1")));
        assertEquals("datadg", vol1.getDiskGroup().getName());
        assertEquals(1, vol1.getPlexes().size());

        // a disk's regions: its two subdisks, then the free gap after them
        Vector regions = VmObjectFactory.getRegionsOnDisk(Console.object("disk1"));
        // Two subdisks then a gap; the gap spans offsets 3145728 to 3145728 + 1048576 = 4194304.
        assertEquals(3, regions.size());
        assertTrue(regions.get(0) instanceof VmSubdisk);
        assertTrue(regions.get(1) instanceof VmSubdisk);
        Gap gap = (Gap) regions.get(2);
        assertEquals(3145728L, gap.getOffset());
        assertEquals(1048576L, gap.getSize());

        // Wrapping data of the wrong kind raises InvalidTypeException instead of returning a
        // wrapper.
        try {
            VmObjectFactory.createVolume(Console.object("disk1"));
            fail("a disk was wrapped as a volume");
        } catch (InvalidTypeException expected) {
        }
    }

    @Test
    public void computedGettersDecodeStatesTypesAndSizes() throws Exception {
        VmDisk disk1 = VmObjectFactory.createDisk(Console.object("disk1"));
        // State and type strings are compared with the resource texts, so the test does not depend
        // on the wording of one language.
        assertEquals(VxVmLibCommon.resource.getText("DISKSTATE_IMPORTED"), disk1.getVxvmstateString());
        VmDisk disk2 = VmObjectFactory.createDisk(Console.object("disk2"));
        assertEquals(VxVmLibCommon.resource.getText("DISKSTATE_FREE"), disk2.getVxvmstateString());
        VmVolume vol1 = VmObjectFactory.createVolume(Console.object("vol1"));
        assertTrue(vol1.isStarted());
        assertFalse(vol1.isStopped());
        assertEquals(VxVmLibCommon.resource.getText("VOLTYPE_CONCAT"), vol1.getVolumeType());
        // 2097152 blocks of the host's 512 bytes
        assertEquals(1073741824L, vol1.getSize_in_bytes());
        // 1073741824 bytes / 1048576 = 1024.0 megabytes, compared with zero tolerance.
        assertEquals(1024.0, vol1.getSize_in_megabytes(), 0);
        VmVolume mirrored = VmObjectFactory.createVolume(modelObject("m_vol"));
        // m_vol has two data plexes, so the same getter reports a mirrored concat type.
        assertEquals(VxVmLibCommon.resource.getText("VOLTYPE_CONCATMIRROR"), mirrored.getVolumeType());
    }

    @Test
    public void fileSystemNavigation() throws Exception {
        // The file system is found from the volume's access point, not from the volume itself.
        VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(
                VmObjectFactory.createVolume(Console.object("vol1")).getVolumeAcPt());
        assertNotNull("no file system found for the volume's access point", fs);
        assertEquals("/data", fs.getMount_point());
        assertTrue(fs.isMounted());
        VmVolumeAcPt acpt = fs.getVolumeAcPt();
        assertEquals(Console.object("acpt1").getId(), acpt.getId());
        // The access point leads back to its volume, whose name (vol01) differs from the file id
        // vol1 used to fetch it.
        assertEquals("vol01", VmObjectFactory.getVolume(acpt).getName());
        assertNull(fs.getVolumeSetAcPt());
        VxFileSystemType type = fs.getFileSystemTypeObject();
        assertNotNull(type);
        assertTrue(type.isVxfs());
        // the allocator volume has an access point but no file system on it
        assertNull(VxFileSystemObjectFactory.getFileSystem(
                VmObjectFactory.createVolume(Console.object("vol2")).getVolumeAcPt()));
    }
}
