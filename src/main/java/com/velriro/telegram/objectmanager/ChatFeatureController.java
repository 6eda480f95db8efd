/*
 * Keeps per-chat feature settings as ChatFeatureSet records whose features field holds JSON, and
 * parses that JSON into a ChatFeatureModel on each read.
 */
package com.velriro.telegram.objectmanager;

import com.google.gson.Gson;

import io.objectbox.Box;

public class ChatFeatureController extends ObjectBoxController {
    Box<ChatFeatureSet> box;

    public ChatFeatureController(Box<ChatFeatureSet> box) {
        this.box = box;
    }

    public ChatFeatureModel getChatFeature(int chatId) {
        if (box != null) {
            ChatFeatureSet set = box.get(chatId);
            if (set != null) {
                try {
                    // A parse failure is printed and falls through to return null, the same result
                    // as a missing record or a null box.
                    ChatFeatureModel model = new Gson().fromJson(set.getFeatures(), ChatFeatureModel.class);
                    return model;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void add(ChatFeatureSet item) {
        if (box != null) {
            box.put(item);
        }
    }
}
