/*
 * Wraps a Service as an Action: its data node hints come straight from the service, and execute
 * runs the service with the thread's context class loader set to the service's own loader, then
 * restores the previous loader.
 */
package com.emc.xcp.runtime.model.impl.action;

import com.documentum.fc.common.DfLogger;
import com.emc.xcp.builder.context.ContextNode;
import com.emc.xcp.runtime.model.Action;
import com.emc.xcp.runtime.provider.DataProvider;
import com.emc.xcp.runtime.service.Service;
import com.emc.xcp.runtime.service.ServiceContext;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BOFAction implements Action
{
  private Service service;
  public BOFAction(Service service)
  {
    this.service = service;
  }
  
  public Service getService()
  {
    return service;
  }
  
  public Map<ContextNode, List<String>> getDataNodesMap()
  {
    // Delegates to the service, since this action keeps no node map of its own.
    return service.getCallerDataProviderHint();
  }
  
  public void execute(ServiceContext serviceContext, DataProvider... dataProviders) throws Exception
  {
    DfLogger.debug(this, "Executing BOF Action with context {0}.", null, null);
    // Saved so the finally block can put it back whether the service returns or throws.
    ClassLoader currentCL = Thread.currentThread().getContextClassLoader();
    try
    {
      // Lets code that resolves classes through the context class loader find the service's own
      // classes while it runs.
      Thread.currentThread().setContextClassLoader(service.getClass().getClassLoader());
      DfLogger.debug(this, "Executing service {0}.", new String[] { service.getClass().getSimpleName() }, null); 
      // The varargs array is passed on as a fixed-size list view.
      service.execute(serviceContext, Arrays.asList(dataProviders));
      DfLogger.debug(this, "Service executed {0}.", new String[] { service.getClass().getSimpleName() }, null);
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(currentCL);
    }
  }
}
