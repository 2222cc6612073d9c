/*
 * Builds a loan-approval event tree and its values by hand, then runs two actions on them with one
 * shared ServiceContext and one DataProvider. The BAMAction posts the event under the queue name
 * "bam_queue", and main then lists the files stored there. The BOFAction then hands the same data
 * to an inline service that prints the loan amount. The queue folder property must be set before
 * either action runs.
 */
package example;

import com.documentum.fc.client.IDfSession;
import com.emc.xcp.artifact.model.artifact.Attribute;
import com.emc.xcp.builder.context.CompositeNode;
import com.emc.xcp.builder.context.ContextNode;
import com.emc.xcp.model.aspect.Aspect;
import com.emc.xcp.model.datatypes.BusinessObject;
import com.emc.xcp.model.datatypes.Document;
import com.emc.xcp.model.datatypes.Folder;
import com.emc.xcp.model.datatypes.Relation;
import com.emc.xcp.runtime.model.impl.action.BAMAction;
import com.emc.xcp.runtime.model.impl.action.BOFAction;
import com.emc.xcp.runtime.provider.DataProvider;
import com.emc.xcp.runtime.service.Service;
import com.emc.xcp.runtime.service.ServiceContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's example. It plays the runtime's part: makes the models and the event tree of a
 * loan approval, sends the event with a BAMAction and hands the same data to a service with a
 * BOFAction.
 */
public class LoanEventExample
{
  /**
   * tags is the only attribute built with true, and eventValues gives it a list; the other three
   * get single values.
   */
  public static final BusinessObject LOAN = new BusinessObject("ns", "loan", new Attribute("amount", false),
    new Attribute("tags", true), new Attribute("approved", false), new Attribute("decidedOn", false));

  public static final Aspect AUDIT = new Aspect("ns", "audit", new Attribute("reviewer", false));

  public static final Aspect HOLD = new Aspect("ns", "hold", new Attribute("until", false));

  /**
   * The data node paths the BAMAction sends; the event node's "branch" is left out.
   */
  public static final List<String> DATA_NODES = List.of("createdOn", "name", "loan", "contracts", "archive", "guarantee");

  /**
   * @return the event node: a loan with its aspects, repeating contracts, a folder, a relation and a branch
   */
  public static CompositeNode eventNode()
  {
    // The root and the "aspects" group carry no model (null); contracts is the only node built
    // with true, matching the list of two maps in eventValues, and branch is in the tree but
    // absent from DATA_NODES.
    return new CompositeNode("event", null, false,
      new CompositeNode("loan", LOAN, false,
        new CompositeNode("aspects", null, false, new CompositeNode("audit", AUDIT, false), new CompositeNode("hold", HOLD, false))),
      new CompositeNode("contracts", new Document("ns", "contract", new Attribute("title", false)), true),
      new CompositeNode("archive", new Folder("ns", "archive", new Attribute("path", false)), false),
      new CompositeNode("guarantee", new Relation("ns", "guarantee", new Attribute("role", false)), false),
      new CompositeNode("branch", new BusinessObject("ns", "branch", new Attribute("city", false)), false));
  }

  /**
   * @return the event's values, as the runtime gives them
   */
  public static Map<String, Object> eventValues()
  {
    // Several values match no model: "note" and audit's "unknown" are not attributes, hold is
    // empty, and guarantee carries r_object_id, parent_id and child_id beside its role.
    Map<String, Object> loan = new HashMap<String, Object>();
    loan.put("amount", 2500);
    loan.put("tags", List.of("urgent", "new"));
    loan.put("approved", true);
    // 86400000 ms is one day after the epoch, so decidedOn is a day later than createdOn's
    // Date(0).
    loan.put("decidedOn", new Date(86400000L));
    loan.put("note", "not an attribute");
    loan.put("aspects", Map.of("audit", Map.of("reviewer", "kim", "unknown", 1), "hold", Map.of()));
    // A HashMap is needed because Map.of rejects null values, and path must be present with a null
    // value.
    Map<String, Object> archive = new HashMap<String, Object>();
    archive.put("path", null);
    return Map.of("createdOn", new Date(0), "name", "LoanApproved", "loan", loan,
      "contracts", List.of(Map.of("title", "Terms"), Map.of("title", "Schedule")),
      "archive", archive,
      "guarantee", Map.of("role", "surety", "r_object_id", "3700", "parent_id", "0801", "child_id", "0901"),
      "branch", Map.of("city", "Oslo"));
  }

  /**
   * @return a provider giving these values for the node
   */
  public static DataProvider provider(ContextNode node, Map<String, Object> values)
  {
    // Each call returns the very node and map it was given, so both actions in main work on one
    // shared map.
    return new DataProvider()
    {
      public ContextNode getContextNode()
      {
        return node;
      }

      public Map<String, Object> getData()
      {
        return values;
      }
    };
  }

  public static void main(String[] args) throws Exception
  {
    // A fresh folder keeps the listing below to this run's messages; the queue stub reads the
    // property on each message, so it must be set first.
    Path queueDir = Files.createTempDirectory("event-queue");
    System.setProperty("event.queue.dir", queueDir.toString());
    ServiceContext context = new ServiceContext(Map.of("session", new IDfSession() {}));
    CompositeNode eventNode = eventNode();
    DataProvider provider = provider(eventNode, eventValues());

    // Prints the event XML, then the file the queue stored it in.
    new BAMAction("ns.LoanApproved", "bam_queue", Map.of(eventNode, DATA_NODES)).execute(context, provider);
    // The folder name matches the queue name given to BAMAction; Files.list throws if it was never
    // made, and its stream holds the directory open until closed.
    try (var files = Files.list(queueDir.resolve("bam_queue")))
    {
      files.forEach(file -> System.out.println("Stored in " + file));
    }

    // The service asks only for the loan path of eventNode; with these values it prints 2500 when
    // the first provider carries the loan map.
    new BOFAction(new Service()
    {
      public Map<ContextNode, List<String>> getCallerDataProviderHint()
      {
        return Map.of(eventNode, List.of("loan"));
      }

      public void execute(ServiceContext serviceContext, List<DataProvider> dataProviders)
      {
        System.out.println("Service got loan " + ((Map<?, ?>) dataProviders.get(0).getData().get("loan")).get("amount"));
      }
    }).execute(context, provider);
  }
}
