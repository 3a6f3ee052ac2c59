/*
 * Checks the pattern set's matching against a brute-force loop that tries every pattern on every
 * node of a six-node parse of 'The cat sat on the mat'. Equal results show that hints built from
 * forms and head relations skip nodes without losing matches. They also show that results come
 * grouped by pattern index, in node order, tree after tree.
 */
package ai.grazie.rules.tree;

import ai.grazie.nlp.langs.Language;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static ai.grazie.rules.tree.NodePattern.N;
import static org.junit.jupiter.api.Assertions.*;

class PatternSetTest {
  private static Tree sentence() {
    return new Tree(Language.ENGLISH, "The cat sat on the mat", List.of(
      new Node("The", 0, 3, List.of("the"), 1, "det"),
      new Node("cat", 4, 7, List.of("cat"), 2, "nsubj"),
      new Node("sat", 8, 11, List.of("sit"), -1, "root"),
      new Node("on", 12, 14, List.of("on"), 5, "case"),
      new Node("the", 15, 18, List.of("the"), 5, "det"),
      new Node("mat", 19, 22, List.of("mat"), 2, "obl")));
  }

  /** @return "pattern index:anchor form" of each match that the pattern set finds */
  private static List<String> found(List<NodePattern> patterns, Tree... trees) {
    // Each pattern's id is P followed by its index in the list.
    List<String> ids = patterns.stream().map(p -> "P" + patterns.indexOf(p)).toList();
    return new PatternSet(patterns, ids).match(List.of(trees)).stream()
      .map(m -> m.index() + ":" + m.match().anchor().form())
      .toList();
  }

  /** @return the same as {@link #found}, from trying every pattern on every node */
  private static List<String> tried(List<NodePattern> patterns, Tree tree) {
    List<String> result = new ArrayList<>();
    for (int i = 0; i < patterns.size(); i++) {
      for (Node node : tree.nodes()) {
        if (patterns.get(i).matches(node)) result.add(i + ":" + node.form());
      }
    }
    return result;
  }

  @Test
  void findsEveryMatchOfEveryPattern() {
    List<NodePattern> patterns = List.of(N.form("cat|dog"), N.withHead("det", N), N.form("m.+"));
    // cat matches by form, both determiners match through det, and mat matches the regex m.+.
    List<String> expected = List.of("0:cat", "1:The", "1:the", "2:mat");
    assertEquals(expected, found(patterns, sentence()));
    assertEquals(tried(patterns, sentence()), expected);
    List<String> twice = new ArrayList<>(expected);
    twice.addAll(expected);
    // The empty tree in the middle adds nothing, and each copy of the sentence repeats the four
    // matches.
    assertEquals(twice, found(patterns, sentence(), new Tree(Language.ENGLISH, "", List.of()), sentence()));
  }

  @Test
  void hintsNeverLeaveOutAMatch() {
    // The form hint splits the alternatives at the bar and lower-cases them, matching the
    // case-insensitive regex.
    assertArrayEquals(new String[]{"cat", "mat"}, N.form("CAT|Mat").hint.disjuncts().getFirst().nodeForm());
    assertArrayEquals(new String[]{"det"}, N.withHead("det", N).hint.disjuncts().getFirst().headRel());
    // after and a non-plain regex give no hint, and or allows everything as soon as one
    // alternative does.
    assertTrue(N.after(N.form("the")).hint.allowsEverything());
    assertTrue(NodePattern.or(N.form("on"), N.form("s.t")).hint.allowsEverything());
    assertFalse(NodePattern.or(N.form("on"), N.withHead("obl", N)).hint.allowsEverything());

    for (List<NodePattern> patterns : List.of(
      List.of(N.form("CAT|Mat")),
      List.of(N.withHead("det", N.form("mat")), N.withHead("obl", N)),
      List.of(N.after(N.form("the"))),
      List.of(NodePattern.or(N.form("on"), N.form("s.t")), NodePattern.or(N.form("on"), N.withHead("obl", N))))) {
      Tree tree = sentence();
      // Each list mixes narrowing and open hints, so equality with the brute force shows that no
      // match is skipped.
      assertEquals(tried(patterns, tree), found(patterns, tree));
    }
  }
}
