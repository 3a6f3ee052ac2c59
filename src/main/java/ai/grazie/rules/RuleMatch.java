package ai.grazie.rules;

/** A problem that a rule reports. */
public interface RuleMatch {
  Rule rule();
}
