/*
 * Collects attr elements under one attributes element, each with the attribute name and an
 * is_repeating flag of "1" or "0". Values go into CDATA sections so markup characters in them need
 * no escaping. add works from an attribute's runtime model and addSystemSingleAttribute from a
 * plain name. The caller attaches getElement's result wherever it belongs.
 */
package com.emc.xcp.runtime.model.impl.action.bam;

import com.emc.xcp.runtime.model.impl.runtimemodel.AttributeRuntime;

import java.util.List;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AttributeXMLConverter 
{
  private Document doc;
  
  private Element attributesElm;
  
  public AttributeXMLConverter(Document doc)
  {
    this.doc = doc;
    attributesElm = doc.createElement(Constants.ATTRIBUTES);
  }
  
  @SuppressWarnings("unchecked")
  public void add(AttributeRuntime attr, Object value)
  {
    // A null value still produces an attr element with no content, so the attribute is listed as
    // present but empty.
    if(value != null)
    {
      if(attr.isRepeating())
      {
        // Repeating attributes expect a List, and any other value type fails this cast.
        List valueLst = (List)value;
        if(!valueLst.isEmpty())
        {
          // Each item becomes its own attr element with a zero-based index; for the values [a, b]
          // the output is two attr elements with index 0 and index 1.
          int counter = 0;
          for(Object obj:valueLst)
          {
            String strValue = EventXMLUtil.getStringValue(obj);

            Element attrElm = createAttributeElement(attr);
            CDATASection cdataSection = doc.createCDATASection(strValue);
            attrElm.appendChild(cdataSection);
            attrElm.setAttribute(Constants.INDEX, String.valueOf(counter++));
          }
        }
        else
        {
          // An empty list yields a single attr element with no index and no content.
          createAttributeElement(attr);
        }
     }
      else
      { 
        Element attributeElement = createAttributeElement(attr);
        
        String strValue = EventXMLUtil.getStringValue(value);
        
        CDATASection cdataSection = doc.createCDATASection(strValue);
        attributeElement.appendChild(cdataSection);
      }
    }
    else
    {
      createAttributeElement(attr);
    }
  }

  public void addSystemSingleAttribute(String name, Object value)
  {
    // Unlike add, a null value here writes nothing at all.
    if(value != null)
    {
      Element attrElem = doc.createElement(Constants.ATTR);
      attributesElm.appendChild(attrElem);
      
      attrElem.setAttribute(Constants.NAME, name);
      attrElem.setAttribute(Constants.IS_REPEATING, "0");

      String strValue = EventXMLUtil.getStringValue(value);      
      CDATASection cdataSection = doc.createCDATASection(strValue);
      attrElem.appendChild(cdataSection);
    }
  }

  private Element createAttributeElement(AttributeRuntime attr)
  {
    Element attrElm = doc.createElement(Constants.ATTR);
    attributesElm.appendChild(attrElm);
    
    attrElm.setAttribute(Constants.NAME, attr.getName());
    attrElm.setAttribute(Constants.IS_REPEATING, (attr.isRepeating()?"1":"0"));
    
    return attrElm;
  }  

  public Element getElement()
  {
    return attributesElm;
  }
}
