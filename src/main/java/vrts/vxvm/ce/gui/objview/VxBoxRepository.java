package vrts.vxvm.ce.gui.objview;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Registry of the boxes shown for each object: object id to the boxes (of every open view)
 * that show it. One shared repository serves the object views; a view may also keep its own.
 */
public class VxBoxRepository
{
	private static VxBoxRepository repository = null;

	/** id -> Vector of boxes */
	private Hashtable table;

	/**
	 * The shared repository.
	 */
	public static synchronized VxBoxRepository getRepository()
	{
		if (repository == null) {
			repository = new VxBoxRepository();
		}
		return repository;
	}

	/**
	 * Record a box under an object id (once).
	 */
	public synchronized void put(Object id, Object box)
	{
		if (id == null || box == null) {
			return;
		}
		Vector v = (Vector)table.get(id);
		if (v == null) {
			v = new Vector();
			table.put(id, v);
		}
		if (!v.contains(box)) {
			v.addElement(box);
		}
	}

	/**
	 * The boxes recorded under an id; empty when there are none.
	 */
	public synchronized Enumeration get(Object id)
	{
		Vector v = (id == null) ? null : (Vector)table.get(id);
		if (v == null) {
			return new Vector().elements();
		}
		return ((Vector)v.clone()).elements();
	}

	/**
	 * True if some box is recorded under the id.
	 */
	public synchronized boolean contains(Object id)
	{
		Vector v = (id == null) ? null : (Vector)table.get(id);
		return v != null && v.size() > 0;
	}

	/**
	 * Forget one box of an id; the id goes when its last box goes.
	 */
	public synchronized void remove(Object id, Object box)
	{
		if (id == null) {
			return;
		}
		Vector v = (Vector)table.get(id);
		if (v == null) {
			return;
		}
		v.removeElement(box);
		if (v.size() == 0) {
			table.remove(id);
		}
	}

	/**
	 * Forget every box of an id.
	 */
	public synchronized void remove(Object id)
	{
		if (id != null) {
			table.remove(id);
		}
	}

	public synchronized int size()
	{
		return table.size();
	}

	/**
	 * One line per id with its boxes, for debugging.
	 */
	public synchronized String toString()
	{
		StringBuffer sb = new StringBuffer();
		Enumeration keys = table.keys();
		while (keys.hasMoreElements()) {
			Object id = keys.nextElement();
			sb.append(id).append(" -> ").append(table.get(id)).append('\n');
		}
		return sb.toString();
	}

	public VxBoxRepository()
	{
		table = new Hashtable();
	}
}
