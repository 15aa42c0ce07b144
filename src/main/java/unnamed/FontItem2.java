/*
 * Serializable holder for a font's display name, file path and Typeface. The no-argument
 * constructor leaves the name as "Text" and the path and typeface null.
 */
package unnamed;

import android.graphics.Typeface;

import java.io.Serializable;

public class FontItem2 implements Serializable {
    /**
     * Default that only the no-argument constructor keeps. The full constructor overwrites it,
     * even when passed null.
     */
    private String fontName="Text";
    private Typeface typeface;
    private String fontPath;

    public FontItem2(){

    }

    public FontItem2(String fontName, String fontPath, Typeface typeface){
        this.fontName = fontName;
        this.typeface = typeface;
        this.fontPath = fontPath;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontPath() {
        return fontPath;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
