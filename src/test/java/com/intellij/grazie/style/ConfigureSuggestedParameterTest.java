/*
 * Tests the quick fix that opens style settings at a suggested parameter. Its family name is the
 * given text, and it runs outside a write action. Applying it opens a settings page for the fix's
 * domain, language and parameter id.
 */
package com.intellij.grazie.style;

import ai.grazie.gec.model.problem.ActionSuggestion;

import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.grazie.jlanguage.Lang;
import com.intellij.grazie.utils.TextStyleDomain;
import com.intellij.openapi.project.Project;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ConfigureSuggestedParameterTest {
  @Test
  void opensStyleSettingsAtTheParameter() {
    ConfigureSuggestedParameter fix = new ConfigureSuggestedParameter(
      new ActionSuggestion.ChangeParameter("oxford-comma"), TextStyleDomain.OTHER, Lang.AMERICAN_ENGLISH, "Configure the Oxford comma");
    assertEquals("Configure the Oxford comma", fix.getFamilyName());
    assertFalse(fix.startInWriteAction());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // Stdout is captured so the output can be checked for the page's record text, and the finally
    // block restores it even if applyFix throws.
    System.setOut(new PrintStream(out, true));
    try {
      fix.applyFix(new Project() {}, new ProblemDescriptor() {});
    } finally {
      System.setOut(stdout);
    }
    assertTrue(out.toString().contains("StyleConfigurable[domain=OTHER, lang=AMERICAN_ENGLISH, settingToFocus=oxford-comma]"), out.toString());
  }

  @Test
  void refusesVariantParameters() {
    // A parameter id naming the language variant is rejected in the constructor with an
    // AssertionError.
    assertThrows(AssertionError.class, () -> new ConfigureSuggestedParameter(
      new ActionSuggestion.ChangeParameter("en-variant"), TextStyleDomain.OTHER, Lang.AMERICAN_ENGLISH, "Variant"));
  }
}
