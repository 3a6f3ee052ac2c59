// Plays the host's part: builds the quick fix from a parameter id and a text, prints its family
// name and applies it, with a stand-in project and problem descriptor.
import ai.grazie.gec.model.problem.ActionSuggestion;

import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.grazie.jlanguage.Lang;
import com.intellij.grazie.style.ConfigureSuggestedParameter;
import com.intellij.grazie.utils.TextStyleDomain;
import com.intellij.openapi.project.Project;

public class ConfigureSuggestedParameterExample {
  public static void main(String[] args) {
    ConfigureSuggestedParameter fix = new ConfigureSuggestedParameter(
      new ActionSuggestion.ChangeParameter(args[0]), TextStyleDomain.OTHER, Lang.AMERICAN_ENGLISH, args[1]);
    System.out.println(fix.getFamilyName());
    fix.applyFix(new Project() {}, new ProblemDescriptor() {});
  }
}
