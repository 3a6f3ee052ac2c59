// Stand-in for the IDE platform, the host: the problem that a quick fix is applied to.
package com.intellij.codeInspection;

public interface ProblemDescriptor {
}
