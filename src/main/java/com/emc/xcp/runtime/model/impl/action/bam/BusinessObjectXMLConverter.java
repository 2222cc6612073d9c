/*
 * A data object converter that groups its objects under a business_objects element, with one
 * business_object child per added object; attribute and aspect handling come from
 * DataObjectXMLConverter.
 */
package com.emc.xcp.runtime.model.impl.action.bam;

import com.documentum.fc.client.IDfSession;
import com.emc.xcp.builder.context.ContextNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BusinessObjectXMLConverter extends DataObjectXMLConverter
{
  public BusinessObjectXMLConverter(ContextNode contextNode, IDfSession session, Document doc)
  {
    super(contextNode, session, doc);
  }

  @Override
  protected Element getRootElement()
  {
    return doc.createElement(Constants.BUSINESS_OBJECTS);
  }
  
  @Override
  protected Element getDataObjectElement()
  {
    return doc.createElement(Constants.BUSINESS_OBJECT);
  }
}
