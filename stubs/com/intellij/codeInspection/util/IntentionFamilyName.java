// Stand-in for the IDE platform, the host: marks the family name of a quick fix.
package com.intellij.codeInspection.util;

public @interface IntentionFamilyName {
}
