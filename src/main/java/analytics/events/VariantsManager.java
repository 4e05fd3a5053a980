/*
 * Keeps the downloaded variants per group, keyed by id, along with two per-group key-to-bx tag
 * maps: savedTags mirrors what the stored variants carry and activeTags is what storeTags and
 * resetGroup publish. applyVariants merges new variants and writes their entries into both tag
 * maps, while updateVariants either replaces everything or edits deep copies and only then swaps
 * them in. The constructor runs initTags, and groups created later get their maps on first merge.
 * Every instance method except toJson is synchronized, so they share one lock.
 */
package analytics.events;

import android.util.SparseArray;

import com.flurry.sdk.bx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VariantsManager {
    /**
     * Per-group tags that storeTags writes directly and resetGroup refreshes from savedTags;
     * initTags starts them empty for each known group.
     */
    public Map<VariantGroup, Map<String, bx>> activeTags;

    /**
     * Only read here, as the refreshInSeconds field of toJson's output.
     */
    public long refreshInSeconds;

    /**
     * Per-group tags carried by the stored variants; applyVariants, updateVariants and
     * resetVariants change it, and resetGroup copies from it.
     */
    public Map<VariantGroup, Map<String, bx>> savedTags;

    /**
     * Stored variants by group and id; SparseArray keeps ids ascending, which sets the order
     * within a group for getVariants and buildEtag.
     */
    public Map<VariantGroup, SparseArray<VariantItem>> variantsById;

    /**
     * With copyArrays false the target receives the source's own arrays, so both maps share them
     * and copyItems is ignored; with copyArrays true new arrays are built, and copyItems decides
     * whether items are shared or cloned with the copy constructor.
     */
    public static void copyVariants(final Map<VariantGroup, SparseArray<VariantItem>> source, Map<VariantGroup, SparseArray<VariantItem>> target, final boolean copyArrays, final boolean copyItems) {
        for(Map.Entry<VariantGroup, SparseArray<VariantItem>> entry : source.entrySet()) {
            VariantGroup group = entry.getKey();

            SparseArray<VariantItem> variants = entry.getValue();
            if(copyArrays) {
                SparseArray<VariantItem> copy = new SparseArray<VariantItem>(variants.size());
                for(int i = 0; i < variants.size(); ++i) {
                    VariantItem item = variants.valueAt(i);
                    int id = item.id;
                    if(copyItems) {
                        item = new VariantItem(item);
                    }

                    copy.put(id, item);
                }

                variants = copy;
            }

            target.put(group, variants);
        }
    }

    // Copies the tags of every group, or only of onlyGroup when it is not null.
    public static void copyTags(Map<VariantGroup, Map<String, bx>> source, Map<VariantGroup, Map<String, bx>> target, VariantGroup onlyGroup, boolean copy) {
        for(Map.Entry<VariantGroup, Map<String, bx>> entry : source.entrySet()) {
            VariantGroup group = entry.getKey();
            if((onlyGroup == null) || (onlyGroup == group)) {
                Map<String, bx> tags = entry.getValue();
                // Without copy the target shares the source's map object, so later edits through
                // either reach both.
                if(copy) {
                    tags = new HashMap<String, bx>(tags);
                }

                target.put(group, tags);
            }
        }
    }

    /**
     * Groups come in the map's iteration order and, within a group, in ascending id order.
     */
    public final synchronized List<VariantItem> flattenVariants(Map<VariantGroup, SparseArray<VariantItem>> variants) {
        List<VariantItem> result = new ArrayList<VariantItem>();
        for(SparseArray<VariantItem> array : variants.values()) {
            for(int i = 0; i < array.size(); ++i) {
                result.add(array.valueAt(i));
            }
        }
        return result;
    }

    public final JSONObject toJson(Map<VariantGroup, SparseArray<VariantItem>> variants, Map<VariantGroup, Map<String, bx>> tags, boolean sorted) {
        JSONObject json = new JSONObject();
        try {
            JSONArray variantsJson = new JSONArray();
            List<VariantItem> items = this.flattenVariants(variants);
            // Sorting uses VariantItem.compareTo, putting APP first, and the TreeMap below orders
            // keys, so sorted output has a fixed order for the same content.
            if(sorted) {
                Collections.sort(items);
            }

            for(VariantItem item : items) {
                // Tag values come from the tags map passed in, not from the item, so only keys
                // still present there are written, each as OooO0O0 on its tag given the key.
                Map<String, bx> groupTags = tags.get(item.group);
                JSONObject itemJson = new JSONObject();
                itemJson.put("id", item.id);
                itemJson.put("version", item.version);
                itemJson.put("document", item.document.toString());
                JSONArray entriesJson = new JSONArray();
                Set<Map.Entry<String, bx>> entries = sorted ? new TreeMap<String, bx>(item.items).entrySet() : item.getItemEntries();
                for(Map.Entry<String, bx> entry : entries) {
                    String key = entry.getKey();
                    bx tag = groupTags.get(key);
                    if(tag != null) {
                        entriesJson.put(tag.OooO0O0(key));
                    }
                }

                itemJson.put("items", entriesJson);
                variantsJson.put(itemJson);
            }

            json.put("variants", variantsJson);
            json.put("refreshInSeconds", this.refreshInSeconds);
            return json;
        }
        catch(JSONException e) {
            FlurryLog.logErrorWithThrowable("VariantsManager", "Error to create JSON object.", e);
            return null;
        }
    }

    public final synchronized void initTags() {
        // Rebuilds variantsById and savedTags first, so both they and activeTags get empty entries
        // for the same groups.
        this.resetVariants();
        this.activeTags = new HashMap<VariantGroup, Map<String, bx>>();
        for(VariantGroup group : VariantGroup.values()) {
            this.activeTags.put(group, new HashMap<String, bx>());
        }
    }

    public final synchronized void resetGroup(VariantGroup group) {
        FlurryLog.logDebugOnly(3, "VariantsManager", "original Variants properties:" + this.activeTags.keySet().toString() + " with: " + this.variantsById.values().toString());
        // A null group copies every group; each copy is a fresh map, so later changes to
        // activeTags leave savedTags untouched.
        VariantsManager.copyTags(this.savedTags, this.activeTags, group, true);
        FlurryLog.logDebugOnly(3, "VariantsManager", "new Variants properties:" + this.activeTags.keySet().toString());
    }

    public final synchronized void mergeVariants(List<VariantItem> items, Map<VariantGroup, SparseArray<VariantItem>> target) {
        for(VariantItem item : items) {
            int id = item.id;
            VariantGroup group = item.group;
            SparseArray<VariantItem> array = target.get(group);
            if(array == null) {
                // A group without an array starts a new one, so nothing is merged for it.
                array = new SparseArray<VariantItem>();
                target.put(group, array);
            }
            else {
                // The incoming item replaces a stored one with the same id after taking over the
                // stored item's keys it lacks; the passed-in item itself is modified and stored,
                // not copied.
                VariantItem existing = array.get(id);
                if(existing != null) {
                    item.mergeItems(existing);
                }
            }

            array.put(id, item);
        }
    }

    public final synchronized void applyVariants(List<VariantItem> items) {
        if(items != null) {
            if(!items.isEmpty()) {
                // Keeps every stored variant and adds the entries to both tag maps as they are,
                // without the Tombstone handling of mergeTags.
                this.mergeVariants(items, this.variantsById);
                this.storeTags(items);
            }
        }
    }

    // Removes every variant not present in items, together with its tags.
    public final synchronized void removeVariants(List<VariantItem> items, Map<VariantGroup, SparseArray<VariantItem>> variants, Map<VariantGroup, Map<String, bx>> tags) {
        Map<VariantGroup, SparseArray<VariantItem>> stale = new HashMap<VariantGroup, SparseArray<VariantItem>>();
        // New arrays that share the items, so removing ids from stale leaves variants untouched.
        VariantsManager.copyVariants(variants, stale, true, false);
        for(VariantItem item : items) {
            SparseArray<VariantItem> array = stale.get(item.group);
            if(array != null) {
                array.remove(item.id);
            }
        }

        // What remains in stale are stored ids that items does not mention; stored {1,2,3} with
        // incoming {2,3,4} leaves only 1 to remove.
        for(Map.Entry<VariantGroup, SparseArray<VariantItem>> entry : stale.entrySet()) {
            VariantGroup group = entry.getKey();
            SparseArray<VariantItem> staleItems = entry.getValue();
            SparseArray<VariantItem> array = variants.get(group);
            Map<String, bx> groupTags = tags.get(group);
            for(int i = 0; i < staleItems.size(); ++i) {
                VariantItem item = staleItems.valueAt(i);
                // The variant and every key it carried leave the group; mergeTags later re-adds
                // the keys the incoming items bring.
                array.remove(item.id);
                for(String key : item.items.keySet()) {
                    groupTags.remove(key);
                }
            }
        }
    }

    public final synchronized boolean updateVariants(List<VariantItem> items, boolean replace) {
        if(items == null) {
            // Every path returns true.
            return true;
        }

        if(items.isEmpty()) {
            // An empty list clears all stored variants and saved tags, while activeTags keeps its
            // contents.
            this.resetVariants();
            return true;
        }

        if(replace) {
            // Discarding everything before merging means tags of old variants do not survive.
            this.resetVariants();
            this.mergeVariants(items, this.variantsById);
            this.mergeTags(items, this.savedTags);
            return true;
        }

        // The incremental path edits deep copies, so the live maps change only in the last two
        // calls.
        HashMap<VariantGroup, SparseArray<VariantItem>> variants = new HashMap<VariantGroup, SparseArray<VariantItem>>();
        VariantsManager.copyVariants(this.variantsById, variants, true, true);
        HashMap<VariantGroup, Map<String, bx>> tags = new HashMap<VariantGroup, Map<String, bx>>();
        VariantsManager.copyTags(this.savedTags, tags, null, true);
        this.removeVariants(items, variants, tags);
        this.mergeVariants(items, variants);
        this.mergeTags(items, tags);
        FlurryLog.logInfo("VariantsManager", "Verify ETag merged JSON: " + this.toJson(variants, tags, true));
        // With both flags false the copies' own arrays and tag maps are put into the live maps,
        // replacing each group's entry.
        VariantsManager.copyVariants(variants, this.variantsById, false, false);
        VariantsManager.copyTags(tags, this.savedTags, null, false);
        return true;
    }

    public final synchronized List<VariantItem> getVariants() {
        return this.flattenVariants(this.variantsById);
    }

    public final synchronized void mergeTags(List<VariantItem> items, Map<VariantGroup, Map<String, bx>> target) {
        for(VariantItem item : items) {
            VariantGroup group = item.group;
            Map<String, bx> groupTags = target.get(group);
            if(groupTags == null) {
                groupTags = new HashMap<String, bx>();
                target.put(group, groupTags);
            }

            for(Map.Entry<String, bx> entry : item.getItemEntries()) {
                String key = entry.getKey();
                bx tag = entry.getValue();
                // A Tombstone entry deletes the key from the group instead of being stored.
                if(tag.OooO00o == bx.a.Tombstone) {
                    groupTags.remove(key);
                    continue;
                }

                groupTags.put(key, tag);
            }
        }
    }

    // Variant count followed by the id and version of each variant.
    public final synchronized String buildEtag() {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for(SparseArray<VariantItem> array : this.variantsById.values()) {
            count += array.size();
            for(int i = 0; i < array.size(); ++i) {
                VariantItem item = array.valueAt(i);
                builder.append("," + item.id);
                builder.append("," + item.version);
            }
        }

        // The count goes in front once all groups are counted; two variants, id 5 version 2 and id
        // 7 version 1, give "2,5,2,7,1".
        builder.insert(0, count);
        return builder.toString();
    }

    public final synchronized boolean hasChanges(List<VariantItem> items) {
        if(items == null) {
            return false;
        }

        // A size mismatch alone counts as a change, before any id is checked.
        if(items.size() != this.countVariants()) {
            return true;
        }

        for(VariantItem item : items) {
            VariantGroup group = item.group;

            // Any item outside the APP group counts as a change, so only APP items are matched by
            // id and version.
            if(group != VariantGroup.APP) {
                return true;
            }

            SparseArray<VariantItem> array = this.variantsById.get(group);
            if(array == null) {
                return true;
            }

            VariantItem existing = array.get(item.id);
            if(existing == null) {
                return true;
            }

            // Same id with another version is a change; returning false needs equal sizes and
            // every item found with its version unchanged.
            if(item.version != existing.version) {
                return true;
            }
        }

        return false;
    }

    public final synchronized void storeTags(List<VariantItem> items) {
        for(VariantItem item : items) {
            VariantGroup group = item.group;
            // Groups missing from either map get a new one, so groups created after construction
            // are still stored.
            Map<String, bx> active = this.activeTags.get(group);
            if(active == null) {
                active = new HashMap<String, bx>();
                this.activeTags.put(group, active);
            }

            Map<String, bx> saved = this.savedTags.get(group);
            if(saved == null) {
                saved = new HashMap<String, bx>();
                this.savedTags.put(group, saved);
            }

            for(Map.Entry<String, bx> entry : item.getItemEntries()) {
                String key = entry.getKey();
                bx tag = entry.getValue();
                // The same bx value goes into both maps, and a later entry for a key overwrites an
                // earlier one.
                active.put(key, tag);
                saved.put(key, tag);
            }
        }
    }

    public final synchronized List<VariantGroup> getActiveGroups() {
        List<VariantGroup> groups = new ArrayList<VariantGroup>();
        for(Map.Entry<VariantGroup, SparseArray<VariantItem>> entry : this.variantsById.entrySet()) {
            // Groups with an empty array are left out.
            if(entry.getValue().size() > 0) {
                groups.add(entry.getKey());
            }
        }

        return groups;
    }

    public final synchronized void resetVariants() {
        // Replaces the maps instead of clearing them, with one empty entry per group returned by
        // VariantGroup.values at call time.
        this.variantsById = new HashMap<VariantGroup, SparseArray<VariantItem>>();
        this.savedTags = new HashMap<VariantGroup, Map<String, bx>>();
        for(VariantGroup group : VariantGroup.values()){
            this.variantsById.put(group, new SparseArray<VariantItem>());
            this.savedTags.put(group, new HashMap<String, bx>());
        }
    }

    public final synchronized int countVariants() {
        int count = 0;
        for(SparseArray<VariantItem> array : this.variantsById.values()){
            count += array.size();
        }

        return count;
    }

    public VariantsManager() {
        super();
        // Sets up activeTags, variantsById and savedTags before any other method reads them.
        this.initTags();
    }
}
