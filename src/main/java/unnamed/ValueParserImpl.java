/*
 * Reads one JSON object of text properties into a TextDocumentData. Each key is matched against
 * FIELD_NAMES, and the key's index in that array picks the switch case, so the array order and the
 * case numbers must stay in step. Keys missing from the object keep the defaults set before the
 * loop. The instance's name, "UNSET" unless changed, goes into every result, and INSTANCE is
 * shared, so changing its name affects every later caller.
 */
package unnamed;

import java.io.IOException;

public class ValueParserImpl implements ValueParser {
   public static final ValueParserImpl INSTANCE;
   public static final JsonReader2.Options FIELD_NAMES;
   public String name = "UNSET";


   static {
      INSTANCE = new ValueParserImpl();
      FIELD_NAMES = JsonReader2.Options.of(new String[]{"t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of"});
   }

   public ValueParserImpl() {
   }

   @Override
   public Object parse(JsonReader2 reader, float scale) throws IOException {
      String name = this.name;
      TextDocumentData.Justification justification = TextDocumentData.Justification.CENTER;
      reader.beginObject();
      String text = null;
      String fontName = null;
      float size = 0.0F;
      int tracking = 0;
      float lineHeight = 0.0F;
      float baselineShift = 0.0F;
      int fillColor = 0;
      int strokeColor = 0;
      float strokeWidth = 0.0F;
      boolean strokeOverFill = true;

      while(reader.hasNext()) {
         switch(reader.selectName(FIELD_NAMES)) {
            case 0:
               text = reader.nextString();
               continue;
            case 1:
               fontName = reader.nextString();
               continue;
            case 2:
               size = (float)reader.nextDouble();
               continue;
            case 3: {
               int justificationIndex = reader.nextInt();
               justification = TextDocumentData.Justification.CENTER;
               // Any index from 0 up to CENTER's ordinal picks that constant. Negative or larger
               // values fall back to CENTER, so -1 gives CENTER.
               if(justificationIndex <= justification.ordinal() && justificationIndex >= 0) {
                  justification = TextDocumentData.Justification.values()[justificationIndex];
               }
               continue;
            }
            case 4:
               tracking = reader.nextInt();
               continue;
            case 5:
               lineHeight = (float)reader.nextDouble();
               continue;
            case 6:
               baselineShift = (float)reader.nextDouble();
               continue;
            case 7:
               fillColor = JsonUtils.readColor(reader);
               continue;
            case 8:
               strokeColor = JsonUtils.readColor(reader);
               continue;
            case 9:
               strokeWidth = (float)reader.nextDouble();
               continue;
            case 10:
               strokeOverFill = reader.nextBoolean();
               continue;
            // For an unmatched key, both the name and its value are skipped so the loop moves on
            // to the next key.
            default:
               reader.skipName();
               reader.skipValue();
               continue;
         }
      }

      // The object is closed only after every key is read, which leaves the reader after this
      // value for the caller.
      reader.endObject();
      return new TextDocumentData(text, fontName, size, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill, name);
   }


}
