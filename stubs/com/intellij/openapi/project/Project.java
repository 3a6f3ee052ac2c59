// Stand-in for the IDE platform, the host: the open project.
package com.intellij.openapi.project;

public interface Project {
}
