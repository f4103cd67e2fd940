/*
 * Holder of an id, a status and a position, all set once in the constructor with no setters;
 * status is read through getStauts.
 */
package com.zallerix.freeride.common.event;

public class FirstEvent {
    private long id;
    private int status;
    public int getPosition() {
        return position;
    }

    private int position;

    public int getStauts() {
        return status;
    }

    public FirstEvent(long id,int status,int position){
        this.id=id;
        this.status=status;
        this.position=position;
    }

    public long getId() {
        return id;
    }
}
