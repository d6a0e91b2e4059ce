package com.taltator.flitrack.vts.models;

/**
 * A login kept by "remember me": the user name offered as the user types, and its password.
 */
public class AutoCorrectItem {
    private String id;
    private String userName;
    private String password;

    public AutoCorrectItem(String id, String userName, String password) {
        this.id = id;
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
