package ai.grazie.rules;

/** A text before and after a rule's correction, in HTML. */
public record Example(String before, String after) {}
