/*
 * Callback contract asking how many grid spans one adapter item occupies, from its view type and
 * position.
 */
package app.adapter.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

public interface GridSpanSizeProvider {

	int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position);
}
