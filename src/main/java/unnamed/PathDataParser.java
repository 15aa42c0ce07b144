/*
 * Parses Lottie position values from JSON. parseSplitPath reads an object in which k holds a
 * combined point value and x and y hold separate float animations. A string under x or y is
 * treated as an expression, skipped and reported as a warning. A combined k value wins over x and
 * y when both appear. parseKeyframes reads k either as an array of point keyframes or as a single
 * static point.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;

public class PathDataParser {
    public static JsonReader2.KeyPathBuilder KEYS = JsonReader2.KeyPathBuilder.of("k", "x", "y");

    public static AnimatablePointValue parseKeyframes(JsonReader2 jsonReader, LottieComposition lottieComposition) throws IOException {
        boolean isObject;
        ArrayList keyframes = new ArrayList();
        // An array means animated keyframes; anything else is read as a single static point
        // wrapped in one keyframe.
        if (jsonReader.peek() == JsonReader2.JsonToken.BEGIN_ARRAY) {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                // Whether each element is an object is passed to the keyframe parser, so the array
                // can hold both object and non-object entries.
                if (jsonReader.peek() == JsonReader2.JsonToken.BEGIN_OBJECT) {
                    isObject = true;
                } else {
                    isObject = false;
                }
                keyframes.add(new PathKeyframe(lottieComposition, KeyframeParser.parse(jsonReader, lottieComposition, ValueFactories.pointFactory(), PointFParser.INSTANCE, isObject)));
            }
            jsonReader.endArray();
            // The fix-up runs once, after every keyframe in the array has been collected.
            KeyframesParser.fixKeyframes(keyframes);
        } else {
            keyframes.add(new Keyframe(PointParser.parseValue(jsonReader, ValueFactories.pointFactory())));
        }
        return new AnimatablePointValue(keyframes);
    }

    public static AnimatableValue<PointF, PointF> parseSplitPath(JsonReader2 jsonReader, LottieComposition lottieComposition) throws IOException {
        jsonReader.beginObject();
        AnimatablePointValue animatablePointValue = null;
        boolean hasExpressions = false;
        FloatKeyframeAnimation2 xAnimation = null;
        FloatKeyframeAnimation2 yAnimation = null;
        while (jsonReader.peek() != JsonReader2.JsonToken.END_OBJECT) {
            // selectName returns the index into KEYS: 0 for k, 1 for x and 2 for y. Any other name
            // is skipped together with its value.
            int selectName = jsonReader.selectName(KEYS);
            if (selectName != 0) {
                if (selectName != 1) {
                    if (selectName != 2) {
                        jsonReader.skipName();
                        jsonReader.skipValue();
                    } else if (jsonReader.peek() == JsonReader2.JsonToken.STRING) {
                        jsonReader.skipValue();
                        hasExpressions = true;
                    } else {
                        yAnimation = ErrorHandler.parseFloatAnimation(jsonReader, lottieComposition);
                    }
                } else if (jsonReader.peek() == JsonReader2.JsonToken.STRING) {
                    jsonReader.skipValue();
                    hasExpressions = true;
                } else {
                    xAnimation = ErrorHandler.parseFloatAnimation(jsonReader, lottieComposition);
                }
            } else {
                animatablePointValue = parseKeyframes(jsonReader, lottieComposition);
            }
        }
        jsonReader.endObject();
        // The warning is added once, however many expression strings were skipped.
        if (hasExpressions) {
            lottieComposition.addWarning("Lottie doesn't support expressions.");
        }
        // If k never appeared, the split animation is built from x and y, either of which may
        // still be null.
        return animatablePointValue != null ? animatablePointValue : new SplitPointAnimation(xAnimation, yAnimation);
    }
}
