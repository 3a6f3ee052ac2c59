package ai.grazie.rules;

import ai.grazie.rules.tree.Tree;

import org.jetbrains.annotations.NotNull;

/**
 * A check of a sentence tree, with the texts that present it to a user and an example of what it
 * corrects.
 */
public abstract class Rule {
  public final String id;
  public final String displayName;
  public final String description;
  public final String url;
  public final Example example;

  protected Rule(String id, String displayName, String description, String url, Example example) {
    this.id = id;
    this.displayName = displayName;
    this.description = description;
    this.url = url;
    this.example = example;
  }

  /** @return whether the rule can check a flat tree, one with no syntax */
  public boolean supportsFlatTrees() {
    return false;
  }

  public abstract @NotNull MatchingResult match(Tree tree);
}
