package crashreport.model;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unmodifiable list of report parts, equal by value to any list with the same elements.
 */
public final class ModelList<E> extends AbstractList<E> {
    private final List<E> items;

    public ModelList(List<E> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
