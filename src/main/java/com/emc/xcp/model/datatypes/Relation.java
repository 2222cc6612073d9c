/*
 * A DataModel kind that RuntimeModelFactory maps to RelationRuntime; its URNs read
 * "urn:relation:namespace:name", such as "urn:relation:ns:guarantee".
 */
package com.emc.xcp.model.datatypes;

import com.emc.xcp.artifact.model.artifact.Attribute;
import com.emc.xcp.artifact.model.artifact.DataModel;

/**
 * A relation type between two objects.
 */
public class Relation extends DataModel
{
  public Relation(String namespace, String name, Attribute... attributes)
  {
    super(namespace, name, attributes);
  }
}
