// Stand-in for the IDE platform's settings dialog, the host: it shows no window and prints the
// page that it was asked to open.
package com.intellij.openapi.options;

import com.intellij.openapi.project.Project;

public class ShowSettingsUtil {
  public static void editConfigurable(Project project, Object page) {
    System.out.println("Settings dialog opened at " + page);
  }
}
