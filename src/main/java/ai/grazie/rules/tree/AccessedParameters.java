package ai.grazie.rules.tree;

import org.jetbrains.annotations.Nullable;

/** The parameters that the running check reads, and the id of the rule that reads them. */
public class AccessedParameters {
  public String ruleId;

  /** @return the parameters of the running check; nothing installs them yet, so there are none */
  public static @Nullable AccessedParameters current() {
    return null;
  }
}
