/*
 * A process-wide registry of data models in a ConcurrentHashMap keyed by namespace, "_" and name,
 * filled by the DataModel constructor and read by Utils.
 */
package com.emc.xcp.runtime.util;

import com.emc.xcp.artifact.model.artifact.DataModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the data models under their docbase type names.
 */
public class ModelLocator
{
  private static final Map<String, DataModel> MODELS = new ConcurrentHashMap<String, DataModel>();

  private ModelLocator()
  {
  }

  /**
   * @return the repository type name: namespace and name joined by "_"
   */
  public static String getDocbaseTypeName(String namespace, String name)
  {
    // Namespace "ns" and name "loan" give "ns_loan", the package_type the BAMAction test expects.
    return namespace + "_" + name;
  }

  /**
   * Keeps the model under its docbase type name, replacing an earlier one.
   */
  public static void register(DataModel model)
  {
    MODELS.put(getDocbaseTypeName(model.getNamespace(), model.getName()), model);
  }

  /**
   * @return the model with that docbase type name, or null
   */
  public static DataModel getModel(String docbaseTypeName)
  {
    // A null name throws NullPointerException, because ConcurrentHashMap forbids null keys.
    return MODELS.get(docbaseTypeName);
  }
}
