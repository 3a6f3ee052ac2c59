package com.intellij.grazie.utils;

/** A kind of text that has style settings of its own. */
public enum TextStyleDomain {
  OTHER
}
