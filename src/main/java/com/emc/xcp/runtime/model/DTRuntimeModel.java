/*
 * Wraps a DataModel for runtime use: the constructor builds one AttributeRuntime per attribute, in
 * model order, and the other methods derive names from the wrapped model.
 */
package com.emc.xcp.runtime.model;

import com.emc.xcp.artifact.model.artifact.Attribute;
import com.emc.xcp.artifact.model.artifact.DataModel;
import com.emc.xcp.runtime.model.impl.runtimemodel.AttributeRuntime;
import com.emc.xcp.runtime.util.ModelLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime model of a type, made from its data model.
 */
public class DTRuntimeModel implements RuntimeModel
{
  private DataModel model;

  private List<AttributeRuntime> attributes = new ArrayList<AttributeRuntime>();

  public DTRuntimeModel(DataModel model)
  {
    this.model = model;
    for(Attribute attribute : model.getAttributes())
    {
      attributes.add(new AttributeRuntime(attribute));
    }
  }

  @Override
  public String getName()
  {
    return model.getName();
  }

  @Override
  public String getURN()
  {
    // The kind is the model's lowercased simple class name, so BusinessObject "loan" in namespace
    // "ns" gives "urn:businessobject:ns:loan", and a plain DataModel gives "urn:datamodel:…".
    return "urn:" + model.getClass().getSimpleName().toLowerCase() + ":" + model.getNamespace() + ":" + model.getName();
  }

  @Override
  public String getDocbaseTypeName()
  {
    // This is the same key ModelLocator registers under, such as "ns_loan".
    return ModelLocator.getDocbaseTypeName(model.getNamespace(), model.getName());
  }

  /**
   * @return the attribute with that name, or null when the type has none
   */
  public AttributeRuntime getAttribute(String name)
  {
    // Linear search; with duplicate names the first one wins.
    for(AttributeRuntime attribute : attributes)
    {
      if(attribute.getName().equals(name)) return attribute;
    }
    return null;
  }

  public List<AttributeRuntime> getAttributes()
  {
    return attributes;
  }
}
