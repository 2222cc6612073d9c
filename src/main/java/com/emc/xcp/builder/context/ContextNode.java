/*
 * Holds a node's name, optional data model and repeating flag; CompositeNode adds children, and
 * ContextTreeConverter walks trees of these nodes by name.
 */
package com.emc.xcp.builder.context;

import com.emc.xcp.artifact.model.artifact.DataModel;

/**
 * A named node of a context tree, holding the model of its data, if any.
 */
public class ContextNode
{
  private String name;

  /**
   * Null for nodes that only group others, as the tests build "event" and "aspects" nodes.
   */
  private DataModel data;

  private boolean repeating;

  public ContextNode(String name, DataModel data, boolean repeating)
  {
    this.name = name;
    this.data = data;
    this.repeating = repeating;
  }

  public String getName()
  {
    return name;
  }

  /**
   * @return the model of the node's data, or null
   */
  public DataModel getData()
  {
    return data;
  }

  /**
   * @return true when the node holds a list of values
   */
  public boolean isRepeating()
  {
    return repeating;
  }
}
