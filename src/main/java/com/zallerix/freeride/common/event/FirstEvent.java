package com.zallerix.freeride.common.event;

public class FirstEvent {
    private long id;
    private int stauts;
    public int getPosition() {
        return position;
    }

    private int position;

    public int getStauts() {
        return stauts;
    }

    /**
     * Argument order is id, status, position. There are no setters, so values are fixed once
     * constructed.
     */
    public FirstEvent(long count,int status,int position){
        this.id=count;
        this.stauts=status;
        this.position=position;
    }

    public long getId() {
        return id;
    }
}
