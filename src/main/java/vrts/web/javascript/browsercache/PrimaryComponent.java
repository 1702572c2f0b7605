/*
 * Holds a primary component, the dependants it was defined with, and a map from each primary value
 * to the dependant data that CacheGenerator writes out as JavaScript.
 */
package vrts.web.javascript.browsercache;

import java.util.HashMap;
import java.util.List;

/**
 * Class defining the primary component
 */
public class PrimaryComponent
{
    private ComponentInfo m_compInfo;
    private List m_dependantCompInfoList;
    //Maps each primary value to its PrimarySecondaryDataMap
    private HashMap m_primarySecondaryMap;

    PrimaryComponent(ComponentInfo primCompInfo, List dependantComp)
    {
        super();
        initFields();
        m_compInfo = primCompInfo;
        m_dependantCompInfoList = dependantComp;
    }

    /**
     * Returns an empty name when no ComponentInfo was given.
     */
    String getName()
    {
        if (m_compInfo != null)
        {
            return m_compInfo.getName();
        }
        return "";
    }

    List getDependantCompList()
    {
        return m_dependantCompInfoList;
    }

    void addDependantInfo(String primaryValue, DependantData data)
    {
        // The first call for a value creates its entry, and later calls for the same value append
        // to it in call order.
        PrimarySecondaryDataMap primSecondMap = (PrimarySecondaryDataMap)m_primarySecondaryMap.get(primaryValue);
        if (primSecondMap == null)
        {
            primSecondMap = new PrimarySecondaryDataMap(primaryValue);
            m_primarySecondaryMap.put(primaryValue, primSecondMap);
        }
        primSecondMap.addDependantData(data);
    }

    HashMap getPrimarySecondaryDataMap()
    {
        return m_primarySecondaryMap;
    }

    boolean contains(ComponentInfo compInfo)
    {
        // ComponentInfo does not override equals, so only the same instance passed at definition
        // matches.
        if (m_dependantCompInfoList.contains(compInfo))
        {
            return true;
        }
        return false;
    }

    private final void initFields()
    {
        m_primarySecondaryMap = new HashMap();
    }
}
