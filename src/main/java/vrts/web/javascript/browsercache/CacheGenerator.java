package vrts.web.javascript.browsercache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import vrts.web.javascript.JSUtility;

/**
 * API for generating Browser Cache for the server caching of HTML.
 * The data/state inputs which are part of the dependency graph are:
<br>
<br>Toggle Button
<br>TextField
<br>Select
<br>
<br>
An input component can be a componentInfo. Each input type has to be defined with a
type index.
<br>
The main API used are:
<br>
<br>
-constructor of CacheGenerator
<br>
-Object definePrimaryDependantCompMap(ComponentInfo, List componentList)
<br>
-addDependantToggleButtonInfo(Object, String, ComponentInfo, Boolean, boolean)
<br>
-addDependantSelectInfo(Object, String, ComponentInfo, List, boolean)
<br>
-addTextFieldInfo(Object, String, ComponentInfo, String, boolean)
*/

public class CacheGenerator
{
    /**
     * Maps each primary component name to its PrimaryComponent. Defining the same name again
     * replaces the earlier entry and all its data.
     */
    private HashMap m_primaryComp;
    private int m_currKey;

    public CacheGenerator()
    {
        super();
        initFields();
    }

    /** This API is used to define the primary component along with its
    dependant component which are part of the dependency graph.
    @return Object which is used to map this primary component for rest of the API calls.
    */
    public synchronized Object definePrimaryDependantCompMap(ComponentInfo primaryComp, List dependantCompList)
    {
        PrimaryComponent prim = new PrimaryComponent(primaryComp, dependantCompList);
        // The name is both the map key and the returned handle, so callers must pass this exact
        // value back.
        m_primaryComp.put(primaryComp.getName(), prim);
        return primaryComp.getName();
    }

    /** This API is used to associate a dependency of a primary component on a dependant Toggle Button.
    @param primaryComp Object which is used to map the primary component definition for rest of the API calls defined by API definePrimaryDependantCompMap
    @param primaryValue the value of the primary component for which the dependant component sets its value
    @param dependantCompInfo dependant component defined using ComponentInfo.
    @param toggleButtonState value of the Toggle Button component for the primary value 
    @param disableDependantComp default value of the state of this dependant component.
    @throw UnDefinedComponentInfoException Throws this exception if the primary and/or dependant component are not defined.
    */
    public synchronized void addDependantToggleButtonInfo(Object primaryComp, String primaryValue,
            ComponentInfo dependantCompInfo, Boolean toggleButtonState, boolean disableDependantComp) throws
    UnDefinedComponentInfoException
    {
        // This constructor always sets the disable state, so a State entry is always emitted for
        // the dependant.
        DependantData data = new ToggleButtonData(dependantCompInfo.getName(), toggleButtonState, disableDependantComp);
        checkAndAddDependantComp(primaryComp, primaryValue, dependantCompInfo, data);
    }

    /** This API is used to associate a dependency of a primary component on a dependant TextField.
    @param primaryComp Object which is used to map the primary component definition for rest of the API calls defined by API definePrimaryDependantCompMap
    @param primaryValue the value of the primary component for which the dependant component sets its value
    @param dependantCompInfo dependant component defined using ComponentInfo.
    @param textValue the default string for the TextField value for the primary value 
    @param disableDependantComp default value of the state of this dependant component.	
    @throw UnDefinedComponentInfoException Throws this exception if the primary and/or dependant component are not defined.
    */
    public synchronized void addTextFieldInfo(Object primaryComp, String primaryValue, ComponentInfo dependantCompInfo, String textValue,
            boolean disableDependantComp)
            throws UnDefinedComponentInfoException
    {
        DependantData data = new TextData(dependantCompInfo.getName(), textValue, disableDependantComp);
        checkAndAddDependantComp(primaryComp, primaryValue, dependantCompInfo, data);
    }

    /** This API is used to associate a dependency of a primary component on a dependant Select.
    @param primaryComp Object which is used to map the primary component definition for rest of the API calls defined by API definePrimaryDependantCompMap
    @param primaryValue the value of the primary component for which the dependant component sets its value
    @param dependantCompInfo dependant component defined using ComponentInfo.
    @param selectValues the List of String representing the values of the select for the primary value 
    @param disableDependantComp default value of the state of this dependant component.	
    @throw UnDefinedComponentInfoException Throws this exception if the primary and/or dependant component are not defined.
    */
    public synchronized void addDependantSelectInfo(Object primaryComp, String primaryValue, ComponentInfo dependantCompInfo,
            List selectValues, boolean disableDependantComp) throws
    UnDefinedComponentInfoException
    {
        DependantData data = new SelectionData(dependantCompInfo.getName(), selectValues, disableDependantComp);
        checkAndAddDependantComp(primaryComp, primaryValue, dependantCompInfo, data);
    }

    /** Helper Method to check and add the dependant component
      */
    private final void checkAndAddDependantComp(Object primaryComp, String primaryValue, ComponentInfo dependantCompInfo,
            DependantData data)
            throws UnDefinedComponentInfoException
    {
        // Any handle other than a name returned by definePrimaryDependantCompMap finds nothing and
        // throws below.
        PrimaryComponent prim = (PrimaryComponent)m_primaryComp.get(primaryComp);
        if (prim != null)
        {
            // Membership uses List.contains, and ComponentInfo has no equals override. The same
            // instance given in the dependant list must be passed here.
            if (!prim.contains(dependantCompInfo))
            {
                throw new UnDefinedComponentInfoException("ComponentInfo: " + "DependantComponent " + dependantCompInfo.getName()
                        + " not defined while using api definePrimaryDependantCompMap");
            }
            else
            {
                prim.addDependantInfo(primaryValue, data);
            }
        }
        else
        {
            throw new UnDefinedComponentInfoException("ComponentInfo: " + "PrimaryComponent " + primaryComp
                    + " not defined while using api definePrimaryDependantCompMap");
        }

    }

    /** This API is used to return the Cache String to be used for initialising the server side associative array.
    */
    public synchronized String getBrowserCache()
    {
        // The generated lines are appended after the shared script text.
        String basicCacheJS = JSUtility.getScript("/vrts/web/javascript/browsercache/basic_cache.jsc");
        StringBuffer bcache = new StringBuffer(basicCacheJS);

        bcache.append("\r\n");
        bcache.append("\r\n");

        // Start filling the associative array and its component list
        Iterator iter = m_primaryComp.keySet().iterator();
        // HashMap order, so primaries appear in no fixed order.
        while (iter.hasNext())
        {
            PrimaryComponent prim = (PrimaryComponent)m_primaryComp.get(iter.next());
            // The component list for a primary is written before its per-value data.
            generateComponentListJS(prim, bcache);
            bcache.append("\r\n");

            HashMap primSecondMap = prim.getPrimarySecondaryDataMap();
            generateCacheDataJS(prim.getName(), primSecondMap, bcache);
        }
        return bcache.toString();
    }

    private final void generateCacheDataJS(String primaryCompName, HashMap dataMap, StringBuffer bcache)
    {
        Iterator i = dataMap.keySet().iterator();
        while (i.hasNext())
        {
            PrimarySecondaryDataMap primSecondData = (PrimarySecondaryDataMap)dataMap.get(i.next());
            // Built from the primary value, for example "First" gives vFirstData. The value must
            // therefore be usable inside a JavaScript identifier.
            String localVarName = "v" + primSecondData.getPrimaryValue() + "Data";
            bcache.append("\r\n");
            bcache.append("var " + localVarName + " = new Array();");
            List dataList = primSecondData.getDependantDataList();
            // Entries are written in the order they were added.
            for (int j = 0; j < dataList.size(); j++)
            {
                DependantData depData = (DependantData)dataList.get(j);
                fillDependantDataInfo(primaryCompName, primSecondData.getPrimaryValue(), depData, bcache);
            }
            bcache.append("\r\n");
            // For example cache["D1_First"] = vFirstData;
            bcache.append("cache[\"" + primaryCompName + '_' + primSecondData.getPrimaryValue() + "\"] = " + localVarName + ';');
            bcache.append("\r\n");
        }

    }

    private final void fillDependantDataInfo(String primaryCompName, String primaryValue, DependantData depData, StringBuffer bcache)
    {
        // Must match the name built in generateCacheDataJS, because entries are added to that
        // variable.
        String localVarName = "v" + primaryValue + "Data";
        // Toggle and text data are JavaScript statements stored as strings, for example
        // vFirstData["DataC1"] = "C1.checked = true;"
        if (!(depData instanceof SelectionData))
        {
            bcache.append("\r\n");
            String stringData;
            Object dataObj = depData.getData();
            // Data that is not a String (unset data gives null) emits no Data entry, only the
            // State entry.
            if (dataObj instanceof String)
            {
                bcache.append(localVarName + "[\"Data" + depData.getName() + "\"] = \"");
                stringData = (String)dataObj;
                bcache.append(stringData + "\";");
            }
            String diableState = depData.getDisableState();
            if (diableState != null)
            {
                bcache.append("\r\n");
                bcache.append(localVarName + "[\"State" + depData.getName() + "\"] = \"");
                bcache.append(diableState + "\";");
            }
        }
        else
        {
            bcache.append("\r\n");
            List temp;
            Object dataObj = depData.getData();
            if (dataObj instanceof List)
            {
                // For example D1_First_D2. This is both the refill argument and the cache key for
                // the option list.
                String selTagName = primaryCompName + '_' + primaryValue + '_' + depData.getName();
                bcache.append(localVarName + "[\"Data" + depData.getName() + "\"] = \"");
                // Escaped quotes keep the argument inside the outer JavaScript string:
                // vFirstData["DataD2"] = "refill(form,\"D1_First_D2\");";
                bcache.append("refill(form,\\\"" + selTagName + "\\\");\";");
                bcache.append("\r\n");
                // The options are joined with commas without escaping, for example
                // cache["D1_First_D2"] = "Sixth,Seventh,Eight";
                bcache.append("cache[\"" + selTagName + "\"] = \"");
                temp = (List)dataObj;
                for (int k = 0; k < temp.size(); k++)
                {
                    Object ent = temp.get(k);
                    if (k != 0)
                    {
                        bcache.append(",");
                    }
                    bcache.append(ent.toString());
                }
                bcache.append("\";");
            }
            String diableState = depData.getDisableState();
            if (diableState != null)
            {
                bcache.append("\r\n");
                bcache.append(localVarName + "[\"State" + depData.getName() + "\"] = \"");
                bcache.append(diableState + "\";");
            }
        }
    }

    private final void generateComponentListJS(PrimaryComponent prim, StringBuffer bcache)
    {
        StringBuffer compList = new StringBuffer();
        compList.append("compList[\"" + prim.getName() + "\"] = ");
        List lst = prim.getDependantCompList();
        // A null dependant list emits nothing for this primary.
        if (lst == null)
        {
            return ;
        }
        boolean nextPos = false;
        // The first separator is the opening quote and later ones are commas, giving
        // compList["D1"] = "C1,S1,R1[0],R1[1],T1,D2";
        String comma = "\"";
        int index;
        for (index = 0; index < lst.size(); index++)
        {
            ComponentInfo compInfo = (ComponentInfo)lst.get(index);
            compList.append(comma);
            compList.append(compInfo.getName());
            if (index == 0)
            {
                comma = ",";
            }
        }
        // An empty list emits nothing, not even the compList prefix.
        if (index != 0)
        {
            compList.append("\";");
            bcache.append(compList);
        }
    }

    private final void initFields()
    {
        m_currKey = 0;
        m_primaryComp = new HashMap();
    }

    /**
     * Demo that builds one primary with toggle, select and text dependants and prints the
     * generated cache.
     */
    public static void main(String args[])
    {
        CacheGenerator gen = new CacheGenerator();
        try
        {
            ComponentInfo primCompInfo = new ComponentInfo("D1", 2);
            ArrayList compList = new ArrayList();
            ComponentInfo c1Info = new ComponentInfo("C1", 0);
            compList.add(c1Info);
            ComponentInfo s1Info = new ComponentInfo("S1", 3);
            compList.add(s1Info);
            ComponentInfo r10Info = new ComponentInfo("R1[0]", 0);
            compList.add(r10Info);
            ComponentInfo r11Info = new ComponentInfo("R1[1]", 0);
            compList.add(r11Info);
            ComponentInfo t1Info = new ComponentInfo("T1", 3);
            compList.add(t1Info);
            ComponentInfo d2Info = new ComponentInfo("D2", 2);
            compList.add(d2Info);

            Object primComp = gen.definePrimaryDependantCompMap(primCompInfo, compList);

            gen.addDependantToggleButtonInfo(primComp, "First", c1Info, new Boolean(true), false);
            gen.addDependantToggleButtonInfo(primComp, "Second", c1Info, new Boolean(false), true);

            ArrayList firstSelValues = new ArrayList();
            firstSelValues.add("Sixth");
            firstSelValues.add("Seventh");
            firstSelValues.add("Eight");

            ArrayList secondSelValues = new ArrayList();
            secondSelValues.add("Nine");
            secondSelValues.add("Ten");
            secondSelValues.add("Eleven");

            gen.addDependantSelectInfo(primComp, "First", d2Info, firstSelValues, false);
            gen.addDependantSelectInfo(primComp, "Second", d2Info, secondSelValues, false);

            gen.addTextFieldInfo(primComp, "First", t1Info, "First", false);
            gen.addTextFieldInfo(primComp, "Second", t1Info, "Second", true);

            gen.addTextFieldInfo(primComp, "First", s1Info, "First", false);
            gen.addTextFieldInfo(primComp, "Second", s1Info, "Second", true);

            gen.addDependantToggleButtonInfo(primComp, "First", r10Info, new Boolean(true), false);
            gen.addDependantToggleButtonInfo(primComp, "Second", r10Info, new Boolean(false), false);

            gen.addDependantToggleButtonInfo(primComp, "First", r11Info, new Boolean(false), false);
            gen.addDependantToggleButtonInfo(primComp, "Second", r11Info, new Boolean(true), false);

            String cacheString = gen.getBrowserCache();
            System.out.println(cacheString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
