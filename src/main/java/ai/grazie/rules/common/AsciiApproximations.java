package ai.grazie.rules.common;

import ai.grazie.nlp.langs.Language;
import ai.grazie.rules.Example;
import ai.grazie.rules.MatchingResult;
import ai.grazie.rules.NodeRuleMatch;
import ai.grazie.rules.Rule;
import ai.grazie.rules.RuleMatch;
import ai.grazie.rules.tree.Node;
import ai.grazie.rules.tree.NodeCorrector;
import ai.grazie.rules.tree.NodeMatch;
import ai.grazie.rules.tree.NodePattern;
import ai.grazie.rules.tree.TextRange;
import ai.grazie.rules.tree.Tree;
import ai.grazie.rules.util.CharUtil;

import com.hankcs.algorithm.AhoCorasickDoubleArrayTrie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;

/**
 * Offers to replace some ASCII symbols like <code>-></code> with their prettier equivalents like <code>→</code>.
 */
public class AsciiApproximations extends Rule {
  private static final Pattern parenthesizedNonC = Pattern.compile("\\([abd-z]\\)", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

  /**
   * Each predicate tests the whole text, and a true result suppresses every occurrence of that
   * hit. For example, one "<= 5" keeps all "<=" unreported, and "(A)" anywhere suppresses "(R)".
   */
  private static final Map<String, Predicate<String>> exceptions = Map.of(
    "-->", AsciiApproximations::containsHtmlComment,
    "<=", Pattern.compile("<=\\s*(\\d|max|min|less)").asPredicate(),
    "(R)", Pattern.compile("\\([A-QS-Z]\\)").asPredicate(),
    "<-", Pattern.compile("<-[^>\\n]{0,200}>").asPredicate(),
    "=>", Pattern.compile("\\{.*?}\\s*\\)\\s*=>\\s*[({]|\\b([a-z_$][a-zA-Z0-9_$]*)\\s*=>\\s*\\1\\s*[(\\[.]", Pattern.DOTALL).asPredicate()
  );

  private static boolean containsHtmlComment(String text) {
    int open = text.indexOf("<!--");
    // The search for "-->" starts after the opening marker, so "<!-->" alone does not count as a
    // comment.
    return open >= 0 && text.indexOf("-->", open + "<!--".length()) >= 0;
  }

  /**
   * Each line is split on single spaces: token 0 is the ASCII form and token 1 its replacement.
   * StreamEx toMap throws on duplicate keys.
   */
  private static final Map<String, String> replacements =
    StreamEx.of(WordSet.loadLines("international/ascii-approximations.txt"))
      .mapToEntry(s -> s.split(" ")[0], s -> s.split(" ")[1]).toMap();
  /**
   * A boundary is never placed between two of these characters. So "->" inside "-->" is not
   * reported, because the boundary at its start falls between two '-'.
   */
  private static final String sameTokenChars = "<-=|>?";
  /**
   * Hits in this set are still reported, but without auto-fix.
   */
  private static final Set<String> programmingTokens = Set.of("->", "=>", "<=");
  private static final AhoCorasickDoubleArrayTrie<String> trie = new AhoCorasickDoubleArrayTrie<>();

  static {
    // The trie must be built after replacements is initialized, which the declaration order
    // guarantees.
    trie.build(replacements);
  }

  /**
   * Flags a "(c)" that may belong to a word starting with c, either as its appositive or by
   * following it in a flat tree.
   */
  private static final NodePattern mightModifyWordStartingWithC = NodePattern.or(
    NodePattern.N.withHead("appos", NodePattern.N.form("c.+")),
    NodePattern.N.inFlatTree().after(NodePattern.N.form("c.+"))
  );

  private final String msgFormat;

  public AsciiApproximations(Language language, String displayName, String description, String url, String msgFormat) {
    super("Typography.ASCII_APPROXIMATIONS", displayName, description, url, arrowExample(language));
    this.msgFormat = msgFormat;
  }

  @Override
  public boolean supportsFlatTrees() {
    return true;
  }

  @Override
  public @NotNull MatchingResult match(Tree _tree) {
    // Falls back to the flat tree when the parsed tree has no nodes, because a match needs a node
    // to anchor.
    Tree tree = _tree.nodes().isEmpty() ? _tree.getFlatTree() : _tree;
    if (tree.nodes().isEmpty()) {
      return MatchingResult.EMPTY;
    }

    List<RuleMatch> result = new ArrayList<>();
    String text = tree.text();
    // Predicates scan the whole text, so each is evaluated once per distinct hit string.
    Map<String, Boolean> exceptionCache = new HashMap<>();
    trie.parseText(text, (start, end, replacement) -> {
      // Checking isBoundaryBefore at end tests the gap between the hit's last character and the
      // next one.
      if (!isBoundaryBefore(text, start) || !isBoundaryBefore(text, end)) return;
      // Only a hit wrapped on both sides, such as "->" in double quotes, is skipped. A quote on
      // one side alone does not suppress it.
      if (start > 0 && CharUtil.isAnyOf("'\"“”„«»‹›`‚‘’", text.charAt(start - 1))
          && end < text.length() && CharUtil.isAnyOf("'\"“”„«»‹›`‚‘’", text.charAt(end))) {
        return;
      }
      String hit = text.substring(start, end);
      if (isException(hit, text, exceptionCache)) return;
      // equalsIgnoreCase makes "(C)" go through the same check.
      if (hit.equalsIgnoreCase("(c)") && !allowCopyright(start, end, tree)) return;
      TextRange range = new TextRange(start, end);
      NodeMatch match = NodeMatch.EMPTY
        .withAnchor(tree.nodes().getFirst())
        .withMessage(msgFormat.formatted(replacement))
        .withCorrector(NodeCorrector.rawReplace(range, replacement).batchCapable("AsciiApproximation:" + hit))
        .withReportedRange(range, tree);
      if (!programmingTokens.contains(hit)) {
        match = match.enableAutoFix();
      }
      result.add(new NodeRuleMatch(this, match));
    });
    return MatchingResult.from(result);
  }

  /** Non-suppressed hit count (post isException + boundary). */
  static int countNonSuppressedHits(String text) {
    // A one-element array lets the lambda increment the count.
    int[] count = {0};
    Map<String, Boolean> exceptionCache = new HashMap<>();
    trie.parseText(text, (start, end, replacement) -> {
      if (!isBoundaryBefore(text, start) || !isBoundaryBefore(text, end)) return;
      if (start > 0 && CharUtil.isAnyOf("'\"“”„«»‹›`‚‘’", text.charAt(start - 1))
          && end < text.length() && CharUtil.isAnyOf("'\"“”„«»‹›`‚‘’", text.charAt(end))) {
        return;
      }
      String hit = text.substring(start, end);
      if (isException(hit, text, exceptionCache)) return;
      count[0]++;
    });
    return count[0];
  }

  private static boolean isException(String hit, String text, Map<String, Boolean> cache) {
    // Keying by the hit alone is valid only because the text is fixed for the lifetime of the
    // cache.
    return cache.computeIfAbsent(hit, k -> {
      Predicate<String> p = exceptions.get(k);
      return p != null && p.test(text);
    });
  }

  private static boolean isBoundaryBefore(String text, int i) {
    // Both text edges always count as boundaries.
    if (i == 0 || i == text.length()) return true;
    if (sameTokenChars.indexOf(text.charAt(i - 1)) >= 0
        && sameTokenChars.indexOf(text.charAt(i)) >= 0) {
      return false;
    }
    return ai.grazie.nlp.patterns.Pattern.isWordBoundaryBefore(text, i);
  }

  private static boolean allowCopyright(int start, int end, Tree tree) {
    String text = tree.text();
    if (parenthesizedNonC.matcher(text).find()) return false;
    // An empty prefix rejects the hit, so "(c)" at the very start is never reported.
    String before = text.substring(0, start).trim();
    if (before.isEmpty()) return false;
    if (before.toLowerCase(Locale.ROOT).endsWith("copyright")) return true;

    // start + 1 points at the letter c inside the parentheses.
    Node c = tree.findBestNodeAt(start + 1);
    if (mightModifyWordStartingWithC.matches(c)) return false;

    // Requires non-blank text after the hit. For example, "Foo (c)" at the end of the text is
    // rejected.
    return !text.substring(end).isBlank();
  }

  private static Example arrowExample(Language language) {
    // Letter A from the Cyrillic alphabet is tested to choose Cyrillic or Latin example letters.
    boolean cyrillic = language.getAlphabet().matchEntire("\u0410");
    String x = cyrillic ? "\u0410" : "X";
    String y = cyrillic ? "Б" : "X";
    return new Example(x + "<b>-></b>" + y, x + "<b>→</b>" + y);
  }
}
