/*
 * Declares an abstract entry type that extends BaseModel and adds no members.
 */
package app.ui.base

import app.ads.BaseModel

abstract class BaseEntry : BaseModel()
