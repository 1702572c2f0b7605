/*
 * Contract for objects that expose a group type name as a SimpleString.
 */
package vrts.salloc.group.grouptype;

import vrts.ob.ci.lang.dom.SimpleString;

public interface TypeInterface {
	public SimpleString getTypeName();
}
