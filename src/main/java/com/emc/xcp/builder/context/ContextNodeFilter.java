package com.emc.xcp.builder.context;

/**
 * Chooses context nodes.
 */
public interface ContextNodeFilter
{
  /**
   * @return true to keep the node
   */
  public boolean accept(ContextNode node);
}
