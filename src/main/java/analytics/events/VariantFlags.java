/*
 * Reports whether the shared report uploader is currently in its connected state.
 */
package analytics.events;

public final class VariantFlags {
    public VariantFlags() {
        super();
    }

    public static boolean isFeatureEnabled() {
        return AgentComponents.getInstance().reportUploader.isConnectedState();
    }
}
