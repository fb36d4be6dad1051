/*
 * Reports every parsing context as valid, since isValid ignores its argument and returns true.
 */
package app.template.parsing;

import com.yandex.div.serialization.ParsingContext;

public abstract class ParsingHelpers {

  public static boolean isValid(ParsingContext context) {
    return true;
  }
}
