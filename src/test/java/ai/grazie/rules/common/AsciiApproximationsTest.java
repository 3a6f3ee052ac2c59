/*
 * Tests the ASCII-approximation rule on English trees, both unparsed and parsed. It checks which
 * sequences get reported, the range, message and replacement of each report, and the cases that
 * must stay silent.
 */
package ai.grazie.rules.common;

import ai.grazie.nlp.langs.Language;
import ai.grazie.rules.Example;
import ai.grazie.rules.MatchingResult;
import ai.grazie.rules.NodeRuleMatch;
import ai.grazie.rules.tree.Node;
import ai.grazie.rules.tree.NodeMatch;
import ai.grazie.rules.tree.TextRange;
import ai.grazie.rules.tree.Tree;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AsciiApproximationsTest {
  /**
   * The %s in the message template receives the replacement symbol.
   */
  private static final AsciiApproximations rule = new AsciiApproximations(Language.ENGLISH, "ASCII approximations", "", "", "Use %s");

  private static List<NodeMatch> reports(Tree tree) {
    return rule.match(tree).matches().stream().map(m -> ((NodeRuleMatch) m).match()).toList();
  }

  private static List<NodeMatch> reports(String text) {
    return reports(new Tree(Language.ENGLISH, text, List.of()));
  }

  /**
   * Fails unless the text gives exactly one report, then returns that report's replacement.
   */
  private static String replacement(String text) {
    List<NodeMatch> reports = reports(text);
    assertEquals(1, reports.size(), text);
    return reports.getFirst().corrector().replacement();
  }

  /** "the constant (c) is 3", parsed, with c attached to "constant" by the given relation */
  private static Tree constantC(String relation) {
    // The c token is at 14..15 inside the parentheses and its head is constant at index 1. Only
    // its relation differs between the two parsed cases.
    return new Tree(Language.ENGLISH, "the constant (c) is 3", List.of(
      new Node("the", 0, 3, List.of("the"), 1, "det"),
      new Node("constant", 4, 12, List.of("constant"), 4, "nsubj"),
      new Node("c", 14, 15, List.of("c"), 1, relation),
      new Node("is", 17, 19, List.of("be"), 4, "cop"),
      new Node("3", 20, 21, List.of("3"), -1, "root")));
  }

  @Test
  void reportsTheSymbolThatShouldStandThere() {
    List<NodeMatch> reports = reports("Use a -> b here");
    assertEquals(1, reports.size());
    NodeMatch arrow = reports.getFirst();
    // In 'Use a -> b here' the two chars of '->' start at offset 6, so the range is 6..8.
    assertEquals(new TextRange(6, 8), arrow.reportedRange());
    assertEquals("Use \u2192", arrow.message());
    assertEquals("\u2192", arrow.corrector().replacement());
    // Arrow replacements are offered but not applied without asking the user.
    assertFalse(arrow.autoFix());
    // An empty text returns the shared EMPTY result itself, not an equal copy.
    assertSame(MatchingResult.EMPTY, rule.match(new Tree(Language.ENGLISH, "", List.of())));
    // The example puts the approximation and its replacement in bold between letters of the rule's
    // language.
    assertEquals(new Example("X<b>-></b>X", "X<b>\u2192</b>X"), rule.example);
    assertEquals(new Example("\u0410<b>-></b>\u0411", "\u0410<b>\u2192</b>\u0411"),
                 new AsciiApproximations(Language.RUSSIAN, "", "", "", "%s").example);
  }

  @Test
  void skipsExceptionsLongerTokensAndQuotedHits() {
    // Each of these texts must give no report at all.
    for (String text : List.of("x <= 5", "<!-- note -->", "'->'", "a <-> b", "x => x.y")) {
      assertEquals(List.of(), reports(text), text);
    }
    assertEquals("\u21d0", replacement("x <= y"));
    assertEquals("\u27f6", replacement("a --> b"));
    // A quote on one side only does not count as quoting.
    assertEquals("\u2192", replacement("a '-> b"));
  }

  @Test
  void acceptsCopyrightSignsOnlyWhereTheyAreMeant() {
    assertEquals("\u00a9", replacement("Copyright (c) 2024 ACME"));
    assertTrue(reports("Copyright (c) 2024 ACME").getFirst().autoFix());
    assertEquals("\u00ae", replacement("Brand(R) goods"));
    assertEquals("\u00a9", replacement("ACME (C) 2024"));
    // A bare (c) needs context, so enumerations, a lone leading or trailing (c) and a (R) beside
    // (B) give nothing.
    for (String text : List.of("(a) apples (c) cherries", "(c) 2024", "the constant (c) is 3", "ACME (c)", "(B) and (R)")) {
      assertEquals(List.of(), reports(text), text);
    }
    assertEquals(List.of(), reports(constantC("appos")));
    assertEquals(1, reports(constantC("dep")).size());
  }
}
