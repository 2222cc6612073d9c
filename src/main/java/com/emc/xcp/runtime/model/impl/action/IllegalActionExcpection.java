/*
 * Unchecked exception reporting that no action instance could be created for a class, with that
 * class's name in the message.
 */
package com.emc.xcp.runtime.model.impl.action;

public class IllegalActionExcpection extends RuntimeException
{
  public IllegalActionExcpection(Class clazz)
  {
    super("Unable to create an action instance for " + clazz.getName());
  }
}
