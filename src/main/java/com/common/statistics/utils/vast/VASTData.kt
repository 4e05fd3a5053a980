/*
 * Holds an ad in VAST form as a tree of Serializable beans: VASTData owns one AdBean, which owns
 * one InLine, whose Creatives holds a list of Creative items, each with one Linear that owns
 * VideoClicks, TrackingEvents and MediaFiles. Each single-child property reads through a getter
 * that creates and stores an empty child when its backing field is null, so these getters never
 * return null, even after null was assigned. List properties start as empty ArrayLists. The
 * toString methods join decoded string fragments with field values and read the private backing
 * fields, so printing shows null for children never read and never creates them.
 */
package com.common.statistics.utils.vast

import app.strings.StringDecoder2
import java.io.Serializable

/**
 * vast 格式数据
 */
class VASTData : Serializable {
    /**
     * VAST 版本
     */
    var version: String? = null

    /**
     * Backing field for ad; it stays null until ad is first read or assigned, and toString prints
     * it directly.
     */
    private var _ad: AdBean? = null

    /**
     * 广告本身
     */
    var ad: AdBean?
        get() {
            // The first read on a fresh VASTData stores a new empty AdBean, and later reads return
            // that same instance, so writes made through it persist.
            if (_ad == null) {
                _ad = AdBean()
            }

            return _ad
        }
        set(value) {
            // Null may be assigned, but the next read of ad replaces it with a new empty AdBean.
            _ad = value
        }

    /**
     * Joins decoded fragments with version and the raw _ad, whose own toString nests the rest of
     * the tree into one string.
     */
    override fun toString(): String {
        return StringDecoder2.decode(-10142776993015L) + version + StringDecoder2.decode(-10224381371639L) + _ad + "}"
    }

    /**
     * One ad in the document: a plain id string and an inline part that uses the same
     * create-on-read getter as VASTData.ad.
     */
    class AdBean : Serializable {
        var id: String? = null

        private var _inLine: InLine? = null

        var inLine: InLine?
            get() {
                // Reading inLine never returns null, because a null field is replaced by a new
                // empty InLine.
                if (_inLine == null) {
                    _inLine = InLine()
                }

                return _inLine
            }
            set(value) {
                _inLine = value
            }

        /**
         * Uses _inLine, so an AdBean whose inLine was never read prints null rather than an empty
         * InLine.
         */
        override fun toString(): String {
            return StringDecoder2.decode(-8931596215543L) + id + StringDecoder2.decode(-8983135823095L) + _inLine + "}"
        }

        /**
         * Inline ad body with plain string fields, a list of error strings and a lazily created
         * Creatives holder.
         */
        class InLine : Serializable {
            var adSystem: String? = null
            var adTitle: String? = null
            var description: String? = null
            /**
             * Starts as an empty mutable list, so items can be added without a null check.
             */
            var errors: MutableList<String> = ArrayList()
            var impression: String? = null

            private var _creatives: Creatives? = null

            var creatives: Creatives?
                get() {
                    // Creates the holder on first read, so creatives?.items on an empty InLine
                    // yields an empty list rather than null.
                    if (_creatives == null) {
                        _creatives = Creatives()
                    }

                    return _creatives
                }
                set(value) {
                    _creatives = value
                }

            /**
             * Output order is adSystem, adTitle, description, impression, the raw _creatives and
             * then errors, printed through the list's own toString.
             */
            override fun toString(): String {
                return StringDecoder2.decode(-12363275085047L) + adSystem + StringDecoder2.decode(-12440584496375L) + adTitle +
                        StringDecoder2.decode(-12496419071223L) + description + StringDecoder2.decode(-12569433515255L) + impression +
                        StringDecoder2.decode(-12638152991991L) + _creatives + StringDecoder2.decode(-12698282534135L) + errors + "}"
            }

            /**
             * 创意
             */
            class Creatives : Serializable {
                /**
                 * Plain field that starts empty and keeps insertion order; unlike the single-child
                 * properties, it has no lazy getter.
                 */
                var items: MutableList<Creative> = ArrayList()


                override fun toString(): String {
                    return StringDecoder2.decode(-8828517000439L) + items + "}"
                }

                /**
                 * One creative entry: three nullable string identifiers plus a lazily created
                 * Linear.
                 */
                class Creative : Serializable {
                    var identifier: String? = null
                    var sequence: String? = null
                    var adId: String? = null

                    private var _linear: Linear? = null

                    var linear: Linear?
                        get() {
                            // A new Creative appended to items yields a non-null linear on first
                            // read, because an empty Linear is created and kept.
                            if (_linear == null) {
                                _linear = Linear()
                            }

                            return _linear
                        }
                        set(value) {
                            _linear = value
                        }

                    override fun toString(): String {
                        return StringDecoder2.decode(-10379000194295L) + identifier + StringDecoder2.decode(-10439129736439L) + sequence +
                                StringDecoder2.decode(-10482079409399L) + adId + StringDecoder2.decode(-10542208951543L) +
                                _linear + "}"
                    }

                    /**
                     * 线性广告
                     */
                    class Linear : Serializable {
                        /**
                         * Held as the unparsed string; nothing in this class converts it to a
                         * number.
                         */
                        var duration: String? = null

                        private var _videoClicks: VideoClicks? = null

                        var videoClicks: VideoClicks?
                            get() {
                                // The three child holders of Linear each follow this
                                // create-on-first-read rule on their own, so reading mediaFiles
                                // does not create videoClicks or trackingEvents.
                                if (_videoClicks == null) {
                                    _videoClicks = VideoClicks()
                                }

                                return _videoClicks
                            }
                            set(value) {
                                _videoClicks = value
                            }

                        private var _trackingEvents: TrackingEvents? = null

                        var trackingEvents: TrackingEvents?
                            get() {
                                if (_trackingEvents == null) {
                                    _trackingEvents = TrackingEvents()
                                }

                                return _trackingEvents
                            }
                            set(value) {
                                _trackingEvents = value
                            }

                        private var _mediaFiles: MediaFiles? = null

                        var mediaFiles: MediaFiles?
                            get() {
                                if (_mediaFiles == null) {
                                    _mediaFiles = MediaFiles()
                                }

                                return _mediaFiles
                            }
                            set(value) {
                                _mediaFiles = value
                            }


                        /**
                         * Prints duration and then the raw backing fields in the order
                         * videoClicks, trackingEvents, mediaFiles.
                         */
                        override fun toString(): String {
                            return StringDecoder2.decode(-9030380463351L) + duration +
                                    StringDecoder2.decode(-9107689874679L) + _videoClicks +
                                    StringDecoder2.decode(-9176409351415L) + _trackingEvents +
                                    StringDecoder2.decode(-9236538893559L) + _mediaFiles + "}"
                        }

                        /**
                         * 跟踪事件
                         */
                        class TrackingEvents : Serializable {
                            /**
                             * Plain list, so events keep the order in which they are added and
                             * duplicates are kept.
                             */
                            var events: MutableList<TrackingEvent> = ArrayList()

                            override fun toString(): String {
                                return StringDecoder2.decode(-9915143726327L) + events + "}"
                            }

                            /**
                             * One tracking event; every field, including the times and progress,
                             * is a nullable string, and trackingUrl and url are stored separately.
                             */
                            class TrackingEvent : Serializable {
                                var eventType: String? = null
                                var startTime: String? = null
                                var endTime: String? = null
                                var duration: String? = null
                                var trackingUrl: String? = null
                                var progress: String? = null
                                var url: String? = null

                                /**
                                 * Unlike most toString methods here, it ends with a decoded
                                 * fragment rather than a literal closing brace.
                                 */
                                override fun toString(): String {
                                    return StringDecoder2.decode(-9313848304887L) + eventType + StringDecoder2.decode(-9378272814327L) +
                                            startTime + StringDecoder2.decode(-9434107389175L) + endTime +
                                            StringDecoder2.decode(-9481352029431L) + duration +
                                            StringDecoder2.decode(-9532891636983L) + trackingUrl +
                                            StringDecoder2.decode(-9575841309943L) + progress + StringDecoder2.decode(-9635970852087L) +
                                            url + StringDecoder2.decode(-9696100394231L)
                                }
                            }
                        }

                        /**
                         * Click data for the linear ad: a lazily created ClickThrough and a single
                         * clickTracking string.
                         */
                        class VideoClicks : Serializable {

                            private var _clickThrough: ClickThrough? = null

                            var clickThrough: ClickThrough?
                                get() {
                                    // Creates an empty ClickThrough on first read, so
                                    // videoClicks?.clickThrough?.url on an empty tree gives null
                                    // rather than failing.
                                    if (_clickThrough == null) {
                                        _clickThrough = ClickThrough()
                                    }

                                    return _clickThrough
                                }
                                set(value) {
                                    _clickThrough = value
                                }
                            var clickTracking: String? = null

                            override fun toString(): String {
                                return StringDecoder2.decode(-12127051883767L) + _clickThrough + StringDecoder2.decode(-12238721033463L) +
                                        clickTracking + StringDecoder2.decode(-12316030444791L)
                            }

                            /**
                             * Click-through target held as an id string and a url string.
                             */
                            class ClickThrough : Serializable {
                                var id: String? = null
                                var url: String? = null

                                override fun toString(): String {
                                    return StringDecoder2.decode(-10013927974135L) + id + StringDecoder2.decode(-10091237385463L) +
                                            url + StringDecoder2.decode(-10129892091127L)
                                }
                            }

                        }

                        /**
                         * Holder for the media files of the linear ad; the list starts empty and
                         * keeps insertion order.
                         */
                        class MediaFiles : Serializable {
                            var files: MutableList<MediaFile> = ArrayList()

                            override fun toString(): String {
                                return StringDecoder2.decode(-9743345034487L) + files + "}"
                            }

                            /**
                             * One media file described by a url string and a type string, both
                             * nullable.
                             */
                            class MediaFile : Serializable {
                                var url: String? = null
                                var type: String? = null

                                override fun toString(): String {
                                    return StringDecoder2.decode(-10254446142711L) + url + StringDecoder2.decode(-10327460586743L) +
                                            type + StringDecoder2.decode(-10366115292407L)
                                }
                            }
                        }

                    }
                }
            }

        }

    }
}
