/*
 * Stores SuperWisedGroup records, each holding its messages as a JSON list in field l, and removes
 * a single message by rewriting that JSON. deleteMessage reads through getGroupByID and writes
 * through add, so it keeps their null-box and zero-id behaviour.
 */
package com.velriro.telegram.objectmanager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.Box;

import java.util.List;

public class SuperWisedMessageOBController extends ObjectBoxController {
    Box<SuperWisedGroup> box;

    public SuperWisedMessageOBController(Box<SuperWisedGroup> box) {
        this.box = box;
    }

    public SuperWisedGroup getGroupByID(int groupId) {
        // Group id 0 returns null without a lookup.
        switch (groupId) {
            case 0:
                return null;
            default:
                if (box != null) {
                    return box.get(groupId);
                }
                break;
        }
        return null;
    }

    public void add(SuperWisedGroup item) {
        if (box != null && item != null) {
            box.put(item);
        }
    }

    public void deleteMessage(int groupId, SuperWisedMessage message) {
        SuperWisedGroup group = getGroupByID(groupId);
        if (group != null && !TextUtils.isEmpty(group.getL())) {
            Gson gson = new Gson();
            // The TypeToken carries the generic List<SuperWisedMessage> type so Gson builds
            // message objects rather than plain maps.
            List<SuperWisedMessage> list = gson.fromJson(group.getL(), new TypeToken<List<SuperWisedMessage>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                // indexOf relies on SuperWisedMessage.equals, and only the first equal entry is
                // removed, so a list holding the same message twice keeps one copy.
                int msgIndex = list.indexOf(message);
                if (msgIndex != -1) {
                    list.remove(msgIndex);
                    List<SuperWisedMessage> temp = list;
                    // The shortened list is serialized back and the whole group is put, replacing
                    // the stored one.
                    group.setL(new Gson().toJson(temp));
                    add(group);
                }
            }
        }
    }

    public void deleteAllMessages() {
        if (box != null) {
            box.removeAll();
        }
    }

    public List<SuperWisedGroup> getAllGroups() {
        return box.getAll();
    }
}
