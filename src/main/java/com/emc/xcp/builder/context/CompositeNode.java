/*
 * Adds a fixed list of children to ContextNode and hands out filtered copies of it, so callers can
 * narrow the children without changing the node.
 */
package com.emc.xcp.builder.context;

import com.emc.xcp.artifact.model.artifact.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A context node with child nodes.
 */
public class CompositeNode extends ContextNode
{
  private List<ContextNode> childNodes;

  public CompositeNode(String name, DataModel data, boolean repeating, ContextNode... childNodes)
  {
    super(name, data, repeating);
    this.childNodes = List.of(childNodes);
  }

  /**
   * @return the child nodes that every filter accepts
   */
  public List<ContextNode> getChildNodes(ContextNodeFilter... filters)
  {
    // Copied because childNodes comes from List.of and cannot be changed.
    List<ContextNode> accepted = new ArrayList<ContextNode>(childNodes);
    for(ContextNodeFilter filter : filters)
    {
      // A node survives only if every filter accepts it; with no filters every child comes back.
      accepted.removeIf(node -> !filter.accept(node));
    }
    return accepted;
  }
}
