/*
 * Reads a UTF-8 text resource from the classpath and returns its lines, closing the stream through
 * try-with-resources.
 */
package ai.grazie.rules.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class WordSet {
  /** @return the lines of a UTF-8 resource on the classpath */
  public static List<String> loadLines(String resourcePath) {
    try (InputStream stream = WordSet.class.getClassLoader().getResourceAsStream(resourcePath)) {
      return new String(stream.readAllBytes(), StandardCharsets.UTF_8).lines().toList();
    } catch (IOException e) {
      // Read failures become unchecked, so callers need no throws clause.
      throw new UncheckedIOException(e);
    }
  }
}
