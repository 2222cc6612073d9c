/*
 * Resolves a dotted path against a context tree: the first name must match the root, then each
 * further name is looked up among the current node's children.
 */
package com.emc.xcp.runtime.expression.impl;

import com.emc.xcp.builder.context.CompositeNode;
import com.emc.xcp.builder.context.ContextNode;

/**
 * Finds the nodes of a context tree by dotted path, starting with the root's own name.
 */
public class ContextTreeConverter
{
  private ContextNode root;

  public ContextTreeConverter(ContextNode root)
  {
    this.root = root;
  }

  /**
   * @param path dotted path such as "event.loan"
   * @return the node at that path, or null when there is none
   */
  public ContextNode getContextNode(String path)
  {
    String[] names = path.split("\\.");
    // A first name other than the root's gives null at once, so "other.loan" on an "event" root
    // finds nothing.
    ContextNode node = root.getName().equals(names[0]) ? root : null;
    for(int i = 1; (node != null) && (i < names.length); i++)
    {
      node = getChildNode(node, names[i]);
    }
    return node;
  }

  private static ContextNode getChildNode(ContextNode parent, String name)
  {
    // A plain ContextNode has no children, so any name below one yields null; if names repeat, the
    // first matching child wins.
    if(parent instanceof CompositeNode)
    {
      for(ContextNode child : ((CompositeNode) parent).getChildNodes())
      {
        if(child.getName().equals(name)) return child;
      }
    }
    return null;
  }
}
