/*
 * Holds a template set: a name, a display name, a description and a list of template names.
 * fromPropertySet fills it under literal property names and resolves the I18N description and
 * display name through AllocatorRequestHandler.lookup. It relies on the constructor for name
 * validation and defaults.
 */
package vrts.salloc.storagepool;

import java.util.ArrayList;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.DescriptionInterface;

/* Model of a template set: a named list of templates */

public class TemplateSetObject implements DescriptionInterface {
    private String templateSetName;
    private String displayName;
    private String description;
    private ArrayList templates;

    public String getTemplateSetName() {
        return this.templateSetName;
    }
    public void setTemplateSetName( String s ) {
        this.templateSetName = s;
    }

    public String getDisplayName() {
        return this.displayName;
    }
    public void setDisplayName( String s ) {
        this.displayName = s;
    }

    public String getDescription() {
        return this.description;
    }
    public void setDescription( String s ) {
        this.description = s;
    }

    public ArrayList getTemplates() {
        return this.templates;
    }
    public void setTemplates( ArrayList t ) {
        this.templates = t;
    }

    /* Build a TemplateSetObject from a PropertySet; returns null if
     * the set has no Name property */
    public static TemplateSetObject fromPropertySet( PropertySet ps ) {
        // A missing Name property yields null. A Name with a null value throws
        // NullPointerException, and an empty or blank one throws IllegalArgumentException from the
        // constructor.
        Property p = ps.getProperty("Name");
        TemplateSetObject ts = null;
        
        if (p == null)
            return ts;

        ts = new TemplateSetObject(p.getValue().toString());

        p = ps.getProperty("Description");
        // Stays empty, not null, when no description is present, unlike a set built through the
        // constructor alone.
        String description = "";
        if (p != null) {
            Object value = p.getValue();  // This value is an I18N object, not a String
            if (value != null)    // lookup string in I18N object
                description = AllocatorRequestHandler.lookup((I18N)value);
        }
        ts.setDescription(description);

        p = ps.getProperty("DisplayName");
        // Starts as the set name and is replaced only when a DisplayName value is present.
        String displayName = ts.getTemplateSetName();

        if (p != null) {
            Object value = p.getValue();  // This value is an I18N object, not a String
            if (value != null)    // lookup string in I18N object
                displayName = AllocatorRequestHandler.lookup((I18N)value);
        }
        ts.setDisplayName(displayName);

        p = ps.getProperty("Templates");
        if (p != null) {
            Vector templates = (Vector) p.getValue();
            if (templates != null) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < templates.size(); i++) {
                    // Each element is kept as its string form. Without a Templates property, the
                    // constructor's empty list stays.
                    arrayList.add(templates.get(i).toString());
                }
                ts.setTemplates(arrayList);
            }
        }

        return ts;
    }

    public String toString() {
        return this.displayName;
    }
 
    public String getListDisplayName() {
        return this.displayName;
    }

    public TemplateSetObject( String templateSetName ) {
        this (templateSetName, null, null, null);
    }

    /**
     * Requires a non-blank name, otherwise IllegalArgumentException is thrown. A null or blank
     * display name becomes the name, a null templates list becomes a new empty one, and a given
     * list is stored by reference.
     */
    public TemplateSetObject( String templateSetName, String displayName, String description, ArrayList templates ) {
        if (templateSetName != null && !templateSetName.trim().equals(""))
            this.templateSetName = templateSetName;
        else
            throw new IllegalArgumentException("Name cannot be null");
        
        if (displayName != null && !displayName.trim().equals(""))
            this.displayName = displayName;
        else
            this.displayName = templateSetName;
        this.description = description;
        if (templates == null)
            this.templates = new ArrayList();
        else
            this.templates = templates;
    }
}
