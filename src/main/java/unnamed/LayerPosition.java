/*
 * Serializable, cloneable record of a layer move from one position to another, with a status and
 * an optional nested list of further moves; Gson maps each field to the JSON key given by its
 * SerializedName annotation. The no-argument constructor leaves every field null, and the
 * two-argument one sets only the two positions.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LayerPosition implements Serializable, Cloneable {
    @Expose
    @SerializedName("layer_position_list")
    private ArrayList<LayerPosition> layerPositionList;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("from_position")
    private Integer fromPosition;
    @Expose
    @SerializedName("to_position")
    private Integer toPosition;

    public LayerPosition() {
    }

    public LayerPosition(Integer fromPosition, Integer toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    @Override
    public LayerPosition clone() throws CloneNotSupportedException {
        LayerPosition layerPosition = (LayerPosition) super.clone();
        layerPosition.fromPosition = this.fromPosition;
        layerPosition.toPosition = this.toPosition;
        layerPosition.status = this.status;
        // The copy is shallow: the clone and this object hold the same layerPositionList, so
        // adding to or removing from it shows in both; the Integer fields are immutable, so
        // sharing them changes nothing.
        layerPosition.layerPositionList = this.layerPositionList;
        return layerPosition;
    }

    public Integer getFromPosition() {
        return this.fromPosition;
    }

    public ArrayList<LayerPosition> getLayerPositionList() {
        return this.layerPositionList;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Integer getToPosition() {
        return this.toPosition;
    }

    /**
     * Copies only the two positions from the argument; status and layerPositionList keep their
     * current values.
     */
    public void setAllValues(LayerPosition layerPosition) {
        setFromPosition(layerPosition.getFromPosition());
        setToPosition(layerPosition.getToPosition());
    }

    public void setFromPosition(Integer fromPosition) {
        this.fromPosition = fromPosition;
    }

    public void setLayerPositionList(ArrayList<LayerPosition> layerPositionList) {
        this.layerPositionList = layerPositionList;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setToPosition(Integer toPosition) {
        this.toPosition = toPosition;
    }

    @Override
    public String toString() {
        // Prints all four fields; a null field appears as the text null, as StringBuilder.append
        // writes it.
        StringBuilder builder = Helpers.newBuilder("LayerJson{fromPosition=");
        builder.append(this.fromPosition);
        builder.append(", toPosition=");
        builder.append(this.toPosition);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", layerPositionList=");
        builder.append(this.layerPositionList);
        builder.append('}');
        return builder.toString();
    }
}
