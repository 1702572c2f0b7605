/*
 * Renders a file system's usage percent as a capacity slider in a table cell. The row's data
 * object comes from the table model's row header and is kept in dataObject, which getComputedValue
 * reads. A mounted "vrts_fs_basic" object yields its usage percent, and every other case yields
 * -999. getValue turns -999 into "-1", and toString turns it into not-applicable text.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISTableModel;
import vrts.onegui.vm.widgets.VmCapacitySlider;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class FsCapacityBarRenderer extends VmCapacitySlider
  implements TableCellRenderer
{
  public FsCapacityBarRenderer()
  {
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    ISISTableModel model = (ISISTableModel)table.getModel();
    dataObject = (IData)model.getRowHeader().elementAt(row);
    // High and critical marks are zeroed before the value is set.
    setHigh(0);
    setCritical(0);
    setValue(getComputedValue());
    // The slider is enabled only for selected rows.
    setEnabled(isSelected);
    return this;
  }

  public String getValue(IData iData) {
    dataObject = iData;
    // Computes the value twice, and each call rebuilds the file system object.
    return getComputedValue() == -999 ? "-1" : Integer.toString(getComputedValue());
  }

  private int getComputedValue() {
    double d = 0.0D;
    long l = 0L;
    long l1 = 0L;
    int k = 0;
    if(dataObject.isA("vrts_fs_basic"))
    {
      try
      {
        VxFileSystem vxfs = VxFileSystemObjectFactory.createFileSystem(dataObject);
        if (vxfs != null && vxfs.isMounted()) {
          return vxfs.getUsage_percent();
        }
      }
      catch(InvalidTypeException e)
      {
          Bug.log(e);
      }
    }
    // k, l and l1 stay zero, so reaching this point always gives -999.
    if(k != 0)
    {
        if(l1 > 0L && l >= 0L)
            d = l > l1 ? 100D : (double)(l1 - l) / l1 * 100D;
    } else
    {
        d = ((int)(-999D));
    }
    return (int)d;
  }

  public String toString() {
        return getComputedValue() == -999 ? FSCommon.resource.getText("NOT_APPLICABLE") : (new StringBuilder()).append(Integer.toString(getComputedValue())).append(FSCommon.resource.getText("FsCapacityBarRenderer_PERCENT")).toString();
    }

  /**
   * Set by the last render or getValue call; toString reports on whichever object that was.
   */
  private IData dataObject;
}
