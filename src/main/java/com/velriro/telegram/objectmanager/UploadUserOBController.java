/*
 * Reads and writes UploadUserModel records, finding a user by its userId property rather than by
 * entity id. It does not extend ObjectBoxController.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.Box;
import io.objectbox.query.Query;

public class UploadUserOBController {
    Box<UploadUserModel> box;

    public UploadUserOBController(Box<UploadUserModel> box) {
        this.box = box;
    }

    public UploadUserModel getUser(int userID) {
        if (box == null) {
            return null;
        }
        Query<UploadUserModel> query = box.query().equal(UploadUserModel_.userId, userID).build();
        // findUnique returns null when nothing matches and throws when more than one record has
        // this userId.
        UploadUserModel find = query.findUnique();
        // The query is closed before returning, so its native resources are freed.
        query.close();
        return find;
    }

    public void put(UploadUserModel user) {
        if (box != null) {
            box.put(user);
        }
    }
}
