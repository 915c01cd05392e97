/*
 * Checks which state license verification reports for each kind of bad input: a null or empty key,
 * a key of the wrong length, an empty username with a key of accepted length, and a key of
 * accepted length that does not verify.
 */
package com.daltevex.license;

import com.daltevex.application.ApplicationModelFactory;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SimpleLicenseModelTest {

    /**
     * Builds a new model for every call, so each check verifies its own username and key.
     */
    private static LicenseModel.State verify(String username, String key) {
        return new SimpleLicenseModel(ApplicationModelFactory.TREEMAP_API_V2018, username, key).verify();
    }

    @Test
    void badKeysAreRefused() {
        // A key whose length the check accepts, so the username and key-content checks are
        // reached.
        String wrongKey = "0".repeat(35);
        assertEquals(LicenseModel.State.EmptyKey, verify("user", ""));
        assertEquals(LicenseModel.State.EmptyKey, verify("user", null));
        assertEquals(LicenseModel.State.InvalidLength, verify("user", "ABC"));
        assertEquals(LicenseModel.State.EmptyUsername, verify("", wrongKey));
        assertEquals(LicenseModel.State.InvalidKey, verify("user", wrongKey));
        // surrounding blanks are trimmed before the length is checked
        assertEquals(LicenseModel.State.InvalidKey, verify("user", " " + wrongKey + " "));
    }
}
