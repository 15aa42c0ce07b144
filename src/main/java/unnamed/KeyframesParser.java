package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the "k" property of an animatable value into a keyframe list.
 */
public class KeyframesParser {

  public static JsonReader2.KeyPathBuilder keyframesName = JsonReader2.KeyPathBuilder.of("k");

  public static <T> List<Keyframe<T>> parseKeyframes(JsonReader2 reader, LottieComposition composition,
      float scale, ValueParser<T> valueParser) throws IOException {
    List<Keyframe<T>> keyframes = new ArrayList<>();

    // A string here is an expression; it is only peeked, not consumed, so the caller still has to
    // skip it.
    if (reader.peek() == JsonReader2.JsonToken.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      return keyframes;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      // Only the "k" key is read; every other key is skipped.
      switch (reader.selectName(keyframesName)) {
        case 0:
          // An array of numbers is a single static value; any other array holds animated keyframes.
          if (reader.peek() == JsonReader2.JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            if (reader.peek() == JsonReader2.JsonToken.NUMBER) {
              // For properties in which the static value is an array of numbers.
              keyframes.add(KeyframeParser.parse(reader, composition, scale, valueParser, false));
            } else {
              while (reader.hasNext()) {
                keyframes.add(KeyframeParser.parse(reader, composition, scale, valueParser, true));
              }
            }
            reader.endArray();
          } else {
            keyframes.add(KeyframeParser.parse(reader, composition, scale, valueParser, false));
          }
          break;

        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    fixKeyframes(keyframes);

    return keyframes;
  }

  /**
   * Expects at least one keyframe and changes the keyframes and the list in place.
   */
  public static <T> void fixKeyframes(final List<? extends Keyframe<T>> keyframes) {
    // Each keyframe ends where the next one starts and takes the next start value when it has no end value.
    int size = keyframes.size();
    for (int i = 0; i < size - 1; i++) {
      Keyframe<T> keyframe = keyframes.get(i);
      Keyframe<T> nextKeyframe = keyframes.get(i + 1);

      // Example: keyframes starting at 0, 30 and 60 get end frames 30 and 60; the last keeps its
      // own.
      keyframe.endFrame = nextKeyframe.startFrame;
      if (keyframe.endValue == null &&
              nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;
        // A path keyframe has its path recreated once its end value is filled in.
        if (keyframe instanceof PathKeyframe) {
          ((PathKeyframe) keyframe).createPath();
        }
      }
    }
    Keyframe<T> lastKeyframe = keyframes.get(size - 1);
    // Drop a trailing keyframe that lacks a start or end value, unless it is the only one.
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null)
            && keyframes.size() > 1) {
      keyframes.remove(lastKeyframe);
    }
  }

}
