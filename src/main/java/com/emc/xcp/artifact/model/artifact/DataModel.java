/*
 * Base for every kind of model, holding namespace, name and attribute list; building an instance
 * also registers it with ModelLocator.
 */
package com.emc.xcp.artifact.model.artifact;

import com.emc.xcp.runtime.util.ModelLocator;

import java.util.List;

/**
 * Base of every model: a namespace, a name and the attribute definitions. Each model is kept by
 * ModelLocator under its docbase type name when it is made.
 */
public class DataModel
{
  private String namespace;

  private String name;

  private List<Attribute> attributes;

  public DataModel(String namespace, String name, Attribute... attributes)
  {
    this.namespace = namespace;
    this.name = name;
    // List.of makes the list unmodifiable and throws on a null attribute.
    this.attributes = List.of(attributes);
    // Runs after the fields are set because the registry key is built from namespace and name.
    ModelLocator.register(this);
  }

  public String getNamespace()
  {
    return namespace;
  }

  public String getName()
  {
    return name;
  }

  public List<Attribute> getAttributes()
  {
    return attributes;
  }
}
