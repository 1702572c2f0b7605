/*
 * Holds a storage pool set: a name, a display name, a description, one data pool definition name
 * and a list of clone pool definition names. fromPropertySet reads these under literal property
 * names and resolves the I18N description and display name through AllocatorRequestHandler.lookup.
 * It relies on the constructor to reject a blank name and to default the display name and clone
 * list. Sets match by name alone through the equals that takes a StoragePoolSetObject.
 */
package vrts.salloc.storagepool;

import java.util.ArrayList;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.DescriptionInterface;

/* Model of a storage pool set: a data pool definition and its
 * clone pool definitions */

public class StoragePoolSetObject implements DescriptionInterface {
    private String storagePoolSetName;
    private String displayName;
    private String description;
    private String dataPool;
    private ArrayList clonePools;

    public String getStoragePoolSetName() {
        return this.storagePoolSetName;
    }
    public void setStoragePoolSetName( String s ) {
        this.storagePoolSetName = s;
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


    /* Build a StoragePoolSetObject from a PropertySet; returns null if
     * the set has no Name property */
    public static StoragePoolSetObject fromPropertySet( PropertySet ps ) {
        // A set without a Name property yields null, so callers must check. A Name with a null
        // value throws NullPointerException from toString, and an empty or blank one throws
        // IllegalArgumentException from the constructor.
        Property p = ps.getProperty("Name");
        StoragePoolSetObject sps = null;
        
        if (p == null)
            return sps;

        sps = new StoragePoolSetObject(p.getValue().toString());

        p = ps.getProperty("Description");
        // Stays empty, not null, when no description is present, whereas a set built through the
        // constructor alone has a null description.
        String description = "";
        if (p != null) {
            Object value = p.getValue();  // This value is an I18N object, not a String
            if (value != null)    // lookup string in I18N object
                description = AllocatorRequestHandler.lookup((I18N)value);
        }
        sps.setDescription(description);

        p = ps.getProperty("DisplayName");
        // Defaults to the set name so that a missing DisplayName property still leaves a name to
        // show. A present value replaces it through the setter, which skips the constructor's
        // blank check.
        String displayName = sps.getStoragePoolSetName();

        if (p != null) {
            Object value = p.getValue();  // This value is an I18N object, not a String
            if (value != null)    // lookup string in I18N object
                displayName = AllocatorRequestHandler.lookup((I18N)value);
        }
        sps.setDisplayName(displayName);

        p = ps.getProperty("DataStoragePoolDefinition");
        if (p != null) {
            Object value = p.getValue();
            if (value != null) {
                sps.setDataPool(value.toString());
            }
        }

        p = ps.getProperty("CloneStoragePoolDefinitions");
        if (p != null) {
            Vector pools = (Vector) p.getValue();
            if (pools != null) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < pools.size(); i++) {
                    // Each element is kept as its string form. A missing or null value leaves the
                    // empty list the constructor made.
                    arrayList.add(pools.get(i).toString());
                }
                sps.setClonePools(arrayList);
            }
        }

        return sps;
    }

    public String getDataPool() {
        return this.dataPool;
    }
    public void setDataPool( String dataPool ) {
        this.dataPool = dataPool;
    }
    public ArrayList getClonePools() {
        return this.clonePools;
    }
    public void setClonePools( ArrayList clonePools ) {
        this.clonePools = clonePools;
    }

    public String toString() {
        return this.displayName;
    }
 
    public String getListDisplayName() {
        return this.displayName;
    }

    /**
     * Because it takes a StoragePoolSetObject, it overloads rather than overrides Object.equals.
     * It matches on storagePoolSetName alone, ignoring display name, description and pools.
     */
    public boolean equals( StoragePoolSetObject sps ) {
        String storagePoolSetName = sps.getStoragePoolSetName();
        if (this.storagePoolSetName.equals(storagePoolSetName))
            return true;
        else
            return false;
    }

    public StoragePoolSetObject( String storagePoolSetName ) {
        this (storagePoolSetName, null, null, null);
    }

    public StoragePoolSetObject( String storagePoolSetName, String displayName, String description, String dataPool ) {
        this (storagePoolSetName, displayName, description, dataPool, null);
    }

    /**
     * The name must be non-null and not blank, or IllegalArgumentException is thrown. A blank
     * display name becomes the name, and a null clone list becomes a new empty list, so
     * getClonePools returns null only after setClonePools(null). Description and data pool may
     * stay null.
     */
    public StoragePoolSetObject( String storagePoolSetName, String displayName, String description, String dataPool, ArrayList clonePools ) {
        if (storagePoolSetName != null && !storagePoolSetName.trim().equals(""))
            this.storagePoolSetName = storagePoolSetName;
        else
            throw new IllegalArgumentException("Name cannot be null");
        
        if (displayName != null && !displayName.trim().equals(""))
            this.displayName = displayName;
        else
            this.displayName = storagePoolSetName;
        this.description = description;
        this.dataPool = dataPool;
        if (clonePools == null)
            this.clonePools = new ArrayList();
        else
            this.clonePools = clonePools;
    }
}
