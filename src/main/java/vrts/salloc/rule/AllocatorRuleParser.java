/*
 * Parses text rules of the form "NAME EXPRESSION" into expression trees and files each tree in a
 * RuleModel under the matching AllocatorRule. The constructor registers the allowed rules
 * (confineto, exclude, separateby) with their operators and defaults. parse looks up each line's
 * rule and hands the expression to getExpression, which builds an operator node and calls
 * getSubExpression to turn comma-separated text into leaf nodes. A brace stack shared by these
 * methods tracks unclosed "(" and must be empty after each rule. The model is held in a field, so
 * successive parse calls add to the same result.
 */
package vrts.salloc.rule;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.salloc.common.AllocatorAuthorization;
import vrts.salloc.common.AllocatorDatabaseListener;
import vrts.salloc.common.AllocatorStringTokenizer;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class AllocatorRuleParser {

    /**
     * Each element is turned into text with toString; a null list adds nothing and returns the
     * model as it stands. A bad line throws InvalidRuleException, and the lines before it stay in
     * the model.
     */
    public RuleModel parse(ArrayList rules)
        throws InvalidRuleException {
        // Clearing here drops braces left open by an earlier call that threw part way through.
        braceStack.clear();
        if (rules != null) {
            //Assume that each rule is in the form
            //RULE_NAME EXPRESSION
            for (Iterator iter = rules.iterator(); iter.hasNext(); ) {
                String rule = iter.next().toString();
                rule = rule.trim(); //remove white space from the beginning and the end.
                //get rule name and the expression.
                int ruleSeparatorMark = rule.indexOf(" "); //find the first space
                // A rule with no space, such as "confineto", has no expression part and is
                // rejected.
                if (ruleSeparatorMark == -1) {
                    throw new InvalidRuleException(bundle.getString("INVALID_RULE"));
                }
                String ruleName = rule.substring(0, ruleSeparatorMark);
                //Convert to lower case.
                ruleName = ruleName.toLowerCase();
                // Names match regardless of case because the constructor registers lower-case keys
                // and the name is lower-cased just above.
                final AllocatorRule allocatorRule = (AllocatorRule)validRules.get(ruleName);
                if (allocatorRule == null) {
                    throw new InvalidRuleException(bundle.getString("INVALID_RULE"));
                }

                String expression = rule.substring(ruleSeparatorMark + 1);
                ExpressionTreeNode expressionTreeNode = getExpression(expression, allocatorRule);
                if (expressionTreeNode == null) {
                    throw new InvalidRuleException(bundle.getString("INVALID_EXPRESSION"));
                }

                if (!braceStack.isEmpty()) {
                    throw new InvalidRuleException(bundle.getString("BRACES_NOT_MATCHING"));
                }

                try {
                    // The first expression for a rule is wrapped in a new parent node that carries
                    // the rule's default operator. Later expressions for a rule the model already
                    // holds are appended as further children of that rule's existing parent.
                    Object ruleExpression = ruleModel.getRule(allocatorRule.getRuleName());
                    if (ruleExpression == null) {
                        ExpressionTreeNode parentExpressionTreeNode = new
                            ExpressionTreeNode(allocatorRule.getDefaultOperator());
                        parentExpressionTreeNode.addChildNode(expressionTreeNode);
                        ruleModel.addRule(allocatorRule, parentExpressionTreeNode);
                    } else {
                        ExpressionTreeNode parentExpressionTreeNode =
                            ruleModel.getExpression(allocatorRule);
                        parentExpressionTreeNode.addChildNode(expressionTreeNode);
                        ruleModel.setExpression(allocatorRule, parentExpressionTreeNode);
                    }
                } catch (RuleAlreadyExistsException e) {
                    throw new InvalidRuleException(e.getMessage());
                }
            }
        }
        return ruleModel;
    }

    /**
     * Builds the node for one expression. With a leading "operator(", the operator must be in the
     * rule's list (an empty one means the default) and the outer parentheses are stripped. Without
     * any "(", the whole text is a list under the default operator. What remains is split at ")",
     * so each nested "op(...)" group becomes a child node, while plain items go through
     * getSubExpression onto the current node.
     */
    private final ExpressionTreeNode getExpression(String expression, AllocatorRule allocatorRule)
        throws InvalidRuleException {

        //now parse OPERATOR(EXPRESSION)
        ExpressionTreeNode expressionTreeNode = null;

        int beginingBraceLoc = expression.indexOf("(");
        // With no "(", a stray ")" can never be balanced, so it fails at once.
        if (beginingBraceLoc == -1) {
            //Error
            if (expression.indexOf(")") != -1) {
                throw new InvalidRuleException(bundle.getString("CLOSING_BRACE_NOT_EXPECTED"));
            }

            //Consider it a single expression, no sub-expressions, no operator.
            expressionTreeNode = new ExpressionTreeNode(allocatorRule.getDefaultOperator());
        } else { // Expression is of the form operator(expr1, expr2, ..)
            // The operator is lower-cased before the list check, so "EAchof" is accepted as
            // "eachof".
            String operator = expression.substring(0, beginingBraceLoc).trim();
            //If the operator is empty, set it to the default operator.
            if (operator.equals("")) {
                operator = allocatorRule.getDefaultOperator();
            }
            operator = operator.toLowerCase();
            ArrayList operatorList = (ArrayList)allocatorRule.getOperatorList();
            if (operatorList.contains(operator) == false) {
                throw new InvalidRuleException(bundle.getString("INVALID_OPERATOR"));
            }
            expressionTreeNode = new ExpressionTreeNode(operator);
            // The outer "(" is pushed and then popped as soon as the trailing ")" is found, which
            // leaves this level balanced. Only nested groups leave entries for the token loop to
            // pop.
            braceStack.push(new String("("));
            //Remove ( in operator(operator-list)
            expression = expression.substring(beginingBraceLoc + 1).trim();
            // Only the final character counts as the closing brace; for example, eachof("A"="1")
            // leaves "A"="1".
            if (!expression.endsWith(")")) {
                throw new InvalidRuleException(bundle.getString("BRACES_NOT_MATCHING"));
            } else {
                expression = expression.substring(0, expression.length() - 1);
                try {
                    braceStack.pop();
                } catch (EmptyStackException e) {
                    throw new InvalidRuleException(bundle.getString("BRACES_NOT_MATCHING"));
                }
            }
        } //else

        // Example: for eachof(oneof("A"), "B") the inner text yields oneof("A", then ")", then ,
        // "B". The first piece makes a oneof child holding "A", the ")" pops its brace, and the
        // last piece adds "B" to the eachof node.
        AllocatorStringTokenizer st = new AllocatorStringTokenizer(expression, ")", true); //split with the closing brace and return it.
        int noOfTokens = 0;

        while (st.hasMoreTokens()) {
            String next = st.nextToken();
            next = next.trim();
            // A ")" with no pushed "(" to match means there are more closing braces than opening
            // ones.
            if (next.equals(")")) {
                try {
                    braceStack.pop();
                    continue;
                } catch (EmptyStackException e) {
                    throw new InvalidRuleException(bundle.getString("BRACES_NOT_MATCHING"));
                }
            }
            //Here, if there is more than one token,
            //each token must begin with , eg.  "a,b,c"
            if (noOfTokens == 0) {
                if (next.startsWith(",")) {
                    throw new InvalidRuleException(bundle.getString("EXTRA_COMMA_IN_RULE"));
                }
            } else {
                if (next.equals("") || next.equals("\n")) {
                    continue;
                }
                if (!next.startsWith(",")) {
                    throw new InvalidRuleException(bundle.getString("COMMA_EXPECTED"));
                } else {
                    // A comma with nothing after it, as in oneof("A"),, is reported as an extra
                    // comma.
                    next = next.substring(1).trim(); //Remove start comma.
                    if (next.equals("")) {
                        throw new InvalidRuleException(bundle.getString("EXTRA_COMMA_IN_RULE"));
                    }
                }
            }
            noOfTokens++;

            int beginingBracePosition = next.indexOf("(");
            if (beginingBracePosition != -1) {
                // The text before "(" is lower-cased but not trimmed, so "oneof (" with a space
                // fails the operator check.
                String name = next.substring(0, beginingBracePosition);
                name = name.toLowerCase();
                if (((ArrayList)allocatorRule.getOperatorList()).contains(name)) {
                    ExpressionTreeNode child = new ExpressionTreeNode(name);
                    // This "(" stays on the stack until a matching ")" piece arrives later in the
                    // loop; if none arrives, parse finds the stack non-empty and reports unmatched
                    // braces.
                    braceStack.push(new String("("));
                    next = next.substring(beginingBracePosition + 1).trim();
                    if (next.startsWith(",")) {
                        throw new InvalidRuleException(bundle.getString("INVALID_RULE"));
                    }
                    //Here, next must represent a set of subexpressions
                    getSubExpression(next, child, allocatorRule);
                    expressionTreeNode.addChildNode(child);
                } else {
                    throw new InvalidRuleException(bundle.getString("INVALID_OPERATOR"));
                }
            } else {
                //Not with braces, the sub-expressions belong to the current node.
                getSubExpression(next, expressionTreeNode, allocatorRule);
            }

        } //while

        return expressionTreeNode;
    }

    //Splits a comma separated list of sub-expressions and adds each one
    //as a child of the given node. The operator itself has been parsed.
    private final void getSubExpression(String next, ExpressionTreeNode expressionTreeNode, AllocatorRule allocatorRule)
        throws InvalidRuleException {

        // The third argument asks for the commas back as tokens, which the count check and the
        // skip below rely on.
        AllocatorStringTokenizer st = new AllocatorStringTokenizer(next, ",", true);
        int countTokens = st.countTokens();
        // With commas returned, "a,b" gives three tokens and a single item gives one. Exactly two
        // means one item plus a stray comma, as in "A",, which is rejected.
        if (countTokens < 3 && countTokens > 1) {
            throw new InvalidRuleException(bundle.getString("EXTRA_COMMA_IN_RULE"));
        }
        String expression = null;
        while (st.hasMoreTokens()) {
            expression = st.nextToken();
            expression = expression.trim();
            if (expression.equals(",")) {
                continue;
            }
            // Each leaf keeps its trimmed text with quotes, e.g. "A"="1"; AllocatorRule's verify
            // methods strip those quotes later.
            ExpressionTreeNode child = new ExpressionTreeNode(expression);
            //Here, expression is of the form A="v1"
            expressionTreeNode.addChildNode(child);
        }
    }

    /**
     * Current depth for printExpressionTree, used as the number of tabs before each printed line.
     */
    private static int count = 0;

    /**
     * Prints each node's data on its own line, one tab deeper per level, with children below their
     * parent. count rises before the children and falls after them, so it returns to zero when the
     * walk ends.
     */
    private static final void printExpressionTree(ExpressionTreeNode expressionTreeNode) {
        for (int i = 0; i < count; i++) {
            System.out.print("\t");
        }
        count++;
        System.out.println(expressionTreeNode.getUserData());
        ArrayList childList = expressionTreeNode.getChildNodeList();
        if (childList == null) {
            count--;
            return;
        }
        for (Iterator iter = childList.iterator(); iter.hasNext(); ) {
            ExpressionTreeNode child = (ExpressionTreeNode) iter.next();
            printExpressionTree(child);
        } // for all iter
        count--;
    }

    /**
     * Parses two sample rules and prints each rule's tree. Exits with status 2 on a rule error, 3
     * on any other exception and 0 on success.
     */
    public static void main(String[] args) {
        String host = null;
        host = "host1.example";
        DatabaseManager.getInstance();
        AllocatorAuthorization authorization = new AllocatorAuthorization("root", "root");
        AllocatorDatabaseListener listener = new AllocatorDatabaseListener();
        ArrayList rules = new ArrayList();
        AllocatorRuleParser arv = new AllocatorRuleParser();

        // Mixed case in the rule name and the operator is accepted because parse and getExpression
        // lower-case both. Both lines name confineto, so the second takes parse's existing-rule
        // path once the model holds the first.
        String rule1 = "CONFINEtO EAchof(\"MYProperty\" = \"MyValue\")";
        rules.add(rule1);
        String rule2 = "CONFINEtO oneof(\"MYProperty\")";
        rules.add(rule2);

        try {
            // The rule list maps each AllocatorRule key to its root node.
            HashMap result = arv.parse(rules).getRuleList();
            for (Iterator iter = result.keySet().iterator(); iter.hasNext(); ) {
                AllocatorRule r = (AllocatorRule) iter.next();
                ExpressionTreeNode root = (ExpressionTreeNode)result.get(r);
                printExpressionTree(root);
            }

        } catch (InvalidRuleException e) {
            e.printStackTrace();
            System.exit(2);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(3);
        }

        System.exit(0);

    }

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public AllocatorRuleParser() {
        // The bundle must exist before the rules are built, since their descriptions are read from
        // it.
        initBundle(); //This must be called first.

        validRules = new HashMap();
        ruleModel = new RuleModel();
        //Add all the valid rules
        //     Default Operator
        // CONFINETO EACHOF(Avail = "4000", Avail= "3000")
        // SEPARATEBY EACHOF(LUN)
        // EXCLUDE ALLOF(LUN)

        String anyofOperator = "anyof";
        //Allocator related expression are case insensitive.
        anyofOperator = anyofOperator.toLowerCase();
        String eachofOperator = "eachof";
        eachofOperator = eachofOperator.toLowerCase();
        String oneofOperator = "oneof";
        oneofOperator = oneofOperator.toLowerCase();
        String allofOperator = "allof";
        allofOperator = allofOperator.toLowerCase();

        // confineto defaults to eachof, allows eachof, anyof and oneof, and checks leaves as
        // attribute names with or without values.
        final String confinetoRuleName = "confineto";
        ArrayList confinetoOperators = new ArrayList();
        confinetoOperators.add(eachofOperator);
        confinetoOperators.add(anyofOperator);
        confinetoOperators.add(oneofOperator);
        AllocatorRule confinetoRule = new AllocatorRule(confinetoRuleName, bundle.getString("CONFINETO_DESC"),
            eachofOperator, confinetoOperators,
            EnumRuleType.ATTRIBUTE_NAME_AND_VALUE);

        // exclude allows only allof, and each of its leaves must carry both an attribute name and
        // a value.
        final String excludeRuleName = "exclude";
        ArrayList excludeOperators = new ArrayList();
        excludeOperators.add(allofOperator);
        AllocatorRule excludeRule = new AllocatorRule(excludeRuleName, bundle.getString("EXCLUDE_DESC"),
            allofOperator, excludeOperators,
            EnumRuleType.ATTRIBUTE_NAME_AND_VALUE_BOTH);

        validRules.put(confinetoRule.getRuleName(), confinetoRule);
        validRules.put(excludeRule.getRuleName(), excludeRule);

        // separateby allows only eachof and accepts only attribute names, without values.
        final String separatebyRuleName = "separateby";
        ArrayList separatebyOperators = new ArrayList();
        separatebyOperators.add(eachofOperator);
        AllocatorRule separatebyRule = new AllocatorRule(separatebyRuleName, bundle.getString("SEPARATEBY_DESC"),
            eachofOperator, separatebyOperators,
            EnumRuleType.ATTRIBUTE_NAME);

        validRules.put(separatebyRule.getRuleName(), separatebyRule);

        // Created last; parse clears it at the start of each call.
        braceStack = new Stack();
    }

    //Fields of the class
    private RuleModel ruleModel;
    /**
     * Maps each lower-case rule name to its AllocatorRule; parse looks names up here.
     */
    private HashMap validRules;
    /**
     * Holds one "(" for each opened group that has not yet been closed.
     */
    private Stack braceStack;
    private AllocatorResource bundle;

} //class rule parser
