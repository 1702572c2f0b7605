/*
 * Reuses SubDiskView's table with a disk-regions tab title and its own view id. It declares its
 * own selectedObject and object fields, and init resets selectedObject after the parent
 * constructor has run.
 */
package vrts.vxvm.ce.gui.views;

import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.VxVmCommon;

public class DiskRegionView  extends SubDiskView {

  
  /**
   * Convenience variable. Always caches a reference to the
   * selected object
   */
  protected IData selectedObject;

  
  public DiskRegionView() {
    super();
    init();
  }

  public DiskRegionView(IData viewObject) {
    super(viewObject);
    init();
    m_currentSelectedObject = viewObject;
  }

  private final void init() {
    selectedObject = null;
   }

  public String getTitle() {
    return VxVmCommon.resource.getText("Tab_DISK_REGIONS");
  }

  
  public String getID() {
    return "VxVmDiskRegionView";
  }

  protected IData object;

}
