package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the stored category list (all_category_sync).
 */
public class CategoryListToken extends TypeToken<List<Category>> {
    public CategoryListToken(Object owner) {
    }
}
