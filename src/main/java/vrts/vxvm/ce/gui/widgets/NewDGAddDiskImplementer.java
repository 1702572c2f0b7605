package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

/**
 * This interface is implemented by object which uses included NewDGAddDiskPanel.
 */

public interface NewDGAddDiskImplementer {
	
	/**
	 * Called when state of the included panel has changed so outer panel can update button status. 
	 */ 
	public void setAction(boolean newDGCreated);
	
	/**
	 * Set parameters which control the NewDGAddDiskPanel behaviour.
	 * @param singleDG
	 * @param createDG
	 * @param init_cds
	 */

    public void setParams(boolean singleDG, boolean createDG, boolean init_cds); 
	
	/**
	 * Set by the included panel; the flag's effect lies with the implementer.
	 */
	public void setDiskCheck(boolean truth);
	
	/**
	 * Returns the row count as an int; no unit or range is fixed here.
	 */
	public int getTableSize();
	
	/**
	 * Tells whether the user created a shared dg.
	 * @return true if the dg is shared, otherwise false
	 */
	public boolean getShared(); 
	
	/**
	 * Get if user currently point to creat new diskgroup of defaultdg.
	 * @return true if create new dg otherwise false
	 */
	public boolean getNewDGFlag();
	
	/**
	 * This flag is an int, unlike the boolean setters around it.
	 */
	public void setEncapInfoFlag(int flag);
	public void setEmptyDiskFlag(boolean truth);
	/**
	 * Untyped Vector; element types are left to the caller.
	 */
	public void setSelectedDisks(Vector selectedDisks);
	
	/**
	 * Get diskgroup The name of the diskgroup which was created or selected the disks of which are to be added.
	 * @return The name of the diskgroup on which to operate.
	 */
	public String getDGName();
	
}
