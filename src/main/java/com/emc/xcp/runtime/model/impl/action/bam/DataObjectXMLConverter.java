/*
 * Base for converters that group data objects under one root element. Each add appends one object
 * element tagged with the model's type name and URN and fills it with an attributes element built
 * from the data map. When both a context node and a session were supplied, it then appends aspect
 * data. It finds that data by walking the context node's aspects children, matching their aspect
 * models against nested maps in the data, and looking up each aspect's runtime model by its
 * docbase type name. Subclasses choose only the root and object element names.
 */
package com.emc.xcp.runtime.model.impl.action.bam;

import com.documentum.fc.client.IDfSession;
import com.emc.xcp.builder.context.CompositeNode;
import com.emc.xcp.builder.context.ContextNode;
import com.emc.xcp.model.aspect.Aspect;
import com.emc.xcp.runtime.artifact.locator.RuntimeArtifactLocator;
import com.emc.xcp.runtime.engine.tracker.Utils;
import com.emc.xcp.runtime.model.DTRuntimeModel;
import com.emc.xcp.runtime.model.RuntimeModel;
import com.emc.xcp.runtime.model.impl.runtimemodel.AspectRuntime;
import com.emc.xcp.runtime.model.impl.runtimemodel.AttributeRuntime;
import com.emc.xcp.runtime.util.DataTypeUtil;
import com.emc.xcp.runtime.util.ModelLocator;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class DataObjectXMLConverter implements XMLConverter
{
  /**
   * Protected so subclass element factory methods create their elements in this same document.
   */
  protected Document doc;

  protected Element rootElement;

  private ContextNode contextNode;

  private IDfSession session;

  /**
   * Package-private; reset for each object in addAspectAttribute and created lazily by
   * getAspectObjectXMLConverter.
   */
  AspectObjectXMLConverter aspectObjectXMLConverter;

  public DataObjectXMLConverter(ContextNode contextNode, IDfSession session, Document doc)
  {
    this.doc = doc;
    // doc must be set before this call, because subclass overrides create the root element from it
    // while the constructor is still running.
    rootElement = getRootElement();
    this.contextNode = contextNode;
    this.session = session;
  }

  protected abstract Element getRootElement();

  protected abstract Element getDataObjectElement();

  @Override
  public void add(RuntimeModel runtimeModel, Map<String, Object> dataMap)
  {
    DTRuntimeModel dtRuntimeModel = (DTRuntimeModel) runtimeModel;
    Element dataTypeElement = createDataTypeElement(runtimeModel);
    // The object element stays in place even for an empty map, so it still shows its type and URN,
    // just without attributes or aspects.
    if ((dataMap == null) || dataMap.isEmpty())
    {
      return;
    }

    AttributeXMLConverter attributeXMLConvertor = new AttributeXMLConverter(doc);
    for (String key : dataMap.keySet())
    {
      AttributeRuntime attributeRuntime = dtRuntimeModel.getAttribute(key);

      // Keys that the model has no attribute for are skipped.
      if (attributeRuntime == null) continue;      

      attributeXMLConvertor.add(attributeRuntime, dataMap.get(key));
    }

    Element attributeElement = attributeXMLConvertor.getElement();
    dataTypeElement.appendChild(attributeElement);

    addAspectAttribute(dataTypeElement, dataMap);

    return;
  }

  private Element createDataTypeElement(RuntimeModel runtimeModel)
  {
    Element dataTypeElement = getDataObjectElement();
    rootElement.appendChild(dataTypeElement);

    dataTypeElement.setAttribute(Constants.TYPE, runtimeModel.getName());
    dataTypeElement.setAttribute(Constants.URN, runtimeModel.getURN());

    return dataTypeElement;
  }

  @Override
  public List<Element> getElement()
  {
    return Arrays.asList(rootElement);
  }

  /**
   * Created on first use for each object and then reused, so all aspects of one object go into
   * one aspects element.
   */
  private AspectObjectXMLConverter getAspectObjectXMLConverter()
  {
    if (aspectObjectXMLConverter == null)
    {
      aspectObjectXMLConverter = new AspectObjectXMLConverter(doc);
    }

    return aspectObjectXMLConverter;
  }

  @SuppressWarnings("unchecked")
  private void addAspectAttribute(Element dataTypeElement, Map<String, Object> dataMap)
  {
    // Aspect output needs the context node to find aspect nodes and the session to look up aspect
    // runtime models; without either, only plain attributes are written.
    if ((contextNode == null) || (session == null))
    {
      return;
    }
    // Each object gets its own aspects element.
    aspectObjectXMLConverter = null;
    // The cast requires a CompositeNode whenever both a context node and a session are present.
    for (ContextNode node : ((CompositeNode) contextNode).getChildNodes())
    {
      if (!(DataTypeUtil.isAspectsNode(node.getName()))) continue;      

      if (!(dataMap.containsKey(node.getName()))) continue;      

      // Expected shape: the entry under the aspects node name is a map from aspect name to that
      // aspect's attribute map.
      Map<String, Object> aspectDataMap = (Map<String, Object>) dataMap.get(node.getName());
      for (ContextNode aspectNode : ((CompositeNode) node).getChildNodes())
      {
        Aspect aspectModelType = (Aspect) aspectNode.getData();
        // Aspects with no entry in the data, or with a null or empty attribute map, add nothing.
        if (aspectDataMap.containsKey(aspectModelType.getName()))
        {
          Map aspectAttrMap = (Map) aspectDataMap.get(aspectModelType.getName());
          if ((aspectAttrMap == null) || (aspectAttrMap.size() <= 0)) continue;          

          // Builds the docbase type name from the aspect model's namespace and name, which is the
          // key used to look up the runtime model through the session.
          String aspectTypeName = ModelLocator.getDocbaseTypeName(RuntimeArtifactLocator.getNamespace(aspectModelType), aspectModelType.getName());

          AspectRuntime aspectRuntime = Utils.getAspectRuntimeModel(this.session, aspectTypeName);
          AspectObjectXMLConverter aspect = getAspectObjectXMLConverter();
          aspect.add(aspectRuntime, aspectAttrMap);

          Element aspectElement = aspect.getAspectElement();

          // DOM appendChild moves a node that is already a child to the end instead of adding a
          // copy, so the object ends up with one aspects element holding all its aspects.
          dataTypeElement.appendChild(aspectElement);
        }
      }
    }
  }
}
