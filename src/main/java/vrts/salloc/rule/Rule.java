package vrts.salloc.rule;

import java.util.List;

/**
 * A rule the allocator understands: a name, a description, the operators an expression of the
 * rule may use, the operator taken when none is written, and a check of a parsed expression.
 */
public interface Rule {

    public String getRuleName();

    public void setRuleName(String v);

    public String getRuleDescription();

    public String getDefaultOperator();

    public List getOperatorList();

    /**
     * Checks the parsed expression against this rule.
     *
     * @throws InvalidExpressionException if the expression does not fit the rule
     */
    public void verifyExpression(ExpressionTreeNode expressionTreeNode)
        throws InvalidExpressionException;
}
