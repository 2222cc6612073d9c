/*
 * Holds an attribute's name and whether it repeats; there are no setters, so both stay as built,
 * and AttributeRuntime wraps it for the runtime.
 */
package com.emc.xcp.artifact.model.artifact;

/**
 * Definition of one attribute of a data model.
 */
public class Attribute
{
  private String name;

  private boolean repeating;

  public Attribute(String name, boolean repeating)
  {
    this.name = name;
    this.repeating = repeating;
  }

  public String getName()
  {
    return name;
  }

  /**
   * @return true when the attribute holds a list of values
   */
  public boolean isRepeating()
  {
    return repeating;
  }
}
