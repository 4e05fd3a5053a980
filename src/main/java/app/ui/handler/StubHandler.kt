/*
 * Defines a BaseHandler whose reject throws NullPointerException for any message.
 */
package app.ui.handler

class StubHandler : BaseHandler() {
    fun reject(message: String?) {
        throw NullPointerException()
    }
}
