package unnamed;

/**
 * Marks the host that the search suggestion adapter reports to; the adapter hands the tap on
 * through SuggestionClickListener.
 */
public interface TagAdapterListener {
}
