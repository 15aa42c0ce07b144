package unnamed;

import com.bumptech.glide.request.transition.Transition;

/**
 * The transition Glide hands to a target with its resource (Glide's Transition).
 */
public class ImageTransition {
    public final Transition<?> transition;

    public ImageTransition(Transition<?> transition) {
        this.transition = transition;
    }
}
