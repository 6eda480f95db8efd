/*
 * Manages BlackGroupModel records, catching and printing any exception from each operation instead
 * of passing it up. addAll writes on a DataRequestThreadPool job named update_black_group, so its
 * records may not be stored yet when it returns; the other methods work on the calling thread.
 */
package com.velriro.telegram.objectmanager;

import com.velriro.base.task.DataRequestThreadPool;
import com.velriro.base.task.ThreadJob;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class BlackgroupOBController extends ObjectBoxController {

    Box<BlackGroupModel> box;

    public BlackgroupOBController(Box<BlackGroupModel> box) {
        this.box = box;
    }

    public void add(BlackGroupModel item) {
        try {
            if (box != null && item != null) {
                box.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAll(List<BlackGroupModel> groups) {
        // The groups list is read later on the pool thread, so changes made to it after this call
        // can reach the store.
        DataRequestThreadPool.submit(new ThreadJob() {
            @Override
            protected void run() {
                try {
                    if (box != null) {
                        box.put(groups);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "update_black_group");
    }

    public BlackGroupModel getGroup(long id) {
        try {
            // Only this lookup holds the class lock; no other method here takes it.
            synchronized (BlackgroupOBController.class) {
                if (id == 0L) {
                    return null;
                }
                if (box != null) {
                    return box.get(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void delete(long id) {
        if (id == 0L) {
            return;
        }
        try {
            if (box != null) {
                box.remove(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<BlackGroupModel> getAll() {
        try {
            // With a null box the call throws inside the try, so an empty list is returned, as for
            // any other failure.
            return box.getAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
