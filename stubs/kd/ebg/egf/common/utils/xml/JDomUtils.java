// Stand-in, EBG platform: JDomUtils, on JDOM2.
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.LineSeparator;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    public static Element addChild(Element parent, String name, String text) {
        Element child = new Element(name).setText(text);
        parent.addContent(child);
        return child;
    }

    public static String root2StringNoIndentLineNoSeparator(Element root, String charset) {
        Format format = Format.getCompactFormat().setEncoding(charset).setLineSeparator(LineSeparator.NONE);
        return new XMLOutputter(format).outputString(new Document(root));
    }

    public static Element string2Root(String xml, String charset) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(charset))).getRootElement();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException("XML: " + e.getMessage(), e);
        }
    }
}
