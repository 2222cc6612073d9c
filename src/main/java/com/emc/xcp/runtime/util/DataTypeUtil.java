/*
 * Matches the data-node name "aspects" exactly; the check is case-sensitive and a null name gives
 * false.
 */
package com.emc.xcp.runtime.util;

/**
 * Helpers for the names of data nodes.
 */
public class DataTypeUtil
{
  private DataTypeUtil()
  {
  }

  /**
   * @return true when the node holds an object's aspects
   */
  public static boolean isAspectsNode(String name)
  {
    return "aspects".equals(name);
  }
}
