/*
 * Stand-in for Retrofit 2 (com.squareup.retrofit2:retrofit), which is not served: only what the
 * Twitter Kit stand-in hands to the app.
 */
package retrofit2;

/** Stand-in for retrofit2.Callback. */
public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
