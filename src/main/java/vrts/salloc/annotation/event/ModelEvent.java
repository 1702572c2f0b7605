/*
 * Event whose source is an annotation model and which carries two optional sets, the deleted
 * attributes and the added attributes. The one-argument constructor leaves both null, so listeners
 * must handle null sets.
 */
package vrts.salloc.annotation.event;

import java.util.EventObject;
import java.util.HashSet;

import vrts.salloc.annotation.AnnotationModelInterface;

public class ModelEvent extends EventObject
{
    private HashSet delAttributes;
    private HashSet addedAttributes;

    public HashSet getDelAttributes()
    {
	return this.delAttributes;
    }

    public HashSet getAddedAttributes()
    {
	return this.addedAttributes;
    }

    public ModelEvent (AnnotationModelInterface ami )
    {
	this ( ami, null, null);
    }

    public ModelEvent (AnnotationModelInterface ami, HashSet delAttributes, HashSet addedAttributes )
    {
	super (ami);
	this.delAttributes = delAttributes;
	this.addedAttributes = addedAttributes;
    }
}
