package com.velriro.telegram.objectmanager;

/**
 * One message of a super-wised group, kept as JSON inside SuperWisedGroup; equal by id.
 */
public class SuperWisedMessage {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SuperWisedMessage && ((SuperWisedMessage) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
