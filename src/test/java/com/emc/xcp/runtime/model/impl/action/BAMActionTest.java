/*
 * Tests BAMAction end to end: each test builds a context tree and values, mostly from
 * LoanEventExample, runs the action and reads back the XML file it writes into a temporary queue
 * directory. The helpers send, xpath and children turn that file into a DOM and into compact
 * strings, so one assertion can check several fields. Together the tests fix the business_event
 * layout, the filtering by data-node paths, the cases the action refuses, aspect handling and the
 * execution data of a process.
 */
package com.emc.xcp.runtime.model.impl.action;

import static example.LoanEventExample.AUDIT;
import static example.LoanEventExample.DATA_NODES;
import static example.LoanEventExample.LOAN;
import static example.LoanEventExample.eventNode;
import static example.LoanEventExample.eventValues;
import static example.LoanEventExample.provider;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.documentum.fc.client.IDfSession;
import com.emc.xcp.artifact.model.artifact.DataModel;
import com.emc.xcp.builder.context.CompositeNode;
import com.emc.xcp.builder.context.ContextNode;
import com.emc.xcp.model.processmodel.process.Process;
import com.emc.xcp.runtime.service.ServiceContext;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class BAMActionTest
{
  /**
   * Context values holding an empty anonymous session object; the aspect test shows that aspects
   * are written only when a "session" value is present.
   */
  private static final Map<String, Object> WITH_SESSION = Map.of("session", new IDfSession() {});

  /**
   * JUnit makes a fresh directory for each test, so every test starts with an empty queue.
   */
  @TempDir
  Path queueDir;

  @BeforeEach
  void useQueueDir()
  {
    // The action is expected to take the queue root from this system property; setting it before
    // each test points it at that test's directory, and the property stays set for the whole JVM.
    System.setProperty("event.queue.dir", queueDir.toString());
  }

  /**
   * Runs a BAMAction on the event node with these values, and takes the one message it stored.
   */
  private Document send(Map<String, Object> contextValues, CompositeNode eventNode, List<String> dataNodes,
    Map<String, Object> values) throws Exception
  {
    // BAMAction gets the event name, a queue name and the data-nodes map; the values reach it
    // through a provider bound to eventNode.
    new BAMAction("ns.LoanApproved", "bam_queue", Map.of(eventNode, dataNodes))
      .execute(new ServiceContext(contextValues), provider(eventNode, values));
    // Messages land in a subdirectory named after the queue; finding exactly one file shows that a
    // single message was sent.
    File[] messages = queueDir.resolve("bam_queue").toFile().listFiles();
    assertEquals(1, messages.length);
    // The event name is checked in the raw text because the DOM returns CDATA content as ordinary
    // text.
    assertTrue(Files.readString(messages[0].toPath()).contains("<![CDATA[LoanApproved]]>"));
    Document event = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(messages[0]);
    // Deleting the file lets a second send in the same test again find exactly one message.
    assertTrue(messages[0].delete());
    return event;
  }

  /**
   * Always evaluates to a string, so counts come back as "1" and missing nodes as "".
   */
  private static String xpath(Node node, String expression) throws Exception
  {
    return XPathFactory.newInstance().newXPath().evaluate(expression, node);
  }

  /**
   * @return "name=text" of each child element
   */
  private static List<String> children(Node parent)
  {
    List<String> children = new ArrayList<String>();
    // Takes every child node, text nodes included, so the exact lists asserted below also require
    // the XML to hold no whitespace between elements.
    for(Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
    {
      children.add(child.getNodeName() + "=" + child.getTextContent());
    }
    return children;
  }

  @Test
  void sendsTheEventWithItsObjectsDocumentsFoldersAndRelations() throws Exception
  {
    Document event = send(WITH_SESSION, eventNode(), DATA_NODES, eventValues());

    // Dates are written in UTC to the second with a Z suffix; decidedOn and the process start_date
    // use the same form.
    assertEquals("1970-01-01T00:00:00Z", xpath(event, "/business_event/@date_created"));
    List<String> sections = children(event.getDocumentElement());
    // The first three sections come in fixed order: context_data holds its placeholder text twice,
    // and event_fqn is the full name given to the constructor.
    assertEquals(List.of("name=LoanApproved", "context_data=Not-Supported-yetNot-Supported-yet", "event_fqn=ns.LoanApproved"), sections.subList(0, 3));
    // The remaining sections are compared after sorting, so their order in the XML is left free.
    assertEquals(List.of("business_objects", "documents", "folders", "relations"),
      sections.stream().skip(3).map(section -> section.split("=")[0]).sorted().toList());

    Node loan = event.getElementsByTagName("business_object").item(0);
    assertEquals("1", xpath(event, "count(//business_object)"));
    // type is the object's node name and id equals the URN that DTRuntimeModel.getURN builds for
    // BusinessObject ns/loan.
    assertEquals("loan|urn:businessobject:ns:loan", xpath(loan, "concat(@type, '|', @id)"));
    // Single-valued attributes carry is_repeating 0; the boolean approved is written as 1, and
    // decidedOn uses the same UTC date form.
    assertEquals("2500|0|1|1970-01-02T00:00:00Z", xpath(loan, "concat(attributes/attr[@name='amount'], '|', "
      + "attributes/attr[@name='amount']/@is_repeating, '|', attributes/attr[@name='approved'], '|', attributes/attr[@name='decidedOn'])"));
    // A repeating attribute becomes one attr per value, each with an index and is_repeating 1,
    // while note yields no attr element at all.
    assertEquals("urgent|new|1|0", xpath(loan, "concat(attributes/attr[@name='tags'][@index='0'], '|', "
      + "attributes/attr[@name='tags'][@index='1'], '|', attributes/attr[@index='1']/@is_repeating, '|', count(attributes/attr[@name='note']))"));

    // Documents keep their list order, so the first title is Terms and the second Schedule.
    assertEquals("Terms|Schedule", xpath(event, "concat(//document[1]//attr[@name='title'], '|', //document[2]//attr[@name='title'])"));
    // The folder's first child holds a single empty attr element.
    assertEquals(List.of("attr="), children(event.getElementsByTagName("folder").item(0).getFirstChild()));
    // A relation carries its own role attribute and also r_object_id, parent_id and child_id as
    // attr elements.
    assertEquals("urn:relation:ns:guarantee|surety|3700|0801|0901", xpath(event, "concat(//relation/@id, '|', //relation//attr[@name='role'], '|', "
      + "//relation//attr[@name='r_object_id'], '|', //relation//attr[@name='parent_id'], '|', //relation//attr[@name='child_id'])"));
  }

  @Test
  void sendsOnlyTheNamedValuesOfANode() throws Exception
  {
    // The paths "name" and "loan.amount" keep only the loan's amount, so no other attribute,
    // aspect or document is expected.
    Document event = send(WITH_SESSION, eventNode(), List.of("name", "loan.amount"), eventValues());

    assertEquals("amount|1|0|0", xpath(event, "concat(//attr/@name, '|', count(//attr), '|', count(//aspect), '|', count(//document))"));
  }

  @Test
  void refusesWhatItCannotSend() throws Exception
  {
    CompositeNode eventNode = eventNode();
    // A mutable copy, because Map.of would not allow the clear below.
    Map<ContextNode, List<String>> dataNodesMap = new HashMap<ContextNode, List<String>>(Map.of(eventNode, DATA_NODES));
    BAMAction action = new BAMAction("ns.LoanApproved", "bam_queue", dataNodesMap);
    // Clearing after construction must not reach the action, which is expected to keep its own
    // copy and hand out only a read-only map.
    dataNodesMap.clear();
    assertEquals(Map.of(eventNode, DATA_NODES), action.getDataNodesMap());
    assertThrows(UnsupportedOperationException.class, () -> action.getDataNodesMap().clear());

    ServiceContext context = new ServiceContext(WITH_SESSION);
    // An empty map, or a node with no paths, is expected to run without error and without writing
    // anything, as the final check on the queue directory confirms.
    new BAMAction("ns.LoanApproved", "bam_queue", Map.of()).execute(context, provider(eventNode, eventValues()));
    new BAMAction("ns.LoanApproved", "bam_queue", Map.of(eventNode, List.of())).execute(context, provider(eventNode, eventValues()));

    // A provider for a node the action does not list makes it fail, and the message shows the
    // wanted tree in the form DataTree.toString writes.
    Exception noProvider = assertThrows(IllegalStateException.class,
      () -> action.execute(context, provider(new CompositeNode("other", null, false), eventValues())));
    assertTrue(noProvider.getMessage().contains("event[createdOn, name, loan, contracts, archive, guarantee]"), noProvider.getMessage());

    // A provider with an empty value map is refused with this exact message.
    Exception noValues = assertThrows(RuntimeException.class, () -> action.execute(context, provider(eventNode, Map.of())));
    assertEquals("Cannot convert to XML as dataMap is null or empty", noValues.getMessage());

    // A plain DataModel is none of the kinds the action knows, so building its XML fails.
    CompositeNode unknownKind = new CompositeNode("event", null, false, new CompositeNode("thing", new DataModel("ns", "thing"), false));
    Exception unsupported = assertThrows(RuntimeException.class, () -> new BAMAction("ns.LoanApproved", "bam_queue", Map.of(unknownKind, List.of("thing")))
      .execute(context, provider(unknownKind, Map.of("thing", Map.of("size", 1)))));
    assertEquals("Unsupported model. Cannot create a XML convertor", unsupported.getMessage());

    // None of the runs above wrote a message, not even the two that finished without error.
    assertFalse(Files.exists(queueDir.resolve("bam_queue")));
  }

  @Test
  void sendsTheAspectsOfAnObject() throws Exception
  {
    // The aspect id follows the same URN form with kind aspect; reviewer is the only attr
    // expected, and an attr named unknown must not appear.
    Document event = send(WITH_SESSION, eventNode(), DATA_NODES, eventValues());

    // "hold" has an empty value map, so only "audit" is sent, and only its attributes.
    assertEquals("1|urn:aspect:ns:audit|kim|0", xpath(event, "concat(count(//business_object/aspects/aspect), '|', "
      + "//aspect[@type='audit']/@id, '|', //aspect[@type='audit']/attributes/attr[@name='reviewer'], '|', count(//aspect//attr[@name='unknown']))"));

    // Without a session, aspects are left out.
    assertEquals("0", xpath(send(Map.of(), eventNode(), DATA_NODES, eventValues()), "count(//aspects)"));

    // Each of several objects keeps its own aspects.
    CompositeNode loansNode = new CompositeNode("event", null, false, new CompositeNode("loans", LOAN, true,
      new CompositeNode("aspects", null, false, new CompositeNode("audit", AUDIT, false))));
    // Two loans under a repeating node, each with its own aspects map; the node tree mirrors this
    // with an "aspects" group holding the audit aspect.
    Map<String, Object> loans = Map.of("name", "LoanApproved", "loans", List.of(
      Map.of("amount", 1, "aspects", Map.of("audit", Map.of("reviewer", "kim"))),
      Map.of("amount", 2, "aspects", Map.of("audit", Map.of("reviewer", "lee")))));
    // Each business_object is expected to get only its own aspect, in list order, so the reviewers
    // kim and lee stay with the first and the second loan.
    assertEquals("1|kim|1|lee", xpath(send(WITH_SESSION, loansNode, List.of("name", "loans"), loans),
      "concat(count(//business_object[1]//aspect), '|', //business_object[1]//attr[@name='reviewer'], '|', "
      + "count(//business_object[2]//aspect), '|', //business_object[2]//attr[@name='reviewer'])"));
  }

  @Test
  void sendsTheExecutionDataPackagesAndVariablesOfAProcess() throws Exception
  {
    // A process node with a Packages group whose applicant package is typed by LOAN; Variables
    // appear in the values but not in the node tree.
    CompositeNode eventNode = new CompositeNode("event", null, false, new CompositeNode("process", new Process("ns", "approval"), false,
      new CompositeNode("Packages", null, false, new CompositeNode("applicant", LOAN, false))));
    // The instance fields; id is expected back as process_instance_id.
    Map<String, Object> processInstance = Map.of("process_id", "4b01", "process_name", "approval", "id", "4d01",
      "name", "approval 7", "creator", "kim", "start_date", new Date(0));
    Map<String, Object> values = Map.of("name", "LoanApproved", "process", Map.of("process_instance", processInstance,
      "Packages", Map.of("applicant", Map.of("amount", 10)),
      "Variables", Map.of("limit", 5, "codes", new ArrayList<String>(List.of("x", "y")))));
    // The process fields expected in this order, with start_date in UTC.
    List<String> processData = List.of("process_id=4b01", "process_name=approval", "process_instance_id=4d01", "name=approval 7",
      "creator=kim", "start_date=1970-01-01T00:00:00Z");
    // Copied so that activity values can be added and then changed for the second run.
    Map<String, Object> contextValues = new HashMap<String, Object>(WITH_SESSION);
    // These activity values are expected at the top of execution_data, followed by event_type.
    contextValues.putAll(Map.of("activity_id", "4c01", "activity_name", "Review", "activity_type", "manual", "activity_seqno", "2"));

    Document event = send(contextValues, eventNode, List.of("name", "process"), values);
    List<String> executionData = children(event.getElementsByTagName("execution_data").item(0));
    // event_type matches EventTriggerTypes.getLiteral for an activity completion.
    assertEquals(List.of("activity_id=4c01", "activity_name=Review", "activity_type=manual", "activity_seqno=2",
      "event_type=process_activity_completed"), executionData.subList(0, 5));
    assertEquals(processData, executionData.subList(5, executionData.size()));
    // package_name is the package node's name and package_type the docbase type name of LOAN, such
    // as ns_loan.
    assertEquals("applicant|ns_loan|10", xpath(event, "concat(/business_event/business_data/packages/package/package_name, '|', //package/package_type, '|', "
      + "//package/business_objects/business_object/attributes/attr[@name='amount'])"));
    // A single variable gets is_repeating 0 and one variable_value; a List gets is_repeating 1 and
    // one indexed variable_value per element.
    assertEquals("0|1|5|1|x|y", xpath(event, "concat(//variable[variable_name='limit']/@is_repeating, '|', count(//variable[variable_name='limit']/variable_value), '|', "
      + "//variable[variable_name='limit']/variable_value, '|', //variable[variable_name='codes']/@is_repeating, '|', "
      + "//variable[variable_name='codes']/variable_value[@index='0'], '|', //variable[variable_name='codes']/variable_value[@index='1'])"));

    // With a blank activity id, or none, the whole workflow completed.
    contextValues.put("activity_id", " ");
    // The activity entries are expected to disappear entirely, leaving event_type first and the
    // same process fields after it.
    executionData = children(send(contextValues, eventNode, List.of("name", "process"), values).getElementsByTagName("execution_data").item(0));
    assertEquals("event_type=process_workflow_completed", executionData.get(0));
    assertEquals(processData, executionData.subList(1, executionData.size()));
  }
}
