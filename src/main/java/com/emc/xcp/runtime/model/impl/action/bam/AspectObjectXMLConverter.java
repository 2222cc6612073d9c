/*
 * Builds an aspects element holding one aspect child per add call, each tagged with the aspect's
 * URN and name. Each aspect child holds an attributes element for the data map entries whose keys
 * match the aspect's attribute names. getElement and getAspectElement both hand out that same root
 * element.
 */
package com.emc.xcp.runtime.model.impl.action.bam;

import com.emc.xcp.runtime.model.RuntimeModel;
import com.emc.xcp.runtime.model.impl.runtimemodel.AspectRuntime;
import com.emc.xcp.runtime.model.impl.runtimemodel.AttributeRuntime;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AspectObjectXMLConverter implements XMLConverter
{
  private Document doc;

  private Element rootElement;

  public AspectObjectXMLConverter(Document doc)
  {
    this.doc = doc;
    rootElement = doc.createElement(Constants.ASPECTS);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void add(RuntimeModel runtimeModel, Map<String, Object> dataMap)
  {
    AspectRuntime aspectRuntime = (AspectRuntime)runtimeModel;
    // The aspect element is created and attached before the empty check, so a null or empty map
    // still yields an aspect entry, just with no attributes.
    Element childElement = createChildElement(aspectRuntime);
    if ((dataMap == null) || dataMap.isEmpty())
    {
      return;
    }

    AttributeXMLConverter attributeXMLConvertor = new AttributeXMLConverter(doc);
    // Keys with no matching attribute name are skipped, and for each key the scan stops at the
    // first attribute with that name.
    for (String key : dataMap.keySet())
    {
      List<AttributeRuntime> attributeRuntimeList = aspectRuntime.getAttributes();
      for (AttributeRuntime attributeRuntime : attributeRuntimeList)
      {
        if (attributeRuntime.getAttributeModel().getName().equals(key))
        {
          attributeXMLConvertor.add(attributeRuntime, dataMap.get(key));
          break;
        }
      }
    }
    Element attributeElement = attributeXMLConvertor.getElement();
    // Attached even when no key matched, which leaves an empty attributes element.
    childElement.appendChild(attributeElement);
    return;
  }

  private Element createChildElement(AspectRuntime aspectRuntime)
  {
    Element element = doc.createElement(Constants.ASPECT);
    element.setAttribute(Constants.URN, aspectRuntime.getURN());
    element.setAttribute(Constants.TYPE, aspectRuntime.getName());

    rootElement.appendChild(element);
    
    return element;
  }

  @Override
  public List<Element> getElement()
  {
    return Arrays.asList(rootElement);
  }

  public Element getAspectElement()
  {
    return rootElement;
  }
}
