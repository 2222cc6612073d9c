/*
 * Adds nothing to DTRuntimeModel; RuntimeModelFactory returns it for Relation models so they can
 * be told apart.
 */
package com.emc.xcp.runtime.model.impl.runtimemodel;

import com.emc.xcp.artifact.model.artifact.DataModel;
import com.emc.xcp.runtime.model.DTRuntimeModel;

/**
 * Runtime model of a relation.
 */
public class RelationRuntime extends DTRuntimeModel
{
  public RelationRuntime(DataModel model)
  {
    super(model);
  }
}
