/*
 * Holds a single VariantItem and prints it as Variant: {group:id:version}.
 */
package analytics.events;

public final class VariantWrapper {
    public VariantItem item;

    public VariantWrapper() {
        super();
    }

    @Override
    public String toString() {
        return "Variant: {" + this.item.toString() + "}";
    }
}
