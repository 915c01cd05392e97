/*
 * Checks the application model constants and the version models. It covers their names and version
 * strings, how version strings are parsed into parts, build and release date, and how versions
 * order against one another, release candidates included.
 */
package com.daltevex.application;

import org.junit.jupiter.api.Test;

import java.time.Instant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApplicationModelTest {

    @Test
    void factoryEntriesDescribeTheirEdition() {
        ApplicationModel highD = ApplicationModelFactory.HIGHD_V1;
        assertEquals("High-D", highD.getName());
        assertEquals("1.0rc13", highD.getVersion());
        VersionModel version = highD.getVersionModel();
        // The rc13 suffix is expected to appear as patch -13, which ranks a candidate below its
        // release.
        assertEquals(-13, version.getPatch());
        assertNull(version.getBuildString());
        // the main class is not on the classpath
        assertNull(highD.getMainClass());
        assertEquals("2018.1.1", ApplicationModelFactory.TREEMAP_V2018.getVersion());

        // A two-part version string is expected to be padded to three parts by getVersion.
        ApplicationModel model = new SimpleApplicationModel("Tool", "Edition", new SimpleVersionModel("2.1"), Object.class, "2019");
        assertEquals("2.1.0", model.getVersion());
    }

    @Test
    void versionParsing() {
        // The fourth dotted number is expected as the build and the part after the slash as the
        // release date, which toString leaves out.
        SimpleVersionModel version = new SimpleVersionModel("2019.2.3.42/2019-11-04T10:15:30Z", null);
        assertEquals(42, version.getBuild());
        assertEquals("42", version.getBuildString());
        assertEquals(Instant.parse("2019-11-04T10:15:30Z"), version.getReleaseDate().toInstant());
        assertEquals("2019.2.3.42", version.toString());
        assertEquals("2_0rc1", new SimpleVersionModel("2.0RC1").getStringUnderscore());
    }

    @Test
    void versionComparison() {
        SimpleVersionModel rc1 = new SimpleVersionModel("1.0rc1");
        SimpleVersionModel rc2 = new SimpleVersionModel("1.0rc2");
        SimpleVersionModel release = new SimpleVersionModel("1.0.0");
        assertTrue(rc2.compareTo(rc1) > 0);
        assertTrue(release.compareTo(rc2) > 0);
        assertTrue(new SimpleVersionModel("1.0.0.1").isEqualOrHigher(release));
        // Parts compare as numbers, not text: 1 in the second part beats 0 whatever follows it.
        assertTrue(new SimpleVersionModel("1.1").compareTo(new SimpleVersionModel("1.0.9")) > 0);
        assertEquals(release, new SimpleVersionModel(1, 0, 0, 0));
    }
}
