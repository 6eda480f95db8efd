/*
 * Holds a report timestamp; Gson fills it from the stored JSON by its field name reportTimestamp.
 */
package com.velriro.telegram.objectmanager;

public class ChatFeatureModel {
    private long reportTimestamp;

    public long getReportTimestamp() {
        return reportTimestamp;
    }

    public void setReportTimestamp(long reportTimestamp) {
        this.reportTimestamp = reportTimestamp;
    }
}
