package analytics.events;

/**
 * A named processor whose tasks run one after another on its parent executor.
 */
public class AbstractProcessor extends ThreadAffineExecutor {

    public AbstractProcessor(String name, TaskExecutor parent) {
        super(name, parent);
    }
}
