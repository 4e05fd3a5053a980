/*
 * Declares an abstract handler type that extends BaseModel and adds no members.
 */
package app.ui.handler

import app.ads.BaseModel

abstract class BaseHandler : BaseModel()
