/*
 * Keeps a map from each Rule to the ExpressionTreeNode that holds its expression, and lets callers
 * add, look up, replace or remove entries. addRule rejects a rule whose name matches the name of
 * any rule already present, and its error message comes from the localized bundle. The no-argument
 * constructor seeds three allocator rules, confineto, exclude and separateby, each with an
 * expression tree rooted at its default function. The bundle field is not serialized, so addRule
 * fetches it again when it is null.
 */
package vrts.salloc.rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class RuleModel
    implements Serializable
{

    private HashMap ruleList;
    /**
     * Transient, so it is null after deserialization; addRule checks for that before building its
     * message.
     */
    private transient AllocatorResource bundle;
    private final void initBundle()
    {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public HashMap getRuleList()
    {
        return ruleList;
    }

    public void setRuleList(HashMap ruleList)
    {
        this.ruleList = ruleList;
    }

    /**
     * Duplicates are found by comparing rule names across all keys, not by map key equality, so
     * two distinct Rule objects with the same name still clash; the scan is linear in the number
     * of rules.
     */
    public void addRule(Rule r, ExpressionTreeNode expressionTree) throws RuleAlreadyExistsException
    {
        String ruleName = r.getRuleName();
        if(bundle == null)
            initBundle();
        Iterator it = ruleList.keySet().iterator();
        Rule tempRule;
        do
        {
            if(!it.hasNext())
                break;
            tempRule = (Rule)it.next();
            if(ruleName.equals(tempRule.getRuleName()))
                throw new RuleAlreadyExistsException((new StringBuffer()).append(bundle.getString("THE_RULE")).append(ruleName).append(bundle.getString("ALREADY_EXISTS")).toString());
        } while(true);
        ruleList.put(r, expressionTree);
    }

    public void removeRule(Rule r)
    {
        ruleList.remove(r);
    }

    /**
     * Returns the first key whose name equals ruleName, or null when none does; a null ruleName
     * throws NullPointerException as soon as the map holds a rule.
     */
    public Rule getRule(String ruleName)
    {
        Iterator it = ruleList.keySet().iterator();
        Rule rule;
        do
        {
            if(!it.hasNext())
                break;
            rule = (Rule)it.next();
            if(ruleName.equals(rule.getRuleName()))
            {
                return rule;
            }
        } while(true);
        return null;
    }

    /**
     * Returns null when r is not a key.
     */
    public ExpressionTreeNode getExpression(Rule r)
    {
        return (ExpressionTreeNode)ruleList.get(r);
    }

    /**
     * Puts directly into the map without the name check that addRule performs.
     */
    public void setExpression(Rule r, ExpressionTreeNode expressionTree)
    {
        ruleList.put(r, expressionTree);
    }

    /**
     * A null map is replaced by an empty one; a non-null map is kept by reference, so later
     * changes through this model show in the caller's map.
     */
    public RuleModel(HashMap ruleList)
    {
        initBundle();
        if(ruleList != null)
            this.ruleList = ruleList;
        else
            this.ruleList = new HashMap();
    }

    public RuleModel()
    {
        initBundle();
        ruleList = new HashMap();
        String eachofString = "eachof";
        String anyofString = "anyof";
        String oneofString = "oneof";
        String allofString = "allof";
        ArrayList supportedFunctions = new ArrayList();
        supportedFunctions.add(eachofString);
        supportedFunctions.add(anyofString);
        supportedFunctions.add(oneofString);
        // confineto defaults to eachof and accepts eachof, anyof and oneof; its expression tree
        // starts as a single eachof node.
        AllocatorRule confineToRule = new AllocatorRule("confineto", bundle.getString("CONFINETO_DESC"), eachofString, supportedFunctions, EnumRuleType.ATTRIBUTE_NAME_AND_VALUE);
        ruleList.put(confineToRule, new ExpressionTreeNode(eachofString));
        // A new list is assigned rather than clearing the old one, so the list already handed to
        // confineto keeps its three entries.
        supportedFunctions = new ArrayList();
        supportedFunctions.add(allofString);
        AllocatorRule excludeRule = new AllocatorRule("exclude", bundle.getString("EXCLUDE_DESC"), allofString, supportedFunctions, EnumRuleType.ATTRIBUTE_NAME_AND_VALUE_BOTH);
        ruleList.put(excludeRule, new ExpressionTreeNode(allofString));
        supportedFunctions = new ArrayList();
        supportedFunctions.add(eachofString);
        AllocatorRule separateByRule = new AllocatorRule("separateby", bundle.getString("SEPARATEBY_DESC"), eachofString, supportedFunctions, EnumRuleType.ATTRIBUTE_NAME);
        ruleList.put(separateByRule, new ExpressionTreeNode(eachofString));
    }
}
