/*
 * A read-only naming view of a model; DTRuntimeModel implements it and RuntimeModelFactory returns
 * it.
 */
package com.emc.xcp.runtime.model;

/**
 * The runtime view of a model.
 */
public interface RuntimeModel
{
  public String getName();

  /**
   * @return the model's unique name, built from its kind, namespace and name
   */
  public String getURN();

  /**
   * @return the name of the model's type in the repository
   */
  public String getDocbaseTypeName();
}
