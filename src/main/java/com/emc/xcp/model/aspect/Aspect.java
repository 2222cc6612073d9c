/*
 * A DataModel kind that RuntimeModelFactory maps to AspectRuntime; its class name gives the
 * "aspect" part of URNs.
 */
package com.emc.xcp.model.aspect;

import com.emc.xcp.artifact.model.artifact.Attribute;
import com.emc.xcp.artifact.model.artifact.DataModel;

/**
 * An aspect that can be attached to an object.
 */
public class Aspect extends DataModel
{
  public Aspect(String namespace, String name, Attribute... attributes)
  {
    super(namespace, name, attributes);
  }
}
