package com.emc.xcp.runtime.model.impl.action.bam;

import com.emc.xcp.runtime.model.RuntimeModel;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * One converter accumulates many instances through add, and getElement returns the combined
 * result.
 */
public interface XMLConverter {
	/**
	 * Add data object to vistor as child
	 * @param runtimeModel Runtime model that created from
	 * @param dataMap Data of the object
	 */
	public void add (RuntimeModel runtimeModel, Map<String, Object> dataMap);

	/**
	 * Return the XML Element
	 * @return XML Element
	 */
	public List<Element> getElement ();
}
