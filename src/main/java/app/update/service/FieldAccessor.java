package app.update.service;

import com.google.android.play.core.internal.bi;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;

/**
 * Accessor for a field.
 *
 * <p>This represents a field that allows you to query and/or mutate its value given an object
 * reference.
 */
public final class FieldAccessor<T> {
  public final Object target;
  public final Field field;
  public final Class<T> type;

  public FieldAccessor(Object target, Field field, Class<T> type) {
    this.target = target;
    this.field = field;
    this.type = type;
  }

  /**
   * Creates an accessor for an array field whose elements are of the given type.
   */
  public FieldAccessor(Object target, Field field, Class elementType, byte[] marker) {
    // A zero-length array is created only to get the array class, for example File[] for File, so
    // get() casts to the array type.
    this(target, field, (Class<T>) Array.newInstance(elementType, 0).getClass());
  }

  public final T get() {
    try {
      // A value that is not of the given type makes cast throw ClassCastException, which is
      // wrapped like any other access failure.
      return type.cast(field.get(target));
    } catch (Exception e) {
      throw new bi(
          String.format(
              "Failed to get value of field %s of type %s on object of type %s",
              field.getName(), target.getClass().getName(), type.getName()),
          e);
    }
  }

  public final void set(T value) {
    try {
      field.set(target, value);
    } catch (Exception e) {
      throw new bi(
          String.format(
              "Failed to set value of field %s of type %s on object of type %s",
              field.getName(), target.getClass().getName(), type.getName()),
          e);
    }
  }

  public final Field getField() {
    return field;
  }

  @SuppressWarnings("unchecked")
  public void appendToArray(Collection elements) {
    Object[] existing = (Object[]) get();
    // A null field value counts as an empty array.
    int existingLength = existing == null ? 0 : existing.length;
    Object[] complete =
            (Object[]) Array.newInstance(getComponentType2(), existingLength + elements.size());
    if (existing != null) {
      System.arraycopy(existing, 0, complete, 0, existing.length);
    }
    int i = existingLength;
    // The order of the added elements follows the collection's iteration order, which a HashSet
    // does not define.
    for (Object element : elements) {
      complete[i] = element;
      i++;
    }
    // The field is replaced with a new array; the old array is left unchanged, so code holding it
    // does not see the additions.
    this.set((T) complete);
  }

  public final Class getComponentType2() {
    return getField().getType().getComponentType();
  }

  @SuppressWarnings("unchecked")
  public void prependToArray(Collection elements) {
    // get and set are separate steps, so concurrent callers must hold a common lock around this
    // method.
    Object[] existing = (Object[]) get();
    int existingLength = existing == null ? 0 : existing.length;
    Object[] complete =
        (Object[]) Array.newInstance(getComponentType2(), existingLength + elements.size());
    if (existing != null) {
      // Existing entries shift right by elements.size(). For example, [a, b] prepended with [x]
      // gives [x, a, b], and appending gives [a, b, x].
      System.arraycopy(existing, 0, complete, elements.size(), existing.length);
    }
    int i = 0;
    for (Object element : elements) {
      complete[i] = element;
      i++;
    }
    this.set((T) complete);
  }

}
