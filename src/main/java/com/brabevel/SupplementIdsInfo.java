/*
 * Holds a device's supplementary advertising IDs (OAID, VAID and AAID) and whether they are
 * supported, with a readable toString for logging.
 */
package com.brabevel;

import androidx.annotation.NonNull;

public class SupplementIdsInfo {
    public boolean isSupport;
    /**
     * Starts as "" so that a rejected ID in the constructor leaves the field non-null.
     */
    public String oaid = "";
    public String vaid = "";
    public String aaid = "";

    public SupplementIdsInfo(boolean isSupport, String oaid, String vaid, String aaid) {
        this.isSupport = isSupport;
        // An ID is kept only if it is longer than two characters; null or short input, such as
        // "00", leaves the empty string.
        if (oaid != null && oaid.length() > 2) {
            this.oaid = oaid;
        }
        if (vaid != null && vaid.length() > 2) {
            this.vaid = vaid;
        }
        if (aaid != null && aaid.length() > 2) {
            this.aaid = aaid;
        }
    }

    @Override
    public String toString() {
        return "SupplementIdsInfo{" + "isSupport=" + this.isSupport + ", oaid='" + this.oaid + '\'' + ", vaid='" + this.vaid + '\'' + ", aaid='" + this.aaid + '\'' + '}';
    }

    public interface Callback {
        /**
         * The result passed in must not be null.
         */
        void onResult(@NonNull SupplementIdsInfo result);
    }
}
