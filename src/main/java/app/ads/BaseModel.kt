package app.ads

/**
 * Base of the app's ad-side entries and handlers; it holds nothing itself.
 */
abstract class BaseModel
