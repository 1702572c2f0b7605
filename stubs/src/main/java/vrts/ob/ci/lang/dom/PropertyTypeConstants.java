// Stand-in for the host framework's client-interface property type codes: only what this program uses.
package vrts.ob.ci.lang.dom;

/**
 * The type codes a Property carries (see Property.getPropertyType).
 */
public interface PropertyTypeConstants {
    int PROPTYPE_BOOL = 1;
    int PROPTYPE_INT32 = 2;
    int PROPTYPE_UINT32 = 3;
    int PROPTYPE_INT64 = 4;
    int PROPTYPE_UINT64 = 5;
    int PROPTYPE_SIMPLESTRING = 6;
    int PROPTYPE_UNICODESTRING = 7;
    int PROPTYPE_GUID = 9;
    int PROPTYPE_PROPERTYSET = 10;
    int PROPTYPE_VXOBJID = 11;
    int PROPTYPE_TIMETICKS = 12;
    int PROPTYPE_DATABASE = 13;
    int PROPTYPE_I18N = 16;
}
