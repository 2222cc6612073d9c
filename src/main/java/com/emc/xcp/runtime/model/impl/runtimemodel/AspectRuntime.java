/*
 * Adds nothing to DTRuntimeModel; the distinct type is what Utils casts factory results to.
 */
package com.emc.xcp.runtime.model.impl.runtimemodel;

import com.emc.xcp.artifact.model.artifact.DataModel;
import com.emc.xcp.runtime.model.DTRuntimeModel;

/**
 * Runtime model of an aspect.
 */
public class AspectRuntime extends DTRuntimeModel
{
  public AspectRuntime(DataModel model)
  {
    super(model);
  }
}
