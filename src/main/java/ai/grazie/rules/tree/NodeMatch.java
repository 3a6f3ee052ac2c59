package ai.grazie.rules.tree;

import org.jetbrains.annotations.Nullable;

/** What a pattern found at a node. Each {@code with} method returns a changed copy. */
public record NodeMatch(@Nullable Node anchor,
                        @Nullable String message,
                        @Nullable NodeCorrector corrector,
                        @Nullable TextRange reportedRange,
                        boolean autoFix) {
  public static final NodeMatch EMPTY = new NodeMatch(null, null, null, null, false);

  public NodeMatch withAnchor(Node anchor) {
    return new NodeMatch(anchor, message, corrector, reportedRange, autoFix);
  }

  public NodeMatch withMessage(String message) {
    return new NodeMatch(anchor, message, corrector, reportedRange, autoFix);
  }

  public NodeMatch withCorrector(NodeCorrector corrector) {
    return new NodeMatch(anchor, message, corrector, reportedRange, autoFix);
  }

  /** @param range the range in the text of {@code tree} */
  public NodeMatch withReportedRange(TextRange range, Tree tree) {
    return new NodeMatch(anchor, message, corrector, range, autoFix);
  }

  /** @return this match, allowed to be applied without asking the user */
  public NodeMatch enableAutoFix() {
    return new NodeMatch(anchor, message, corrector, reportedRange, true);
  }
}
