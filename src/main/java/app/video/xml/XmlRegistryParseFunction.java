/*
 * CheckedFunction that hands its String argument to RegistryXmlParser.OooO00o and returns the same
 * string, so any exception from that call escapes. A non-String argument throws
 * ClassCastException.
 */
package app.video.xml;

import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

public final class XmlRegistryParseFunction implements CheckedFunction {
    public static final XmlRegistryParseFunction INSTANCE = new XmlRegistryParseFunction();

    @Override
    public final Object apply(Object obj) throws Exception {
        RegistryXmlParser.OooO00o((String) obj);
        return (String) obj;
    }
}
