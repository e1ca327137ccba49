/*
 * An immutable triple that prints as "major.minor.patch" and packs into one comparable int.
 */
package com.belrotro.vgs.client.core.cfg.version;

import com.belrotro.vgs.client.api.meta.Version;

/**
 * A version read from a "major.minor.patch" text.
 */
public class VersionImpl implements Version {

    private final int major;
    private final int minor;
    private final int patch;

    public VersionImpl(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public int getMajor() {
        return major;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    @Override
    public int getPatch() {
        return patch;
    }

    /**
     * Each part padded to two digits, as CurrentVersion does: 1.5.0 gives 10500.
     */
    @Override
    public int getVersionCode() {
        // A part of 100 or more takes three digits and shifts the others. For 1.100.0 the text is
        // "0110000", giving 110000, which ranks above 2.0.0 (20000). A result above
        // Integer.MAX_VALUE makes parseInt throw.
        return Integer.parseInt(String.format("%02d%02d%02d", major, minor, patch));
    }

    @Override
    public String toString() {
        return String.format("%d.%d.%d", major, minor, patch);
    }
}
