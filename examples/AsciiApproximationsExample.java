// Runs the ASCII-approximation rule over the text given as arguments, as a caller without a parser
// does, prints each report, then prints the text with its diacritics removed.
import ai.grazie.nlp.langs.Language;
import ai.grazie.rules.NodeRuleMatch;
import ai.grazie.rules.RuleMatch;
import ai.grazie.rules.common.AsciiApproximations;
import ai.grazie.rules.common.Diacritics;
import ai.grazie.rules.tree.NodeMatch;
import ai.grazie.rules.tree.Tree;

import java.util.List;

public class AsciiApproximationsExample {
  public static void main(String[] args) {
    String text = String.join(" ", args);
    AsciiApproximations rule = new AsciiApproximations(Language.ENGLISH, "ASCII approximations",
      "Finds ASCII approximations of symbols", "", "Use %s");
    for (RuleMatch ruleMatch : rule.match(new Tree(Language.ENGLISH, text, List.of())).matches()) {
      NodeMatch match = ((NodeRuleMatch) ruleMatch).match();
      System.out.println(match.reportedRange().start() + ".." + match.reportedRange().end() + ": "
                         + match.message() + ", replace with " + match.corrector().replacement());
    }
    System.out.println(Diacritics.removeDiacritics(text));
  }
}
