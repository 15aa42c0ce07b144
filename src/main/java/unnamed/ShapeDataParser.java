/*
 * Parses a Lottie shape path from JSON into a start point and a list of cubic curves. The object
 * may be wrapped in a one-element array. The keys c, v, i and o give the closed flag, the
 * vertices, the in tangents and the out tangents, and each point list is read at the given scale.
 * Tangents are relative to their vertex and are added to it to get absolute control points.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueParser {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    public static final JsonReader2.KeyPathBuilder SHAPE_KEYS = JsonReader2.KeyPathBuilder.of("c", "v", "i", "o");

    @Override
    public Object parse(JsonReader2 jsonReader, float scale) throws IOException {
        if (jsonReader.peek() == JsonReader2.JsonToken.BEGIN_ARRAY) {
            jsonReader.beginArray();
        }
        jsonReader.beginObject();
        boolean closed = false;
        List<PointF> inTangents = null;
        List<PointF> vertices = null;
        List<PointF> outTangents = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(SHAPE_KEYS);
            if (selectName == 0) {
                closed = jsonReader.nextBoolean();
            } else if (selectName == 1) {
                vertices = PointParser.parsePoints(jsonReader, scale);
            } else if (selectName == 2) {
                inTangents = PointParser.parsePoints(jsonReader, scale);
            } else if (selectName != 3) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else {
                outTangents = PointParser.parsePoints(jsonReader, scale);
            }
        }
        jsonReader.endObject();
        if (jsonReader.peek() == JsonReader2.JsonToken.END_ARRAY) {
            jsonReader.endArray();
        }
        // All three point lists are required, and a missing one raises IllegalArgumentException.
        // An empty vertex list yields an open shape at the origin with no curves.
        if (vertices != null && inTangents != null && outTangents != null) {
            if (vertices.isEmpty()) {
                return new ShapeData(new PointF(), false, Collections.emptyList());
            }
            int size = vertices.size();
            PointF initialPoint = vertices.get(0);
            ArrayList curves = new ArrayList(size);
            for (int i = 1; i < size; i++) {
                PointF vertex = vertices.get(i);
                int previous = i - 1;
                // Curve i runs from vertex i-1 to vertex i, with controls at the previous vertex
                // plus its out tangent and this vertex plus its in tangent. For example, (0,0) and
                // (10,0) with out (2,0) and in (-2,0) give controls (2,0) and (8,0).
                curves.add(new CubicCurveData(GradientMath.add(vertices.get(previous), outTangents.get(previous)), GradientMath.add(vertex, inTangents.get(i)), vertex));
            }
            if (closed) {
                PointF firstVertex = vertices.get(0);
                int lastIndex = size - 1;
                // A closed shape adds one more curve from the last vertex back to the first.
                curves.add(new CubicCurveData(GradientMath.add(vertices.get(lastIndex), outTangents.get(lastIndex)), GradientMath.add(firstVertex, inTangents.get(0)), firstVertex));
            }
            return new ShapeData(initialPoint, closed, curves);
        }
        throw new IllegalArgumentException("Shape data was missing information.");
    }
}
