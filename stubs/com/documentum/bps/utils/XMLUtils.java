// Stand-in for the outside XML helpers, which can't be had here: built on javax.xml.
package com.documentum.bps.utils;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Creates DOM documents and writes elements as XML.
 */
public class XMLUtils
{
  private XMLUtils()
  {
  }

  /**
   * @return a new empty document
   */
  public static Document newDocument()
  {
    try
    {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }
    catch(ParserConfigurationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Writes the element, with an XML declaration, to the stream as UTF-8.
   */
  public static void saveElement(OutputStream os, Element element) throws IOException
  {
    try
    {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      transformer.transform(new DOMSource(element), new StreamResult(os));
    }
    catch(TransformerException e)
    {
      throw new IOException(e);
    }
  }
}
