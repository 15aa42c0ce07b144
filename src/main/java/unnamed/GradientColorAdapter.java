/*
 * Turns a flat run of numbers, bare or wrapped in a JSON array, into a GradientColor. Each group
 * of four numbers is one stop: a position and opaque red, green and blue fractions. Any numbers
 * left after the color stops are read as position/opacity pairs, and each color's alpha is
 * interpolated from those pairs at the color's own position. A colorCount of -1 means the count is
 * inferred on the first parse and then stored for later calls.
 */
package unnamed;

import android.graphics.Color;

import java.io.IOException;
import java.util.ArrayList;

public class GradientColorAdapter implements ValueParser {

  public int colorCount;

  public GradientColorAdapter(int colorCount) {
      this.colorCount = colorCount;
  }

  @Override public Object parse(JsonReader2 reader, float scale) throws IOException {
      ArrayList<Float> array = new ArrayList<>();

      // The values may or may not be wrapped in an array.
      boolean isArray = reader.peek() == JsonReader2.JsonToken.BEGIN_ARRAY;
      if (isArray) {
          reader.beginArray();
      }
      while (reader.hasNext()) {
          array.add((float) reader.nextDouble());
      }
      if (isArray) {
          reader.endArray();
      }

      if (this.colorCount == -1) {
          // Integer division drops any remainder, so 12 values give 3 stops, and 14 values also
          // give 3, leaving 2 values for opacity.
          this.colorCount = array.size() / 4;
      }

      float[] positions = new float[colorCount];
      int[] colors = new int[colorCount];
      // r and g persist across iterations, so the fourth value of each stop can combine them with
      // blue.
      int r = 0;
      int g = 0;

      // Each color stop is four values: position, red, green, blue.
      for (int i = 0; i < colorCount * 4; i++) {
      int colorPosition = i / 4;
      double value = array.get(i);

      switch (i % 4) {
          case 0:
              positions[colorPosition] = (float) value;
              break;
          case 1:
              // Components are fractions scaled to 0–255 and truncated, so 0.5 becomes (int) 127.5
              // = 127.
              r = (int) (255 * value);
              break;
          case 2:
              g = (int) (255 * value);
              break;
          case 3:
              int b = (int) (255 * value);
              final int color = Color.argb(255, r, g, b);
              colors[colorPosition] = color;
      }
  }

      GradientColor gradientColor = new GradientColor(positions, colors);

      if (array.size() > colorCount * 4) {
        // Now fill in the alpha bars.
        int j = 0;
        // Each opacity stop takes two values, so 4 leftover values make 2 stops.
        double[] opacityStops = new double[(array.size() - colorCount * 4) / 2];
        double[] opacities = new double[(array.size() - colorCount * 4) / 2];
        for (int i = colorCount * 4; i < array.size(); i++) {
            // colorCount * 4 is even, so the first leftover value lands on an even index and is
            // read as a position, with its opacity following.
            if (i % 2 == 0) {
                opacityStops[j] = array.get(i);
            } else {
                opacities[j] = array.get(i);
                j++;
            }
        }

          for (int i = 0; i < gradientColor.colors.length; i++) {
              int color = gradientColor.colors[i];
              int alpha = (int) (255 * getOpacityAtPosition(
                      gradientColor.positions[i], opacityStops, opacities));
              color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
              gradientColor.colors[i] = color;
        }
      }
      return gradientColor;
  }

    /**
     * Finds the first stop at or past the position and interpolates linearly from the previous
     * stop. For stops 0 and 1 with opacities 0.2 and 0.6, position 0.5 gives 0.4. Progress is
     * clamped to 0..1, so a position before the first stop gets the first opacity, and one past
     * every stop gets the last.
     */
    private double getOpacityAtPosition(double position, double[] positions, double[] opacities) {
        for (int index = 1; index < positions.length; index++) {
            double lowerX = positions[index - 1];
            double upperX = positions[index];
            if (upperX >= position) {
                double loweY = opacities[index - 1];
                double upperY = opacities[index];
                double progress = Math.max(0.0, Math.min(1.0, (position - lowerX) / (upperX - lowerX)));
                return (upperY - loweY) * progress + loweY;
            }
        }
        return opacities[opacities.length - 1];
    }
}
