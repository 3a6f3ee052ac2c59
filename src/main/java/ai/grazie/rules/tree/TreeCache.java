package ai.grazie.rules.tree;

import java.util.function.Function;

/** A value computed from a tree once, the first time that the tree is asked for it. */
public class TreeCache<T> {
  private final String name;
  final Function<Tree, T> compute;

  public TreeCache(String name, Function<Tree, T> compute) {
    this.name = name;
    this.compute = compute;
  }

  /** @return whether the value depends only on the tree's structure, not on its other data */
  protected boolean dependsOnlyOnStructure() {
    return false;
  }

  @Override
  public String toString() {
    return name;
  }
}
