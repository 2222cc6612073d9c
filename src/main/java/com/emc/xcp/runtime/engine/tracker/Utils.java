/*
 * Finds an aspect's data model by docbase type name in ModelLocator and has RuntimeModelFactory
 * build its runtime model.
 */
package com.emc.xcp.runtime.engine.tracker;

import com.documentum.fc.client.IDfSession;
import com.emc.xcp.runtime.model.impl.runtimemodel.AspectRuntime;
import com.emc.xcp.runtime.model.impl.runtimemodel.RuntimeModelFactory;
import com.emc.xcp.runtime.util.ModelLocator;

/**
 * Runtime model lookups.
 */
public class Utils
{
  private Utils()
  {
  }

  /**
   * @return the runtime model of the aspect with that docbase type name
   */
  public static AspectRuntime getAspectRuntimeModel(IDfSession session, String docbaseTypeName)
  {
    // A name registered for a non-aspect model makes the cast throw ClassCastException; an unknown
    // name passes null on, and the DTRuntimeModel constructor then throws NullPointerException.
    return (AspectRuntime) RuntimeModelFactory.INSTANCE.getRuntimeModel(session, ModelLocator.getModel(docbaseTypeName));
  }
}
