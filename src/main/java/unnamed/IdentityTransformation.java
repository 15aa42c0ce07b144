package unnamed;

/**
 * A {@link ResourceConverter} that does not transform the input resource and
 * returns it as-is.
 */
public class IdentityTransformation<Z> implements ResourceConverter<Z, Z> {
    /**
     * Shared instance. The class holds no state, so one object serves every type.
     */
    public static final IdentityTransformation<?> IDENTITY = new IdentityTransformation<Object>();

    @Override
    public Resource<Z> transform(Resource<Z> resource, Options options) {
        return resource;
    }
}
