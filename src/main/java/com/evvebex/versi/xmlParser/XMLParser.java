package com.evvebex.versi.xmlParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Small helpers over the DOM of a downloaded XML feed. Missing values come back as "", never
 * null, so callers can compare them directly.
 */
public class XMLParser {

    /**
     * Downloads url and returns the body as UTF-8 text, or "" when the download fails. Blocks, so
     * it must run off the UI thread.
     */
    public String getXmlFromUrl(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the text of the first element named tag at any depth below item, or "" when there
     * is none.
     */
    public String getValue(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        return getElementValue(nodes.item(0));
    }

    /**
     * Returns all the text inside node, CDATA included, or "" for null.
     */
    public String getElementValue(Node node) {
        if (node == null || node.getTextContent() == null) {
            return "";
        }
        return node.getTextContent();
    }
}
