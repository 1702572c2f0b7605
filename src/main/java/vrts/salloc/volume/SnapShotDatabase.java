package vrts.salloc.volume;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;

/**
 * A lookup of snapshots through an index property set.
 *
 */
public class SnapShotDatabase
{
    private Database db;
    private PropertySet index;

    /**
     * A null name, or one shorter than 37 characters, throws inside the try. The trace is printed
     * and false returned.
     */
    public boolean isSnap(String snapName)
    {
        try
        {
            // replace special chars
            snapName = snapName.replace('{', '_').replace('-', '_');

            // Take the first 37 chars for key
            snapName = snapName.substring(0, 37).toLowerCase();

            // Case and characters past the 37th are dropped, so names differing only there map to
            // the same key.
            Property prop = index.getProperty(snapName);

            if (prop == null)
                return false;

            return true;
        }
        catch (Exception exp)
        {
            exp.printStackTrace(System.out);
            return false;
        }
    }

    public SnapShotDatabase(Database db, PropertySet index)
    {
        this.db = db;
        this.index = index;
    }
}
