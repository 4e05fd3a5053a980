// Stand-in for part of the Smaato ad SDK (not served): reads a VAST XML string to its end,
// throwing on malformed XML.
package com.smaato.sdk.video.vast.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class RegistryXmlParser {
    public static XmlPullParser OooO00o(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // reads every event so that malformed XML throws
        }
        return parser;
    }
}
