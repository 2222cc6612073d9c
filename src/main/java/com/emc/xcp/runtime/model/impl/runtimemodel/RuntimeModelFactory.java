/*
 * A singleton, through its one enum constant, that picks the runtime wrapper by testing the
 * model's class.
 */
package com.emc.xcp.runtime.model.impl.runtimemodel;

import com.documentum.fc.client.IDfSession;
import com.emc.xcp.artifact.model.artifact.DataModel;
import com.emc.xcp.model.aspect.Aspect;
import com.emc.xcp.model.datatypes.Relation;
import com.emc.xcp.model.processmodel.process.Process;
import com.emc.xcp.runtime.model.DTRuntimeModel;
import com.emc.xcp.runtime.model.RuntimeModel;

/**
 * Makes the runtime model of a data model's kind.
 */
public enum RuntimeModelFactory
{
  INSTANCE;

  /**
   * @return an AspectRuntime, RelationRuntime or ProcessRuntime for those kinds, else a DTRuntimeModel
   */
  public RuntimeModel getRuntimeModel(IDfSession session, DataModel model)
  {
    // The checks run in order and the first match wins; BusinessObject, Document, Folder and plain
    // DataModel fall through to DTRuntimeModel, and a null model reaches its constructor.
    if(model instanceof Aspect) return new AspectRuntime(model);
    if(model instanceof Relation) return new RelationRuntime(model);
    if(model instanceof Process) return new ProcessRuntime(model);
    return new DTRuntimeModel(model);
  }
}
