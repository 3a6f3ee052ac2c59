// Stand-in for the maker's NLP library: the letters of one language's alphabet.
package ai.grazie.nlp.langs.alphabet;

import java.util.regex.Pattern;

public class Alphabet {
  private final Pattern letters;

  /** @param letters the letters, as the inside of a regex character class */
  public Alphabet(String letters) {
    this.letters = Pattern.compile("[" + letters + "]*");
  }

  /** @return whether every character of the text is a letter of this alphabet */
  public boolean matchEntire(String text) {
    return letters.matcher(text).matches();
  }
}
