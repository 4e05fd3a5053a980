/*
 * Abstract view of an asynchronous outcome that callers read and attach listeners to, with
 * TaskImpl as the implementation here. Each add method returns the task itself, so calls can be
 * chained.
 */
package tasks.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public abstract class Task<ResultT> {

	@NonNull
	public abstract Task<ResultT> addOnCompleteListener(@NonNull OnCompleteListener<ResultT> listener);

	@NonNull
	public abstract Task<ResultT> addOnFailureListener(@NonNull OnFailureListener listener);

	@NonNull
	public abstract Task<ResultT> addOnFailureListener(@NonNull Executor executor,
													   @NonNull OnFailureListener listener);

	@NonNull
	public abstract Task<ResultT> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super ResultT> listener);

	/**
	 * Meant for a complete, successful task; TaskImpl rejects an incomplete task and throws a
	 * wrapper around a stored exception.
	 */
	@NonNull
	public abstract ResultT getResult();

	@Nullable
	public abstract Exception getException();

	public abstract boolean isComplete();

	public abstract boolean isSuccessful();
}
