package com.daltevex.application;

import java.util.Date;

/**
 * A version of the form major.minor.patch[.build] with a release date. A negative patch marks a
 * release candidate.
 */
public interface VersionModel {

    Integer getMajor();

    Integer getMinor();

    Integer getPatch();

    Integer getBuild();

    Date getReleaseDate();

    String getMajorMinorPatchString();

    /**
     * Returns the build as text, or null when there is no build to show.
     */
    String getBuildString();
}
