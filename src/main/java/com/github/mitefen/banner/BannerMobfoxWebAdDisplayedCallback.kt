/*
 * Implements an Action1 callback that, given true, logs a debug message and destroys the target
 * banner; false does nothing.
 */
package com.github.mitefen.banner

import com.common.statistics.platform.base.BaseBannerUtils as Banner
import app.util.DebugLogger
import app.strings.StringDecoder
import com.common.statistics.utils.action.Action1

/**
 * Mobfox 横幅广告展示回调
 *
 */
class BannerMobfoxWebAdDisplayedCallback : Action1<Boolean> {

    /**
     * Must be assigned before call receives true, or the lateinit access throws.
     */
    lateinit var target: Banner

    override fun call(value: Boolean) {
        if (value) {
            DebugLogger.debug(StringDecoder.decode(-152074977224620L))
            target.onDestroy()
        }
    }
}
