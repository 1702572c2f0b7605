package vrts.salloc.rule;

import java.util.ArrayList;
import java.util.Iterator;

import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Checks a parsed expression tree against an attribute model. The rule type decides which leaf
 * forms are accepted.
 */
public class AllocatorRule extends AbstractRule {

    public void verifyExpression(ExpressionTreeNode expressionTreeNode)
        throws InvalidExpressionException {

        // With no attribute model set, every expression passes unchecked.
        if (attributeModel == null) {
            return;
        }

        // ATTRIBUTE_NAME allows bare names only. ATTRIBUTE_NAME_AND_VALUE_BOTH requires name=value
        // leaves. Any other type, including ATTRIBUTE_NAME_AND_VALUE, accepts either form.
        if (ruleType.equals(EnumRuleType.ATTRIBUTE_NAME)) {
            verifyExpressionWithAttributeNameOnly(expressionTreeNode);
        } else if (ruleType.equals(EnumRuleType.ATTRIBUTE_NAME_AND_VALUE_BOTH)) {
            verifyExpressionWithAttributeNameAndValueBoth(expressionTreeNode);
        } else {
            //the default way of verification.
            verifyExpressionWithAttributeNameAndValue(expressionTreeNode);
        }
    }

    /**
     * Recursive walk. Inner nodes must hold one of this rule's operators. A leaf is either a
     * "name"="value" pair checked against the model, or a bare "name" that must be a known
     * property or LUN name.
     */
    private final void verifyExpressionWithAttributeNameAndValue(ExpressionTreeNode expressionTreeNode)
        throws InvalidExpressionException {

        ArrayList childList = expressionTreeNode.getChildNodeList();
        String userStringData = expressionTreeNode.getUserData().toString(); //an operator or an attribute
        //If Leaf node(no children).
        if (childList == null || childList.size() == 0) {
            //Now check if the ATTRIBUTE is valid.
            int equalSignLoc = userStringData.indexOf("=");
            // Splits at the first "=". Example: "Avail" = "4000" gives attribute Avail and value
            // 4000.
            if (equalSignLoc != -1) {
                //both atttribute and value present.
                String attributePart = userStringData.substring(0, equalSignLoc).trim();
                // The first and last characters are dropped unchecked, assuming each side is
                // wrapped in quotes. A side shorter than two characters throws
                // StringIndexOutOfBoundsException.
                attributePart = attributePart.substring(1, attributePart.length() - 1); //remove quotes

                String valuePart = userStringData.substring(equalSignLoc + 1).trim();
                valuePart = valuePart.substring(1, valuePart.length() - 1); //remove quotes

                if (!attributeModel.isValidProperty(attributePart, valuePart)) {
                    throw new InvalidExpressionException(
                        bundle.getString("THE_ATTRIBUTE") +
                        userStringData + bundle.getString("IS_NOT") +
                        bundle.getString("VALID"));
                }
            } else {
                //Only an attribute name or a LUN name is specified.
                String attributePart = userStringData.trim();
                //Now remove start and end quotes.
                attributePart = attributePart.substring(1, attributePart.length() - 1);
                // A bare name passes if it is either a property or a LUN name.
                if (!attributeModel.isValidProperty(attributePart) &&
                    !attributeModel.isValidLUNName(attributePart)
                ) {
                    throw new InvalidExpressionException(attributePart + bundle.getString("IS_NOT") +
                        bundle.getString("VALID"));
                }
            }
        } else { //Parent node
            //first verify the operator.
            ArrayList operatorList = (ArrayList)getOperatorList();
            // List.contains is case-sensitive. The parser stores operators in lower case.
            if (operatorList.contains(userStringData) == false) {
                throw new InvalidExpressionException(
                    bundle.getString("THE_OPERATOR") + userStringData +
                    bundle.getString("FOR_THE_RULE") + getRuleName() +
                    bundle.getString("IS_NOT_VALID"));
            }
            //Now go to each child and verify the expression.
            for (Iterator iter = childList.iterator(); iter.hasNext(); ) {
                ExpressionTreeNode child = (ExpressionTreeNode) iter.next();
                verifyExpressionWithAttributeNameAndValue(child);
            }
        } // else

    } // verifyExpressionWithAttributeNameAndValue

    /**
     * Same walk, but a leaf must be a bare name, and only properties count, not LUN names.
     */
    private final void verifyExpressionWithAttributeNameOnly(ExpressionTreeNode expressionTreeNode)
        throws InvalidExpressionException {


        ArrayList childList = expressionTreeNode.getChildNodeList();
        String userStringData = expressionTreeNode.getUserData().toString(); //an operator or an attribute
        //If Leaf node(no children).
        if (childList == null || childList.size() == 0) {
            //Now check if the ATTRIBUTE is valid.
            userStringData = userStringData.trim();
            int equalSignLoc = userStringData.indexOf("=");
            if (equalSignLoc != -1) {
                //both atttribute and value present.
                throw new InvalidExpressionException(bundle.getString("ONLY_ATTRIBUTE_NAMES_ALLOWED_FOR_THIS_RULE"));
            } else {
                //Only the attribute name is specified.
                String attributePart = userStringData;
                //Now remove start and end quotes.
                attributePart = attributePart.substring(1, attributePart.length() - 1);
                if (!attributeModel.isValidProperty(attributePart)) {
                    throw new InvalidExpressionException(bundle.getString("THE_ATTRIBUTE_NAME") + attributePart +
                        bundle.getString("IS_NOT") +
                        bundle.getString("VALID"));
                }
            }
        } else { //Parent node
            //first verify the operator.
            ArrayList operatorList = (ArrayList)getOperatorList();
            if (operatorList.contains(userStringData) == false) {
                throw new InvalidExpressionException(bundle.getString("THE_OPERATOR") + userStringData +
                    bundle.getString("FOR_THE_RULE") +
                    getRuleName() + bundle.getString("IS_NOT_VALID"));
            }
            //Now go to each child and verify the expression.
            for (Iterator iter = childList.iterator(); iter.hasNext(); ) {
                ExpressionTreeNode child = (ExpressionTreeNode) iter.next();
                verifyExpressionWithAttributeNameOnly(child);
            }
        } // else

    } //verifyExpressionWithAttributeNameOnly

    /**
     * Same walk, but every leaf must be a name=value pair; a bare name is rejected.
     */
    private final void verifyExpressionWithAttributeNameAndValueBoth(ExpressionTreeNode expressionTreeNode)
        throws InvalidExpressionException {

        ArrayList childList = expressionTreeNode.getChildNodeList();
        String userStringData = expressionTreeNode.getUserData().toString(); //an operator or an attribute
        //If Leaf node(no children).
        if (childList == null || childList.size() == 0) {
            int equalSignLoc = userStringData.indexOf("=");
            if (equalSignLoc != -1) {
                //both atttribute and value present.
                String attributePart = userStringData.substring(0, equalSignLoc).trim();
                attributePart = attributePart.substring(1, attributePart.length() - 1); //remove quotes

                String valuePart = userStringData.substring(equalSignLoc + 1).trim();
                valuePart = valuePart.substring(1, valuePart.length() - 1); //remove quotes

                if (!attributeModel.isValidProperty(attributePart, valuePart)) {
                    throw new InvalidExpressionException(
                        bundle.getString("THE_ATTRIBUTE") +
                        userStringData + bundle.getString("IS_NOT") +
                        bundle.getString("VALID"));
                }
            } else {
                throw new InvalidExpressionException(bundle.getString("ONLY_ATTRIBUTE_NAME_NOT_ALLOWED_FOR_THIS_RULE"));
            }
        } else { //Parent node
            //first verify the operator.
            ArrayList operatorList = (ArrayList)getOperatorList();
            if (operatorList.contains(userStringData) == false) {
                throw new InvalidExpressionException(bundle.getString("THE_OPERATOR") + userStringData +
                    bundle.getString("FOR_THE_RULE") + getRuleName() +
                    bundle.getString("IS_NOT_VALID"));
            }
            //Now go to each child and verify the expression.
            for (Iterator iter = childList.iterator(); iter.hasNext(); ) {
                ExpressionTreeNode child = (ExpressionTreeNode) iter.next();
                verifyExpressionWithAttributeNameAndValueBoth(child);
            }
        } // else

    } //verifyExpressionWithAttributeNameAndValueBoth

    /**
     * Get the value of ruleType.
     * @return Value of ruleType.
     */
    public EnumRuleType getRuleType() {
        return ruleType;
    }

    /**
     * Set the value of ruleType.
     * @param v  Value to assign to ruleType.
     */
    public void setRuleType(EnumRuleType  v) {
        this.ruleType = v;
    }

    /**
     * Get the value of attributeModel to validate rules.
     * @return Value of attributeModel.
     */
    public AttributeModel getAttributeModel() {
        return attributeModel;
    }

    /**
     * Set the value of attributeModel.
     * @param v  Value to assign to attributeModel.
     */
    public void setAttributeModel(AttributeModel v) {
        this.attributeModel = v;
    }

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public AllocatorRule(String ruleName, String ruleDescription, String defaultOperator,
        ArrayList operatorList, EnumRuleType ruleType) {

        super(ruleName, ruleDescription, defaultOperator, operatorList);
        // Loads the messages used by the verify methods for their exceptions.
        initBundle();
        //This must be called after super(...)
        this.ruleType = ruleType;
    }

    private EnumRuleType ruleType;
    private AttributeModel attributeModel;
    /**
     * Not serialized with the rule; only the constructor sets it.
     */
    private transient AllocatorResource bundle;
}
