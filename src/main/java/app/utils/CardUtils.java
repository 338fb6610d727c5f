/*
 * Helpers for card input: filtering name characters, pulling digits into a fixed-size array,
 * regrouping them with separators and checking a grouped string's layout, plus prefix lists and
 * regexes per card scheme.
 */
package app.utils;

import android.text.Editable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class CardUtils {

  public static String filterNameChars(CharSequence input) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < input.length(); i++) {
      char ch = input.charAt(i);

      // Keeps letters, space characters and hyphens, dropping digits and other punctuation:
      // "Ann-Lee 2" becomes "Ann-Lee ".
      if (Character.isSpaceChar(ch) || Character.isLetter(ch) || '-' == ch) {
        result.append(ch);
      }
    }
    return result.toString();
  }

  public static String insertSeparators(char[] digits, int separatorOffset, char separator) {
    // Insert a separator after every group of separatorOffset digits
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < digits.length; i++) {
      char ch = digits[i];
      // Unfilled '\0' slots are skipped; grouping counts array indexes, so 12345678 with offset 4
      // and ' ' gives "1234 5678", with nothing after the last slot.
      if (ch != '\0') {
        result.append(ch);

        if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % separatorOffset) == 0)) {
          result.append(separator);
        }
      }
    }
    return result.toString();
  }


  public static boolean hasInvalidFormat(Editable source, int maxLength, int separatorOffset, char separator) {
    boolean valid = source.length() <= maxLength;

    for (int i = 0; i < source.length(); i++) {
      // Check format of the string
      if ((i > 0) && (((i + 1) % separatorOffset) == 0)) {
        valid &= (separator == source.charAt(i));
      } else {
        valid &= Character.isDigit(source.charAt(i));
      }
    }
    return !valid;
  }


  public static char[] extractDigits(Editable editable, int length) {
    // Remove any non digit character
    int digitCount = 0;
    // Slots beyond the digits found stay '\0'; the loop stops once the array is full.
    char[] digits = new char[length];

    for (int i = 0; (i < editable.length()) && (digitCount < (digits.length)); i++) {
      char ch = editable.charAt(i);
      if (Character.isDigit(ch)) {
        digits[digitCount] = ch;
        digitCount++;
      }
    }
    return digits;
  }


  public static final List visaPrefixes = Collections.singletonList(
      "4"
  );

  public static final List maestroPrefixes = Arrays.asList(
      "5018",
      "5020",
      "5038",
      "5612",
      "5893",
      "6304",
      "6759",
      "6761",
      "6762",
      "6763",
      "0604",
      "6390"
  );

  /**
   * Regexes for four-digit prefixes, unlike the literal prefixes in the two lists above.
   */
  public static final List mastercardPatterns = Arrays.asList(
      "5[1-5]\\d{2}",        // 5100–5599
      "222[1-9]",            // 2221–2229
      "22[3-9]\\d{1}",       // 2230–2299
      "2[3-6]\\d{2}",        // 2300–2699
      "27[01]\\d{1}",        // 2700–2719
      "2720"                 // 2720
  );

  public static final List CARD_PATTERNS = Arrays.asList(visaPrefixes, maestroPrefixes, mastercardPatterns);
}
