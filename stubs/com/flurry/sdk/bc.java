/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

/** Session event kind. */
public enum bc { SESSION_START, SESSION_END }
