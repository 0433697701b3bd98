package com.obdara.app.db.entity;

/**
 * A row of the IP table.
 */
public class IpRecord {
    public long id;
    public String ip;

    public IpRecord(long id, String ip) {
        this.id = id;
        this.ip = ip;
    }

    @Override
    public String toString() {
        return id + ":" + ip;
    }
}
