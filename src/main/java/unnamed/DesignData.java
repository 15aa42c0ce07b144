/*
 * Bean for a whole design that Gson fills from a server reply or a stored row and writes back out,
 * with a getter and setter for nearly every field for callers that build or edit it. Field
 * initializers give the defaults that a read keeps when a key is absent, while the primitive width
 * and height fall back to 0. clone makes a deep copy in which every list and layer object is new,
 * so a copy can be changed without touching the design it came from.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One design: a template as the server sends it (template JSON) and as tbl_re_edit stores it (Gson
 * JSON in json_data). Size, flags, durations and the layers: texts, stickers, pictures, background,
 * frame and music. Undo/redo snapshots are copies that also carry one changed_* layer.
 */
public class DesignData implements Serializable, Cloneable {
    /**
     * Boxed, so it stays null when json_id is missing or null.
     */
    @SerializedName("json_id")
    @Expose
    private Integer jsonId;
    @SerializedName("sample_image")
    @Expose
    private String sampleImg;
    /**
     * Primitive, so a design without width or height reads as 0 rather than null.
     */
    @SerializedName("width")
    @Expose
    private float width;
    @SerializedName("height")
    @Expose
    private float height;
    /**
     * Gson keeps this default too, so a template without is_free counts as free (1).
     */
    @SerializedName("is_free")
    @Expose
    private Integer isFree = 1;
    /**
     * A missing is_featured reads as 0, not featured.
     */
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured = 0;
    /**
     * Gson keeps this initializer, so a template without is_offline counts as online (0).
     */
    @SerializedName("is_offline")
    @Expose
    private Integer isOffline = 0;
    /**
     * Length of a video template in seconds; -1 means the background video decides.
     */
    @SerializedName("template_duration")
    @Expose
    private Integer templateDuration;
    /**
     * Length of the chosen music in seconds; -1 means the whole track.
     */
    @SerializedName("audio_duration")
    @Expose
    private Integer audioDuration;
    /**
     * Defaults to false, but a JSON null in preview_original sets it to null, and
     * getPreviewOriginal returns it unguarded.
     */
    @SerializedName("preview_original")
    @Expose
    private Boolean previewOriginal = false;
    /**
     * Id of this design's row in tbl_re_edit, set when it is read back; null or -1 when it has none.
     */
    @SerializedName("reEdit_Id")
    @Expose
    private Integer reEdit_Id;
    /**
     * Boxed like previewOriginal, but its getter turns a null into false.
     */
    @SerializedName("show_last_edit_dialog")
    @Expose
    private Boolean showLastEditDialog = false;
    /**
     * Each of the three layer lists may be null when its key is absent; clone keeps a null list
     * null.
     */
    @SerializedName("text_json")
    @Expose
    private ArrayList<TextJson> textJson;
    @SerializedName("sticker_json")
    @Expose
    private ArrayList<StickerData> stickerJson;
    @SerializedName("image_sticker_json")
    @Expose
    private ArrayList<ImageSticker> imageStickerJson;
    @SerializedName("background_json")
    @Expose
    private BackgroundData backgroundJson;
    @SerializedName("frame_json")
    @Expose
    private FrameStyle frameJson;
    @SerializedName("audio_json")
    @Expose
    private AudioJson audioJson;
    /**
     * The one change an undo/redo snapshot records; the changed_* fields are empty in a full design.
     */
    @SerializedName("changed_text_json")
    @Expose
    private TextJson changedTextJson;
    @SerializedName("changed_sticker_json")
    @Expose
    private StickerData changedStickerJson;
    @SerializedName("changed_image_sticker_json")
    @Expose
    private ImageSticker changedImageStickerJson;
    @SerializedName("changed_background_json")
    @Expose
    private BackgroundData changedBackgroundJson;
    @SerializedName("changed_layer_json")
    @Expose
    private LayerPosition changedLayerJson;

    /**
     * Gson needs this no-argument constructor to run the field initializers; without it a read
     * would leave isFree, isFeatured, isOffline and the two Boolean flags null when their keys are
     * absent.
     */
    public DesignData() {
    }

    /**
     * Only the json id is set. Lists use id -11 for their loading placeholder.
     */
    public DesignData(Integer jsonId) {
        // All other fields keep their initializers, so such a placeholder still reads as free, not
        // featured and online.
        this.jsonId = jsonId;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public String getSampleImg() {
        return sampleImg;
    }

    public void setSampleImg(String sampleImg) {
        this.sampleImg = sampleImg;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public Integer getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }

    public Integer getTemplateDuration() {
        return templateDuration;
    }

    public void setTemplateDuration(Integer templateDuration) {
        this.templateDuration = templateDuration;
    }

    public Integer getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(Integer audioDuration) {
        this.audioDuration = audioDuration;
    }

    public Integer getReEdit_Id() {
        return reEdit_Id;
    }

    public void setReEdit_Id(Integer reEdit_Id) {
        this.reEdit_Id = reEdit_Id;
    }

    public ArrayList<TextJson> getTextJson() {
        return textJson;
    }

    public void setTextJson(ArrayList<TextJson> textJson) {
        this.textJson = textJson;
    }

    public ArrayList<StickerData> getStickerJson() {
        return stickerJson;
    }

    public void setStickerJson(ArrayList<StickerData> stickerJson) {
        this.stickerJson = stickerJson;
    }

    public ArrayList<ImageSticker> getImageStickerJson() {
        return imageStickerJson;
    }

    public void setImageStickerJson(ArrayList<ImageSticker> imageStickerJson) {
        this.imageStickerJson = imageStickerJson;
    }

    public BackgroundData getBackgroundJson() {
        return backgroundJson;
    }

    public void setBackgroundJson(BackgroundData backgroundJson) {
        this.backgroundJson = backgroundJson;
    }

    public FrameStyle getFrameJson() {
        return frameJson;
    }

    public void setFrameJson(FrameStyle frameJson) {
        this.frameJson = frameJson;
    }

    public AudioJson getAudioJson() {
        return audioJson;
    }

    public void setAudioJson(AudioJson audioJson) {
        this.audioJson = audioJson;
    }

    public TextJson getChangedTextJson() {
        return changedTextJson;
    }

    public void setChangedTextJson(TextJson changedTextJson) {
        this.changedTextJson = changedTextJson;
    }

    public StickerData getChangedStickerJson() {
        return changedStickerJson;
    }

    public void setChangedStickerJson(StickerData changedStickerJson) {
        this.changedStickerJson = changedStickerJson;
    }

    public ImageSticker getChangedImageStickerJson() {
        return changedImageStickerJson;
    }

    public void setChangedImageStickerJson(ImageSticker changedImageStickerJson) {
        this.changedImageStickerJson = changedImageStickerJson;
    }

    public BackgroundData getChangedBackgroundJson() {
        return changedBackgroundJson;
    }

    public void setChangedBackgroundJson(BackgroundData changedBackgroundJson) {
        this.changedBackgroundJson = changedBackgroundJson;
    }

    public LayerPosition getChangedLayerJson() {
        return changedLayerJson;
    }

    public void setChangedLayerJson(LayerPosition changedLayerJson) {
        this.changedLayerJson = changedLayerJson;
    }

    /**
     * Returns the stored Boolean as is, so it may be null after a JSON null; compare with
     * Boolean.TRUE rather than unboxing it.
     */
    public Boolean getPreviewOriginal() {
        return previewOriginal;
    }

    /**
     * Accepts null, which getPreviewOriginal then returns.
     */
    public void setPreviewOriginall(Boolean previewOriginal) {
        this.previewOriginal = previewOriginal;
    }

    /**
     * False when unset.
     */
    public boolean getShowLastEditDialog() {
        // A stored null or false both give false; only true gives true.
        return showLastEditDialog != null && showLastEditDialog;
    }

    public void setShowLastEditDialog(boolean showLastEditDialog) {
        this.showLastEditDialog = showLastEditDialog;
    }

    /**
     * Copies the layer lists and every layer in them, so editing the copy leaves this design as it
     * was (undo/redo keeps such copies).
     */
    @Override
    public DesignData clone() throws CloneNotSupportedException {
        // Object.clone copies every field by reference first; strings and boxed numbers are
        // immutable, so sharing them is enough, and every layer reference is then replaced below
        // with its own copy. A layer field added to the class needs its own step here, or the copy
        // and the original would edit the same object.
        DesignData copy = (DesignData) super.clone();
        if (textJson != null) {
            // A fresh list with each element cloned in order; a null element stays null at its
            // index, so a list of three texts with one null yields three entries: two copies and
            // that null.
            copy.textJson = new ArrayList<>();
            for (TextJson item : textJson) {
                copy.textJson.add(item == null ? null : item.clone());
            }
        }
        if (stickerJson != null) {
            copy.stickerJson = new ArrayList<>();
            for (StickerData item : stickerJson) {
                copy.stickerJson.add(item == null ? null : item.clone());
            }
        }
        if (imageStickerJson != null) {
            copy.imageStickerJson = new ArrayList<>();
            for (ImageSticker item : imageStickerJson) {
                copy.imageStickerJson.add(item == null ? null : item.clone());
            }
        }
        // Single layers are cloned only when set; a null layer stays null in the copy.
        if (backgroundJson != null) {
            copy.backgroundJson = backgroundJson.clone();
        }
        if (frameJson != null) {
            copy.frameJson = frameJson.clone();
        }
        if (audioJson != null) {
            copy.audioJson = audioJson.clone();
        }
        // The changed_* layers are copied as well, so a snapshot cloned from a snapshot keeps its
        // own recorded change.
        if (changedTextJson != null) {
            copy.changedTextJson = changedTextJson.clone();
        }
        if (changedStickerJson != null) {
            copy.changedStickerJson = changedStickerJson.clone();
        }
        if (changedImageStickerJson != null) {
            copy.changedImageStickerJson = changedImageStickerJson.clone();
        }
        if (changedBackgroundJson != null) {
            copy.changedBackgroundJson = changedBackgroundJson.clone();
        }
        if (changedLayerJson != null) {
            copy.changedLayerJson = changedLayerJson.clone();
        }
        return copy;
    }

    @Override
    public String toString() {
        // Prints only some fields: durations, isFeatured, the Boolean flags, prefixUrl and the
        // changed_* layers are left out, and each layer shows through its own toString.
        return "DesignData{jsonId=" + jsonId + ", sampleImg='" + sampleImg + "', width=" + width + ", height=" + height
                + ", isFree=" + isFree + ", isOffline=" + isOffline + ", reEdit_Id=" + reEdit_Id
                + ", textJson=" + textJson + ", stickerJson=" + stickerJson + ", imageStickerJson=" + imageStickerJson
                + ", backgroundJson=" + backgroundJson + ", frameJson=" + frameJson + ", audioJson=" + audioJson + "}";
    }

    /** Base URL of the design's files (resource/, video/, fonts/), sent with an online design. */
    @SerializedName("prefix_url")
    @Expose
    private String prefixUrl;

    /**
     * No setter exists, so prefixUrl is set only by Gson or carried into a clone; a design built
     * with either constructor has null here.
     */
    public String getPrefixUrl() {
        return prefixUrl;
    }
}
