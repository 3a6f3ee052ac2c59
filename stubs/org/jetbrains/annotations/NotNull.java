// Stand-in for the maker's annotations library: marks a value that is never null.
package org.jetbrains.annotations;

public @interface NotNull {
}
