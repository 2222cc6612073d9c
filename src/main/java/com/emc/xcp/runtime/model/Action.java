/*
 * Pairs a declaration of needed data, dotted paths for each context node, with execute, which
 * receives a ServiceContext and one DataProvider per supplied node.
 */
package com.emc.xcp.runtime.model;

import com.emc.xcp.builder.context.ContextNode;
import com.emc.xcp.runtime.provider.DataProvider;
import com.emc.xcp.runtime.service.ServiceContext;

import java.util.List;
import java.util.Map;

/**
 * An action the runtime runs with the data of its context nodes.
 */
public interface Action
{
  /**
   * @return for each context node, the paths of the data it needs
   */
  public Map<ContextNode, List<String>> getDataNodesMap();

  public void execute(ServiceContext context, DataProvider... dataProviders) throws Exception;
}
