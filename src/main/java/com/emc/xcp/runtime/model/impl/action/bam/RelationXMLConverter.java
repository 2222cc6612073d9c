/*
 * Collects relation instances under one RELATIONS root: each add appends a RELATION element
 * carrying the relation's URN and name, then fills it with an attributes element built by
 * AttributeXMLConverter.
 */
package com.emc.xcp.runtime.model.impl.action.bam;

import com.emc.xcp.runtime.model.RuntimeModel;
import com.emc.xcp.runtime.model.impl.runtimemodel.AttributeRuntime;
import com.emc.xcp.runtime.model.impl.runtimemodel.RelationRuntime;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RelationXMLConverter implements XMLConverter {
    private Document doc;
    private Element rootElement;

    /**
     * The root is created once here, so every add call appends into the same element.
     */
    public RelationXMLConverter(Document doc) {
        this.doc = doc;
        rootElement = doc.createElement(Constants.RELATIONS);
    }

    @Override
    public void add(RuntimeModel runtimeModel, Map<String, Object> dataMap) {
        // The runtime model must be a RelationRuntime; any other type fails this cast.
        RelationRuntime relationRuntime = (RelationRuntime) runtimeModel;
        Element childElement = createChildElement(relationRuntime);

        // The relation element is already appended above, so a null or empty map still leaves a
        // bare RELATION entry.
        if (dataMap == null || dataMap.isEmpty()) {
            return;
        }

        // Create new attribute vistor
        AttributeXMLConverter attributeXMLConvertor = new AttributeXMLConverter(doc);
        for (String key : dataMap.keySet()) {
            AttributeRuntime attributeRuntime = relationRuntime.getAttribute(key);
            // Map keys with no matching relation attribute, such as the system ids, are skipped
            // here.
            if (attributeRuntime != null) {
                attributeXMLConvertor.add(attributeRuntime, dataMap.get(key));
            }
        }

        // System attribute
        attributeXMLConvertor.addSystemSingleAttribute("r_object_id", dataMap.get("r_object_id"));
        // r_object_id, parent_id and child_id are always added from the map, even when the map
        // lacks them.
        attributeXMLConvertor.addSystemSingleAttribute("parent_id", dataMap.get("parent_id"));
        attributeXMLConvertor.addSystemSingleAttribute("child_id", dataMap.get("child_id"));

        Element attributeElement = attributeXMLConvertor.getElement();
        childElement.appendChild(attributeElement);
    }

    /**
     * Create a new Element and add it into rootElement
     *
     * @param relationRuntime Runtime model
     * @return New created element
     */
    private Element createChildElement(RelationRuntime relationRuntime) {
        //  Create new element for this relation
        Element element = doc.createElement(Constants.RELATION);
        element.setAttribute(Constants.URN, relationRuntime.getURN());
        element.setAttribute(Constants.TYPE, relationRuntime.getName());

        // append new element to root element
        rootElement.appendChild(element);

        return element;
    }

    @Override
    public List<Element> getElement() {
        // Always a one-item list holding the shared root, even if add was never called.
        return Arrays.asList(rootElement);
    }
}
