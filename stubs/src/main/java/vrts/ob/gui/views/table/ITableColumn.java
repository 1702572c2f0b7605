// Stand-in for the desktop host framework's ITableColumn (a column of the host's details table): the
// program calls no member of it.
package vrts.ob.gui.views.table;

public interface ITableColumn {
}
