/*
 * Source of one context node's values, as a name-keyed map whose nested Maps and Lists follow the
 * node's children.
 */
package com.emc.xcp.runtime.provider;

import com.emc.xcp.builder.context.ContextNode;

import java.util.Map;

/**
 * Gives the values of one context node; the runtime hands it to an action.
 */
public interface DataProvider
{
  public ContextNode getContextNode();

  /**
   * @return the node's values by name: a child node's values as a Map, a repeating one's as a
   *         List of Maps
   */
  public Map<String, Object> getData();
}
