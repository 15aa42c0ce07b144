package unnamed;

/**
 * Subclass of k60 in which every method but m calls a superclass method and casts the result to
 * ImageRequestOptions, so a chain of option calls keeps this type. The cast throws
 * ClassCastException if a superclass method ever returns an object of another type.
 */
public final class ImageRequestOptions
        extends k60
        implements Cloneable
{
    @Override
    public f60 A(boolean z)
    {
        return (ImageRequestOptions)super.A(z);
    }

    /**
     * Same as a(options) but typed to return this class, so callers need no cast.
     */
    public ImageRequestOptions applyOptions(
                                           f60<?> options)
    {
        return (ImageRequestOptions)super.a(options);
    }

    @Override
    public f60 a(f60 options)
    {
        return (ImageRequestOptions)super.a(options);
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Copies through the superclass f_3 rather than Object.clone; since f_3 is overridden
        // below without a throws clause, it declares no checked exception, and this body never
        // raises the declared CloneNotSupportedException.
        return (ImageRequestOptions)super.f_3();
    }

    @Override
    public f60 e()
    {
        return (ImageRequestOptions)super.e();
    }

    @Override
    public f60 f_3()
    {
        return (ImageRequestOptions)super.f_3();
    }

    @Override
    public f60 g(Class type)
    {
        return (ImageRequestOptions)super.g(type);
    }

    @Override
    public f60 h(yz yz)
    {
        return (ImageRequestOptions)super.h(yz);
    }

    @Override
    public f60 i()
    {
        return (ImageRequestOptions)super.i();
    }

    @Override
    public f60 j(g30 g)
    {
        return (ImageRequestOptions)super.j(g);
    }

    @Override
    public f60 k(int value)
    {
        return (ImageRequestOptions)super.k(value);
    }

    /* Sets the lock flag directly and returns this instance. */
    @Override
    public f60 m()
    {
        // The only method here that does not call into the superclass; it returns this without the
        // cast the others apply.
        u = true;

        return this;
    }

    @Override
    public f60 n()
    {
        return (ImageRequestOptions)super.n();
    }

    @Override
    public f60 o()
    {
        return (ImageRequestOptions)super.o();
    }

    @Override
    public f60 p()
    {
        return (ImageRequestOptions)super.p();
    }

    @Override
    public f60 r(int width, int height)
    {
        return (ImageRequestOptions)super.r(width, height);
    }

    @Override
    public f60 s(rx rx)
    {
        return (ImageRequestOptions)super.s(rx);
    }

    @Override
    public f60 u(qy qy, Object value)
    {
        return (ImageRequestOptions)super.u(qy, value);
    }

    @Override
    public f60 v(py py)
    {
        return (ImageRequestOptions)super.v(py);
    }

    @Override
    public f60 w(float value)
    {
        return (ImageRequestOptions)super.w(value);
    }

    @Override
    public f60 x(boolean z)
    {
        return (ImageRequestOptions)super.x(z);
    }
}
