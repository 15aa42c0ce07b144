package unnamed;

/**
 * Listener a video screen hands to VideoReverseFragment (setInterFace) to hear of its changes.
 */
public interface OnLayerChangeListener {
}
