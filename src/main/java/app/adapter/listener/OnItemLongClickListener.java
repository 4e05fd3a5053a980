/*
 * Callback for a long click on a whole adapter item, returning a boolean to the caller.
 */
package app.adapter.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemLongClickListener {

	boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);
}
