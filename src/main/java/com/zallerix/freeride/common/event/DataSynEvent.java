/*
 * Carries a single mutable integer id, read through getid and replaced through setId.
 */
package com.zallerix.freeride.common.event;

public class DataSynEvent {
    private int id;

    public DataSynEvent(int id){
        this.id=id;
    }

    public int getid() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
