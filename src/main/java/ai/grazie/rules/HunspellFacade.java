/*
 * Plugs Lucene's Hunspell speller into LanguageTool. The installer first deletes leftover .dic and
 * .aff files for four dictionary names from the system temp directory, then registers a stream
 * factory with LanguageTool. The factory builds a Lucene Dictionary and speller from the affix and
 * dictionary streams and wraps them in a read-only HunspellDictionary adapter. Checked load errors
 * are rethrown as RuntimeException.
 */
package ai.grazie.rules;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.List;

import org.apache.lucene.analysis.hunspell.Dictionary;
import org.apache.lucene.analysis.hunspell.SortingStrategy;
import org.languagetool.rules.spelling.hunspell.Hunspell;
import org.languagetool.rules.spelling.hunspell.HunspellDictionary;

public class HunspellFacade {
  public static void installLuceneHunspellToLanguageTool() {
    cleanTempDirRemnantsFromPreviousRuns();

    // The lang argument is ignored, so only the dic and aff streams decide which dictionary is
    // built.
    Hunspell.setHunspellStreamFactory((lang, dic, aff) -> {
      try {
        return loadLuceneHunspell(dic, aff);
      } catch (IOException | ParseException e) {
        throw new RuntimeException(e);
      }
    });
  }

  // Deletes dictionary files that earlier runs left in the system temp directory
  private static void cleanTempDirRemnantsFromPreviousRuns() {
    Path tempDir = Path.of(System.getProperty("java.io.tmpdir"));
    try {
      // Only these four fixed names are removed; other files in the temp directory are left alone,
      // and a missing file is not an error.
      for (String dicName : List.of("en_US", "de_DE", "ru", "uk")) {
        Files.deleteIfExists(tempDir.resolve(dicName + ".dic"));
        Files.deleteIfExists(tempDir.resolve(dicName + ".aff"));
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  private static HunspellDictionary loadLuceneHunspell(InputStream dic, InputStream aff) throws IOException, ParseException {
    // The two streams are passed in affix-then-dictionary order, matching the Lucene constructor.
    // Sorting of entries happens in memory.
    Dictionary dictionary = new Dictionary(aff, List.of(dic), false, SortingStrategy.inMemory());
    org.apache.lucene.analysis.hunspell.Hunspell speller = new org.apache.lucene.analysis.hunspell.Hunspell(dictionary);
    return new HunspellDictionary() {
      public boolean spell(String word) {
        return speller.spell(word);
      }

      @Override
      public void add(String word) {
        // The dictionary cannot be extended at runtime.
        throw new UnsupportedOperationException();
      }

      public List<String> suggest(String word) {
        return speller.suggest(word);
      }

      // Closing does nothing, and isClosed keeps reporting false afterwards.
      public void close() {
      }

      public boolean isClosed() {
        return false;
      }
    };
  }
}
