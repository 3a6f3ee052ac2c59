package ai.grazie.rules;

import ai.grazie.rules.tree.NodeMatch;

/** A problem that a rule reports at a node match. */
public record NodeRuleMatch(Rule rule, NodeMatch match) implements RuleMatch {}
