// Stand-in for the SmartCross push message model, filled by Gson.
package com.smartcross.app.model;

public class PushMsgContentSmartCrossList {
    private String icon;
    private String impression_screenshot_url;
    private String smart_cross_id;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getImpression_screenshot_url() {
        return impression_screenshot_url;
    }

    public String getSmart_cross_id() {
        return smart_cross_id;
    }

    public String getTitle() {
        return title;
    }
}
