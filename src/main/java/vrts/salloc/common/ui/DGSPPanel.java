package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * This panel displays a combo box for Diskgroup and another for storage pool
 */
public class DGSPPanel extends VPanel {


    /**
     * Type indicating that only diskgroup is required
     */
    final public static int DG_ONLY = 1;

    /**
     * Type indicating that both DiskGroup and Storage Pool are required
     */
    final public static int DG_SP = 2;

    private AllocatorResource bundle;
    private VComboBox dgName;
    private VComboBox poolName;

    /**
     * The main constructor
     * @param dgSp A HashMap whose keys are diskgroup names and whose
     *  associated values are arraylist of storage pool names within that diskgroup
     * @param type Type of panel we want (either DG_ONLY or DG_SP)
     * @throws IllegalArgumentException if the passed hashmap is null or passed
     *  type is neither DG_ONLY and DG_SP
     */
    public DGSPPanel(HashMap dgSp, int type) {
        super();

        // The bundle is loaded before init(), which reads every label text from it.
        loadBundle();
	if(dgSp==null)
	    throw new IllegalArgumentException("Null not allowed");
	// dgSp and type are set before init(), since init() and buildHtmlString() read both.
	this.dgSp = dgSp;
	if(type!=DG_ONLY && type!=DG_SP)
	    throw new IllegalArgumentException("Invalid type");
	this.type = type;
	init();
    }

    private void init() {
	AllocatorLayout al = new AllocatorLayout(buildHtmlString());
	VPanel vp = new VPanel(al);
	VLabel poolLbl = new VLabel(bundle.getString("POOLNAME"));
	AccessibleContext acc = poolLbl.getAccessibleContext();
	acc.setAccessibleName(bundle.getString("POOLNAME"));
	acc.setAccessibleDescription(bundle.getString("DGSPPanel_POOLNAME_DESCRIPTION"));
	
	VLabel dgLbl = new VLabel(bundle.getString("DISKGROUP"));
	acc = dgLbl.getAccessibleContext();
	acc.setAccessibleName(bundle.getString("DISKGROUP"));
	acc.setAccessibleDescription(bundle.getString("DGSPPanel_DISKGROUP_DESCRIPTION"));
	
	Set dgNames = dgSp.keySet();
	ArrayList arr = new ArrayList();
	if(dgNames!=null) arr.addAll(dgNames);
	// In DG_SP mode, a diskgroup whose pool list is null or empty is dropped, so every listed
	// diskgroup offers a pool. For example, {dg1:[p1], dg2:[]} lists only dg1.
	if(type==DG_SP) {
	    Iterator it = arr.iterator();
	    while(it.hasNext()) {
		// The lookup uses the key's toString(), so keys are expected to be strings or to print as
		// their own key.
		ArrayList pools = (ArrayList)dgSp.get(it.next().toString());
		if(pools==null || pools.size()==0) it.remove();
	    }
	}
	// The panel needs at least one diskgroup, counted after filtering, because index 0 is selected
	// below.
	if(arr.size()==0) throw new IllegalArgumentException(
	    "Empty dg list");
	dgName = new VComboBox(arr.toArray());
	dgLbl.setLabelFor(dgName);
	dgName.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		// In DG_ONLY mode poolName is never created, so the pool refresh must be skipped.
		if(type==DG_ONLY) return;
		Object selected = dgName.getSelectedItem();
		if(selected==null) return;
		String dg = selected.toString();
		Object tmp = dgSp.get(dg);
		ArrayList arr = null;
		// A diskgroup missing from the map is treated as having no pools: the pool combo is
		// emptied and left without a selection.
		if(tmp==null) {
		    arr = new ArrayList();
		} else arr = (ArrayList)tmp;
		//Remove all the previous pools
		poolName.removeAllItems();

		//Insert new pools
		Iterator it = arr.iterator();
		while(it.hasNext()) poolName.addItem(it.next().toString());
		if(arr.size()>0) poolName.setSelectedIndex(0);
	    }
	});
	// The pool combo must be created before the first diskgroup selection below. Otherwise the
	// listener would find poolName still null.
	if(type==DG_SP) {
	    poolName = new VComboBox();
	    poolLbl.setLabelFor(poolName);
	}
	// This runs after poolName exists because the listener above writes to it. For DG_SP, the
	// action event fired by this selection is what fills the pool combo with the first diskgroup's
	// pools.
	dgName.setSelectedIndex(0);
	vp.add(dgLbl, "dgNameLbl");
	vp.add(dgName, "dgName");
	if(type==DG_SP) {
	    vp.add(poolLbl, "poolNameLbl");
	    vp.add(poolName, "poolName");
	}

	this.setLayout(new BorderLayout());
	this.add(vp, BorderLayout.WEST);
    }

    /**
     * The component names here must match the constraint strings passed to vp.add() in init().
     * DG_ONLY gives one label/combo row, and DG_SP adds a second row for the pool.
     */
    private String buildHtmlString() {
	StringBuffer sb = new StringBuffer();
	final int hgap = 8, vgap = 8;
	if(type==DG_ONLY) {
	    int rows = 1, cols = 2;
	    sb.append("<table rows=" + rows + " cols=" + cols + " vgap=" +
		vgap + " hgap=" + hgap + ">");
	    sb.append("<tr>");
	    sb.append("<td horz=LEFT component=dgNameLbl>");
	    sb.append("<td horz=LEFT component=dgName>");
	} else {
	    int rows = 2, cols = 2;
	    sb.append("<table rows=" + rows + " cols=" + cols + " vgap=" +
		vgap + " hgap=" + hgap + ">");
	    sb.append("<tr>");
	    sb.append("<td horz=LEFT component=dgNameLbl>");
	    sb.append("<td horz=LEFT component=dgName>");
	    sb.append("<tr>");
	    sb.append("<td horz=LEFT component=poolNameLbl>");
	    sb.append("<td horz=LEFT component=poolName>");
	}
	sb.append("</table>");
	return sb.toString();
    }

    /**
     * @return the selected diskgroup, or null if no selection available
     */
    public String getSelectedDiskgroup() {
	String res = null;
	if(dgName!=null) {
	    Object selected = dgName.getSelectedItem();
	    if(selected!=null) res = selected.toString();
	}
	return res;
    }

    /**
     * @return the selected storagepool or null if no selection
     */
    public String getSelectedStoragePool() {
	String res = null;
	if(poolName!=null) {
	    Object selected = poolName.getSelectedItem();
	    if(selected!=null) res = selected.toString();
	}
	return res;
    }

    /**
     * @param s Sets the passed string to be the selected diskgroup
     */
    public void setSelectedDiskgroup(String s) {
	// A diskgroup selection goes through the listener in init(), which may refill the pool combo.
	if(dgName!=null) dgName.setSelectedItem(s);
    }

    /**
     * @param s Sets the passed string to be the selected storage pool
     */
    public void setSelectedStoragePool(String s) {
	if(poolName!=null) poolName.setSelectedItem(s);
    }

    /**
     * @param al Adds the passed action listener to the diskgroup combo
     */ 
    public void addActionListenerToDg(ActionListener al) {
	if(dgName!=null) dgName.addActionListener(al);
    }

    /**
     * @param al Adds the passed action listener to the storage pool combo
     */ 
    public void addActionListenerToSp(ActionListener al) {
	if(poolName!=null) poolName.addActionListener(al);
    }

    /**
     * @param al Removes the passed action listener to the diskgroup combo
     */ 
    public void removeActionListenerToDg(ActionListener al) {
	if(dgName!=null) dgName.removeActionListener(al);
    }

    /**
     * @param al Removes the passed action listener to the storage pool combo
     */ 
    public void removeActionListenerToSp(ActionListener al) {
	if(poolName!=null) poolName.removeActionListener(al);
    }

    private HashMap dgSp;

    private int type;

    private void loadBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

}
