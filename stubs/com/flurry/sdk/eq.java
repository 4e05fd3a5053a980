/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

import analytics.events.TaskExecutor;

import java.util.EnumMap;

/** One root executor (one worker thread) per kind of agent work. */
public final class eq {
    public enum a { PROVIDER, DATA_PROCESSOR, CONFIG, MODULE, PUBLISH }

    private static final EnumMap<a, TaskExecutor> roots = new EnumMap<>(a.class);

    public static synchronized TaskExecutor OooO00o(a kind) {
        TaskExecutor root = roots.get(kind);
        if (root == null) {
            root = new TaskExecutor(kind.name(), null, false);
            roots.put(kind, root);
        }
        return root;
    }
}
