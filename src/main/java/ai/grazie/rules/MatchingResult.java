package ai.grazie.rules;

import java.util.List;

/** The problems that a rule reports in one tree. */
public record MatchingResult(List<RuleMatch> matches) {
  public static final MatchingResult EMPTY = new MatchingResult(List.of());

  public static MatchingResult from(List<RuleMatch> matches) {
    return matches.isEmpty() ? EMPTY : new MatchingResult(List.copyOf(matches));
  }
}
