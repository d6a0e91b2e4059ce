package com.taltator.flitrack.vts.models;

/**
 * A language that the app can be shown in, by its own name and its code.
 */
public class AppLanguageItem {
    private String languageName;
    private String languageCode;

    public AppLanguageItem(String languageName, String languageCode) {
        this.languageName = languageName;
        this.languageCode = languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
