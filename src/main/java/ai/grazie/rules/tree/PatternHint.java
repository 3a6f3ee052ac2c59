package ai.grazie.rules.tree;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A necessary condition for a pattern to match a node: the node satisfies one of the disjuncts,
 * or anything when there are none.
 */
public record PatternHint(@Nullable List<Disjunct> disjuncts) {
  public static final PatternHint EVERYTHING = new PatternHint(null);

  public boolean allowsEverything() {
    return disjuncts == null;
  }

  /** @return a hint that allows what any of the hints allows */
  public static PatternHint or(List<PatternHint> hints) {
    List<Disjunct> all = new ArrayList<>();
    for (PatternHint hint : hints) {
      if (hint.allowsEverything()) return EVERYTHING;
      all.addAll(hint.disjuncts);
    }
    return new PatternHint(all);
  }

  /**
   * One alternative: the node's form, a lemma or a substring, its relation to its head or a
   * dependent's relation to it is one of the given strings, or some node of the sentence has one
   * of the given forms or lemmas. Only one component is set.
   */
  public record Disjunct(String[] nodeForm, String[] nodeLemma, String[] nodeSubstring, String[] headRel,
                         String[] depRel, String[] someForm, String[] someLemma) {}
}
