/*
 * Wraps a single certificate record, studycer, behind a getter and setter. The record itself is
 * the inner class SecurityCerModelModel, which has private fields and bean accessors.
 */
package com.security.guiyang.model;

import java.io.Serializable;

public class SecurityCerModel implements Serializable {

    private SecurityCerModelModel studycer;

    public SecurityCerModelModel getStudycer() {
        return studycer;
    }

    public void setStudycer(SecurityCerModelModel studycer) {
        this.studycer = studycer;
    }

    /**
     * This is a non-static inner class, so each instance holds a hidden reference to an enclosing
     * SecurityCerModel. Creating one needs an outer instance, and Java serialization writes that
     * outer object too.
     */
    public class SecurityCerModelModel implements Serializable {

        private Integer ntype;
        private String cerUrl;
        /**
         * cerstatus is a primitive int, so it is 0 when never set, while ntype is an Integer that
         * can be null.
         */
        private int cerstatus;
        /**
         * Kept as a String, unlike the Long timestamps used in the other models.
         */
        private String expiryTime;
        /**
         * Public, unlike the other fields, so it can be read or set directly as well as through
         * getId and setId.
         */
        public Long id;
        private String cercode;

        public String getCercode() {
            return cercode;
        }

        public void setCercode(String cercode) {
            this.cercode = cercode;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Integer getNtype() {
            return ntype;
        }

        public void setNtype(Integer ntype) {
            this.ntype = ntype;
        }

        public String getCerUrl() {
            return cerUrl;
        }

        public void setCerUrl(String cerUrl) {
            this.cerUrl = cerUrl;
        }

        public int getCerstatus() {
            return cerstatus;
        }

        public void setCerstatus(int cerstatus) {
            this.cerstatus = cerstatus;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }
    }
}
