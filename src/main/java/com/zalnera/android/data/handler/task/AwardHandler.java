/*
 * Claims a task award by building a query URL and parsing the XML reply into one NodeSummary.
 * Every element's text is collected, and on close the name, value, title, message and url elements
 * are copied onto the result, so a repeated element keeps its last value.
 */
package com.zalnera.android.data.handler.task;

import com.zalnera.android.data.handler.AbstractDataHandler;
import com.zalnera.android.data.model.node.AwardRequest;
import com.zalnera.android.data.model.node.NodeSummary;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Claims the award of a finished task. The reply is XML: &lt;result&gt; with name, value, title,
 * message and url.
 */
public class AwardHandler extends AbstractDataHandler<AwardRequest, NodeSummary> {

    static final String URL = "https://api.usergrowth.video.example/task/award";


    public AwardHandler(AwardRequest request) {
        super(request);
    }

    @Override
    public String buildUrl() {
        StringBuilder sb = new StringBuilder(URL).append("?format=xml");
        // The request carries two fields for the same value, and the first non-null one is used:
        // username falls back to name, and token falls back to loginToken. append skips a value
        // that is still null, so that parameter is left out.
        UserTaskListHandler.append(sb, "username", param.username != null ? param.username : param.name);
        UserTaskListHandler.append(sb, "token", param.token != null ? param.token : param.loginToken);
        UserTaskListHandler.append(sb, "taskname", param.taskName);
        // The label follows the same fallback: taskLabel, else label.
        UserTaskListHandler.append(sb, "tasklabel", param.taskLabel != null ? param.taskLabel : param.label);
        return sb.toString();
    }

    @Override
    public void startDocument() throws SAXException {
        result = new NodeSummary();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Text collection restarts at each element start, so endElement reads the text gathered
        // since the most recent element opened.
        startText();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = tagName(localName, qName);
        String value = endText();
        if ("name".equals(name)) {
            result.name = value;
        } else if ("value".equals(name)) {
            result.value = value;
        } else if ("title".equals(name)) {
            result.title = value;
        } else if ("message".equals(name)) {
            result.message = value;
        } else if ("url".equals(name)) {
            result.url = value;
        }
    }
}
