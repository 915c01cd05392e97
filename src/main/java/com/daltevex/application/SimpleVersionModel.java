package com.daltevex.application;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Simple version model implementation.
 */
public class SimpleVersionModel implements VersionModel, Serializable {
    private static final long serialVersionUID = 5085539886313412182L;

    private final Integer major;
    private final Integer minor;
    private final Integer patch;
    private final Integer build;
    /**
     * Set once at construction, either from the build part's instant or from the current time.
     */
    private final Date releaseDate;

    private NumberFormat majorNumberFormat;
    private NumberFormat minorNumberFormat;
    private NumberFormat patchNumberFormat;
    private NumberFormat buildNumberFormat;

    /**
     * Each part gets its own default-locale number format with grouping off, so a part of 1000
     * prints as "1000" without separators. Every constructor except the one that takes formats
     * calls this first.
     */
    private void initNumberFormats() {
        majorNumberFormat = DecimalFormat.getNumberInstance();
        majorNumberFormat.setGroupingUsed(false);
        minorNumberFormat = DecimalFormat.getNumberInstance();
        minorNumberFormat.setGroupingUsed(false);
        patchNumberFormat = DecimalFormat.getNumberInstance();
        patchNumberFormat.setGroupingUsed(false);
        buildNumberFormat = DecimalFormat.getNumberInstance();
        buildNumberFormat.setGroupingUsed(false);
    }

    /**
     * Missing minor and patch default to 0. The build comes from a fourth token, or else from the
     * package's implementation version when there is no fourth token and pack is non-null.
     */
    public SimpleVersionModel(final String version, Package pack) {
        super();

        initNumberFormats();

        String versionLocal = version;
        // Turning "RC" into ".-" makes the candidate number a negative patch token: "1.2RC3"
        // becomes "1.2.-3", giving patch -3. Each replacement affects only the first occurrence.
        versionLocal = versionLocal.replaceFirst("RC", ".-");
        versionLocal = versionLocal.replaceFirst("rc", ".-");

        final StringTokenizer st = new StringTokenizer(versionLocal, ".");
        // With no token, as for an empty string, nextToken throws, so a major part is required. A
        // non-numeric part throws NumberFormatException.
        major = new Integer(st.nextToken());
        if (st.hasMoreTokens()) {
            minor = Integer.valueOf(st.nextToken());
        } else {
            minor = 0;
        }
        if (st.hasMoreTokens()) {
            patch = Integer.valueOf(st.nextToken());
        } else {
            patch = 0;
        }

        String buildObject = null;
        if (st.hasMoreTokens()) {
            buildObject = st.nextToken();
        } else if (pack != null) {
            buildObject = pack.getImplementationVersion();
        }
        Integer buildNumber;
        Date buildDate;
        // The build part has the form "<build number>/<ISO instant>"
        if (buildObject != null) {
            final StringTokenizer buildVersionTokenizer = new StringTokenizer(buildObject, "/");
            if (buildVersionTokenizer.hasMoreTokens()) {
                try {
                    // A non-numeric build number falls back to 0, while a following instant is
                    // still parsed.
                    buildNumber = Integer.valueOf(buildVersionTokenizer.nextToken());
                } catch (NumberFormatException e) {
                    buildNumber = 0;
                }
                if (buildVersionTokenizer.hasMoreTokens()) {
                    // An instant that Instant.parse rejects is not caught here, so the constructor
                    // throws. Without a second token, the release date is the current time.
                    buildDate = Date.from(Instant.parse(buildVersionTokenizer.nextToken()));
                } else {
                    buildDate = Date.from(Instant.now());
                }
            } else {
                buildNumber = 0;
                buildDate = Date.from(Instant.now());
            }
        } else {
            buildNumber = 0;
            buildDate = Date.from(Instant.now());
        }
        build = buildNumber;
        releaseDate = buildDate;
    }

    /**
     * Parses the version the same way as the package-aware constructor, but a fourth token is read
     * as a plain integer with no "/instant" part, and the release date is always the construction
     * time.
     */
    public SimpleVersionModel(final String version) {
        super();

        initNumberFormats();

        String versionLocal = version;
        versionLocal = versionLocal.replaceFirst("RC", ".-");
        versionLocal = versionLocal.replaceFirst("rc", ".-");

        final StringTokenizer st = new StringTokenizer(versionLocal, ".");
        major = new Integer(st.nextToken());
        if (st.hasMoreTokens()) {
            minor = Integer.valueOf(st.nextToken());
        } else {
            minor = 0;
        }
        if (st.hasMoreTokens()) {
            patch = Integer.valueOf(st.nextToken());
        } else {
            patch = 0;
        }

        if (st.hasMoreTokens()) {
            build = Integer.valueOf(st.nextToken());
        } else {
            build = 0;
        }

        releaseDate = Date.from(Instant.now());
    }

    public SimpleVersionModel(final Integer major, final Integer minor, final Integer patch, final Integer build) {
        super();

        initNumberFormats();

        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;

        this.releaseDate = Date.from(Instant.now());
    }

    /**
     * Stores the supplied formats as given instead of calling initNumberFormats, so they need
     * non-null values before any string method runs.
     */
    public SimpleVersionModel(Integer major, Integer minor, Integer patch, Integer build, NumberFormat majorNumberFormat, NumberFormat minorNumberFormat, NumberFormat patchNumberFormat, NumberFormat buildNumberFormat) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;

        this.majorNumberFormat = majorNumberFormat;
        this.minorNumberFormat = minorNumberFormat;
        this.patchNumberFormat = patchNumberFormat;
        this.buildNumberFormat = buildNumberFormat;

        releaseDate = new Date();
    }

    public Integer getBuild() {
        return build;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    public Integer getPatch() {
        return patch;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    /**
     * Swaps only the formatter the string methods use for that part. The stored numbers, equality
     * and ordering are unaffected.
     */
    public void setMajorNumberFormat(NumberFormat majorNumberFormat) {
        this.majorNumberFormat = majorNumberFormat;
    }

    public void setMinorNumberFormat(NumberFormat minorNumberFormat) {
        this.minorNumberFormat = minorNumberFormat;
    }

    public void setPatchNumberFormat(NumberFormat patchNumberFormat) {
        this.patchNumberFormat = patchNumberFormat;
    }

    public void setBuildNumberFormat(NumberFormat buildNumberFormat) {
        this.buildNumberFormat = buildNumberFormat;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class, so a subclass instance never equals this one.
        // releaseDate and the formats play no part.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final VersionModel that = (VersionModel) o;

        if (major != null ? !major.equals(that.getMajor()) : that.getMajor() != null) {
            return false;
        }
        if (minor != null ? !minor.equals(that.getMinor()) : that.getMinor() != null) {
            return false;
        }
        if (patch != null ? !patch.equals(that.getPatch()) : that.getPatch() != null) {
            return false;
        }

        if (build != null) {
            return build.equals(that.getBuild());
        } else {
            return that.getBuild() == null;
        }
    }

    /**
     * Mixes the same four parts as equals with multiplier 29, so equal versions get equal hashes.
     */
    public int hashCode() {
        int result;
        result = (major != null ? major.hashCode() : 0);
        result = 29 * result + (minor != null ? minor.hashCode() : 0);
        result = 29 * result + (patch != null ? patch.hashCode() : 0);
        result = 29 * result + (build != null ? build.hashCode() : 0);
        return result;
    }

    public int compareTo(final VersionModel o) {
        if (this == o) {
            return 0;
        }
        // A null or other-class argument returns -1, so this version sorts first. All four parts
        // on both sides must be non-null, since they are dereferenced or unboxed.
        if (o == null || getClass() != o.getClass()) {
            return -1;
        }

        final VersionModel that = o;

        int compare = major.compareTo(that.getMajor());
        if (compare != 0) {
            return compare;
        }
        compare = minor.compareTo(that.getMinor());
        if (compare != 0) {
            return compare;
        }
        // Two candidate patches compare by magnitude, so rc2 (-2) ranks above rc1 (-1). Otherwise
        // the raw values compare, so release patch 0 ranks above any candidate: 1.2rc1 (patch -1)
        // against 1.2.0 gives a negative result.
        if (patch < 0 && that.getPatch() < 0) {
            compare = Integer.valueOf(Math.abs(patch)).compareTo(Integer.valueOf(Math.abs(that.getPatch())));
        } else {
            compare = patch.compareTo(that.getPatch());
        }
        if (compare != 0) {
            return compare;
        }

        return build.compareTo(that.getBuild());
    }

    /**
     * True when o is equal or lower by compareTo. A null or other-class argument yields false
     * because compareTo returns -1.
     */
    public boolean isEqualOrHigher(final VersionModel o) {
        if (compareTo(o) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getMajorMinorPatchString() {
        // A negative patch prints as a candidate suffix, so major 1, minor 2, patch -3 gives
        // "1.2rc3" rather than "1.2.-3".
        if (patch >= 0) {
            return majorNumberFormat.format(major) + "." + minorNumberFormat.format(minor) + "." + patchNumberFormat.format(patch);
        } else {
            // rc1 => patch = -1;
            return majorNumberFormat.format(major) + "." + minorNumberFormat.format(minor) + "rc" + patchNumberFormat.format(Math.abs(patch));
        }
    }

    @Override
    public String getBuildString() {
        // A build of 0 or less yields null rather than text.
        if (build > 0) {
            return buildNumberFormat.format(build);
        } else {
            return null;
        }
    }

    public String getReleaseDateString() {
        // The UTC wall-clock time is re-read as if it were in the system zone and then converted
        // back, which shifts the instant by the system offset. SimpleDateFormat then formats in
        // that same zone, so the displayed calendar day is the UTC one, with the month named in
        // the default locale.
        LocalDateTime localDateTime = LocalDateTime.ofInstant(this.releaseDate.toInstant(), ZoneOffset.UTC);
        final ZonedDateTime zonedDateTime = localDateTime.atZone(ZoneId.systemDefault());
        DateFormat df = new SimpleDateFormat("MMMM dd, yyyy");
        return df.format(Date.from(zonedDateTime.toInstant()));
    }

    public String getString() {
        return toString();
    }

    public String getStringUnderscore() {
        return toString().replace('.', '_');
    }

    public String toString() {
        if (build > 0) {
            return getMajorMinorPatchString() + "." + build;
        } else {
            return getMajorMinorPatchString();
        }
    }

}
