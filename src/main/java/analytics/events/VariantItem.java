/*
 * Holds one variant of a group: its numeric id, version, JSON document and a map from keys to bx
 * entries. equals, hashCode and compareTo look only at the group and id, so sorting puts APP
 * variants first and two versions of the same id count as equal.
 */
package analytics.events;

import com.flurry.sdk.bx;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class VariantItem implements Comparable {
    public VariantGroup group;
    public JSONObject document;
    public int id;
    public Map<String, bx> items;
    public int version;

    public VariantItem(final VariantGroup group) {
        super();
        this.items = new HashMap<String, bx>();
        this.group = group;
    }

    /**
     * Copies the items map into a new HashMap so later puts or removes do not touch the source,
     * but the bx values and the document object stay shared with it.
     */
    public VariantItem(final VariantItem other) {
        super();
        this.items = new HashMap<String, bx>();
        this.group = other.group;
        this.id = other.id;
        this.version = other.version;
        this.document = other.document;
        this.items = new HashMap<String, bx>(other.items);
    }

    public final Set<Map.Entry<String, bx>> getItemEntries() {
        return this.items.entrySet();
    }

    // Adds the other item's entries whose keys are not present yet.
    public final void mergeItems(VariantItem other) {
        for(Map.Entry<String, bx> entry : other.getItemEntries()) {
            String key = entry.getKey();
            // Entries already in this item win; for example, this {a:x} merged with {a:y, b:z}
            // becomes {a:x, b:z}.
            if(!this.items.containsKey(key)) {
                this.items.put(key, entry.getValue());
            }
        }
    }

    // APP group first, other groups by name, then by id within a group.
    @Override
    public int compareTo(final Object object) {
        int before = -1;
        VariantItem other = ((VariantItem)object);
        // Different groups: APP against any other gives -1, and two non-APP groups compare by
        // name, so BETA against ALPHA gives a positive value.
        if(this.group != other.group) {
            if(this.group == VariantGroup.APP) {
                return before;
            }

            if(other.group == VariantGroup.APP) {
                return 1;
            }

            return this.group.name.compareTo(other.group.name);
        }

        // Same group: ids 3 and 7 give -4, so lower ids sort first.
        return this.id - other.id;
    }

    @Override
    public boolean equals(final Object object) {
        if(object == this) {
            return true;
        }

        if(!(object instanceof VariantItem)) {
            return false;
        }

        VariantItem other = ((VariantItem)object);
        return this.group == other.group && (this.id == other.id) ? true : false;
    }

    @Override
    public int hashCode() {
        // VariantGroup does not override hashCode, so this mixes the group's identity hash with
        // the id, matching equals, which compares groups by reference.
        return this.group.hashCode() * 0x1F + this.id;
    }

    @Override
    public String toString() {
        // For example APP:12:3 for id 12, version 3.
        return this.group + ":" + this.id + ":" + this.version;
    }
}
