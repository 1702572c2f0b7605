/*
 * Tree-table node contract: an enabled flag plus one value per column.
 */
package vrts.salloc.common.ui.treetable;

public interface VoDisabledTreeTableNode {


	boolean isEnabled();

	void setEnabled(boolean enabled);

	Object getData( int column );
}
