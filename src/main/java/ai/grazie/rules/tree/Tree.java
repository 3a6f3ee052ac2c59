package ai.grazie.rules.tree;

import ai.grazie.nlp.langs.Language;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A text and its nodes, as a parser gives them; the nodes may be empty. */
public class Tree {
  private static final Pattern word = Pattern.compile("[\\p{L}\\p{N}]+");
  private static final TreeCache<Tree> flatTreeCache = new TreeCache<>("flatTree", Tree::buildFlatTree);

  private final Language language;
  private final String text;
  private final List<Node> nodes;
  private final boolean flat;
  private final Map<TreeCache<?>, Object> cached = new HashMap<>();

  public Tree(Language language, String text, List<Node> nodes) {
    this(language, text, nodes, false);
  }

  private Tree(Language language, String text, List<Node> nodes, boolean flat) {
    this.language = language;
    this.text = text;
    this.nodes = List.copyOf(nodes);
    this.flat = flat;
    for (int i = 0; i < nodes.size(); i++) {
      nodes.get(i).tree = this;
      nodes.get(i).index = i;
    }
  }

  public Language language() {
    return language;
  }

  public String text() {
    return text;
  }

  public List<Node> nodes() {
    return nodes;
  }

  /** @return whether this tree has no syntax: one node per run of letters or digits, no heads */
  public boolean isFlat() {
    return flat;
  }

  /** @return this text split into nodes without syntax */
  public Tree getFlatTree() {
    return flat ? this : getCached(flatTreeCache);
  }

  private static Tree buildFlatTree(Tree tree) {
    List<Node> words = new ArrayList<>();
    Matcher matcher = word.matcher(tree.text);
    while (matcher.find()) {
      words.add(new Node(matcher.group(), matcher.start(), matcher.end(), List.of(), -1, ""));
    }
    return new Tree(tree.language, tree.text, words, true);
  }

  /** @return the node whose range holds the offset, else the nearest one */
  public Node findBestNodeAt(int offset) {
    return nodes.stream()
      .min(Comparator.comparingInt(node -> Math.max(node.startOffset() - offset, offset + 1 - node.endOffset())))
      .orElse(null);
  }

  @SuppressWarnings("unchecked")
  public <T> T getCached(TreeCache<T> cache) {
    return (T) cached.computeIfAbsent(cache, __ -> cache.compute.apply(this));
  }
}
