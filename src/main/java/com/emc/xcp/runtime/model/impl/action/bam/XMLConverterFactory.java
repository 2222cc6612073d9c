package com.emc.xcp.runtime.model.impl.action.bam;

import com.documentum.fc.client.IDfSession;
import com.emc.xcp.builder.context.ContextNode;
import com.emc.xcp.model.datatypes.BusinessObject;
import com.emc.xcp.model.datatypes.Folder;
import com.emc.xcp.model.datatypes.Relation;
import com.emc.xcp.runtime.service.ServiceContext;

import org.w3c.dom.Document;

public class XMLConverterFactory {

    /**
     * Get XMLConvertor for given ContextNode
     *
     * @param svcContext Service Context
     * @param session    Session
     * @param contextNode Context node for the data
     * @param doc         XML document
     * @return XMLConvertor for given dataModel.
     * @throws RuntimeException if it is unsupported model
     */
    public static XMLConverter getXMLConverter(ServiceContext svcContext, IDfSession session,
                                               ContextNode contextNode, Document doc) {
        // The event node is matched by name first because it has no data model to dispatch on.
        if (contextNode.getName().equals(com.emc.xcp.runtime.model.Constants.EVENT)) {
            return new EventXMLConverter(doc);
        }

        Object data = contextNode.getData();
        // The first matching data type wins.
        if (data instanceof BusinessObject) {
            return new BusinessObjectXMLConverter(contextNode, session, doc);
        } else if (data instanceof com.emc.xcp.model.datatypes.Document) {
            return new DocumentObjectXMLConverter(contextNode, session, doc);
        } else if (data instanceof Folder) {
            return new FolderObjectXMLConverter(contextNode, session, doc);
        } else if (data instanceof Relation) {
            return new RelationXMLConverter(doc);
        } else if (data instanceof com.emc.xcp.model.processmodel.process.Process) {
            return new ProcessXMLConverter(svcContext, session, contextNode, doc);
        }

        // convertMapToXML does not catch this, so one unsupported composite aborts the whole
        // conversion.
        throw new RuntimeException("Unsupported model. Cannot create a XML convertor");

    }
}
