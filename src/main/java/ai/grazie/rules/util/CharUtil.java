package ai.grazie.rules.util;

public class CharUtil {
  /** @return whether {@code c} is one of {@code chars} */
  public static boolean isAnyOf(String chars, char c) {
    return chars.indexOf(c) >= 0;
  }
}
