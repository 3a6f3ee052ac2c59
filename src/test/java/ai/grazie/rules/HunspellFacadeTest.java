/*
 * Tests that installing the Lucene Hunspell facade lets LanguageTool's Hunspell API load and use a
 * dictionary. It also tests that installing deletes a .dic file named like a language in the temp
 * directory but keeps another one.
 */
package ai.grazie.rules;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.languagetool.rules.spelling.hunspell.Hunspell;
import org.languagetool.rules.spelling.hunspell.HunspellDictionary;

import static org.junit.jupiter.api.Assertions.*;

class HunspellFacadeTest {
  @TempDir
  Path dir;

  @Test
  void spellsThroughLuceneHunspell() throws Exception {
    // This dictionary has three words with flag S, whose suffix rule adds s, so cats is spelled
    // correctly only through the affix file.
    Path dic = Files.writeString(dir.resolve("tiny.dic"), "3\nhello/S\nworld/S\ncat/S\n");
    Path aff = Files.writeString(dir.resolve("tiny.aff"), "SET UTF-8\nSFX S Y 1\nSFX S 0 s .\n");
    HunspellFacade.installLuceneHunspellToLanguageTool();
    HunspellDictionary dictionary = Hunspell.getDictionary(dic, aff);

    assertTrue(dictionary.spell("hello"));
    assertTrue(dictionary.spell("cats"));
    assertFalse(dictionary.spell("helo"));
    assertTrue(dictionary.suggest("helo").contains("hello"));
    // The dictionary loaded through the facade refuses words added at runtime.
    assertThrows(UnsupportedOperationException.class, () -> dictionary.add("helo"));
  }

  @Test
  void deletesOnlyLeftoverDictionaries() throws Exception {
    Path leftover = Files.writeString(dir.resolve("en_US.dic"), "");
    Path other = Files.writeString(dir.resolve("notes.dic"), "");
    String tmpDir = System.getProperty("java.io.tmpdir");
    // The temp directory is pointed at the test folder so the install sees both files, and the
    // finally block restores it for the other tests.
    System.setProperty("java.io.tmpdir", dir.toString());
    try {
      HunspellFacade.installLuceneHunspellToLanguageTool();
    } finally {
      System.setProperty("java.io.tmpdir", tmpDir);
    }
    assertFalse(Files.exists(leftover));
    assertTrue(Files.exists(other));
  }
}
