/*
 * Holds shared string constants in a class that cannot be instantiated.
 */
package com.emc.xcp.runtime.model;

/**
 * Names shared by the runtime models and actions.
 */
public class Constants
{
  private Constants()
  {
  }

  /**
   * Name of an event's context node.
   */
  public static final String EVENT = "event";
}
