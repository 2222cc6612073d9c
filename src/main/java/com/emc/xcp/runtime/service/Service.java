/*
 * Works like Action but takes its providers as a List; BOFActionTest shows BOFAction reporting
 * getCallerDataProviderHint as its data nodes map and running execute.
 */
package com.emc.xcp.runtime.service;

import com.emc.xcp.builder.context.ContextNode;
import com.emc.xcp.runtime.provider.DataProvider;

import java.util.List;
import java.util.Map;

/**
 * Work that the runtime hands to a BOFAction.
 */
public interface Service
{
  /**
   * @return for each context node, the paths of the data the service needs
   */
  public Map<ContextNode, List<String>> getCallerDataProviderHint();

  public void execute(ServiceContext context, List<DataProvider> dataProviders) throws Exception;
}
