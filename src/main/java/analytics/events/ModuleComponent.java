package analytics.events;

/**
 * A module that ModuleConfig registers.
 */
public interface ModuleComponent {
}
