package unnamed;

import java.io.IOException;

import javax.annotation.Nullable;

public class IterableWriter extends TypeWriter {

    public final TypeWriter delegate;

    public IterableWriter(TypeWriter delegate) {
        super();
        this.delegate = delegate;
    }

    /**
     * Writes each element through the delegate in iteration order inside a JSON array; a null
     * value writes a JSON null.
     */
    @Override
    public void write(JsonWriter2 out, @Nullable Object value) throws IOException {
        Iterable iterable = (Iterable) value;
        if (iterable != null) {
            out.beginArray();
            for (Object item : iterable) {
                delegate.write(out, item);
            }
            out.endArray();
        } else {
            out.nullValue();
        }
    }
}
