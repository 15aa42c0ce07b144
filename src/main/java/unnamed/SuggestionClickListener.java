package unnamed;

/**
 * Host of the search box: a suggestion was tapped (the box then holds the completed text).
 */
public interface SuggestionClickListener {
    void onSuggestionClick(String name);
}
