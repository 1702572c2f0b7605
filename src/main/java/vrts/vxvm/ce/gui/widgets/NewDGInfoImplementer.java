package vrts.vxvm.ce.gui.widgets;

/**

 * Interface for getting/setting interesting info of NewPanelInfo class.
 */

public interface NewDGInfoImplementer {
    /**
     * Set new dg name, and other properties like shared, cds and createdg
     */
    public void setNewDGName(String dgName);
    public void setShared(boolean isShared);
    /**
     * Set independently of setNewDgCDS; one does not imply the other.
     */
    public void setCDS(boolean CDS);
    public void setNewDgCDS(boolean newDgCDS );
}
