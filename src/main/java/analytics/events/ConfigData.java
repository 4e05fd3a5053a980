package analytics.events;

/**
 * Settings that follow the cached variants once they are applied at start.
 */
public final class ConfigData {

    public boolean variantsApplied;

    public void applyVariantsOnStartup() {
        variantsApplied = true;
    }
}
