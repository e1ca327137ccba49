/*
 * Gives each gender a one-letter code, "M" or "F", which toString returns and fromStringValue
 * matches back.
 */
package com.belrotro.vgs.client.web.api;

/**
 * List of gender values of game user
 * <pre>
 * Male: "M"
 * Female: "F"
 * </pre>
 */
public enum Gender {
    MALE {
        @Override
        public String getStringValue() {
            return "M";
        }
    }, FEMALE {
        @Override
        public String getStringValue() {
            return "F";
        }
    };

    public abstract String getStringValue();

    @Override
    public String toString() {
        return getStringValue();
    }

    /**
     * Matching is exact and case-sensitive, so "m", an empty string or null all return null rather
     * than throwing.
     */
    public static Gender fromStringValue(String value) {
        if (MALE.getStringValue().equals(value)) {
            return MALE;
        } else if (FEMALE.getStringValue().equals(value)) {
            return FEMALE;
        } else {
            return null;
        }
    }
}
