// Stand-in for the maker's NLP library: the languages that the rules and their callers name.
package ai.grazie.nlp.langs;

import ai.grazie.nlp.langs.alphabet.Alphabet;

public enum Language {
  ENGLISH(new Alphabet("a-zA-Z")),
  GERMAN(new Alphabet("a-zA-Z\u00e4\u00f6\u00fc\u00df\u00c4\u00d6\u00dc")),
  RUSSIAN(new Alphabet("\u0430-\u044f\u0410-\u042f\u0451\u0401"));

  private final Alphabet alphabet;

  Language(Alphabet alphabet) {
    this.alphabet = alphabet;
  }

  public Alphabet getAlphabet() {
    return alphabet;
  }
}
