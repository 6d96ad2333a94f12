/*
 * Base SAX handler whose protected response object is filled in by the subclasses while they
 * parse.
 */
package com.zalnera.p2p;

import org.xml.sax.helpers.DefaultHandler;

public class BaseXmlHanlder extends DefaultHandler
{
	protected Object response;
}
