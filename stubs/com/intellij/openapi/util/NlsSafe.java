// Stand-in for the IDE platform, the host: marks a string that needs no translation.
package com.intellij.openapi.util;

public @interface NlsSafe {
}
