/*
 * Two completion kinds; getLiteral lowercases the constant name, so renaming a constant changes
 * the literal written to the XML.
 */
package com.emc.xcp.model.common;

/**
 * What completed when a process event is sent.
 */
public enum EventTriggerTypes
{
  PROCESS_ACTIVITY_COMPLETED,
  PROCESS_WORKFLOW_COMPLETED;

  /**
   * @return the lower-case name, as written in the event XML
   */
  public String getLiteral()
  {
    return name().toLowerCase();
  }
}
