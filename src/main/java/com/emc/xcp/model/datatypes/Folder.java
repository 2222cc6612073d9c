/*
 * A DataModel kind mapped to a plain DTRuntimeModel; its lowercased class name forms the "folder"
 * part of URNs.
 */
package com.emc.xcp.model.datatypes;

import com.emc.xcp.artifact.model.artifact.Attribute;
import com.emc.xcp.artifact.model.artifact.DataModel;

/**
 * A folder type.
 */
public class Folder extends DataModel
{
  public Folder(String namespace, String name, Attribute... attributes)
  {
    super(namespace, name, attributes);
  }
}
