/*
 * Collects, in insertion order, the dependant data added for one value of a primary component;
 * CacheGenerator writes each list as one JavaScript array named after that value.
 */
package vrts.web.javascript.browsercache;

import java.util.ArrayList;
import java.util.List;

/**
 * Class holding the dependant data for one value of a primary component
 */
public class PrimarySecondaryDataMap
{
    private String m_primaryValue;
    private ArrayList m_dependantDataList;

    PrimarySecondaryDataMap(String primaryValue)
    {
        super();
        initFields();
        m_primaryValue = primaryValue;
    }

    void addDependantData(DependantData dependantValue)
    {
        // Duplicates are kept, so adding the same dependant twice stores it twice.
        m_dependantDataList.add(dependantValue);
    }

    String getPrimaryValue()
    {
        return m_primaryValue;
    }

    List getDependantDataList()
    {
        return m_dependantDataList;
    }

    private final void initFields()
    {
        m_dependantDataList = new ArrayList();
    }
}
