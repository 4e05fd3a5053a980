/*
 * Reads a VAST XML stream with a pull parser and fills a single VASTData object as elements open.
 * parse drives the event loop and passes each start tag to onStartTag and each end tag to
 * onEndTag, logging both. onStartTag maps each known tag to a field by reading attributes and
 * element text. Creative-level values go to the last creative in the list, so they depend on an
 * earlier creative tag having appended one. Parser and I/O errors are not caught and reach the
 * caller.
 */
package app.util.xml

import android.util.Xml
import app.strings.StringDecoder
import com.common.statistics.utils.L
import com.github.mitefen.utils.vast.VASTData
import java.io.IOException
import java.io.InputStream
import java.util.Stack
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * VastParser - Parses VAST XML files into VASTData objects
 */
class VastParser {

    companion object {
        /**
         * An exception from setInput, next or nextText inside onStartTag ends parsing, so a partly
         * filled VASTData is never returned.
         */
        @Throws(XmlPullParserException::class, IOException::class)
        fun parse(inputStream: InputStream): VASTData {
            val parser = Xml.newPullParser()
            // The feature is set before any call to next, as the pull parser API requires.
            parser.setFeature(StringDecoder.decode(-82307528468396L), false)
            // The second argument is the input encoding handed to the parser.
            parser.setInput(inputStream, StringDecoder.decode(-82560931538860L))
            // The loop starts at START_DOCUMENT and runs until END_DOCUMENT. Only start and end
            // tags are acted on, and text and other events are passed over.
            var eventType = parser.eventType
            val vastData = VASTData()
            val currentTags = Stack<String>()
            
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        val currentTag = parser.name
                        L.log(StringDecoder.decode(-82586701342636L) + currentTag)
                        currentTags.push(currentTag)
                        onStartTag(parser, vastData, currentTag)
                    }
                    XmlPullParser.END_TAG -> {
                        val currentTag = parser.name
                        currentTags.pop()
                        L.log(StringDecoder.decode(-82698370492332L) + currentTag)
                        onEndTag(parser, vastData, currentTag)
                    }
                }
                // When onStartTag has called nextText, the parser already sits on that element's
                // end tag. This next() then moves past it, so no END_TAG branch or onEndTag call
                // happens for that element.
                eventType = parser.next()
            }
            L.log(vastData.toString())
            return vastData
        }

        /**
         * Handle end tag parsing
         */
        fun onEndTag(parser: XmlPullParser, vastData: VASTData, tagName: String) {
            // Logs every closing tag except one name, and leaves both the parser and vastData
            // untouched.
            if (tagName != StringDecoder.decode(-83789292185516L)) {
                L.log(StringDecoder.decode(-83810767021996L) + tagName)
            }
        }

        /**
         * Handle start tag parsing
         */
        @Throws(XmlPullParserException::class, IOException::class)
        fun onStartTag(parser: XmlPullParser, vastData: VASTData, tagName: String) {
            // Branch conditions are checked in order and the first equal one runs. An unmatched
            // name falls to the else branch, which only logs.
            when (tagName) {
                StringDecoder.decode(-83218061535148L) -> {
                    // The click-through id comes from an attribute and its URL from the element
                    // text, both on the last creative's video clicks. With no creative added yet,
                    // the index becomes -1.
                    val creativeList = vastData.getAd().getInLine().getCreatives().creatives
                    val lastCreative = creativeList[creativeList.size - 1]
                    val videoClicks = lastCreative.getLinear().getVideoClicks()
                    videoClicks.getClickThrough().id = parser.getAttributeValue(StringDecoder.decode(-83428514932652L), StringDecoder.decode(-83432809899948L))
                    videoClicks.getClickThrough().url = parser.nextText()
                }
                StringDecoder.decode(-83054852777900L) -> {
                    val creativeList = vastData.getAd().getInLine().getCreatives().creatives
                    val lastCreative = creativeList[creativeList.size - 1]
                    // Duration is stored as the raw element text and is not parsed into a number.
                    lastCreative.getLinear().duration = parser.nextText()
                }
                // Single-valued fields like this one are overwritten, so if the tag repeats, the
                // last occurrence wins.
                StringDecoder.decode(-83140752123820L) -> vastData.getAd().getInLine().adSystem = parser.nextText()
                StringDecoder.decode(-83273896109996L) -> vastData.getAd().getInLine().adTitle = parser.nextText()
                StringDecoder.decode(-83093507483564L) -> vastData.getAd().getInLine().impression = parser.nextText()
                StringDecoder.decode(-82801449707436L) -> {
                    val creativeList = vastData.getAd().getInLine().getCreatives().creatives
                    val lastCreative = creativeList[creativeList.size - 1]
                    // This goes on the same video-clicks object as the click-through, again on the
                    // last creative.
                    lastCreative.getLinear().getVideoClicks().customClick = parser.nextText()
                }
                StringDecoder.decode(-82968953431980L) -> {
                    val creativeList = vastData.getAd().getInLine().getCreatives().creatives
                    val lastCreative = creativeList[creativeList.size - 1]
                    val trackingEvents = lastCreative.getLinear().getTrackingEvents().trackingEvents
                    // Each occurrence appends a new Tracking in document order. With two creatives
                    // already added, it lands in the one at index 1 (size 2 minus 1).
                    val tracking = VASTData.AdBean.InLine.Creatives.Creative.Linear.TrackingEvents.Tracking()
                    tracking.event = parser.getAttributeValue(StringDecoder.decode(-83634673362860L), StringDecoder.decode(-83638968330156L))
                    tracking.url = parser.nextText()
                    trackingEvents.add(tracking)
                }
                StringDecoder.decode(-82917413824428L) -> vastData.getAd().getInLine().description = parser.nextText()
                StringDecoder.decode(-82861579249580L) -> {
                    val creativeList = vastData.getAd().getInLine().getCreatives().creatives
                    val lastCreative = creativeList[creativeList.size - 1]
                    val mediaFiles = lastCreative.getLinear().getMediaFiles().mediaFiles
                    // Attributes are read before nextText because that call moves the parser off
                    // the start tag, after which they are no longer available. An absent attribute
                    // leaves its field null.
                    val mediaFile = VASTData.AdBean.InLine.Creatives.Creative.Linear.MediaFiles.MediaFile()
                    mediaFile.delivery = parser.getAttributeValue(StringDecoder.decode(-83445694801836L), StringDecoder.decode(-83449989769132L))
                    mediaFile.type = parser.getAttributeValue(StringDecoder.decode(-83475759572908L), StringDecoder.decode(-83480054540204L))
                    mediaFile.width = parser.getAttributeValue(StringDecoder.decode(-83510119311276L), StringDecoder.decode(-83514414278572L))
                    mediaFile.height = parser.getAttributeValue(StringDecoder.decode(-83535889115052L), StringDecoder.decode(-83540184082348L))
                    mediaFile.bitrate = parser.getAttributeValue(StringDecoder.decode(-83578838788012L), StringDecoder.decode(-83583133755308L))
                    mediaFile.id = parser.getAttributeValue(StringDecoder.decode(-83596018657196L), StringDecoder.decode(-83600313624492L))
                    // The element text is the media URL; the bitrate comes from an attribute.
                    mediaFile.url = parser.nextText()
                    mediaFiles.add(mediaFile)
                }
                // Error texts accumulate as one list entry per element instead of overwriting each
                // other.
                StringDecoder.decode(-83029082974124L) -> {
                    val errors = vastData.getAd().getInLine().errors
                    errors.add(parser.nextText())
                }
                // A fresh Creative is appended here and becomes the target of every later
                // creative-level branch until the next one is added. Absent attributes give null
                // fields.
                StringDecoder.decode(-83179406829484L) -> {
                    val creatives = vastData.getAd().getInLine().getCreatives()
                    val creative = VASTData.AdBean.InLine.Creatives.Creative()
                    creative.id = parser.getAttributeValue(null, StringDecoder.decode(-83355500488620L))
                    creative.sequence = parser.getAttributeValue(null, StringDecoder.decode(-83368385390508L))
                    creative.adId = parser.getAttributeValue(null, StringDecoder.decode(-83389860226988L))
                    creatives.creatives.add(creative)
                }
                // Only the version attribute is read here, and the child elements are handled by
                // their own branches.
                StringDecoder.decode(-83007608137644L) -> {
                    vastData.version = parser.getAttributeValue(null, StringDecoder.decode(-83308255848364L))
                }
                // Only the ad's id attribute is taken here, and its children arrive as separate
                // start tags.
                StringDecoder.decode(-82904528922540L) -> {
                    vastData.getAd().id = parser.getAttributeValue(null, StringDecoder.decode(-83342615586732L))
                }
                else -> L.log(StringDecoder.decode(-83754932447148L) + tagName)
            }
        }
    }
}
