/*
 * Gives a lower-cased view of a char sequence, built char by char without copying the text. Every
 * read, sub-sequence and toString goes through the same transform, so offsets in the view match
 * offsets in the base.
 */
package ai.grazie.rules.util;

import java.util.function.IntUnaryOperator;

/** A view of a char sequence that transforms each char as it is read, keeping the length. */
public class TransformingCharSequence implements CharSequence {
  private final CharSequence base;
  private final IntUnaryOperator transform;

  private TransformingCharSequence(CharSequence base, IntUnaryOperator transform) {
    this.base = base;
    this.transform = transform;
  }

  public static CharSequence lowerCase(CharSequence text) {
    // Character.toLowerCase maps one char to one char, so the length stays the base's length.
    return new TransformingCharSequence(text, Character::toLowerCase);
  }

  @Override
  public int length() {
    return base.length();
  }

  @Override
  public char charAt(int index) {
    return (char) transform.applyAsInt(base.charAt(index));
  }

  @Override
  public CharSequence subSequence(int start, int end) {
    return new TransformingCharSequence(base.subSequence(start, end), transform);
  }

  @Override
  public String toString() {
    // StringBuilder reads this view through charAt, so the string holds the transformed chars.
    return new StringBuilder(this).toString();
  }
}
