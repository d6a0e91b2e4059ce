/*
 * Holds one row of a ticket summary: the ticket id, subject, last update date and author, an open
 * flag and a conversation count. The fields are package-private, so classes in this package can
 * bypass the accessors.
 */
package com.taltator.flitrack.vts.models;

public class TicketSummaryReportItems {
    int TICKETID;
    String SUBJECT;
    String UPDATEDATE;
    String UPDATEDBY;
    /**
     * ISOPEN is text rather than a boolean, so callers must compare string values themselves; this
     * class defines no accepted values.
     */
    String ISOPEN;
    /**
     * The conversation total is also text and must be parsed before any arithmetic.
     */
    String TOTALCONVERSATION;

    public TicketSummaryReportItems(int TICKETID, String SUBJECT, String UPDATEDATE, String UPDATEDBY, String ISOPEN, String TOTALCONVERSATION) {
        this.TICKETID = TICKETID;
        this.SUBJECT = SUBJECT;
        this.UPDATEDATE = UPDATEDATE;
        this.UPDATEDBY = UPDATEDBY;
        this.ISOPEN = ISOPEN;
        this.TOTALCONVERSATION = TOTALCONVERSATION;
    }

    public int getTICKETID() {
        return TICKETID;
    }

    public void setTICKETID(int TICKETID) {
        this.TICKETID = TICKETID;
    }

    public String getSUBJECT() {
        return SUBJECT;
    }

    public void setSUBJECT(String SUBJECT) {
        this.SUBJECT = SUBJECT;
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

    public String getISOPEN() {
        return ISOPEN;
    }

    public void setISOPEN(String ISOPEN) {
        this.ISOPEN = ISOPEN;
    }

    public String getTOTALCONVERSATION() {
        return TOTALCONVERSATION;
    }

    public void setTOTALCONVERSATION(String TOTALCONVERSATION) {
        this.TOTALCONVERSATION = TOTALCONVERSATION;
    }
}
