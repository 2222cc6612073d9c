/*
 * A DataModel kind with no runtime class of its own, so RuntimeModelFactory gives it a plain
 * DTRuntimeModel and URNs "urn:businessobject:…".
 */
package com.emc.xcp.model.datatypes;

import com.emc.xcp.artifact.model.artifact.Attribute;
import com.emc.xcp.artifact.model.artifact.DataModel;

/**
 * A business object type.
 */
public class BusinessObject extends DataModel
{
  public BusinessObject(String namespace, String name, Attribute... attributes)
  {
    super(namespace, name, attributes);
  }
}
