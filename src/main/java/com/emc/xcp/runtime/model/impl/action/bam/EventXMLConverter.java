/*
 * Builds the business_event root element that the other sections are later attached to. add sets a
 * creation date attribute and a name element from the data map's "createdOn" and "name" entries,
 * then appends a context_data block. addNamespace and addEventFQN each add one more piece to the
 * same root. Nothing enforces the order of these calls.
 */
package com.emc.xcp.runtime.model.impl.action.bam;

import com.emc.xcp.runtime.model.RuntimeModel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EventXMLConverter implements XMLConverter
{	
  private Document doc;
  
  private Element rootElement = null;

  public EventXMLConverter(Document doc)
  {
    this.doc = doc;
    rootElement = doc.createElement(Constants.EVENT);
  }
  
  public void addNamespace(String namespace)
  {
    rootElement.setAttribute(Constants.NAMESPACE, namespace);    
  }
 
  
  public void addEventFQN(String eventFQN)
  {
    EventXMLUtil.createSimpleElement(doc, rootElement, Constants.EVENT_FQN, eventFQN, true);    
  }
 
  
  
  @Override
  public void add(RuntimeModel runtimeModel, Map<String, Object> dataMap)
  {
    // Unlike in the other converters, an empty or null map is an error here, because the event's
    // date and name must come from it.
    if((dataMap == null) || dataMap.isEmpty())
    {
      throw new RuntimeException("Cannot convert to XML as dataMap is null or empty");
    }
    
    // Stored as an XML attribute on the root, while the name becomes a child element.
    rootElement.setAttribute(Constants.EVENT_DATE, EventXMLUtil.getStringValue(dataMap.get("createdOn")));
    
    EventXMLUtil.createSimpleElement(doc, rootElement, Constants.EVENT_NAME, EventXMLUtil.getStringValue(dataMap.get("name")), true);

    Element contextDataElem = doc.createElement(Constants.CONTEXT_DATA);
    rootElement.appendChild(contextDataElem);
    // The application name and namespace are fixed text, not values taken from the data map.
    EventXMLUtil.createSimpleElement(doc, contextDataElem, Constants.APPLICATION_NAME, "Not-Supported-yet", true);
    EventXMLUtil.createSimpleElement(doc, contextDataElem, Constants.NAMESPACE, "Not-Supported-yet", true);
  }

  @Override
  public List<Element> getElement()
  {
    return Arrays.asList(rootElement);
  }
}
