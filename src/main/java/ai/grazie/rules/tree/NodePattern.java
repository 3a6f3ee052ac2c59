package ai.grazie.rules.tree;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

/**
 * A condition on a node, built from {@link #N} by combinators that add conditions. Its hint is a
 * necessary condition that lets {@link PatternSet} skip nodes the pattern cannot match.
 */
public class NodePattern {
  /** Matches every node. */
  public static final NodePattern N = new NodePattern(node -> true, PatternHint.EVERYTHING);

  private static final Pattern plainWords = Pattern.compile("[\\p{L}\\p{N}]+(\\|[\\p{L}\\p{N}]+)*");

  private final Predicate<Node> condition;
  public final PatternHint hint;

  private NodePattern(Predicate<Node> condition, PatternHint hint) {
    this.condition = condition;
    this.hint = hint;
  }

  private NodePattern and(Predicate<Node> more, PatternHint moreHint) {
    // Both hints are necessary, so either may stand for the pair.
    return new NodePattern(condition.and(more), hint.allowsEverything() ? moreHint : hint);
  }

  /** @return this pattern, where the node's whole form also matches the regex, ignoring case */
  public NodePattern form(String regex) {
    Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    PatternHint formHint = !plainWords.matcher(regex).matches() ? PatternHint.EVERYTHING : new PatternHint(List.of(
      new PatternHint.Disjunct(regex.toLowerCase(Locale.ROOT).split("\\|"), null, null, null, null, null, null)));
    return and(node -> pattern.matcher(node.form()).matches(), formHint);
  }

  /** @return this pattern, where the node's relation to its head is also {@code relation} and its head matches */
  public NodePattern withHead(String relation, NodePattern head) {
    PatternHint relationHint = new PatternHint(List.of(
      new PatternHint.Disjunct(null, null, null, new String[]{relation}, null, null, null)));
    return and(node -> node.headRelation().equals(relation) && node.headIndex >= 0
                       && head.matches(node.tree.nodes().get(node.headIndex)), relationHint);
  }

  /** @return this pattern, where the node is also in a flat tree */
  public NodePattern inFlatTree() {
    return and(node -> node.tree.isFlat(), PatternHint.EVERYTHING);
  }

  /** @return this pattern, where the node just before it also matches {@code previous} */
  public NodePattern after(NodePattern previous) {
    return and(node -> node.index > 0 && previous.matches(node.tree.nodes().get(node.index - 1)), PatternHint.EVERYTHING);
  }

  /** @return a pattern that matches where any of the patterns matches */
  public static NodePattern or(NodePattern... patterns) {
    return new NodePattern(node -> Arrays.stream(patterns).anyMatch(p -> p.matches(node)),
                           PatternHint.or(Arrays.stream(patterns).map(p -> p.hint).toList()));
  }

  public boolean matches(Node node) {
    return condition.test(node);
  }

  /** @return the match anchored at the node, or null when the pattern does not match it */
  public @Nullable NodeMatch matchWithPrevention(Node node, NodeMatch match) {
    return matches(node) ? match.withAnchor(node) : null;
  }
}
