/*
 * Tests diacritic removal: accented letters map to their base letters, letters of a given alphabet
 * are kept, and unchanged input comes back as the same instance.
 */
package ai.grazie.rules.common;

import ai.grazie.nlp.langs.Language;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DiacriticsTest {
  @Test
  void replacesLettersWithDiacriticsByTheirBase() {
    assertEquals("Creme brulee a Zurich", Diacritics.removeDiacritics("Cr\u00e8me br\u00fbl\u00e9e \u00e0 Z\u00fcrich"));
    assertTrue(Diacritics.isDiacritic('\u00e9'));
    assertFalse(Diacritics.isDiacritic('e'));
    assertFalse(Diacritics.isDiacritic('I'));
    assertEquals(-1, Diacritics.normal2DiacriticChars.get('I').indexOf('I'));
    assertEquals('I', Diacritics.removeDiacritic('\u00cd'));
    assertTrue(Diacritics.normal2DiacriticChars.get('a').startsWith("\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5"));
  }

  @Test
  void keepsTheLettersOfAPreservedAlphabet() {
    // Only the letter that the German alphabet holds keeps its diacritic.
    assertEquals("Creme brulee a Z\u00fcrich",
                 Diacritics.removeDiacritics("Cr\u00e8me br\u00fbl\u00e9e \u00e0 Z\u00fcrich", Language.GERMAN.getAlphabet()));
  }

  @Test
  void returnsUnchangedTextAsTheSameInstance() {
    String ivan = new String("Ivan");
    // new String makes a distinct instance, so assertSame proves that no copy was made.
    assertSame(ivan, Diacritics.removeDiacritics(ivan));
    String german = "Z\u00fcrich";
    assertSame(german, Diacritics.removeDiacritics(german, Language.GERMAN.getAlphabet()));
  }
}
