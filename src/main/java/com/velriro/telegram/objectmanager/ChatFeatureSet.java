package com.velriro.telegram.objectmanager;


/**
 * A chat's feature set; features holds ChatFeatureModel JSON. The box id is the chat id.
 */
public class ChatFeatureSet {
    private long id;
    private String features;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }
}
