/*
 * A tree of names whose nodes keep their children in a LinkedHashMap keyed by name, so adding a
 * name twice reuses the branch and iteration follows first-insertion order. DataTreeBuilder grows
 * it and DataProviderUtils walks it to pick values.
 */
package com.emc.xcp.runtime;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A node name with the child trees below it: which values of a data node are wanted.
 */
public class DataTree
{
  private String name;

  private Map<String, DataTree> children = new LinkedHashMap<String, DataTree>();

  public DataTree(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public Collection<DataTree> getChildren()
  {
    return children.values();
  }

  /**
   * @return the child tree with that name, added when there is none yet
   */
  public DataTree addChild(String childName)
  {
    return children.computeIfAbsent(childName, DataTree::new);
  }

  /**
   * @return the name, followed by the child trees in brackets, such as "event[loan[amount], docs]"
   */
  @Override
  public String toString()
  {
    // The values view prints as "[a, b]", calling toString on each child in turn.
    return children.isEmpty() ? name : name + children.values();
  }
}
