package ai.grazie.rules.tree;

/** Offsets in a text, the start inclusive and the end exclusive. */
public record TextRange(int start, int end) {}
