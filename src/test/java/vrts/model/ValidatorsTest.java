package vrts.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Console;
import vrts.ob.ci.dom.IData;
import vrts.util.VISISCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.DiskOpValidator;
import vrts.vxvm.util.validators.PlexOpValidator;
import vrts.vxvm.util.validators.VolumeOpValidator;

/**
 * The enable rules of the validators: which volume, plex and disk operations the menus offer, by
 * state, type and licence.
 */
public class ValidatorsTest {

    @BeforeClass
    public static void startConsole() throws Exception {
        Console.start();
        if (ModelTest.model == null) {
            ModelTest.model = ModelTest.loadModelServer();
        }
    }

    static Vector of(Object... items) {
        return new Vector(Arrays.asList(items));
    }

    static VmVolume volume(IData d) throws Exception {
        return VmObjectFactory.createVolume(d);
    }

    static VmPlex plex(String fileId) throws Exception {
        return VmObjectFactory.createPlex(ModelTest.modelObject(fileId));
    }

    @Test
    public void volumeStartAndStopFollowStateAndMountedFileSystem() throws Exception {
        VmVolume mounted = volume(Console.object("vol1"));
        VmVolume plain = volume(Console.object("vol2"));
        VmVolume stopped = volume(ModelTest.modelObject("m_stopped"));
        // a started volume whose file system is mounted cannot be stopped; one without can
        assertFalse(VolumeOpValidator.canStop(of(mounted)));
        assertTrue(VolumeOpValidator.canStop(of(plain)));
        assertFalse(VolumeOpValidator.canStop(of(stopped)));
        assertFalse(VolumeOpValidator.canStart(of(plain)));
        assertTrue(VolumeOpValidator.canStart(of(stopped)));
        // several volumes: start when any is stopped
        assertTrue(VolumeOpValidator.canStart(of(plain, stopped)));
        // rename is refused while the file system is mounted
        assertFalse(VolumeOpValidator.canRename(of(mounted)));
        assertTrue(VolumeOpValidator.canRename(of(plain)));
    }

    @Test
    public void volumeMirrorRules() throws Exception {
        VmVolume twoMirrors = volume(ModelTest.modelObject("m_vol"));
        VmVolume oneMirror = volume(Console.object("vol2"));
        assertTrue(VolumeOpValidator.canRemoveMirror(of(twoMirrors)));
        assertFalse(VolumeOpValidator.canRemoveMirror(of(oneMirror)));
        // the mirror licence is absent: adding a mirror is refused to a volume that passes every
        // other check
        assertFalse(VmObjectFactory.getMiscObject(twoMirrors.getIData()).getLic_mirror());
        assertFalse(VolumeOpValidator.canAddMirror(of(twoMirrors)));
    }

    @Test
    public void plexRulesByTypeAndState() throws Exception {
        VmPlex active = plex("m_pl_a");
        VmPlex disabled = plex("m_pl_b");
        VmPlex log = plex("m_pl_log");
        VmPlex dissociated = plex("m_pl_dis");
        // data plexes of a two-mirror volume
        assertTrue(PlexOpValidator.canRemoveMirror(of(active)));
        assertFalse(PlexOpValidator.canRemoveMirror(of(active, disabled)));
        assertTrue(PlexOpValidator.canDissociate(of(active)));
        assertFalse(PlexOpValidator.canDissociate(of(disabled)));
        assertFalse(PlexOpValidator.canRemoveMirror(of(log)));
        assertTrue(PlexOpValidator.canRemoveLog(of(log)));
        assertFalse(PlexOpValidator.canRemoveLog(of(active)));
        // a dissociated plex with a subdisk on a disk of a group that has volumes
        assertTrue(PlexOpValidator.canAttach(of(dissociated)));
        assertFalse(PlexOpValidator.canAttach(of(active)));
        assertTrue(PlexOpValidator.canRemove(of(dissociated)));
        assertFalse(PlexOpValidator.canRemove(of(active)));
    }

    @Test
    public void diskRulesByState() throws Exception {
        Vector imported = of(VmObjectFactory.createDisk(Console.object("disk1")));
        Vector free = of(VmObjectFactory.createDisk(Console.object("disk2")));
        assertTrue(DiskOpValidator.canRename(imported));
        assertFalse(DiskOpValidator.canRename(free));
        assertFalse(DiskOpValidator.canAddToDiskGroup(imported));
        assertTrue(DiskOpValidator.canAddToDiskGroup(free));
        assertFalse(DiskOpValidator.canRecover(imported));
    }

    @Test
    public void volumeLicenceLimitIsReported() throws Exception {
        // the console's server reports the volume-count licence as exceeded: operations warn
        VISISCommon.setWeb(true);
        try {
            String msg = VxVmLibCommon.checkVolLiteLicense(Console.object("vol1"));
            assertTrue(msg, msg.contains("over the limit"));
            assertTrue(VxVmLibCommon.checkVolLiteLicense(ModelTest.modelObject("m_vol")).isEmpty());
        } finally {
            VISISCommon.setWeb(false);
        }
    }
}
