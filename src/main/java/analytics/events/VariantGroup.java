/*
 * Registers named variant groups in a static name map as they are constructed, with APP and
 * KILLSWITCH created at class load and any other name created on first lookup through fromName,
 * which also records it as dynamic. Other code compares groups by identity, so fromName returning
 * the registered instance keeps one object per name.
 */
package analytics.events;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class VariantGroup {
    // Every group created, by name.
    public static final Map<String, VariantGroup> nameLookup = new HashMap<String, VariantGroup>();
    // Groups created on demand by fromName.
    public static final Map<String, VariantGroup> dynamicLookup = new HashMap<String, VariantGroup>();
    /**
     * Must stay below the two maps: static fields initialize in order, and the constructor puts
     * into nameLookup.
     */
    public static final VariantGroup APP = new VariantGroup("APP");
    public String name;

    static {
        // Created only for its registration in nameLookup; no field holds it, so it is reached
        // through fromName or values.
        new VariantGroup("KILLSWITCH");
    }

    public VariantGroup(String name) {
        super();
        this.name = name;
        VariantGroup.nameLookup.put(name, this);
    }

    public static VariantGroup fromName(final String name) {
        VariantGroup group;
        if(VariantGroup.nameLookup.containsKey(name)) {
            group = VariantGroup.nameLookup.get(name);
        }
        else {
            // The constructor already adds the group to nameLookup, so later fromName calls for
            // the same name return this instance.
            group = new VariantGroup(name);
            VariantGroup.dynamicLookup.put(name, group);
        }

        return group;
    }

    public static Map<String, VariantGroup> getDynamicGroups() {
        return VariantGroup.dynamicLookup;
    }

    public static Collection<VariantGroup> values() {
        // A live view of the map, not a snapshot, so groups created later appear in it.
        return VariantGroup.nameLookup.values();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
