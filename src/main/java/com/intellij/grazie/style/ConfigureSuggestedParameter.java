/*
 * A quick fix that asks the style settings to focus on the parameter named by a suggestion, for
 * the given domain and language. Its family name is the supplied text, and it does not ask to run
 * in a write action.
 */
package com.intellij.grazie.style;

import ai.grazie.gec.model.problem.ActionSuggestion;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.util.IntentionFamilyName;
import com.intellij.grazie.ide.ui.configurable.StyleConfigurable;
import com.intellij.grazie.jlanguage.Lang;
import com.intellij.grazie.utils.TextStyleDomain;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;

import org.jetbrains.annotations.NotNull;

public record ConfigureSuggestedParameter(ActionSuggestion.ChangeParameter parameter,
                                   TextStyleDomain domain,
                                   Lang lang,
                                   @NlsSafe String text) implements LocalQuickFix {

  public ConfigureSuggestedParameter {
    // With assertions enabled, parameter ids ending in "variant" are rejected.
    assert !parameter.getParameterId().endsWith("variant");
  }

  @Override
  public @IntentionFamilyName @NotNull String getFamilyName() {
    return text;
  }

  @Override
  public boolean startInWriteAction() {
    return false;
  }

  @Override
  public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
    StyleConfigurable.focusSetting(parameter, domain, lang, project);
  }
}
