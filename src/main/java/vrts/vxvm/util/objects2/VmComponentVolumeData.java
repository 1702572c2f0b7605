/*
 * Holds a volume's name, size, block size and id, all fixed at construction.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.lang.dom.VxObjID;

/**
 * This class contains the basic properties of a logical volume.
 */
public class VmComponentVolumeData {

  private String m_name;
  private long m_size;
  private int m_blocksize;
  private VxObjID m_id;

  public String getName () { return m_name; }
  public long getSize () { return m_size; }
  public int getBlocksize () { return m_blocksize; }
  public VxObjID getID () { return m_id; }
  /**
   * Size is counted in blocks, so 2048 blocks of 512 bytes gives 1048576 bytes; the product is
   * computed in long arithmetic.
   */
  public long getSize_in_bytes() { return (getSize() * getBlocksize()); }

  public String toString() {
    return getName();
  }

  public VmComponentVolumeData (String name, long size, int blocksize, VxObjID id) {
    m_name=name;
    m_size=size;
    m_blocksize=blocksize;
    m_id=id;
  }
}
