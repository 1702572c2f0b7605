/*
 * Holds one storage pool's settings and builds pools from allocator property sets: fromPropertySet
 * reads an existing pool, and fromDefinitionPropertySet reads a pool definition and marks it type
 * 3. Property names come from the AllocatorProperties resource bundle, not from literal strings.
 * Both factories start from the no-argument constructor's defaults and overwrite only settings
 * whose properties are present and in range. toString, getListDisplayName and getDescription
 * return the display name and description.
 */
package vrts.salloc.storagepool;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.DescriptionInterface;

/** Model of a single storage pool: its name, disk group, disks, templates
 * and auto grow, self sufficient and type settings. */

public class StoragePoolObject implements DescriptionInterface {
    /**
     * Loaded once at class initialisation. Every property name the factories use is read from it
     * with getString, which throws MissingResourceException for an absent key.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");

    public String getSpName() {
        return spName;
    }
    public void setSpName( String spName ) {
        this.spName = spName;
        // Fills the display name only while it is still null. The constructors always set it to a
        // given name or to spName, so it is null only when spName was null at that time.
        if (this.displayName == null)
            this.displayName = spName;
    }

    public String getDgName() {
        return dgName;
    }
    public void setDgName( String dgName ) {
        this.dgName = dgName;
    }

    public ArrayList getDisks() {
        return this.disks;
    }
    public void setDisks( ArrayList disks ) {
        this.disks = disks;
    }

    public ArrayList getTemplates() {
        return this.templates;
    }
    public void setTemplates( ArrayList templates ) {
        this.templates = templates;
    }

    /**
     * The pool name property must be present with a non-null value, because it is dereferenced
     * without a check and a null raises NullPointerException. Each other property is optional, and
     * a missing, null or out-of-range one keeps the constructor default.
     */
    public static StoragePoolObject fromPropertySet( PropertySet ps ) throws XError {
        StoragePoolObject spo = new StoragePoolObject();

        String name = ps.getProperty(bundle.getString("PoolName")).getValue().toString();
        spo.setSpName(name);

        // Needed because the no-argument constructor has already set displayName to an empty
        // string, so setSpName above does not replace it.
        spo.setDisplayName(name);

        Property p = ps.getProperty(bundle.getString("Description"));
        if (p != null) {
            Object desc = p.getValue();
            if (desc != null)
                spo.setSpDescription(desc.toString());
        }

        Property autogrowProp = ps.getProperty(bundle.getString("Autogrow"));
        if (autogrowProp != null) {
            // The value must be a Uint32 or the cast throws ClassCastException. Only 1, 2 or 3 are
            // copied; for example, 0 or 4 leaves the default auto grow of 2.
            Uint32 autogrow = (Uint32) autogrowProp.getValue();
            if (autogrow != null) {
                int val = autogrow.intValue();
                if (val == 1 ||
                    val == 2 ||
                    val == 3)
                    spo.setAutoGrow(val);
            }
        }
        Property selfSufficientProp = ps.getProperty(bundle.getString("SelfSufficient"));
        if (selfSufficientProp != null) {
            Uint32 ss = (Uint32) selfSufficientProp.getValue();
            if (ss != null) {
                int val = ss.intValue();
                // Same 1 to 3 range as auto grow; anything else keeps the default of 1.
                if (val == 1 ||
                    val == 2 ||
                    val == 3)
                    spo.setSelfSufficient(val);
            }
        }
        Property typeProp = ps.getProperty(bundle.getString("Type"));
        if (typeProp != null) {
            Uint32 type = (Uint32) typeProp.getValue();
            if (type != null) {
                int val = type.intValue();
                // Only 1 or 2 is taken from this property, and any other value keeps the default
                // 2. Type 3 is set only by fromDefinitionPropertySet.
                if (val == 1 ||
                    val == 2 )
                    spo.setType(val);
            }
        }

        return spo;
    }

    /**
     * Unlike fromPropertySet, this reads the name from the Name key, resolves description and
     * display name as I18N values through AllocatorRequestHandler.lookup, reads volume templates,
     * and never reads a type property, so the type stays 3. Disks and disk group keep the
     * constructor's empty defaults.
     */
    public static StoragePoolObject fromDefinitionPropertySet( PropertySet ps ) throws XError {
        StoragePoolObject spo = new StoragePoolObject();
        spo.setType(3);
        String name = ps.getProperty(bundle.getString("Name")).getValue().toString();
        spo.setSpName(name);

        // Set from the raw name so the pool keeps a display name when no DisplayName property
        // exists. The lookup below replaces it when one does.
        spo.setDisplayName(name);

        Property p = ps.getProperty(bundle.getString("Description"));
        if (p != null) {
            Object desc = p.getValue();
            if (desc != null)
                spo.setSpDescription(AllocatorRequestHandler.lookup((I18N)desc));
        }

        Property displayNameProp = ps.getProperty(bundle.getString("DisplayName"));
        if (displayNameProp != null) {
            Object dName = displayNameProp.getValue();
            if (dName != null)
                spo.setDisplayName(AllocatorRequestHandler.lookup((I18N)dName));
        }

        Property autogrowProp = ps.getProperty(bundle.getString("Autogrow"));
        if (autogrowProp != null) {
            Uint32 autogrow = (Uint32) autogrowProp.getValue();
            if (autogrow != null) {
                int val = autogrow.intValue();
                if (val == 1 ||
                    val == 2 ||
                    val == 3)
                    spo.setAutoGrow(val);
            }
        }

        Property selfSufficientProp = ps.getProperty(bundle.getString("SelfSufficient"));
        if (selfSufficientProp != null) {
            Uint32 ss = (Uint32) selfSufficientProp.getValue();
            if (ss != null) {
                int val = ss.intValue();
                if (val == 1 ||
                    val == 2 ||
                    val == 3)
                    spo.setSelfSufficient(val);
            }
        }

        Property templatesProp = ps.getProperty(bundle.getString("VolumeTemplates"));
        if (templatesProp != null) {
            // Each element is stored as its toString, so the list holds strings. A missing or null
            // value keeps the empty list from the constructor.
            Vector templates = (Vector) templatesProp.getValue();
            if (templates != null) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < templates.size(); i++) {
                    arrayList.add(templates.get(i).toString());
                }
                spo.setTemplates(arrayList);
            }
        }
        
        return spo;
    }
    
    
    public String getSpDescription() {
        return spDescription;
    }
    public void setSpDescription( String spDescription ) {
        this.spDescription = spDescription;
    }

    /**
     * Compares disk group, pool name, description, templates, auto grow and self sufficient.
     * Display name, type and disks are ignored, so pools that differ only in those are equal. This
     * object's string and list fields must be non-null, since their equals is called directly.
     */
    public boolean equals( Object o ) {
        if (!(o instanceof StoragePoolObject))
            return false;

        StoragePoolObject spo = (StoragePoolObject) o;
        if (!dgName.equals(spo.getDgName()))
            return false;
        if (!spName.equals(spo.getSpName()))
            return false;
        if (!spDescription.equals(spo.getSpDescription()))
            return false;
        if (!templates.equals(spo.getTemplates()))
            return false;
        if (autoGrow != spo.getAutoGrow())
            return false;
        if (selfSufficient != spo.getSelfSufficient())
            return false;
        return true;
    }

    /**
     * Uses the same fields as equals, so equal pools give the same hash code.
     */
    public int hashCode() {
        // Treats null as 0 and folds the fields with a factor of 31. For example, all four
        // references null, auto grow 2 and self sufficient 1 give 31*2+1 = 63.
        int h = (dgName == null ? 0 : dgName.hashCode());
        h = 31 * h + (spName == null ? 0 : spName.hashCode());
        h = 31 * h + (spDescription == null ? 0 : spDescription.hashCode());
        h = 31 * h + (templates == null ? 0 : templates.hashCode());
        h = 31 * h + autoGrow;
        h = 31 * h + selfSufficient;
        return h;
    }

    public int getAutoGrow() {
        return this.autoGrow;
    }
    public void setAutoGrow( int ag ) {
        this.autoGrow = ag;
    }
    public int getSelfSufficient() {
        return this.selfSufficient;
    }
    public void setSelfSufficient( int ss ) {
        this.selfSufficient = ss;
    }
    public int getType() {
        return this.type;
    }
    public void setType( int t ) {
        this.type = t;
    }
    
    public String getDescription() {
        return spDescription;
    }
    public String toString() {
        return displayName;
    }
    public String getListDisplayName() {
        return displayName;
    }
    public String getDisplayName() {
        return this.displayName;
    }
    /**
     * A null argument falls back to spName, but unlike the constructor, an empty or blank string
     * is stored as given.
     */
    public void setDisplayName( String displayName ) {
        if (displayName != null) {
            this.displayName = displayName;
        } else {
            this.displayName = this.spName;
        }
    }



    private String spName;              /** Storage Pool name */

    private String displayName;         // Display name
    
    private String spDescription;       /** Storage Pool Description */

    private String dgName;              /** The disk group of this particular SP */

    private ArrayList disks = null;     /** An ArrayList of names of disks in this SP */

    private ArrayList templates = null; /** An ArrayList of  names of templates in this SP */

    /**
     * The factories accept 1 to 3; the constructor default is 2.
     */
    private int autoGrow;               /** Auto grow enabled, disabled, etc for this pool */

    private int selfSufficient;         /** Self sufficient enabled, disabled, etc for this pool */

    /**
     * fromPropertySet gives 1 or 2 and fromDefinitionPropertySet gives 3; the default is 2.
     */
    private int type;                   /** Storage pool type */
    
    // Constructors

    public StoragePoolObject() {
        // Starts the constructor chain with an empty name and disk group. The next constructors
        // add an empty description, two new empty lists, then auto grow 2, self sufficient 1, type
        // 2 and a null display name.
        this(new String(), new String());
    }

    public StoragePoolObject( String spName, String dgName ) {
        this(spName, dgName, "");
    }

    public StoragePoolObject( String spName, String dgName, String spDescription )    {
        this(spName, dgName, spDescription, new ArrayList(), new ArrayList());
    }

    public StoragePoolObject( String spName, String dgName, String spDescription, ArrayList disks, ArrayList templates ) {
        // default auto grow, self sufficient and type values
        this(spName, dgName, spDescription, disks, templates, 2, 1, 2);
    }

    public StoragePoolObject( String spName, String dgName, String spDescription, ArrayList disks, ArrayList templates,
                              int autoGrow, int selfSufficient, int type ) {
        this( spName, null, dgName, spDescription, disks, templates, autoGrow, selfSufficient, type );
    }

    /**
     * A null or blank display name is replaced by spName. The lists are stored by reference, so a
     * caller's later changes to them show through getDisks and getTemplates.
     */
    public StoragePoolObject( String spName, String displayName, String dgName, String spDescription, ArrayList disks, ArrayList templates,
                              int autoGrow, int selfSufficient, int type ) {
        this.spName = spName;
        if (displayName == null || displayName.trim().equals("")) {
            this.displayName = this.spName;
        } else {
            this.displayName = displayName;
        }
        this.spDescription = spDescription;
        this.dgName = dgName;
        this.disks = disks;
        this.templates = templates;
        this.autoGrow = autoGrow;
        this.selfSufficient = selfSufficient;
        this.type = type;
    }

}
