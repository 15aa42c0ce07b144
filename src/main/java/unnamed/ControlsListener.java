/*
 * Commands that a text-editing panel sends to whatever holds the selected text: styling, colors,
 * font, geometry, stepwise moves, undo and redo, and opening or closing the editor.
 * TextEditFragment is one caller. It uses the editor-opening call, the four move calls and
 * onTouchEnd.
 */
package unnamed;

import android.graphics.Typeface;

public interface ControlsListener {

	public void openTextEditor();

	public void closeTextEditor();

	public void toggleUnderline();

	public void toggleStrike();

	public void setShadowColor(int color);

	public void setOutlineColor(int color);

	public void setTextColor(int color);

	public void duplicateText();

	public void bringToFront();

	public void setTextVisible(boolean visible);

	public void setOpacity(float value);

	public void setLetterSpacing(float value);

	public void setSkew(float value);

	public void setLineSpacing(float value);

	public void setPadding(int value);

	public void setShadowRadius(int value);

	public void setOutlineWidth(int value);

	public void flipHorizontal();

	public void flipVertical();

	public void setRotation(int value);

	public void setAlpha(int alpha);

	public void setFontName(String fontName);

	public void setFontAndWeight(String fontName, int weight);

	public void setFontData(int weight, String title, Typeface typeface);

	public void setTextSize(float size);

	public void setTextItalic(boolean itallic);

	public void setTextBold(boolean bold);

	public void undoEdit();

	public void redoEdit();

	public void stopEditing();

	/**
	 * TextEditFragment sends this when a touch on an arrow button lifts, after that event's move
	 * call, so an implementation can finish a run of moves.
	 */
	public void onTouchEnd();

	public void clearText();

	/**
	 * TextEditFragment calls the move methods once per touch event on an arrow, not once per
	 * press.
	 */
	public void moveUp();

	public void moveDown();

	public void moveRight();

	public void moveLeft();

	public void setTextScale(float size, int centerX);

	public void refreshText();

	public void alignLeft();

	public void alignRight();

	public void alignCenter();

	public void resetPosition();

	public void applyTextStyle(GradientColor2 gradientColor);

	public void setTextUppercase(boolean uppercase);
	
	public void deleteText();

	public void resetTextStyle();

	public void showKeyboard();
}
