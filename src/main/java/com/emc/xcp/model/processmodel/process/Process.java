/*
 * A DataModel kind that RuntimeModelFactory maps to ProcessRuntime; users need an explicit import
 * to pick it over java.lang.Process.
 */
package com.emc.xcp.model.processmodel.process;

import com.emc.xcp.artifact.model.artifact.Attribute;
import com.emc.xcp.artifact.model.artifact.DataModel;

/**
 * A process model.
 */
public class Process extends DataModel
{
  public Process(String namespace, String name, Attribute... attributes)
  {
    super(namespace, name, attributes);
  }
}
