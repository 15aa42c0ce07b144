/*
 * Captures the generic type List<Category> for Gson; the constructor ignores its argument.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AdListTypeToken extends TypeToken<List<Category>> {
    public AdListTypeToken(CategorySync categorySync) {
    }
}
