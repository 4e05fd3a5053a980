/*
 * Adapts one of four functional shapes (void, consumer, supplier, function) to the Action
 * interface, so that a ManagedTask can run it. doAction() runs the first non-null shape, passes
 * the stored argument to consumers and functions, and keeps what suppliers and functions return in
 * the result field.
 */
package app.task.spec;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.task.action.internal.TaskFailedException;

@AnyThread
public final class TaskAction<Argument,Result>
        implements Action<Result>
{
    @Nullable public final VoidAction voidAction;
    @Nullable public final ConsumerAction<Argument> consumerAction;
    @Nullable public final SupplierAction<Result> supplierAction;
    @Nullable public final FunctionAction<Argument,Result> functionAction;
    
    // May be null if not settable.
    @Nullable public final Argument argument;
    // May be null for some actions.
    public volatile @Nullable Result result;
    
    @NonNull
    public static TaskAction create(@NonNull final VoidAction voidAction) {
        return new TaskAction<>(voidAction);
    }
    
    public TaskAction(@NonNull final VoidAction voidAction) {
        this.voidAction = voidAction;
        this.consumerAction = null;
        this.supplierAction = null;
        this.functionAction = null;
        this.argument = null;
    }
    
    /**
     * Does nothing, so a rerun keeps any earlier result until doAction overwrites it.
     */
    @Override
    public void reset() {
    
    }
    
    @Override
    public void doAction()
            throws TaskFailedException
    {
        // Checked in this order, so only the first non-null action runs, and with none set the
        // call does nothing.
        if (voidAction != null) {
            voidAction.run2();
        } else if (consumerAction != null) {
            consumerAction.accept(argument);
        } else if (supplierAction != null) {
            result = supplierAction.supply();
        } else if (functionAction != null) {
            result = functionAction.apply(argument);
        }
    }
}
