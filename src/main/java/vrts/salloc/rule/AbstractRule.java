package vrts.salloc.rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Rules sort, print and compare by name alone, but equality and the hash also use the operator
 * list and the default operator.
 */
public abstract class AbstractRule
    implements Rule, Serializable, Comparable {
    /**
     * Get the value of ruleName.
     * @return Value of ruleName.
     */
    public String getRuleName() {
        return ruleName;
    }

    /**
     * Set the value of ruleName.
     * @param v  Value to assign to ruleName.
     */
    public void setRuleName(String v) {
        this.ruleName = v;
    }

    /**
     * Get the value of defaultOperator.
     * @return Value of defaultOperator.
     */
    public String getDefaultOperator() {
        return defaultOperator;
    }

    /**
     * Set the value of defaultOperator.
     * @param v  Value to assign to defaultOperator.
     */
    public void setDefaultOperator(String v) {
        this.defaultOperator = v;
    }

    /**
     * Get the value of ruleDescription.
     * @return Value of ruleDescription.
     */
    public String getRuleDescription() {
        return ruleDescription;
    }

    /**
     * Set the value of ruleDescription.
     * @param v  Value to assign to ruleDescription.
     */
    public void setRuleDescription(String v) {
        this.ruleDescription = v;
    }

    /**
     * Get the value of operatorList.
     * @return Value of operatorList.
     */
    public List getOperatorList() {
        return operatorList;
    }

    /**
     * Set the value of operatorList.
     * @param v  Value to assign to operatorList.
     */
    public void setOperatorList(ArrayList  v) {
        this.operatorList = v;
    }

    /**
     * Compares this rule's name with the other object's toString(). This works against another
     * rule, whose toString() is its name, or against a plain name string. A null argument throws
     * NullPointerException.
     */
    public int compareTo(Object object) {
        String name = object.toString();
        return ruleName.compareTo(name);
    }

    public String toString() {
        return ruleName;
    }

    /* Note: HashMap compares keys with equals, so besides the rule
    name, equals also compares the operator list and the default
    operator, matching the fields used for hashCode.  */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Rule)) {
            return false;
        }
        Rule rule = (Rule)obj; //narrow down the type.
        if (!ruleName.equals(rule.getRuleName())) {
            return false;
        }
        // List.equals needs the same operators in the same order.
        if (!operatorList.equals(rule.getOperatorList())) {
            return false;
        }
        if (!defaultOperator.equals(rule.getDefaultOperator())) {
            return false;
        }


        return true;
    }

    /**
     * Returns the value computed from the current name, default operator and operator list.
     */
    public int hashCode() {
        return (ruleName + defaultOperator + operatorList).hashCode();
    }

    public AbstractRule(String ruleName, String ruleDescription, String defaultOperator,
        ArrayList operatorList) {

        this.ruleName = ruleName;
        this.ruleDescription = ruleDescription;
        this.defaultOperator = defaultOperator;
        this.operatorList = operatorList;

        // Example: name "exclude", default "allof" and list [allof] build the string
        // "excludeallof[allof]", whose String hash becomes the rule's hash code.
        StringBuffer objectIdentifier = new StringBuffer();
        objectIdentifier.append(this.ruleName).append(defaultOperator).append(this.operatorList);

        hashCode = objectIdentifier.toString().hashCode();
    }

    private String ruleName;
    private String ruleDescription;
    private ArrayList operatorList;
    private String defaultOperator;
    private int hashCode;
}
