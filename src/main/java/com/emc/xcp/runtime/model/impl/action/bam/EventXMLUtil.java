package com.emc.xcp.runtime.model.impl.action.bam;

import com.documentum.bps.utils.StringUtils;
import com.documentum.bps.utils.XMLUtils;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.xcp.artifact.model.artifact.DataModel;
import com.emc.xcp.builder.context.CompositeNode;
import com.emc.xcp.builder.context.ContextNode;
import com.emc.xcp.model.aspect.Aspect;
import com.emc.xcp.runtime.expression.impl.ContextTreeConverter;
import com.emc.xcp.runtime.model.RuntimeModel;
import com.emc.xcp.runtime.model.impl.runtimemodel.ProcessRuntime;
import com.emc.xcp.runtime.model.impl.runtimemodel.RuntimeModelFactory;
import com.emc.xcp.runtime.service.ServiceContext;
import com.emc.xcp.runtime.util.DataTypeUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Static helpers that turn nested event data maps into DOM elements, with dates and booleans
 * written as fixed-format strings.
 */
public class EventXMLUtil {
    /**
     * The trailing Z is a literal, not a zone pattern, so the output is only correct because
     * getDateString sets the formatter to UTC.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public static final String ASPECTS_NODE = "aspects";

    /**
     * Get XML as String from Element
     *
     * @param eventElt Element
     * @return XML as String
     * @throws DfException Throws Documentum exception
     */
    public static String convertElementToXML(Element eventElt) throws DfException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            XMLUtils.saveElement(os, eventElt);
            // The decoding charset must match the encoding saveElement writes, or non-ASCII values
            // come back garbled.
            return os.toString("UTF-8");
        } catch (IOException e) {
            // The IOException is wrapped so that callers only deal with DfException.
            throw new DfException(e);
        }
    }

    /**
     * Get formated date string
     *
     * @param dateValue Date value
     */
    public static String getDateString(Date dateValue) {
        // SimpleDateFormat is not thread-safe, so a new formatter is built per call instead of
        // sharing a static one.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT);
        // Without UTC the local wall time would be printed with a Z suffix and read as UTC.
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        return dateFormatter.format(dateValue);
    }

    /**
     * Get string value
     *
     * @param obj object
     * @return String value
     */
    public static String getStringValue(Object obj) {
        if (obj instanceof Boolean) {
            // Booleans become "1"/"0", the same flag convention used for is_repeating on process
            // variables.
            return ((Boolean) obj).booleanValue() ? "1" : "0";
        } else if (obj instanceof Date) {
            // A null value never reaches getDateString from here, because instanceof is false for
            // null.
            return getDateString((Date) obj);
        } else {
            // A null value becomes the four-character text "null", not an empty string.
            return String.valueOf(obj);
        }
    }

    /**
     * Create XML element with name and value
     *
     * @param doc           XML document
     * @param parentElement Parent element
     * @param elementName   Element name
     * @param elementValue  Element value
     * @param isCData       is CDATA
     * @return created element
     */
    public static Element createSimpleElement(Document doc, Element parentElement, String elementName,
                                              String elementValue, boolean isCData) {
        Element newElement = doc.createElement(elementName);

        if (isCData) {
            // A CDATA section keeps the value unescaped, while a text node is escaped when saved.
            newElement.appendChild(doc.createCDATASection(elementValue));
        } else {
            newElement.appendChild(doc.createTextNode(elementValue));
        }
        // The element is already attached, so callers use the return value only to add attributes.
        parentElement.appendChild(newElement);

        return newElement;
    }

    /**
     * Recursive converting Map Object to XML Document
     *
     * @param svcContext         Service Context
     * @param session            Session
     * @param dataMap            Map containing values
     * @param path               Path to the Object
     * @param contextTreeConvert Context tree converter
     * @param xmlConverterMap    Map of all XML converters
     * @param doc                XML Document
     */
    public static void convertMapToXML(ServiceContext svcContext, IDfSession session,
                                       Map<String, Object> dataMap,
                                       String path,
                                       ContextTreeConverter contextTreeConvert,
                                       Map<String, XMLConverter> xmlConverterMap,
                                       Document doc) {
        // This also ends the recursion when a nested map has no entries.
        if (dataMap == null || dataMap.isEmpty()) {
            return;
        }

        for (String key : dataMap.keySet()) {
            // Paths are dotted, so path "process.Packages" and key "p1" give
            // "process.Packages.p1", and a top-level key is used alone.
            String currentPath = StringUtils.isEmpty(path) ? key : path + "." + key;
            ContextNode contextNode = contextTreeConvert.getContextNode(currentPath);
            // Keys without a composite node, such as plain attributes, are skipped here and left
            // to the converters.
            if (!(contextNode instanceof CompositeNode)) {
                continue;
            }

            // Aspects are skipped together with everything nested under them.
            if (isAspectNode(contextNode)) {
                continue;
            }

            DataModel dataModel = (DataModel) contextNode.getData();
            // A node without data, such as the event node, gets a null runtime model.
            RuntimeModel runtimeModel = (contextNode.getData() != null) ?
                    RuntimeModelFactory.INSTANCE.getRuntimeModel(session, dataModel) : null;

            // For a nested Process or workflow, it has its own XMLConverter and we don't want
            // to dig data from the DataMap.
            boolean skipDigging = false;
            if (runtimeModel instanceof ProcessRuntime) {
                skipDigging = true;
            }

            // All instances of the same kind share one cached converter, which accumulates them.
            XMLConverter xmlConverter = getXMLConverter(svcContext, session, contextNode, xmlConverterMap, doc);

            Object childData = dataMap.get(key);
            if (contextNode.isRepeating()) {
                // A repeating node must hold a List of maps, or the cast fails, and a null list
                // throws when iterated.
                List<Map<String, Object>> listChildData = (List<Map<String, Object>>) childData;
                for (Map<String, Object> listItem : listChildData) {
                    xmlConverter.add(runtimeModel, listItem);
                    if (!skipDigging) {
                        convertMapToXML(svcContext, session, listItem, currentPath, contextTreeConvert, xmlConverterMap,
                                doc);
                    }
                }
            } else {
                Map<String, Object> mapData = (Map<String, Object>) childData;
                xmlConverter.add(runtimeModel, mapData);
                if (!skipDigging) {
                    convertMapToXML(svcContext, session, mapData, currentPath, contextTreeConvert, xmlConverterMap,
                            doc);
                }
            }
        }
    }

    /**
     * Get XML converter object for Context Node
     *
     * @param svcContext      Service Context
     * @param session         Session
     * @param contextNode     Context Node for the Object
     * @param xmlConverterMap Cache of XML converters per data model
     * @param doc             XML Document
     * @return XML converter
     */
    private static XMLConverter getXMLConverter(ServiceContext svcContext, IDfSession session, ContextNode contextNode,
                                                Map<String, XMLConverter> xmlConverterMap, Document doc) {

        String canonicalName;

        // For special event type, we don't have datamodel, return event type
        if (contextNode.getName().equals(com.emc.xcp.runtime.model.Constants.EVENT)) {
            canonicalName = com.emc.xcp.runtime.model.Constants.EVENT;
        } else {
            // The cache key is the Java class of the node data, so every model with the same data
            // class shares one converter.
            canonicalName = contextNode.getData().getClass().getCanonicalName();
        }
        XMLConverter xmlConverter = xmlConverterMap.get(canonicalName);
        // Converters are cached in the caller's map, and the caller later collects their elements
        // from that map.
        if (xmlConverter == null) {
            xmlConverter = XMLConverterFactory.getXMLConverter(svcContext, session, contextNode, doc);
            xmlConverterMap.put(canonicalName, xmlConverter);
        }

        return xmlConverter;
    }

    /**
     * Return if contex node is aspects node
     *
     * @param contextNode Context Node
     * @return true if the contextNode is an Aspects Node, otherwise, false
     */
    private static boolean isAspectNode(ContextNode contextNode) {
        // A node counts as an aspect either by its name or by the type of its data.
        if (DataTypeUtil.isAspectsNode(contextNode.getName())) {
            return true;
        } else if (contextNode.getData() != null && contextNode.getData() instanceof Aspect) {
            return true;
        }
        return false;
    }
}
