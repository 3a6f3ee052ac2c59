package ai.grazie.rules.tree;

import java.util.List;
import java.util.Locale;

/** A word of a sentence tree, with its readings and its link to its head. */
public class Node {
  private final String form;
  private final int startOffset;
  private final int endOffset;
  private final List<String> lemmaReadings;
  /** The index of the head node in the tree, or -1 for none. */
  public final int headIndex;
  private final String headRelation;
  Tree tree;
  int index;

  /** @param headRelation the relation to the head, never null */
  public Node(String form, int startOffset, int endOffset, List<String> lemmaReadings, int headIndex, String headRelation) {
    this.form = form;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.lemmaReadings = lemmaReadings;
    this.headIndex = headIndex;
    this.headRelation = headRelation;
  }

  public String form() {
    return form;
  }

  /** @return the node's text as it stands in the tree's text */
  public String rawForm() {
    return tree.text().substring(startOffset, endOffset);
  }

  public String lowForm() {
    return form.toLowerCase(Locale.ROOT);
  }

  public int startOffset() {
    return startOffset;
  }

  public int endOffset() {
    return endOffset;
  }

  public List<String> lemmaReadings() {
    return lemmaReadings;
  }

  public String headRelation() {
    return headRelation;
  }
}
