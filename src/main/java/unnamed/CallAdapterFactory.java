package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Factory whose adapter returns the call unchanged when the raw return type
 * is exactly {@link ApiCall}.
 */
public final class CallAdapterFactory extends ResponseAdapter.Factory {

    /** Shared instance; this factory is stateless. */
    public static final ResponseAdapter.Factory INSTANCE = new CallAdapterFactory();

    /**
     * Returns a pass-through {@link ResponseAdapter} for {@code ApiCall}
     * return types; returns {@code null} for all other types.
     */
    @Override
    public ResponseAdapter<?, ?> get(final Type returnType, Annotation[] annotations, RestClient retrofit) {
        // The raw type must equal ApiCall exactly; subtypes and other types get null.
        if (TypeUtils.getRawType(returnType) != ApiCall.class) {
            return null;
        }
        // Response type is resolved once, when the adapter is created.
        final Type responseType = TypeUtils.getCallResponseType(returnType);
        return new ResponseAdapter() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(ApiCall call) {
                // The call goes back as is, with no wrapping or threading.
                return call;
            }
        };
    }
}
