// Stand-in for the maker's NLP library: text patterns, here only word boundaries.
package ai.grazie.nlp.patterns;

public class Pattern {
  /** @return whether offset i of the text lies at an end of the text or not inside a run of letters or digits */
  public static boolean isWordBoundaryBefore(CharSequence text, int i) {
    return i == 0 || i == text.length()
           || !Character.isLetterOrDigit(text.charAt(i - 1)) || !Character.isLetterOrDigit(text.charAt(i));
  }
}
