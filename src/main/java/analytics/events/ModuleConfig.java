package analytics.events;

/**
 * Config for registering a module component.
 */
public final class ModuleConfig {

    /**
    * The component class to be instantiated.
    */
    public final Class<? extends ModuleComponent> componentClass;

    public final int capacity;

    public ModuleConfig(Class<? extends ModuleComponent> componentClass) {
        this.componentClass = componentClass;
        // Capacity is always 16, because no constructor lets a caller choose it.
        this.capacity = 16;
    }
}
