package vrts.vxvm.util.objects2;

import java.util.Comparator;

/**
 * Orders the volumes of a volume set by their index in the set (vset_index).
 */
public class VSetVolumeComparator implements Comparator {

    public int compare(Object o1, Object o2) {
	int i1 = ((VmVolume) o1).getVset_index();
	int i2 = ((VmVolume) o2).getVset_index();
	return (i1 < i2) ? -1 : ((i1 == i2) ? 0 : 1);
    }
}
