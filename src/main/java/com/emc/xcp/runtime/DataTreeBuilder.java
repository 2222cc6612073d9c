/*
 * Starts a DataTree named after the given node and extends it one dotted path at a time; names
 * already present are shared, so "loan.amount" and "loan.id" give one loan branch with two
 * children.
 */
package com.emc.xcp.runtime;

import com.emc.xcp.builder.context.CompositeNode;

/**
 * Builds the data tree of a context node from dotted paths relative to it.
 */
public class DataTreeBuilder
{
  private DataTree root;

  public DataTreeBuilder(CompositeNode root)
  {
    this.root = new DataTree(root.getName());
  }

  /**
   * Adds each path, such as "loan.amount", as a chain of names below the root.
   */
  public void addNode(String... paths)
  {
    for(String path : paths)
    {
      DataTree tree = root;
      for(String name : path.split("\\."))
      {
        tree = tree.addChild(name);
      }
    }
  }

  /**
   * @return the tree named after the root
   */
  public DataTree getRootDataTrees()
  {
    return root;
  }
}
