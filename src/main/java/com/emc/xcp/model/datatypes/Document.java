/*
 * A DataModel kind mapped to a plain DTRuntimeModel; its lowercased class name forms the
 * "document" part of URNs.
 */
package com.emc.xcp.model.datatypes;

import com.emc.xcp.artifact.model.artifact.Attribute;
import com.emc.xcp.artifact.model.artifact.DataModel;

/**
 * A document type.
 */
public class Document extends DataModel
{
  public Document(String namespace, String name, Attribute... attributes)
  {
    super(namespace, name, attributes);
  }
}
