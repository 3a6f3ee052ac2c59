package ai.grazie.rules.tree;

import org.jetbrains.annotations.Nullable;

/**
 * Replaces a range of the raw text. A corrector with a batch id may be applied together with the
 * others of that batch.
 */
public record NodeCorrector(TextRange range, String replacement, @Nullable String batchId) {
  public static NodeCorrector rawReplace(TextRange range, String replacement) {
    return new NodeCorrector(range, replacement, null);
  }

  public NodeCorrector batchCapable(String batchId) {
    return new NodeCorrector(range, replacement, batchId);
  }
}
