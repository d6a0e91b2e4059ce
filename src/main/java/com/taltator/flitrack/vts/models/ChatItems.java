/*
 * Holds one entry of a ticket's conversation as five values. The constructor sets all five
 * together, and each can then be read or replaced on its own through a getter and setter pair. No
 * value is checked, so a null argument passes through unchanged.
 */
package com.taltator.flitrack.vts.models;

public class ChatItems {
    /**
     * These fields are package-private rather than private, so other classes in this package can
     * read and write them directly without going through the accessors.
     */
    int TICKETID;
    String DESCRIPTION;
    String UPDATEDATE;
    String UPDATEDBY;
    String STATUS;

    public ChatItems(int TICKETID, String DESCRIPTION, String UPDATEDATE, String UPDATEDBY, String STATUS) {
        this.TICKETID = TICKETID;
        this.DESCRIPTION = DESCRIPTION;
        this.UPDATEDATE = UPDATEDATE;
        this.UPDATEDBY = UPDATEDBY;
        this.STATUS = STATUS;
    }

    public int getTICKETID() {
        return TICKETID;
    }

    public void setTICKETID(int TICKETID) {
        this.TICKETID = TICKETID;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getUPDATEDATE() {
        return UPDATEDATE;
    }

    public void setUPDATEDATE(String UPDATEDATE) {
        this.UPDATEDATE = UPDATEDATE;
    }

    public String getUPDATEDBY() {
        return UPDATEDBY;
    }

    public void setUPDATEDBY(String UPDATEDBY) {
        this.UPDATEDBY = UPDATEDBY;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
