/*
 * Checks that BOFAction reports its Service's hint as the data nodes map and hands every provider
 * to the service in order. It also checks that the service runs with the thread's context class
 * loader set to the service class's loader, and that the caller's loader comes back afterwards,
 * even when the service throws.
 */
package com.emc.xcp.runtime.model.impl.action;

import static example.LoanEventExample.provider;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.emc.xcp.builder.context.ContextNode;
import com.emc.xcp.runtime.provider.DataProvider;
import com.emc.xcp.runtime.service.Service;
import com.emc.xcp.runtime.service.ServiceContext;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BOFActionTest
{
  @Test
  void runsTheServiceUnderItsOwnClassLoader() throws Exception
  {
    ContextNode node = new ContextNode("loan", null, false);
    List<Object> seen = new ArrayList<Object>();
    // Records each provider's amount and then the loader in effect; the first call leaves three
    // entries, so only the second call, at five entries, throws.
    Service service = new Service()
    {
      public Map<ContextNode, List<String>> getCallerDataProviderHint()
      {
        return Map.of(node, List.of("amount"));
      }

      public void execute(ServiceContext context, List<DataProvider> dataProviders) throws Exception
      {
        for(DataProvider dataProvider : dataProviders)
        {
          seen.add(dataProvider.getData().get("amount"));
        }
        seen.add(Thread.currentThread().getContextClassLoader());
        if(seen.size() > 3) throw new IOException("service failed");
      }
    };
    BOFAction action = new BOFAction(service);
    ClassLoader original = Thread.currentThread().getContextClassLoader();
    // An empty URLClassLoader set as the caller's loader, different from the service's, so the
    // swap and its undoing can both be seen.
    ClassLoader callers = new URLClassLoader(new URL[0]);
    Thread.currentThread().setContextClassLoader(callers);
    try
    {
      assertEquals(Map.of(node, List.of("amount")), action.getDataNodesMap());
      action.execute(new ServiceContext(Map.of()), provider(node, Map.of("amount", 1)), provider(node, Map.of("amount", 2)));
      assertEquals(List.of(1, 2, service.getClass().getClassLoader()), seen);
      assertSame(callers, Thread.currentThread().getContextClassLoader());

      // The IOException comes out as it was thrown, and seen.get(4) is the loader recorded just
      // before the throw.
      assertThrows(IOException.class, () -> action.execute(new ServiceContext(Map.of()), provider(node, Map.of("amount", 3))));
      assertSame(service.getClass().getClassLoader(), seen.get(4));
      assertSame(callers, Thread.currentThread().getContextClassLoader());
    }
    finally
    {
      // Puts back the thread's loader from before the test whatever happened, so later tests see
      // it unchanged.
      Thread.currentThread().setContextClassLoader(original);
    }
  }
}
