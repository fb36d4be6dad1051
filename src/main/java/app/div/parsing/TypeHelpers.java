/*
 * Holds a type helper built from OptionKind.values() passed through ArrayHelpers.first, together
 * with the ValueChecks.OPTION_KIND check.
 */
package app.div.parsing;

import arrays.ArrayHelpers;

import com.yandex.div.internal.parser.TypeHelper;

public abstract class TypeHelpers {
    public static final TypeHelper TYPE_HELPER =
            TypeHelper.Companion_2.from(ArrayHelpers.first(OptionKind.values()), ValueChecks.OPTION_KIND);
}
