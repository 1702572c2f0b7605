package vrts.salloc.rule;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Pairs a rule with one of its operators and a display label. The constructor and setters keep the
 * operator inside the rule's operator list.
 */
public class OperatorRule {

    /**
     * Get the value of rule.
     * @return Value of rule.
     */
    public Rule getRule() {
        return rule;
    }

    /**
     * Set the value of rule.
     * @param v  Value to assign to rule.
     */
    public void setRule(Rule  v) {
        if (v == null) {
            throw new IllegalArgumentException(bundle.getString("NULL_RULE"));
        }
        // A new rule is accepted only if it allows the current operator.
        if (v.getOperatorList().contains(operator)) {
            this.rule = v;
        } else {
            throw new IllegalArgumentException(bundle.getString("INVALID_RULE_FOR_OPERATOR"));
        }
    }

    /**
     * Get the value of operator.
     * @return Value of operator.
     */
    public String getOperator() {
        return operator;
    }

    /**
     * Set the value of operator.
     * @param v  Value to assign to operator.
     */
    public void setOperator(String v) {
        if (v == null || v.trim().equals("")) {
            throw new IllegalArgumentException(bundle.getString("EMPTY_OPERATOR"));
        }

        // Checked against the current rule. If the new rule lacks the old operator and the old
        // rule lacks the new one, neither setter order works, and a new OperatorRule is needed.
        if (rule.getOperatorList().contains(v)) {
            this.operator = v;
        } else {
            throw new IllegalArgumentException(bundle.getString("INVALID_OPERATOR"));
        }
    }

    /**
     * Get the value of displayString.
     * @return Value of displayString.
     */
    public String getDisplayString() {
        return displayString;
    }

    /**
     * Set the value of displayString.
     * @param v  Value to assign to displayString.
     */
    public void setDisplayString(String v) {
        if (v == null || v.trim().equals("")) {
            throw new IllegalArgumentException(bundle.getString("EMPTY_DISPLAY_NAME"));
        }
        this.displayString = v;
    }

    /**
     * Returns a new childless node on every call.
     */
    public ExpressionTreeNode getExpressionTreeNode() {
        return new ExpressionTreeNode(operator);
    }

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public OperatorRule(Rule rule, String operator, String displayString) {
        initBundle();
        if (rule == null) {
            throw new IllegalArgumentException(bundle.getString("NULL_RULE"));
        }
        this.rule = rule;
        // A null or unlisted operator throws here, so a half-built object is never returned.
        if (rule.getOperatorList().contains(operator)) {
            this.operator = operator;
            if (displayString == null || displayString.trim().equals("")) {
                throw new IllegalArgumentException(bundle.getString("EMPTY_DISPLAY_NAME"));
            }
            this.displayString = displayString;
        } else {
            throw new IllegalArgumentException(bundle.getString("INVALID_OPERATOR"));
        }
    }

    Rule rule;
    String operator;
    String displayString;
    private AllocatorResource bundle;
}
