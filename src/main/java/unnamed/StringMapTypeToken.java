/*
 * A Gson type token carrying the generic type Map<String, String>, which a plain Class object
 * cannot express.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
