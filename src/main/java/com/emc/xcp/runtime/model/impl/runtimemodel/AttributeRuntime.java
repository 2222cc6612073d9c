/*
 * Delegates the name and the repeating flag to the Attribute it wraps, reading them on each call,
 * and exposes that same Attribute through getAttributeModel.
 */
package com.emc.xcp.runtime.model.impl.runtimemodel;

import com.emc.xcp.artifact.model.artifact.Attribute;

/**
 * Runtime model of one attribute.
 */
public class AttributeRuntime
{
  private Attribute attribute;

  public AttributeRuntime(Attribute attribute)
  {
    this.attribute = attribute;
  }

  public String getName()
  {
    return attribute.getName();
  }

  public boolean isRepeating()
  {
    return attribute.isRepeating();
  }

  public Attribute getAttributeModel()
  {
    return attribute;
  }
}
