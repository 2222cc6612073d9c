// Stand-in for the outside string helpers, which can't be had here.
package com.documentum.bps.utils;

/**
 * String helpers.
 */
public class StringUtils
{
  private StringUtils()
  {
  }

  /**
   * @return true for null or ""
   */
  public static boolean isEmpty(String value)
  {
    return value == null || value.isEmpty();
  }
}
