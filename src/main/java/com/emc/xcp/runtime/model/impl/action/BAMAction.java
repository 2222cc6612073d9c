/*
 * Builds one event XML document from data supplied by a matching data provider and posts it to a
 * named event queue, using the session held in the service context. The constructor copies the
 * given node map, and execute uses only its first entry. It builds a data tree for that entry's
 * node paths and fetches data from the provider whose context node has the same name. It passes
 * the resulting map to EventXMLUtil, which fills a map of converters keyed by section. The event
 * converter's element becomes the root, the other converters' elements go under it, and the
 * serialized result is enqueued.
 */
package com.emc.xcp.runtime.model.impl.action;

import com.documentum.bpm.utils.EventQueueUtils;
import com.documentum.bps.utils.XMLUtils;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfLogger;
import com.emc.xcp.builder.context.CompositeNode;
import com.emc.xcp.builder.context.ContextNode;
import com.emc.xcp.runtime.DataTree;
import com.emc.xcp.runtime.DataTreeBuilder;
import com.emc.xcp.runtime.expression.impl.ContextTreeConverter;
import com.emc.xcp.runtime.model.Action;
import com.emc.xcp.runtime.model.Constants;
import com.emc.xcp.runtime.model.impl.action.bam.EventXMLConverter;
import com.emc.xcp.runtime.model.impl.action.bam.EventXMLUtil;
import com.emc.xcp.runtime.model.impl.action.bam.XMLConverter;
import com.emc.xcp.runtime.provider.DataProvider;
import com.emc.xcp.runtime.provider.DataProviderUtils;
import com.emc.xcp.runtime.service.ServiceContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BAMAction implements Action
{
  /**
   * Copied in the constructor so later changes to the caller's map don't reach this action;
   * getDataNodesMap exposes it read-only.
   */
  private Map<ContextNode, List<String>> dataNodesMap = new HashMap<ContextNode, List<String>>();

  private String eventFQN;

  private String eventQueueName;

  public BAMAction(String eventFQN, String queueName, Map<ContextNode, List<String>> dataNodesMap)
  {
    this.eventFQN = eventFQN;
    this.dataNodesMap.putAll(dataNodesMap);
    this.eventQueueName = queueName;
  }

  @Override
  public Map<ContextNode, List<String>> getDataNodesMap()
  {
    return Collections.unmodifiableMap(dataNodesMap);
  }

  @Override
  public void execute(ServiceContext context, DataProvider... dataProviders) throws Exception
  {
    DfLogger.debug(this, "Executing BAM Action with ServiceContext: {0}", new String[] { context.getMap() }, null);

    // No configured nodes means there is nothing to send, so the action returns without doing
    // anything.
    if(dataNodesMap.isEmpty()) return;

    IDfSession session = (IDfSession) context.getContextValue("session");    
    // Only the first entry of the map is used, and any further entries are ignored.
    List<String> dataNodes = dataNodesMap.values().toArray(new List[0])[0];
    ContextNode contextNode = dataNodesMap.keySet().toArray(new ContextNode[0])[0];
    ContextTreeConverter contextTreeConverter = new ContextTreeConverter(contextNode);
    
    // An entry with no node paths also sends nothing, even though the session and tree converter
    // were already set up.
    if((dataNodes == null) || dataNodes.isEmpty()) return;

    // The cast requires the context node to be a CompositeNode, and other node types fail here
    // with ClassCastException.
    DataTreeBuilder builder = new DataTreeBuilder((CompositeNode)contextNode);
    builder.addNode(dataNodes.toArray(new String[dataNodes.size()]));
    DataTree dataTree = builder.getRootDataTrees();
    Map<String, Object> dataMap = null;

    for(DataProvider dataProvider : dataProviders)
    {
      // Providers are matched by context node name only, and the first match wins.
      if(dataProvider.getContextNode().getName().equals(contextNode.getName()))
      {
        dataMap = DataProviderUtils.getDataMap(dataProvider, dataTree);
        break;
      }
    }

    // Missing data is treated as an error, unlike missing configuration: it is logged and raised
    // so the caller sees that nothing was sent.
    if((dataMap == null) || dataMap.isEmpty())
    {
      DfLogger.error(this, "Unable to retrieve data for tree: {0}", new String[] { dataTree.toString() }, null);
      throw new IllegalStateException("Unable to retrieve data for tree " + dataTree.toString());
    }
    
    Map<String, XMLConverter> xmlConverterMap = new HashMap<String, XMLConverter>();
    Document doc = XMLUtils.newDocument();
    // Fills xmlConverterMap with the converters it creates, all building into doc; the event entry
    // is read back below.
    EventXMLUtil.convertMapToXML(context, session, dataMap, null, contextTreeConverter, xmlConverterMap, doc);
    
    // The conversion must have registered an EventXMLConverter under this key, because addEventFQN
    // is called on the result without a null check.
    EventXMLConverter xmlConverter = (EventXMLConverter) xmlConverterMap.get(Constants.EVENT);
    xmlConverter.addEventFQN(eventFQN);

    List<Element> rootElements = xmlConverter.getElement();
    Element rootElement = rootElements.get(0);
     
    // Taking the event converter out before the loop keeps its root from being appended to itself.
    xmlConverterMap.remove(Constants.EVENT);
    
    for(XMLConverter converter : xmlConverterMap.values())
    {
      List<Element> elementList = converter.getElement();
      for(Element element : elementList)
      {
        rootElement.appendChild(element);
      }
    }
    
    String eventXML = EventXMLUtil.convertElementToXML(rootElement);
    System.out.println(eventXML);
    DfLogger.debug(this, "XML Generated to send to BAM.\n{0}\n", new String[] { eventXML }, null);
    // Enqueues the serialized XML on the named queue through the session taken from the context.
    EventQueueUtils.createMessageInEventQueue(session, eventQueueName, eventXML);
    DfLogger.debug(this, "Successfully sent data to BAM.", null, null);
  }
}
