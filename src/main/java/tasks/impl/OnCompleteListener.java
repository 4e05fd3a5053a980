/*
 * Callback given the finished task, whether it succeeded or failed.
 */
package tasks.impl;

import androidx.annotation.NonNull;

public interface OnCompleteListener<ResultT> {

	void onComplete(@NonNull Task<ResultT> task);
}
