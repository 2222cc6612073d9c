/*
 * Supplies the folder-specific element names to the inherited data-object conversion: FOLDERS for
 * the root element and FOLDER for each data-object element, with all other behavior coming from
 * DataObjectXMLConverter.
 */
package com.emc.xcp.runtime.model.impl.action.bam;

import com.documentum.fc.client.IDfSession;
import com.emc.xcp.builder.context.ContextNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FolderObjectXMLConverter extends DataObjectXMLConverter {
	public FolderObjectXMLConverter (ContextNode contextNode,
		IDfSession session, Document doc) {
		super (contextNode, session, doc);
	}

	@Override
	protected Element getRootElement () {
		return doc.createElement (Constants.FOLDERS);
	}

	@Override
	protected Element getDataObjectElement () {
		return doc.createElement (Constants.FOLDER);
	}
}
