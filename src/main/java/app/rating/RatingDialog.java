/*
 * Holds a source string that callers can only read.
 */
package app.rating;

public class RatingDialog {
    private String source;

    public String getSource() {
        return source;
    }
}
