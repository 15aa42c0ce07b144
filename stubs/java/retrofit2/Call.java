/*
 * Stand-in for Retrofit 2 (com.squareup.retrofit2:retrofit), which is not served: only what the
 * Twitter Kit stand-in hands to the app. Its service calls return this type.
 */
package retrofit2;

/** Stand-in for retrofit2.Call: one request, answered once through enqueue. */
public interface Call<T> {
    void enqueue(Callback<T> callback);
}
