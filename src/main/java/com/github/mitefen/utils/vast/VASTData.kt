/*
 * Holds a nested, serializable tree of ad data. A root holds a version and one ad. The ad holds an
 * inline block of errors, text fields and creatives. Each creative holds one linear section of
 * click-throughs, media files and tracking events. Single child objects sit behind private fields
 * whose getters build an empty instance on first read, so callers can fill the tree by chaining
 * getters without null checks. Lists start empty and are filled in place. Each toString builds its
 * text from decoded strings, field values and the children's own toString results.
 */
package com.github.mitefen.utils.vast

import app.strings.StringDecoder
import java.io.Serializable

class VASTData : Serializable {

	private var ad: AdBean? = null
	/**
	 * Never returns null. A missing ad is replaced by a new empty AdBean that stays stored, so
	 * later calls return that same instance.
	 */
	fun getAd(): AdBean {
		if (ad == null) {
			ad = AdBean()
		}
		return ad!!
	}

	/**
	 * Passing null clears the ad, and the next getAd then builds a fresh empty one.
	 */
	fun setAd(ad: AdBean?) {
		this.ad = ad
	}
	var version: String? = null

	/**
	 * Reads the field rather than getAd, so an ad never created prints as null and printing
	 * creates no empty AdBean. A null version also prints as null through string concatenation.
	 */
	override fun toString() = (StringDecoder.decode(-81860851869612L) +
			version + StringDecoder.decode(-81942456248236L) +
			ad +
			"}")

	class AdBean : Serializable {
		var id: String? = null
		private var inLine: InLine? = null
		fun getInLine(): InLine {
			if (inLine == null) {
				inLine = InLine()
			}
			return inLine!!
		}

		// One of only three setters in the tree, with setAd and setCreatives. Deeper children can
		// only be reached through their getters.
		fun setInLine(inLine: InLine?) {
			this.inLine = inLine
		}

		override fun toString() = (StringDecoder.decode(-80649671092140L) +
				id + StringDecoder.decode(-80701210699692L) +
				inLine +
				"}")

		class InLine:Serializable {
			// A var, so a caller may replace the whole list as well as add to it.
			var errors: MutableList<String> = ArrayList()
			private var creatives: Creatives? = null

			fun getCreatives(): Creatives {
				if (creatives == null) {
					creatives = Creatives()
				}
				return creatives!!
			}

			fun setCreatives(creatives: Creatives?) {
				this.creatives = creatives
			}

			var impression: String? = null
			var description: String? = null
			var adTitle: String? = null
			var adSystem: String? = null
			override fun toString() = (StringDecoder.decode(-84081349961644L) +
					adSystem + StringDecoder.decode(-84158659372972L) +
					adTitle + StringDecoder.decode(-84214493947820L) +
					description + StringDecoder.decode(-84287508391852L) +
					impression + StringDecoder.decode(-84356227868588L) +
					creatives + StringDecoder.decode(-84416357410732L) +
					errors +
					"}")

			class Creatives : Serializable {
				// A val, so entries are added to this one list in place, and the list itself
				// cannot be swapped.
				val creatives: MutableList<Creative> = ArrayList()
				override fun toString() = (StringDecoder.decode(-80546591877036L) +
							creatives +
							"}")

				class Creative : Serializable {
					var id: String? = null
					var adId: String? = null
					var sequence: String? = null
					// There is no setter, so getLinear is the only way to reach and fill this
					// section.
					private var linear: Linear? = null
					fun getLinear(): Linear {
						if (linear == null) {
							linear = Linear()
						}
						return linear!!
					}

					// Uses the linear field directly, so a creative whose getLinear was never
					// called prints null for it.
					override fun toString() = (StringDecoder.decode(-82097075070892L) +
							id +
							StringDecoder.decode(-82157204613036L) +
							sequence +
							StringDecoder.decode(-82200154285996L) +
							adId +
							StringDecoder.decode(-82260283828140L) +
							linear +
							"}")

					// Each of its three children is created on first get and has no setter.
					// toString reads the fields, so a child never fetched prints as null.
					class Linear : Serializable {
						var duration: String? = null
						private var videoClicks: VideoClicks? = null
						fun getVideoClicks(): VideoClicks {
							if (videoClicks == null) {
								videoClicks = VideoClicks()
							}
							return videoClicks!!
						}

						private var mediaFiles: MediaFiles? = null
						fun getMediaFiles(): MediaFiles {
							if (mediaFiles == null) {
								mediaFiles = MediaFiles()
							}
							return mediaFiles!!
						}

						private var trackingEvents: TrackingEvents? = null
						fun getTrackingEvents(): TrackingEvents {
							if (trackingEvents == null) {
								trackingEvents = TrackingEvents()
							}
							return trackingEvents!!
						}

						override fun toString() = (StringDecoder.decode(-80748455339948L) +
								duration + StringDecoder.decode(-80825764751276L) +
								videoClicks + StringDecoder.decode(-80894484228012L) +
								mediaFiles + StringDecoder.decode(-80954613770156L) +
								trackingEvents +
								"}")

						class VideoClicks : Serializable {

							private var clickThrough: ClickThrough? = null
							fun getClickThrough(): ClickThrough {
								if (clickThrough == null) {
									clickThrough = ClickThrough()
								}
								return clickThrough!!
							}
							var customClick: String? = null

							// Ends with a decoded string rather than the literal closing brace
							// used by most toString methods here.
							override fun toString(): String {
								return (StringDecoder.decode(-83845126760364L) +
										clickThrough + StringDecoder.decode(-83956795910060L) +
										customClick +
										StringDecoder.decode(-84034105321388L))
							}


							class ClickThrough:Serializable {

								var id: String? = null
								var url: String? = null
								override fun toString(): String {
									return (StringDecoder.decode(-81732002850732L) +
											id +
											StringDecoder.decode(-81809312262060L) +
											url +
											StringDecoder.decode(-81847966967724L))
								}
							}

						}

						class MediaFiles : Serializable {

							val mediaFiles: MutableList<MediaFile> = ArrayList()

							override fun toString() = (StringDecoder.decode(-81633218602924L) +
									mediaFiles +
									"}")

							/**
							 * Width, height and bitrate are held as raw strings, so any numeric
							 * use must parse them.
							 */
							class MediaFile : Serializable {
								var id: String? = null
								var delivery: String? = null
								var type: String? = null
								var url: String? = null
								var width: String? = null
								var height: String? = null
								var bitrate: String? = null
								override fun toString() = (StringDecoder.decode(-81031923181484L) +
										url +
										StringDecoder.decode(-81096347690924L) +
										id +
										StringDecoder.decode(-81152182265772L) +
										delivery +
										StringDecoder.decode(-81199426906028L) +
										type +
										StringDecoder.decode(-81250966513580L) +
										width +
										StringDecoder.decode(-81293916186540L) +
										height +
										StringDecoder.decode(-81354045728684L) +
										bitrate +
										StringDecoder.decode(-81414175270828L))
							}
						}

						class TrackingEvents : Serializable {
							val trackingEvents: MutableList<Tracking> = ArrayList()

							override fun toString() = (StringDecoder.decode(-81461419911084L) +
									trackingEvents +
									"}")

							class Tracking : Serializable {
								var event: String? = null
								var url: String? = null
								override fun toString() = (StringDecoder.decode(-81972521019308L) +
										event +
										StringDecoder.decode(-82045535463340L) +
										url +
										StringDecoder.decode(-82084190169004L))
							}
						}
					}
				}
			}

		}
	}

}
