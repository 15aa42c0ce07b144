/*
 * Subclass of ux whose overrides each call the matching superclass method and cast the result back
 * to ImageRequestBuilder, so chained calls keep this type and its TranscodeType parameter. It also
 * adds readable aliases, such as placeholderResId, overrideDimensions, priority, thumbnailScale
 * and transitionWith, that forward to the one-letter methods. Every cast assumes the superclass
 * call returns an ImageRequestBuilder, such as this instance or a clone of it; any other object
 * would throw ClassCastException.
 */
package unnamed;

import android.content.Context;

public class ImageRequestBuilder<TranscodeType> extends ux implements Cloneable {
    /**
     * Passes all four arguments straight to the superclass constructor.
     */
    public ImageRequestBuilder(nx glide, vx requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public f60 A(boolean flag) {
        return (ImageRequestBuilder) super.A(flag);
    }

    @Override
    public ux B(j60 listener) {
        return (ImageRequestBuilder) super.B(listener);
    }

    @Override
    public ux C_2(f60 options) {
        return (ImageRequestBuilder) super.C_2(options);
    }

    @Override
    public ux K(Integer resourceId) {
        return (ImageRequestBuilder) super.K(resourceId);
    }

    @Override
    public ux L(Object model) {
        // Both L and M go through N rather than their own superclass versions, so any model,
        // including a string, takes the same path.
        return (ImageRequestBuilder) N(model);
    }

    @Override
    public ux M(String string) {
        return (ImageRequestBuilder) N(string);
    }

    @Override
    public ux P(float multiplier) {
        return (ImageRequestBuilder) super.P(multiplier);
    }

    @Override
    public ux Q(wx transitionOptions) {
        return (ImageRequestBuilder) super.Q(transitionOptions);
    }

    /**
     * Makes the same call as C_2, but is typed to return ImageRequestBuilder<TranscodeType> for
     * chaining.
     */
    public ImageRequestBuilder<TranscodeType> thumbnailWith(f60<?> options) {
        return (ImageRequestBuilder) super.C_2(options);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> k(int value) {
        return (ImageRequestBuilder) super.k(value);
    }

    /**
     * Typed variant of J that takes a j60 of the same TranscodeType.
     */
    public ImageRequestBuilder<TranscodeType> J(j60<TranscodeType> listener) {
        return (ImageRequestBuilder) super.J(listener);
    }

    public ImageRequestBuilder<TranscodeType> placeholderResId(Integer resourceId) {
        return (ImageRequestBuilder) super.K(resourceId);
    }

    public ImageRequestBuilder<TranscodeType> overrideDimensions(int width, int height) {
        return (ImageRequestBuilder) super.r(width, height);
    }

    public ImageRequestBuilder<TranscodeType> priority(rx priority) {
        return (ImageRequestBuilder) super.s(priority);
    }

    public ImageRequestBuilder<TranscodeType> thumbnailScale(float multiplier) {
        return (ImageRequestBuilder) super.P(multiplier);
    }

    public ImageRequestBuilder<TranscodeType> transitionWith(wx<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder) super.Q(transitionOptions);
    }

    @Override
    public f60 a(f60 options) {
        // Forwards to C_2, not to the superclass a, so a and C_2 behave the same here.
        return (ImageRequestBuilder) super.C_2(options);
    }

    @Override
    public f60 f_3() {
        // Returns a typed copy through clone() above.
        return clone();
    }

    @Override
    public f60 g(Class resourceClass) {
        return (ImageRequestBuilder) super.g(resourceClass);
    }

    @Override
    public f60 h(yz strategy) {
        return (ImageRequestBuilder) super.h(strategy);
    }

    @Override
    public f60 j(g30 transformation) {
        return (ImageRequestBuilder) super.j(transformation);
    }

    @Override
    public f60 m() {
        // Sets the inherited flag u and returns this without calling the superclass version.
        u = true;
        return this;
    }

    @Override
    public f60 n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public f60 o() {
        return (ImageRequestBuilder) super.o();
    }

    @Override
    public f60 p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public f60 r(int width, int height) {
        return (ImageRequestBuilder) super.r(width, height);
    }

    @Override
    public f60 s(rx priority) {
        return (ImageRequestBuilder) super.s(priority);
    }

    @Override
    public f60 u(qy option, Object value) {
        return (ImageRequestBuilder) super.u(option, value);
    }

    @Override
    public f60 v(py signature) {
        return (ImageRequestBuilder) super.v(signature);
    }

    @Override
    public f60 w(float multiplier) {
        return (ImageRequestBuilder) super.w(multiplier);
    }

    @Override
    public f60 x(boolean flag) {
        return (ImageRequestBuilder) super.x(flag);
    }
}
