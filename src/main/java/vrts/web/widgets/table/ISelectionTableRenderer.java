package vrts.web.widgets.table;

import vrts.util.objects.VISISObject;

/**
 * Supplies the text of each row and the title of a SelectionTable.
 */
public interface ISelectionTableRenderer {

  String getDisplay(VISISObject o);

  String getTitle();
}
