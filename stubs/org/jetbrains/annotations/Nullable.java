// Stand-in for the maker's annotations library: marks a value that may be null.
package org.jetbrains.annotations;

public @interface Nullable {
}
