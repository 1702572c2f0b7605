package vrts.salloc.annotation;

import java.util.HashSet;

/** LUNPropertyObject is a PropertyObject bound to a LUN: one property of a LUN (disk), with the
 * values the LUN has for it. It keeps the name, values and user flag of a PropertyObject.
 */
public class LUNPropertyObject extends PropertyObject
{
	/*---------------------------------CONSTRUCTOR----------------------------------------*/
	/** Construct a LUN property with the passed name and values
	 * @param pName the name of the property
	 * @param pValues the values of the property
	 * @param uProp indicator on whether it is a user property or natural one
	 */
	public LUNPropertyObject(String pName, HashSet pValues, boolean uProp)
	{
		super(pName, pValues, uProp);
	}

	/** Construct a LUN property as a copy of the passed property
	 * @param pObj the property copied
	 */
	public LUNPropertyObject(PropertyObject pObj)
	{
		super(pObj);
	}

	/** Construct a LUN property as a copy of the passed LUN property
	 * @param pObj the LUN property copied
	 */
	public LUNPropertyObject(LUNPropertyObject pObj)
	{
		super(pObj);
	}
}
