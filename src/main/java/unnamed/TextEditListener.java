package unnamed;

import android.graphics.Typeface;

/**
 * Callbacks of the text, colour, gradient and texture pickers to the screen that owns the
 * selected item: the editor (VideoEditorFragment) and the video merge screen (VideoMergeActivity,
 * where the colour, gradient and texture panels set the canvas background).
 */
public interface TextEditListener {

    void alignLeft();

    void alignRight();

    void alignCenter();

    /** The colour list's custom-colour card (1): opens the colour picker dialog. */
    void alignCenter(int option);

    /** Called before a picked colour is applied, clearing the previous style. */
    void resetTextStyle();

    void moveUp();

    void moveDown();

    void onTouchEnd();

    void refreshText();

    /** Applies a picked gradient; null clears it. */
    void applyTextStyle(GradientColor2 gradient);

    /** Applies a picked solid colour. */
    void setAlpha(int color);

    void setShadowColor(int color);

    void setOutlineColor(int color);

    void setOutlineWidth(int width);

    void setFontAndWeight(String path, int weight);

    void setFontData(int position, String fontName, Typeface typeface);

    void setLineSpacing(float spacing);

    void setOpacity(float opacity);

    void setSkew(float skew);

    void setTextItalic(boolean italic);

    void setTextUppercase(boolean uppercase);

    void toggleUnderline();

    /** The texture panel's detail (seek bar) view opens (true) or closes (false). */
    void setTextBold(boolean show);

    /**
     * The merge screen's image panel: 111 picks a background image from the gallery, 222 takes
     * one with the camera. The editor has no such panel.
     */
    default void onImageSourceSelected(int source) {
    }
}
