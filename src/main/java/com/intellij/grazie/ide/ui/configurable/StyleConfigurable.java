package com.intellij.grazie.ide.ui.configurable;

import ai.grazie.gec.model.problem.ActionSuggestion;

import com.intellij.grazie.jlanguage.Lang;
import com.intellij.grazie.utils.TextStyleDomain;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;

/** The style settings page of one text domain and language, opened with one setting focused. */
public record StyleConfigurable(TextStyleDomain domain, Lang lang, String settingToFocus) {
  /** Opens the style settings page for the domain and language, with the parameter's setting focused. */
  public static void focusSetting(ActionSuggestion.ChangeParameter parameter, TextStyleDomain domain, Lang lang, Project project) {
    ShowSettingsUtil.editConfigurable(project, new StyleConfigurable(domain, lang, parameter.getParameterId()));
  }
}
