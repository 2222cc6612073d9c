/*
 * Static helper that returns a model's namespace; the private constructor keeps it from being
 * instantiated.
 */
package com.emc.xcp.runtime.artifact.locator;

import com.emc.xcp.artifact.model.artifact.DataModel;

/**
 * Finds where a model's artifact belongs.
 */
public class RuntimeArtifactLocator
{
  private RuntimeArtifactLocator()
  {
  }

  public static String getNamespace(DataModel model)
  {
    return model.getNamespace();
  }
}
