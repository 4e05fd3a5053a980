package app.util3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ClipboardHelper private constructor(private val context: Context) {
    private var clipboardManager: ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun copyText(text: String) {
        val clipData = ClipData.newPlainText("Label", text)
        clipboardManager.setPrimaryClip(clipData)
    }

    companion object {
        @Volatile
        private var instance: ClipboardHelper? = null

        /**
         * The volatile field and the second null check inside the lock make sure only one instance
         * is ever created across threads. The first context passed is kept, and later ones are
         * ignored.
         */
        fun getInstance(context: Context): ClipboardHelper {
            if (instance == null) {
                synchronized(ClipboardHelper::class.java) {
                    if (instance == null) {
                        instance = ClipboardHelper(context)
                    }
                }
            }
            return instance!!
        }
    }
}
