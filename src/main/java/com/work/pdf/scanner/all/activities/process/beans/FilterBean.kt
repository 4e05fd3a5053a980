/*
 * Holds one filter's name, icons, image filter and VIP flag; Serializable so it fits Bundle
 * extras.
 */
package com.work.pdf.scanner.all.activities.process.beans

import app.image.filter.ImageFilter

import java.io.Serializable

class FilterBean(
    val name: String,
    var iconResNormal: Int,
    var iconResSelected: Int,
    var imageFilter: ImageFilter,
    var isVIP: Boolean
) : Serializable {}
