// Stand-in for the IDE platform, the host: a quick fix that the IDE offers and applies.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;

public interface LocalQuickFix {
  String getFamilyName();

  boolean startInWriteAction();

  void applyFix(Project project, ProblemDescriptor descriptor);
}
