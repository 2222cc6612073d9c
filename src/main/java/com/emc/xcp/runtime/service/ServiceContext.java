/*
 * Answers name lookups from the map given to the constructor, which is kept as given, not copied,
 * so later changes by its owner show through.
 */
package com.emc.xcp.runtime.service;

import java.util.Map;

/**
 * Named values the runtime hands to an action, such as "session" and "activity_id".
 */
public class ServiceContext
{
  private Map<String, Object> values;

  public ServiceContext(Map<String, Object> values)
  {
    this.values = values;
  }

  /**
   * @return the value with that name, or null
   */
  public Object getContextValue(String name)
  {
    return values.get(name);
  }

  /**
   * @return the values as text, for logging
   */
  public String getMap()
  {
    return values.toString();
  }
}
