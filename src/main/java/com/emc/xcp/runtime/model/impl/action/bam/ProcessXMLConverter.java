/*
 * Turns a process's data map into up to two detached DOM elements: an execution-data element built
 * from the process_instance entry plus activity values read from the service context, and a
 * business-data element holding Packages and Variables. Packages are resolved against a context
 * tree rooted at the node given to the constructor, then handed to EventXMLUtil.convertMapToXML,
 * which fills per-package converters whose elements are gathered under each package. Variables are
 * written directly as name/value elements. Output is kept in fields, so getElement reflects
 * whatever the latest add calls assigned.
 */
package com.emc.xcp.runtime.model.impl.action.bam;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfLogger;
import com.emc.xcp.artifact.model.artifact.DataModel;
import com.emc.xcp.builder.context.ContextNode;
import com.emc.xcp.model.common.EventTriggerTypes;
import com.emc.xcp.runtime.expression.impl.ContextTreeConverter;
import com.emc.xcp.runtime.model.RuntimeModel;
import com.emc.xcp.runtime.model.impl.runtimemodel.RuntimeModelFactory;
import com.emc.xcp.runtime.service.ServiceContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ProcessXMLConverter implements XMLConverter{

	/**
	 * Owner document for every element created here; this class never appends anything to it
	 * directly.
	 */
	private Document doc;
	private Element executionDataElement;
	/**
	 * Stays null until an add call sees Packages or Variables; getElement then leaves it out.
	 */
	private Element businessDataElement = null;
	/**
	 * Built over the constructor's context node; package paths such as process.Packages.X are
	 * resolved against it.
	 */
	private ContextTreeConverter contextTreeConverter;
	private ServiceContext serviceContext;
	private IDfSession session;
	/**
	 * Path prefix for package lookup, joined with PACKAGES to form process.Packages.
	 */
	private static String PROCESS = "process";
	private static String EXECUTION_NODE = "process_instance";
	private static String PACKAGES = "Packages";
	private static String VARIABLES = "Variables";

	public ProcessXMLConverter(ServiceContext serviceContext, IDfSession session, ContextNode contextNode,  Document doc){
		this.session = session;
		this.contextTreeConverter = new ContextTreeConverter(contextNode);
		this.doc = doc;
		this.serviceContext = serviceContext;
	}
	@Override
	public void add(RuntimeModel runtimeModel, Map<String, Object> dataMap) {
		// A null or empty map produces nothing and leaves earlier fields as they were.
		if(dataMap == null || dataMap.isEmpty()){
			return;
		}

		// Convert execution data
		if(dataMap.containsKey(EXECUTION_NODE)){
			convertExecutionData((Map<String, Object>)dataMap.get(EXECUTION_NODE));
		}

		// Each qualifying call creates a fresh business element, replacing any earlier one; it
		// must exist before the two converters below run, because both append into it.
		if(dataMap.containsKey(PACKAGES) || dataMap.containsKey(VARIABLES)){
			businessDataElement = doc.createElement(Constants.PROCESS_BUSINESS_DATA_ROOT);
		}

		// Convert packages data
		if(dataMap.containsKey(PACKAGES)){
			convertAllPackagesData(serviceContext, (Map<String, Object>)dataMap.get(PACKAGES));
		}

		// convert variable data
		if(dataMap.containsKey(VARIABLES)){
			convertAllVariablesData((Map<String, Object>)dataMap.get(VARIABLES));
		}
	}

	/**
	 * Convert the execution part of process into XML element
	 * @param dataMap Execution data Map
	 */
	private void convertExecutionData(Map<String, Object> dataMap) {
		// Reassigned on every call, so only the latest execution data is returned.
		executionDataElement = doc.createElement(Constants.PROCESS_EXECUTION_DATA_ROOT);

		// Defaults to activity-completed; the check below switches to workflow-completed when the
		// context has no activity id.
		EventTriggerTypes eventTriggerTypes = EventTriggerTypes.PROCESS_ACTIVITY_COMPLETED;

		// process activity information
		DfLogger.debug(this, "In ProcessXMLConverter.convertExecutionData(), serviceContext: {0}",
			new String [] {serviceContext.getMap ()}, null);
		// An id that is missing, or blank after trimming (e.g. "  "), counts as absent, and the
		// four activity elements are then left out entirely; context values are cast to String, so
		// they must be strings or null.
		if(serviceContext.getContextValue(Constants.PROCESS_ACTIVITY_ID) == null ||
			serviceContext.getContextValue(Constants.PROCESS_ACTIVITY_ID).toString().trim().equals("")){
			eventTriggerTypes = EventTriggerTypes.PROCESS_WORKFLOW_COMPLETED;
		} else {
			// Activity id and sequence number are written as plain text, while name and type are
			// wrapped in CDATA.
			EventXMLUtil.createSimpleElement(doc, executionDataElement, Constants.PROCESS_ACTIVITY_ID,
				(String) serviceContext.getContextValue(Constants.PROCESS_ACTIVITY_ID), false);
			EventXMLUtil.createSimpleElement(doc, executionDataElement, Constants.PROCESS_ACTIVITY_NAME,
				(String) serviceContext.getContextValue(Constants.PROCESS_ACTIVITY_NAME), true);
			EventXMLUtil.createSimpleElement(doc, executionDataElement, Constants.PROCESS_ACTIVITY_TYPE,
				(String) serviceContext.getContextValue(Constants.PROCESS_ACTIVITY_TYPE), true);
			EventXMLUtil.createSimpleElement(doc, executionDataElement, Constants.PROCESS_ACTIVITY_SEQNO,
				(String) serviceContext.getContextValue(Constants.PROCESS_ACTIVITY_SEQNO), false);
		}

		// event type
		EventXMLUtil.createSimpleElement(doc, executionDataElement, Constants.EVENT_TYPE, eventTriggerTypes.getLiteral(), true);

		// process basic information
		EventXMLUtil.createSimpleElement(doc, executionDataElement, Constants.PROCESS_ID, (String)dataMap.get("process_id"), false);
		EventXMLUtil.createSimpleElement(doc, executionDataElement, Constants.PROCESS_NAME, (String)dataMap.get(
			"process_name"), true);
		EventXMLUtil.createSimpleElement(doc, executionDataElement, Constants.PROCESS_INSTANCE_ID, (String)dataMap.get("id"), false);
		EventXMLUtil.createSimpleElement(doc, executionDataElement, Constants.PROCESS_INSTANCE_NAME, (String)dataMap.get("name"), false);
		EventXMLUtil.createSimpleElement(doc, executionDataElement, Constants.PROCESS_INSTANCE_CREATOR, (String)dataMap.get("creator"), false);
		// start_date goes through getStringValue: a Date is written in UTC as
		// yyyy-MM-dd'T'HH:mm:ss'Z', any other value via String.valueOf, so a missing date becomes
		// the text null.
		EventXMLUtil.createSimpleElement(doc, executionDataElement, Constants.PROCESS_INSTANCE_START_DATE, EventXMLUtil.getStringValue(dataMap.get("start_date")), false);

	}

	/**
	 * Convert all packages data
	 * @param svcContext Service Context
	 * @param dataMap Package Data
	 */
	@SuppressWarnings("unchecked")
	private void convertAllPackagesData(ServiceContext svcContext, Map<String, Object> dataMap) {
		// Paths resolved below take the form process.Packages.<package name>.
		String path = PROCESS + "." + PACKAGES;
		Element packagesElement = doc.createElement(Constants.PROCESS_PACKAGES);
		businessDataElement.appendChild(packagesElement);

		// One package element is produced per map entry, in the map's key iteration order.
		for(String packageName : dataMap.keySet()){
			Element packageElement = convertPackageData(svcContext, path, packageName, (Map<String, Object>)dataMap.get(packageName));
			packagesElement.appendChild(packageElement);
		}
	}

	/**
	 * Convert single package
	 * @param serviceContext Service Context
	 * @param path Path for the package
	 * @param packageName Package Name
	 * @param dataMap package data
	 */
	private Element convertPackageData(ServiceContext serviceContext, String path, String packageName, Map<String, Object> dataMap){
		// For a package named Invoice this resolves process.Packages.Invoice; its data model
		// yields the runtime model that supplies the docbase type name written below.
		String currentPath = path + "." + packageName;
		ContextNode packageContentNode = contextTreeConverter.getContextNode(currentPath);
		DataModel dataModel = (DataModel) packageContentNode.getData();
		RuntimeModel runtimeModel = RuntimeModelFactory.INSTANCE.getRuntimeModel(session, dataModel);

		Element packageElement = doc.createElement(Constants.PROCESS_PACKAGE);

		EventXMLUtil.createSimpleElement(doc, packageElement, Constants.PROCESS_PACKAGE_NAME, packageName, true);
		EventXMLUtil.createSimpleElement(doc, packageElement, Constants.PROCESS_PACKAGE_TYPE, runtimeModel.getDocbaseTypeName(), true);

		// A fresh converter cache per package keeps converters, which are keyed by data model
		// class or event name, from collecting elements across packages.
		Map<String, XMLConverter> xmlConverterMap = new HashMap<String, XMLConverter>();
		// Wrapping the data under its package name lets convertMapToXML start at process.Packages
		// and resolve this package's own node first, so the package object is converted before its
		// nested children.
		Map<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(packageName, dataMap);
		EventXMLUtil.convertMapToXML(serviceContext, session, tempMap, path, contextTreeConverter, xmlConverterMap, doc);

		// HashMap value order is unspecified, so the order of converter output within a package is
		// not fixed.
		for(XMLConverter converter : xmlConverterMap.values()){
			List<Element> elementList = converter.getElement();
			for (Element element : elementList) {
				packageElement.appendChild(element);
			}
		}
		return packageElement;
	}
	/**
	 * Convert all variables data
	 * @param dataMap Variables Data
	 */
	private void convertAllVariablesData(Map<String, Object> dataMap){
		// Variables are written directly, without context nodes or converters.
		Element variablesElement = doc.createElement(Constants.PROCESS_VARIABLES);

		businessDataElement.appendChild(variablesElement);

		for(String variableName : dataMap.keySet()){
			Element variableElement = convertVariableData(variableName, dataMap.get(variableName));
			variablesElement.appendChild(variableElement);
		}
	}

	/**
	 * Convert single variable given name
	 * @param variableName Variable name
	 * @param data values
	 * @return Element
	 */
	@SuppressWarnings("unchecked")
	private Element convertVariableData(String variableName, Object data){
		Element variableElement = doc.createElement(Constants.PROCESS_VARIABLE);
		EventXMLUtil.createSimpleElement(doc, variableElement, Constants.PROCESS_VARIABLE_NAME, variableName, true);
		String isRepeating = "0";
		// Only an ArrayList counts as repeating; any other value, including other List types,
		// becomes a single value element via getStringValue.
		if(data instanceof ArrayList<?>){
			isRepeating = "1";
			// Example: [true, false] yields value 1 at index 0 and value 0 at index 1, with the
			// is-repeating attribute set to 1.
			int index = 0;
			for(Object value : (List<?>)data){
				Element variableValueElement = EventXMLUtil.createSimpleElement(doc, variableElement, Constants.PROCESS_VARIABLE_VALUE,
					EventXMLUtil.getStringValue(value), true);
				variableValueElement.setAttribute(Constants.INDEX, String.valueOf(index));
				index++;
			}
		} else {
			EventXMLUtil.createSimpleElement(doc, variableElement, Constants.PROCESS_VARIABLE_VALUE, EventXMLUtil.getStringValue(data), true);
		}

		variableElement.setAttribute(Constants.IS_REPEATING, isRepeating);

		return variableElement;
	}
	/**
	 * Returns execution data first, then business data, skipping whichever was never created, so
	 * the list is empty if add never produced either; the elements are not attached to the
	 * document.
	 */
	public List<Element> getElement() {
		List<Element> returnList = new ArrayList<Element>();
		if(executionDataElement != null)
			returnList.add(executionDataElement);
		if(businessDataElement != null)
			returnList.add(businessDataElement);

		return returnList;
	}
}
