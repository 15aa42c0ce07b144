/*
 * Serializable bean that pairs a quote category name with its list of quote strings and is read
 * and written only through getters and setters; toString prints both values.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class QuoteCategory implements Serializable {

    private String quot_category;
    /**
     * Starts null, so getQuote_list returns null until setQuote_list runs. The getter returns the
     * held list itself, so edits made through it change this object.
     */
    private ArrayList<String> quote_list = null;

    public QuoteCategory() {
    }

    public String getQuot_category() {
        return quot_category;
    }

    public ArrayList<String> getQuote_list() {
        return quote_list;
    }

    public void setQuot_category(String quot_category) {
        this.quot_category = quot_category;
    }

    public void setQuote_list(ArrayList<String> quote_list) {
        this.quote_list = quote_list;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Quote{");
        sb.append("quot_category='").append(quot_category).append('\'');
        sb.append(", quote_list=").append(quote_list);
        sb.append('}');
        return sb.toString();
    }
}
