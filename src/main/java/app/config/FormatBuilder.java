/*
 * Collects flags and int settings, with -1 as the unset default, and turns them into a
 * SharedPrefsStorage. A non-null mimeType replaces the id with the hash of its formatted key and
 * is copied onto the result.
 */
package app.config;

import app.naming.KeyFormatter;

public final class FormatBuilder {
    public boolean hasFlagA;
    public boolean hasFlagB;
    public boolean hasFlagE;
    public boolean hasFlagF;
    public int id = -1;
    public int widthValue = -1;
    public int heightValue = -1;
    public int qualityValue = -1;
    public int levelValue = -1;
    public String mimeType;

    public final SharedPrefsStorage build() {
        SharedPrefsStorage sharedPrefsStorage;
        String mimeType = this.mimeType;
        // With a mimeType set, the id field is ignored; e.g. an id of 5 is never passed on, and
        // the hashCode of KeyFormatter.format(mimeType) is passed instead.
        if (mimeType != null) {
            boolean flagA = this.hasFlagA;
            boolean flagB = this.hasFlagB;
            boolean flagE = this.hasFlagE;
            boolean flagF = this.hasFlagF;
            int width = this.widthValue;
            int height = this.heightValue;
            int quality = this.qualityValue;
            int level = this.levelValue;
            // reads SyncDirection's static value before the key is formatted
            int defaultValue = SyncDirection.DEFAULT;
            int hashCode = KeyFormatter.format(mimeType).hashCode();
            sharedPrefsStorage = new SharedPrefsStorage(flagA, flagB, hashCode, flagE, flagF, width, height, quality, level);
            sharedPrefsStorage.mimeType = mimeType;
        } else {
            // Without a mimeType the id field goes through as it is, which is -1 if it was never
            // set.
            sharedPrefsStorage = new SharedPrefsStorage(this.hasFlagA, this.hasFlagB, this.id, this.hasFlagE, this.hasFlagF, this.widthValue, this.heightValue, this.qualityValue, this.levelValue);
        }
        return sharedPrefsStorage;
    }
}
