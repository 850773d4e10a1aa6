/*
 * String-to-string map of parameters sent along with analytics events.
 */
package lib.app.event.params;

import java.util.HashMap;

public class AnalyticsParams extends HashMap<String, String> {
}
