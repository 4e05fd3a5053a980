package app.ui.model

/**
 * Either value may be null; only second can be reassigned.
 */
class StringPair(val first: String?, var second: String?)
