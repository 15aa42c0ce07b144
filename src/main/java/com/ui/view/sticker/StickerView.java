/*
 * Keeps an ordered list of stickers, each placed in view pixels by its own Matrix, and changes
 * those matrices from touch gestures, corner icons and editor buttons. Touch enters through
 * onInterceptTouchEvent, which claims a gesture that starts on an icon or a sticker. onTouchEvent
 * then saves the matrix in downMatrix at the start and rebuilds it from that saved copy on every
 * move. The icon listeners call back into scaleCurrentStickerTo and rotateCurrentStickerTo, which
 * use the same saved copy. Changes of view or board size go through rescaleToView, which keeps
 * appliedScale in step with the matrices, and the JSON getters divide by that factor to give
 * design units.
 */
package com.ui.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.EmojiSticker;
import unnamed.ImageSticker;
import unnamed.Sticker;
import unnamed.StickerData;
import unnamed.StickerIcon;
import unnamed.TextSticker;

/**
 * The editor's canvas of stickers: holds the layers in drawing order, draws each through its
 * matrix, and lets the user select, drag, pinch (scale and rotate) and use the corner icons of
 * the selected one. Places are kept in view pixels; the design JSON keeps them in design units
 * (the board size), converted with boardScale = view width / board width.
 */
public class StickerView extends FrameLayout {

    /** What the editor hears about the stickers of one view. */
    public interface StickerListener {
        /**
         * Called on the touch down that picks a sticker, before any move of this gesture.
         */
        void onStickerSelected(Sticker sticker);

        void onStickerMoved(Sticker sticker);

        void onStickerScaled(Sticker sticker);

        /**
         * Called on an up that follows an up on the same sticker within DOUBLE_TAP_MS, when this
         * touch neither moved, scaled nor rotated it.
         */
        void onStickerDoubleTapped(Sticker sticker);

        void onStickerRotated(Sticker sticker);

        /**
         * Called on every up or cancel whose current sticker is still in the list, after any
         * moved, scaled, rotated or double-tap calls.
         */
        void onStickerTouchEnded(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        /**
         * Called only by removeCurrentSticker, after the sticker has left the list;
         * removeSticker(int) does not call it.
         */
        void onStickerDeleted(Sticker sticker);
    }

    public interface OnStickerOperationListener {
        /**
         * Called from attach, so each add path reports, and the sticker is already current when
         * this runs.
         */
        void onStickerAdded(Sticker sticker);
    }

    /**
     * Gesture states kept in mode: DRAG follows one finger, ZOOM_ROTATE follows a two-finger
     * pinch, and ICON hands every event to the pressed icon's listener.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_ROTATE = 2;
    private static final int MODE_ICON = 3;
    /**
     * View pixels that each arrow button moves the current sticker.
     */
    private static final float NUDGE = 2f;
    /**
     * One zoom-button step, about 2%; zoom out divides by it, so one press in and one press out
     * cancel.
     */
    private static final float ZOOM_STEP = 1.02f;
    private static final long DOUBLE_TAP_MS = 300;

    /**
     * Drawing order: index 0 is drawn first and so lies at the bottom, and hit tests walk from the
     * end so the topmost sticker wins.
     */
    public List<Sticker> stickers = new ArrayList<>();
    /**
     * The selected sticker, or null; buttons, icon drags and the selection frame all act on it.
     */
    public Sticker currentSticker;
    public StickerListener listener;
    public OnStickerOperationListener onStickerOperationListener;
    /** While set, stickers can be selected but not moved, scaled, rotated or deleted by touch. */
    public boolean isLocked;
    /** 1 text, 2 image, 3 general: given to every sticker added here. */
    public int stickerType;
    /**
     * Each icon's position, clamped to 0 to 3, picks the corner it sits on; its x and y are
     * rewritten on every draw.
     */
    public List<StickerIcon> icons = new ArrayList<>();
    public boolean iconsEnabled = true;
    public boolean editable = true;
    public boolean selectionHidden;
    /**
     * Zero until a board size is given; while zero, viewScale keeps appliedScale and new stickers
     * are centred on the view alone.
     */
    public float boardWidth;
    public float boardHeight;
    /** The view-pixels-per-design-unit factor the stickers' matrices are currently laid out with. */
    private float appliedScale = 1f;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The current sticker's matrix at the start of a gesture; every move rebuilds from it, so
     * rounding errors do not build up step by step.
     */
    private final Matrix downMatrix = new Matrix();
    private int mode = MODE_NONE;
    private StickerIcon activeIcon;
    private float downX;
    private float downY;
    /**
     * For a pinch, the finger spacing at the second finger's down; for an icon press, the press's
     * distance from the sticker centre.
     */
    private float downDistance;
    /**
     * Angle in degrees of the same line as downDistance, measured at the same moment.
     */
    private float downAngle;
    /**
     * Set during a touch, read at the up to choose the listener calls, and cleared at both down
     * and up.
     */
    private boolean moved;
    private boolean scaledByTouch;
    private boolean rotatedByTouch;
    /**
     * Time and sticker of the previous up, compared at the next up to detect a double tap.
     */
    private long lastUpTime;
    private Sticker lastUpSticker;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns on the view's own drawing, which a FrameLayout has off by default.
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The grey shadow keeps the white frame visible against light pictures too.
        borderPaint.setShadowLayer(2f, 0f, 0f, Color.GRAY);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4f);
    }

    // ---------------------------------------------------------------- sizes

    /** The size of the design the stickers' JSON places refer to. */
    public void setBoardSize(float width, float height) {
        boardWidth = width;
        boardHeight = height;
        // Rescales the existing stickers at once, so their places on the design hold under the new
        // factor.
        rescaleToView();
    }

    /**
     * Same as setBoardSize, as is setBaseSize.
     */
    public void setCanvasSize(float width, float height) {
        setBoardSize(width, height);
    }

    public void setBaseSize(float width, float height) {
        setBoardSize(width, height);
    }

    /**
     * View pixels per design unit: a 540 px wide view over a 1080-unit board gives 0.5. Until both
     * widths are known it returns appliedScale, which makes rescaleToView change nothing.
     */
    private float viewScale() {
        if (boardWidth > 0 && getWidth() > 0) {
            return getWidth() / boardWidth;
        }
        return appliedScale;
    }

    /** Keeps every sticker where it was on the design when the view or the board changes size. */
    private void rescaleToView() {
        float k = viewScale();
        if (k > 0 && k != appliedScale) {
            // Ratio of the new factor to the old one: going from 1 to 0.5 gives 0.5, and a later
            // growth back to 1 gives 2.
            float ratio = k / appliedScale;
            for (Sticker sticker : stickers) {
                // Scaling about the origin, not the sticker centre, scales positions along with
                // sizes: a sticker at (200, 100) goes to (100, 50), so it keeps its spot on the
                // design.
                sticker.matrix.postScale(ratio, ratio, 0f, 0f);
            }
            appliedScale = k;
        }
        // Runs even when the factor did not change, so every sticker carries the factor now in
        // use.
        for (Sticker sticker : stickers) {
            sticker.boardScale = appliedScale;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first real size after layout arrives here, and that is when a board size set earlier
        // first takes effect.
        rescaleToView();
    }

    // ---------------------------------------------------------------- adding

    private void attach(Sticker sticker, int id) {
        sticker.stickerId = id;
        sticker.stickerType = stickerType;
        sticker.boardScale = appliedScale;
        // layerIndex starts equal to the id; moveLayer later changes the list order but not this
        // field.
        sticker.layerIndex = id;
        // An emoji sticker's own visibility flag, when it is set, overrides the visible field.
        if (sticker instanceof EmojiSticker && ((EmojiSticker) sticker).stickerVisible != null) {
            sticker.visible = ((EmojiSticker) sticker).stickerVisible;
        }
        // Re-applies a stored colour only to emoji stickers that allow colour change and only when
        // the colour is non-zero.
        if (sticker instanceof EmojiSticker && ((EmojiSticker) sticker).colorChange != null
                && ((EmojiSticker) sticker).colorChange && sticker.color != 0) {
            ((EmojiSticker) sticker).setColor(sticker.color);
        }
        // New stickers go on top of the layers and become the selection.
        stickers.add(sticker);
        currentSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Adds a sticker under an id. One whose matrix is still the identity is centred and sized to
     * the design (never wider or taller than 80% of the view); one that already has a matrix keeps it.
     */
    public void addSticker(Sticker sticker, int id) {
        // An identity matrix marks a sticker that has not been placed yet.
        if (sticker.matrix.isIdentity()) {
            float k = appliedScale;
            if (getWidth() > 0 && getHeight() > 0) {
                // Example: view 1000 x 800, sticker 2000 x 500, appliedScale 1; the fits are 800 /
                // 2000 = 0.4 and 640 / 500 = 1.28, so k is 0.4 and the sticker shows at 800 x 200.
                k = Math.min(k, Math.min(getWidth() * 0.8f / sticker.getWidth(), getHeight() * 0.8f / sticker.getHeight()));
            }
            // Before layout the centre falls back to the middle of the board in view pixels.
            float cx = getWidth() > 0 ? getWidth() / 2f : boardWidth * appliedScale / 2f;
            float cy = getHeight() > 0 ? getHeight() / 2f : boardHeight * appliedScale / 2f;
            sticker.matrix.setScale(k, k);
            // The translate comes after the scale, so the offset is in view pixels; with the
            // example above the left edge lands at 500 - 400 = 100.
            sticker.matrix.postTranslate(cx - sticker.getWidth() * k / 2f, cy - sticker.getHeight() * k / 2f);
        }
        attach(sticker, id);
    }

    /**
     * Adds a sticker placed from its design entry: its box's top-left at (x, y) of a design of
     * boardW x boardH, turned by angle degrees about its centre. The sticker's own size is in
     * design units. The density and the asset flag of the callers do not change the place.
     */
    public void addStickerAt(Sticker sticker, int id, float x, float y, float boardW, float boardH, float density, double angle, boolean fromAssets) {
        // The first design entry's size becomes the board when none has been set.
        if (boardW > 0 && boardH > 0 && (boardWidth <= 0 || boardHeight <= 0)) {
            setBoardSize(boardW, boardH);
        }
        // Maps the entry's design units to view pixels: appliedScale 0.5 over a 1080 board with
        // boardW 1080 gives 0.5, and boardW 540 gives 0.5 x 1080 / 540 = 1.
        float k = boardW > 0 && boardWidth > 0 ? appliedScale * boardWidth / boardW : appliedScale;
        Matrix m = new Matrix();
        m.setScale(k, k);
        // x and y are design units, so they are multiplied by k as well; with k 0.5, (100, 200)
        // lands at (50, 100).
        m.postTranslate(x * k, y * k);
        // Rotates about the box centre in view pixels, so the given top-left is that of the box
        // before it is turned.
        m.postRotate((float) angle, (x + sticker.getWidth() / 2f) * k, (y + sticker.getHeight() / 2f) * k);
        sticker.matrix.set(m);
        attach(sticker, id);
    }

    /**
     * Same as addStickerAt, as are addStickerAbsolute and insertSticker.
     */
    public void addSticker(Sticker sticker, int id, float x, float y, float boardW, float boardH, float density, double angle, boolean fromAssets) {
        addStickerAt(sticker, id, x, y, boardW, boardH, density, angle, fromAssets);
    }

    public void addStickerAbsolute(Sticker sticker, int id, float x, float y, float boardW, float boardH, float density, double angle, boolean fromAssets) {
        addStickerAt(sticker, id, x, y, boardW, boardH, density, angle, fromAssets);
    }

    public void insertSticker(Sticker sticker, int id, float x, float y, float boardW, float boardH, float density, double angle, boolean fromAssets) {
        addStickerAt(sticker, id, x, y, boardW, boardH, density, angle, fromAssets);
    }

    /** A text sticker placed from its design entry like addStickerAt. */
    public void addTextSticker(Sticker sticker, int id, float x, float y, float boardW, float boardH, double angle) {
        addStickerAt(sticker, id, x, y, boardW, boardH, 1f, angle, false);
    }

    /** Adds a sticker keeping the matrix it was given (a saved state of this canvas). */
    public void addStickerWithMatrix(Sticker sticker, int id) {
        attach(sticker, id);
    }

    /**
     * Same as addStickerWithMatrix.
     */
    public void attachSticker(Sticker sticker, int id) {
        attach(sticker, id);
    }

    // ---------------------------------------------------------------- finding, removing, replacing

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * The live list, not a copy: changing it changes both drawing order and hit order.
     */
    public List<Sticker> getAllSticker() {
        return stickers;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Linear search by id; when ids repeat, the lowest layer that has the id is returned.
     */
    public Sticker getSticker(int id) {
        for (Sticker sticker : stickers) {
            if (sticker.stickerId == id) {
                return sticker;
            }
        }
        return null;
    }

    public Sticker findSticker(int id) {
        return getSticker(id);
    }

    /**
     * An unknown id leaves the selection as it was; a known one also brings back a hidden frame.
     */
    public void setCurrentSticker(int id) {
        Sticker sticker = getSticker(id);
        if (sticker != null) {
            currentSticker = sticker;
            selectionHidden = false;
            invalidate();
        }
    }

    /** Removes the sticker with this id, if any; returns whether one was removed. */
    public boolean removeSticker(int id) {
        // Ignores both lock flags and does not call the listener, unlike removeCurrentSticker.
        Sticker sticker = getSticker(id);
        if (sticker == null) {
            return false;
        }
        stickers.remove(sticker);
        if (currentSticker == sticker) {
            currentSticker = null;
        }
        invalidate();
        return true;
    }

    /** The delete icon: removes the current sticker and tells the listener. */
    public void removeCurrentSticker() {
        Sticker sticker = currentSticker;
        // Does nothing while the view or the sticker is locked.
        if (sticker == null || isLocked || sticker.locked) {
            return;
        }
        stickers.remove(sticker);
        currentSticker = null;
        invalidate();
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
    }

    /**
     * Puts a new sticker in place of the current one, in the same layer, with the same id and
     * place: the new one is fitted into the old one's box at its centre and angle.
     */
    public void replaceSticker(Sticker sticker) {
        Sticker old = currentSticker;
        if (old == null) {
            return;
        }
        int index = stickers.indexOf(old);
        if (index < 0) {
            return;
        }
        // Fits the new picture inside the old box: old 200 x 100 and new 400 x 400 give min(0.5,
        // 0.25) = 0.25.
        float fit = Math.min(old.getWidth() / (float) sticker.getWidth(), old.getHeight() / (float) sticker.getHeight());
        // With the old sticker at scale 1.5, the new one gets 0.375 and shows 150 x 150 inside the
        // old 300 x 150 box.
        float scale = old.getCurrentScale() * fit;
        PointF centre = old.getMappedCenter();
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(centre.x - sticker.getWidth() * scale / 2f, centre.y - sticker.getHeight() * scale / 2f);
        // Scale and move first, then rotate about the same point, so the new box's centre stays at
        // the old one's.
        m.postRotate(old.getCurrentAngle(), centre.x, centre.y);
        sticker.matrix.set(m);
        // Carries id, layer, type, lock, visibility, logo and flips over, so id lookups and lock
        // checks treat it as the same layer.
        sticker.stickerId = old.stickerId;
        sticker.layerIndex = old.layerIndex;
        sticker.stickerType = old.stickerType;
        sticker.boardScale = appliedScale;
        sticker.locked = old.locked;
        sticker.visible = old.visible;
        sticker.logo = old.logo;
        sticker.flippedHorizontally = old.flippedHorizontally;
        sticker.flippedVertically = old.flippedVertically;
        // set keeps the list index, so the drawing order does not change.
        stickers.set(index, sticker);
        currentSticker = sticker;
        invalidate();
    }

    /** Redraws a sticker whose picture changed in place; with select it becomes the current one. */
    public void updateSticker(Sticker sticker, boolean select) {
        // A sticker that is not in the list is never made current.
        if (select && stickers.contains(sticker)) {
            currentSticker = sticker;
        }
        invalidate();
    }

    /** Moves the layer at index from to index to; the layers between keep their order. */
    public void moveLayer(int from, int to) {
        // Out-of-range or equal indices are ignored.
        if (from < 0 || to < 0 || from >= stickers.size() || to >= stickers.size() || from == to) {
            return;
        }
        // Remove, then insert: moving 0 to 2 in [A, B, C, D] gives [B, C, A, D].
        Sticker sticker = stickers.remove(from);
        stickers.add(to, sticker);
        invalidate();
    }

    /**
     * Calls moveLayer, so the layers between shift by one instead of the two layers trading
     * places.
     */
    public void swapLayers(int from, int to) {
        moveLayer(from, to);
    }

    // ---------------------------------------------------------------- design JSON

    private float[] boardPlace(Sticker sticker) {
        // Returns x, y, width and height in design units for the box before rotation. Example:
        // appliedScale 2, width 100 at scale 2, centre (300, 200) give w 200, x = (300 - 100) / 2
        // = 100 and width 100.
        float scale = sticker.getCurrentScale();
        PointF centre = sticker.getMappedCenter();
        // Falls back to 1 so a zero factor cannot cause a divide by zero.
        float k = appliedScale > 0 ? appliedScale : 1f;
        float w = sticker.getWidth() * scale;
        float h = sticker.getHeight() * scale;
        return new float[]{(centre.x - w / 2f) / k, (centre.y - h / 2f) / k, w / k, h / k};
    }

    private static String colourText(Sticker sticker) {
        if (sticker instanceof EmojiSticker) {
            Boolean change = ((EmojiSticker) sticker).colorChange;
            if (change != null && change && sticker.color != 0) {
                // Eight hex digits, alpha first: 0xFFFF0000 becomes "#FFFF0000".
                return String.format("#%08X", sticker.color);
            }
        }
        // An empty string when the sticker carries no colour of its own.
        return "";
    }

    /** The image_sticker_json entry of a sticker as it stands on the canvas. */
    public ImageSticker getImageStickerJson(Sticker sticker) {
        float[] place = boardPlace(sticker);
        ImageSticker json = new ImageSticker();
        json.setId(sticker.stickerId);
        json.setXPos(place[0]);
        json.setYPos(place[1]);
        json.setWidth(place[2]);
        json.setHeight(place[3]);
        // The angle is not folded into x and y; a reader turns the box about its centre, as
        // addStickerAt does.
        json.setAngle((double) sticker.getCurrentAngle());
        json.setOpacity(sticker.getOpacity());
        json.setColor(colourText(sticker));
        json.setImageStickerImage(sticker.imagePath);
        if (sticker instanceof EmojiSticker) {
            json.setStickerImage(((EmojiSticker) sticker).stickerImage);
            json.setStickerColorChange(((EmojiSticker) sticker).colorChange);
        }
        json.setStickerVisible(sticker.visible);
        json.setReEdited(true);
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        // The nine matrix values stay in view pixels at the current appliedScale, unlike the place
        // fields above.
        json.setValues(values);
        json.setDrawable(sticker.getDrawable());
        return json;
    }

    /**
     * Same as getImageStickerJson, as are updateImageStickerJson and getImageStickerData.
     */
    public ImageSticker createImageStickerJson(Sticker sticker) {
        return getImageStickerJson(sticker);
    }

    public ImageSticker updateImageStickerJson(Sticker sticker) {
        return getImageStickerJson(sticker);
    }

    public ImageSticker getImageStickerData(Sticker sticker) {
        return getImageStickerJson(sticker);
    }

    /** The sticker_json entry of a sticker as it stands on the canvas. */
    public StickerData getStickerJson(Sticker sticker) {
        float[] place = boardPlace(sticker);
        StickerData json = new StickerData();
        json.setId(sticker.stickerId);
        json.setXPos(place[0]);
        json.setYPos(place[1]);
        json.setWidth(place[2]);
        json.setHeight(place[3]);
        json.setAngle((double) sticker.getCurrentAngle());
        json.setOpacity(sticker.getOpacity());
        json.setColor(colourText(sticker));
        if (sticker instanceof EmojiSticker) {
            String image = ((EmojiSticker) sticker).stickerImage;
            // Falls back to imagePath when the emoji has no image name or an empty one.
            json.setStickerImage(image != null && image.length() > 0 ? image : sticker.imagePath);
            json.setStickerColorChange(((EmojiSticker) sticker).colorChange);
        } else {
            json.setStickerImage(sticker.imagePath);
        }
        // Unlike the image entry, this entry records the lock.
        json.setStickerLock(sticker.locked);
        json.setStickerVisible(sticker.visible);
        json.setReEdited(true);
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        json.setValues(values);
        json.setDrawable(sticker.getDrawable());
        return json;
    }

    /**
     * Same as getStickerJson, as are updateStickerJson and getStickerData.
     */
    public StickerData createStickerJson(Sticker sticker) {
        return getStickerJson(sticker);
    }

    public StickerData updateStickerJson(Sticker sticker) {
        return getStickerJson(sticker);
    }

    public StickerData getStickerData(Sticker sticker) {
        return getStickerJson(sticker);
    }

    /** A detached copy of the sticker's entry, for handing to another screen. */
    public Serializable copySticker(Sticker sticker) {
        return getStickerJson(sticker);
    }

    // ---------------------------------------------------------------- look

    public void setStickerColor(Sticker sticker, int color) {
        // The colour is stored even when it is zero, but only a non-zero colour is pushed into an
        // emoji or a text.
        sticker.color = color;
        if (sticker instanceof EmojiSticker && color != 0) {
            ((EmojiSticker) sticker).setColor(color);
        } else if (sticker instanceof TextSticker && color != 0) {
            ((TextSticker) sticker).setTextColor(color);
        }
        invalidate();
    }

    public void setStickerOutlineColor(Sticker sticker, int color) {
        // Setting a colour also turns the outline on; dispatchDraw draws it around the box.
        sticker.outlineEnabled = true;
        sticker.outlineColor = color;
        invalidate();
    }

    public void setIcons(List<StickerIcon> icons) {
        // Copies the given icons into this view's own list.
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setIconsEnabled(boolean enabled) {
        iconsEnabled = enabled;
        invalidate();
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
        invalidate();
    }

    public boolean isLocked() {
        return isLocked;
    }

    /** Whether touches reach the stickers at all. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Hides or shows the frame and icons of the current sticker. */
    public void setSelectionHidden(boolean hidden) {
        selectionHidden = hidden;
        invalidate();
    }

    public void setStickerType(int type) {
        stickerType = type;
    }

    public void refresh() {
        invalidate();
    }

    /** Drops every sticker and the selection. */
    public void release() {
        // Also clears mode and activeIcon, so a gesture still in progress stops acting on the
        // dropped stickers.
        stickers.clear();
        currentSticker = null;
        mode = MODE_NONE;
        activeIcon = null;
        invalidate();
    }

    // ---------------------------------------------------------------- buttons

    private boolean canChange() {
        // The check shared by buttons, drags, pinches and icon drags before any matrix change.
        return currentSticker != null && !isLocked && !currentSticker.locked;
    }

    private void nudge(float dx, float dy) {
        if (canChange()) {
            // Moves in view pixels, so a nudge is 2 px whatever the board scale.
            currentSticker.matrix.postTranslate(dx, dy);
            invalidate();
        }
    }

    private void zoomCurrent(float factor) {
        if (canChange()) {
            PointF centre = currentSticker.getMappedCenter();
            // Scaling about the mapped centre leaves the centre where it was.
            currentSticker.matrix.postScale(factor, factor, centre.x, centre.y);
            invalidate();
        }
    }

    public void moveCurrentStickerUp() {
        nudge(0f, -NUDGE);
    }

    public void moveDown() {
        nudge(0f, NUDGE);
    }

    public void moveLeft() {
        nudge(-NUDGE, 0f);
    }

    public void moveRight() {
        nudge(NUDGE, 0f);
    }

    /** The zoom-in button: the current sticker grows a step about its centre. */
    public void editSelectedSticker() {
        zoomCurrent(ZOOM_STEP);
    }

    /** The zoom-out button: the current sticker shrinks a step about its centre. */
    public void resetPosition() {
        zoomCurrent(1f / ZOOM_STEP);
    }

    /** Puts the current sticker against the right edge of the view. */
    public void alignRight() {
        if (canChange() && getWidth() > 0) {
            // getMappedBounds is the upright box around the turned sticker, so its right edge
            // touches the view edge.
            currentSticker.matrix.postTranslate(getWidth() - currentSticker.getMappedBounds().right, 0f);
            invalidate();
        }
    }

    /** Centres the current sticker on the view. */
    public void performStickerAction() {
        if (canChange() && getWidth() > 0) {
            PointF centre = currentSticker.getMappedCenter();
            // Moves the mapped centre onto the view's centre, keeping scale and angle.
            currentSticker.matrix.postTranslate(getWidth() / 2f - centre.x, getHeight() / 2f - centre.y);
            invalidate();
        }
    }

    /** Sets the current sticker's scale to size percent of its design size, about its centre. */
    public void setCurrentStickerSize(float size) {
        if (canChange() && size > 0) {
            // Percent of the design size: appliedScale 0.5 and size 150 give a target of 0.75, and
            // a current scale of 0.5 gives a factor of 1.5.
            float target = appliedScale * size / 100f;
            zoomCurrent(target / currentSticker.getCurrentScale());
        }
    }

    /** Ends a button-driven change of the current sticker (the selection stays). */
    public void releaseCurrentSticker() {
        // The selection stays; only the gesture state is cleared.
        mode = MODE_NONE;
        activeIcon = null;
        invalidate();
    }

    // ---------------------------------------------------------------- icon events

    public void scaleCurrentStickerTo(float x, float y) {
        // Relies on downMatrix and downDistance from the icon's ACTION_DOWN, so it belongs inside
        // a running icon gesture.
        if (!canChange()) {
            return;
        }
        PointF centre = currentSticker.getMappedCenter();
        // The factor is the finger's distance from the centre over its distance at the press:
        // pressing 50 px out and dragging to 75 px gives 1.5.
        float distance = (float) Math.hypot(x - centre.x, y - centre.y);
        // A zero distance is skipped, which avoids a divide by zero and a sticker shrunk to
        // nothing.
        if (downDistance > 0 && distance > 0) {
            Matrix m = new Matrix(downMatrix);
            float factor = distance / downDistance;
            m.postScale(factor, factor, centre.x, centre.y);
            currentSticker.matrix.set(m);
            scaledByTouch = true;
            invalidate();
        }
    }

    public void rotateCurrentStickerTo(float x, float y) {
        if (!canChange()) {
            return;
        }
        PointF centre = currentSticker.getMappedCenter();
        // Turns by the change of the finger's angle about the centre since the press: going from 0
        // to 90 degrees gives a quarter turn.
        float angle = (float) Math.toDegrees(Math.atan2(y - centre.y, x - centre.x));
        Matrix m = new Matrix(downMatrix);
        m.postRotate(angle - downAngle, centre.x, centre.y);
        currentSticker.matrix.set(m);
        rotatedByTouch = true;
        invalidate();
    }

    /**
     * For icon listeners to report a scale made by touch; the flag is cleared whether or not a
     * call was made.
     */
    public void notifyScaled() {
        if (scaledByTouch && currentSticker != null && listener != null) {
            listener.onStickerScaled(currentSticker);
        }
        scaledByTouch = false;
    }

    public void notifyRotated() {
        if (rotatedByTouch && currentSticker != null && listener != null) {
            listener.onStickerRotated(currentSticker);
        }
        rotatedByTouch = false;
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Child views are drawn first, so the stickers lie above them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.visible) {
                sticker.draw(canvas);
                if (sticker.outlineEnabled) {
                    outlinePaint.setColor(sticker.outlineColor);
                    drawFrame(canvas, sticker, outlinePaint);
                }
            }
        }
        // The selection frame is drawn only for a current sticker that is still in the list and
        // visible.
        if (currentSticker != null && !selectionHidden && stickers.contains(currentSticker) && currentSticker.visible) {
            drawFrame(canvas, currentSticker, borderPaint);
            if (iconsEnabled && !isLocked && !currentSticker.locked) {
                float[] corners = currentSticker.getMappedCorners();
                // Corners 0 and 6 are opposite (drawFrame runs 0, 2, 6, 4), so their midpoint is
                // the sticker centre.
                float cx = (corners[0] + corners[6]) / 2f;
                float cy = (corners[1] + corners[7]) / 2f;
                for (StickerIcon icon : icons) {
                    int p = Math.max(0, Math.min(3, icon.position));
                    // On a sticker too small to show between its handles, each handle stands just
                    // outside its corner, so the sticker itself stays in sight.
                    boolean small = Math.hypot(corners[2] - corners[0], corners[3] - corners[1]) < 4 * icon.radius
                            || Math.hypot(corners[4] - corners[0], corners[5] - corners[1]) < 4 * icon.radius;
                    float dx = corners[p * 2] - cx;
                    float dy = corners[p * 2 + 1] - cy;
                    // push times the centre-to-corner distance is 1.42 radii, so with radius 30 a
                    // handle moves about 42.6 px further out along its diagonal, whatever the
                    // sticker's size.
                    float push = small && (dx != 0 || dy != 0) ? (float) (1.42 * icon.radius / Math.hypot(dx, dy)) : 0f;
                    icon.x = corners[p * 2] + dx * push;
                    icon.y = corners[p * 2 + 1] + dy * push;
                    icon.draw(canvas);
                }
            }
        }
    }

    /**
     * Edges run from corner 0 to 2 to 6 to 4 and back to 0, which makes 0 and 6, and 2 and 4,
     * opposite corners.
     */
    private static void drawFrame(Canvas canvas, Sticker sticker, Paint paint) {
        float[] c = sticker.getMappedCorners();
        canvas.drawLine(c[0], c[1], c[2], c[3], paint);
        canvas.drawLine(c[2], c[3], c[6], c[7], paint);
        canvas.drawLine(c[6], c[7], c[4], c[5], paint);
        canvas.drawLine(c[4], c[5], c[0], c[1], paint);
    }

    // ---------------------------------------------------------------- touch

    private StickerIcon iconAt(float x, float y) {
        // Icons are hit-tested at the x and y the last draw gave them, and only while they would
        // be active.
        if (currentSticker == null || selectionHidden || !iconsEnabled || isLocked || currentSticker.locked) {
            return null;
        }
        for (StickerIcon icon : icons) {
            if (icon.isHit(x, y)) {
                return icon;
            }
        }
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        // Walks from the end, so the topmost visible sticker under the finger wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.visible && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    private static float spacing(MotionEvent event) {
        // Uses only the first two pointers, whatever the count.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // Angle in degrees from pointer 0 to pointer 1, compared against downAngle during a pinch.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from child views when a down lands on an icon or a sticker; other
        // downs pass on to the children.
        if (editable && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return iconAt(ev.getX(), ev.getY()) != null || stickerAt(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            // With editing off, touches go to the views behind.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Each gesture starts from clean flags, so the up only reports what this touch
                // did.
                moved = false;
                scaledByTouch = false;
                rotatedByTouch = false;
                downX = x;
                downY = y;
                activeIcon = iconAt(x, y);
                if (activeIcon != null) {
                    mode = MODE_ICON;
                    // Saved for scaleCurrentStickerTo and rotateCurrentStickerTo, which the icon's
                    // listener calls while the finger moves.
                    downMatrix.set(currentSticker.matrix);
                    PointF centre = currentSticker.getMappedCenter();
                    downDistance = (float) Math.hypot(x - centre.x, y - centre.y);
                    downAngle = (float) Math.toDegrees(Math.atan2(y - centre.y, x - centre.x));
                    if (activeIcon.listener != null) {
                        activeIcon.listener.onActionDown(this, event);
                    }
                    return true;
                }
                Sticker hit = stickerAt(x, y);
                if (hit == null) {
                    mode = MODE_NONE;
                    // Returning false here means no further events of this gesture reach the view.
                    return false;
                }
                currentSticker = hit;
                selectionHidden = false;
                downMatrix.set(hit.matrix);
                mode = MODE_DRAG;
                if (listener != null) {
                    listener.onStickerSelected(hit);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Each further finger resets the pinch starting point to the matrix as it stands
                // now.
                if (currentSticker != null && event.getPointerCount() >= 2) {
                    downDistance = spacing(event);
                    downAngle = rotation(event);
                    downMatrix.set(currentSticker.matrix);
                    mode = MODE_ZOOM_ROTATE;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ICON && activeIcon != null) {
                    if (activeIcon.listener != null) {
                        activeIcon.listener.onActionMove(this, event);
                    }
                } else if (mode == MODE_DRAG && canChange()) {
                    // A 1 px dead zone, so a tap does not count as a move and cannot spoil a
                    // double tap.
                    if (Math.abs(x - downX) > 1f || Math.abs(y - downY) > 1f) {
                        // Rebuilt from the saved matrix with the full offset since the down, not
                        // the last step.
                        Matrix m = new Matrix(downMatrix);
                        m.postTranslate(x - downX, y - downY);
                        currentSticker.matrix.set(m);
                        moved = true;
                        invalidate();
                    }
                } else if (mode == MODE_ZOOM_ROTATE && canChange() && event.getPointerCount() >= 2) {
                    float distance = spacing(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2f;
                    float midY = (event.getY(0) + event.getY(1)) / 2f;
                    Matrix m = new Matrix(downMatrix);
                    if (downDistance > 0 && distance > 0) {
                        // Scales and turns about the midpoint of the two fingers, both measured
                        // from the saved matrix.
                        m.postScale(distance / downDistance, distance / downDistance, midX, midY);
                        scaledByTouch = true;
                    }
                    m.postRotate(rotation(event) - downAngle, midX, midY);
                    rotatedByTouch = true;
                    currentSticker.matrix.set(m);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_ZOOM_ROTATE) {
                    // Goes to NONE rather than DRAG, so the finger left on the screen does not
                    // make the sticker jump.
                    mode = MODE_NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                Sticker sticker = currentSticker;
                if (mode == MODE_ICON && activeIcon != null) {
                    if (activeIcon.listener != null) {
                        activeIcon.listener.onActionUp(this, event);
                    }
                } else if (sticker != null && listener != null) {
                    if (moved) {
                        listener.onStickerMoved(sticker);
                    }
                    if (scaledByTouch) {
                        listener.onStickerScaled(sticker);
                    }
                    if (rotatedByTouch) {
                        listener.onStickerRotated(sticker);
                    }
                    // uptimeMillis does not count deep sleep, so the gap between two ups is
                    // measured by the same clock.
                    long now = SystemClock.uptimeMillis();
                    if (!moved && !scaledByTouch && !rotatedByTouch && sticker == lastUpSticker && now - lastUpTime < DOUBLE_TAP_MS) {
                        listener.onStickerDoubleTapped(sticker);
                    }
                    lastUpTime = now;
                    lastUpSticker = sticker;
                }
                // Skipped when the sticker left the list during the touch.
                if (sticker != null && listener != null && stickers.contains(sticker)) {
                    listener.onStickerTouchEnded(sticker);
                }
                // Clears all gesture state, so the next down starts fresh.
                mode = MODE_NONE;
                activeIcon = null;
                moved = false;
                scaledByTouch = false;
                rotatedByTouch = false;
                invalidate();
                return true;
            }
            default:
                return true;
        }
    }
}
