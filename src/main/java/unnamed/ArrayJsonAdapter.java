package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;

import javax.annotation.Nullable;

/**
 * Writes each element of any array type, including primitive arrays, by reflection through
 * elementAdapter.
 */
public class ArrayJsonAdapter extends TypeWriter<Object> {
  public final TypeWriter elementAdapter;

  public ArrayJsonAdapter(TypeWriter elementAdapter) {
    this.elementAdapter = elementAdapter;
  }

  @Override
  public void toJson(JsonWriter2 writer, @Nullable Object value) throws IOException {
    // A null value writes a JSON null. For arrays, the elements are written inside a JSON array.
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginArray();
    int size = Array.getLength(value);
    for (int i = 0; i < size; i++) {
      elementAdapter.toJson(writer, Array.get(value, i));
    }
    writer.endArray();
  }

}
