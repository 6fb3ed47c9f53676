/*
 * Static helpers: parserFor returns the parser of the node's document, or a new HTML parser when
 * there is none; selectXpath runs an XPath query on a W3C copy of the element.
 */
package org.jsoup.nodes;

import java.util.List;

import org.jsoup.helper.Validate;
import org.jsoup.helper.W3CDom;
import org.jsoup.parser.HtmlTreeBuilder;
import org.jsoup.parser.Parser;

public abstract class h {
    public static Parser parserFor(Node node) {
        Document doc = node.ownerDocument();
        if (doc != null && doc.parser() != null)
            return doc.parser();
        Parser p = new Parser(new HtmlTreeBuilder());
        return p;
    }
    static public List selectXpath(String xpath, Element element, Class nodeType) {
        Validate.notEmpty(xpath);
        Validate.notNull(element);
        Validate.notNull(nodeType);

        W3CDom dom = new W3CDom().namespaceAware(false);
        // Matches are mapped back to jsoup nodes and kept only when they are of nodeType.
        List list = dom.sourceNodes(dom.selectXpath(xpath, dom.contextNode(dom.fromJsoup(element))), nodeType);
        return list;
    }
}
