/*
 * Flattens the active variant tags held by a VariantsManager into a plain map from tag key to
 * string value, either for one VariantGroup or for all groups.
 */
package analytics.events;

import com.flurry.sdk.bx;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

final class ConfigParamsBuilder {

    private VariantsManager variants;

    protected ConfigParamsBuilder( VariantWrapper variant, VariantsManager variantManager ) {
        this.variants = variantManager;
    }

    protected Map<String, String> getParams( VariantGroup group ) {
        VariantsManager variants = this.variants;
        Map< String, String > params = new HashMap<>();
        // With a null group, all groups are merged, so a key that appears in several groups keeps
        // the value from the group visited last.
        if ( group == null ) {
            for ( Map< String, bx > groups : variants.activeTags.values() ) {
                for ( Entry< String, bx > groupEntry : groups.entrySet() ) {
                    params.put( groupEntry.getKey(), groupEntry.getValue().OooO00o() );
                }
            }
        } else {
            // A group with no tags gives an empty map, never null.
            Map< String, bx > variantGroup = variants.activeTags.get( group );
            if ( variantGroup != null ) {
                for (Entry<String, bx> entry : variantGroup.entrySet()) {
                    params.put(entry.getKey(), entry.getValue().OooO00o());
                }
            }
        }
        return params;
    }
}
