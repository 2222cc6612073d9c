/*
 * Adds nothing to DTRuntimeModel; RuntimeModelFactory returns it for Process models so they can be
 * told apart.
 */
package com.emc.xcp.runtime.model.impl.runtimemodel;

import com.emc.xcp.artifact.model.artifact.DataModel;
import com.emc.xcp.runtime.model.DTRuntimeModel;

/**
 * Runtime model of a process.
 */
public class ProcessRuntime extends DTRuntimeModel
{
  public ProcessRuntime(DataModel model)
  {
    super(model);
  }
}
