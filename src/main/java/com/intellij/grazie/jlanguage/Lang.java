package com.intellij.grazie.jlanguage;

/** A language that texts are checked in. */
public enum Lang {
  AMERICAN_ENGLISH
}
