/*
 * Checks a license key against a username and the application's name, and optionally against its
 * major version. It also reads settings packed into the key's tail. The characters from index 31
 * on are turned into an integer by MD5.toInteger. Bits 2, 3 and 4 of that integer choose validity,
 * expiration basis and whether an expiration exists, and the higher bits give a day count.
 * verify() normalizes the key and username, rebuilds a signature, hashes it and requires the key
 * to start with the hash, then applies the expiration rule.
 */
package com.daltevex.license;

import com.daltevex.application.ApplicationModel;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helper class that verifies a license key.
 *
 */
public class SimpleLicenseModel implements LicenseModel {

    private final ApplicationModel application;
    private String username;
    private String key;

    public SimpleLicenseModel(ApplicationModel application, String username, String key) {
        this.application = application;
        this.username = username;
        this.key = key;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the expiration date that is embedded in the license key.
     *
     * @return expiration date. Null if the license doesn't expire.
     */
    public Date getExpirationDate() {
        // Needs a key of at least 31 characters or substring throws. Bit 4 enables expiry and the
        // bits above it count days: for magicNumber 52 (binary 110100), 52 >> 4 is 3, odd, so
        // expiry is on, and 52 >> 5 gives 1 day.
        String magic = key.substring(31);
        int magicNumber = MD5.toInteger(magic);
        boolean expirationDateEnabled = (magicNumber >> 4) % 0x2 == 1;
        if (expirationDateEnabled) {
            int days = (magicNumber >> 5);
            Calendar expirationDate = Calendar.getInstance(TimeZone.getTimeZone("Europe/Zurich"));
            expirationDate.setTime(new Date());
            expirationDate.set(Calendar.YEAR, 2000);
            expirationDate.set(Calendar.MONTH, Calendar.JANUARY);
            // The lenient Calendar rolls day zero back to the last day of the previous month. The
            // time fields are cleared so the base is midnight in that zone, and the day count is
            // added from there.
            expirationDate.set(Calendar.DAY_OF_MONTH, 0);
            expirationDate.set(Calendar.HOUR_OF_DAY, 0);
            expirationDate.set(Calendar.MINUTE, 0);
            expirationDate.set(Calendar.SECOND, 0);
            expirationDate.set(Calendar.MILLISECOND, 0);
            expirationDate.add(Calendar.DATE, days);
            return expirationDate.getTime();
        } else {
            return null;
        }
    }

    public Expiration getExpiration() {
        String magic = key.substring(31);
        int magicNumber = MD5.toInteger(magic);
        // Bit 3: for 52, 52 >> 3 is 6, even, so expiration is measured against the current date.
        boolean byReleaseDate = (magicNumber >> 3) % 0x2 == 1;
        Expiration expiration;
        if (byReleaseDate) {
            expiration = Expiration.ReleaseDate;
        } else {
            expiration = Expiration.CurrentDate;
        }
        return expiration;
    }

    public Validity getValidity() {
        String magic = key.substring(31);
        int magicNumber = MD5.toInteger(magic);
        // Bit 2: for 52, 52 >> 2 is 13, odd, so the key is bound to the product name alone rather
        // than the name plus the major version.
        boolean byProduct = (magicNumber >> 2) % 0x2 == 1;
        Validity validity;
        if (byProduct) {
            validity = Validity.Product;
        } else {
            validity = Validity.ProductMajorVersionNumber;
        }
        return validity;
    }

    /**
     * Returns the state of the license
     *
     * @return state
     */
    public State verify() {
        if (key == null || key.length() <= 0) {
            return State.EmptyKey;
        }
        // Normalizes and stores the key, so later getter and toString calls see the trimmed
        // upper-case form. Length 0x23 is 35, which leaves four characters from index 31 as the
        // magic part.
        key = key.trim().toUpperCase();
        if (key.length() == 0x23) {
            if (username == null || username.length() <= 0) {
                return State.EmptyUsername;
            }
            username = username.trim();
            String magic = key.substring(31);
            String signature;
            // For ProductMajorVersionNumber keys the major version is part of the signature, so a
            // different major version yields a different signed text.
            switch (getValidity()) {
                case Product:
                    signature = username + application.getName() + magic;
                    break;
                case ProductMajorVersionNumber:
                    signature = username + application.getName() + application.getVersionModel().getMajor() + magic;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            MD5 md5 = new MD5(signature);
            md5.calc();
            if (key.startsWith(md5.toASCII())) {
                Date dwExpirationDate = getExpirationDate();
                if (dwExpirationDate != null) {
                    Expiration expiration = getExpiration();
                    Date dateToCompare;
                    switch (expiration) {
                        case CurrentDate:
                            Calendar today = Calendar.getInstance(TimeZone.getTimeZone("Europe/Zurich"));
                            today.setTime(new Date());
                            today.set(Calendar.HOUR_OF_DAY, 0);
                            today.set(Calendar.MINUTE, 0);
                            today.set(Calendar.SECOND, 0);
                            today.set(Calendar.MILLISECOND, 0);
                            dateToCompare = today.getTime();
                            break;
                        case ReleaseDate:
                            dateToCompare = application.getVersionModel().getReleaseDate();
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                    // The comparison is strictly after, so an expiration equal to today's midnight
                    // or to the release date counts as Expired.
                    if (dwExpirationDate.after(dateToCompare)) {
                        return State.Valid;
                    } else {
                        return State.Expired;
                    }
                }
                // Keys with no embedded expiration date are valid once the signature matches.
                return State.Valid;
            } else {
                return State.InvalidKey;
            }
        } else {
            return State.InvalidLength;
        }
    }

    /**
     * Calls verify(), which also trims the stored username and normalizes the stored key as a side
     * effect.
     */
    public String toString() {
        return "SimpleLicenseModel{" +
                "application=" + application +
                ", username='" + username + '\'' +
                ", state='" + verify() + '\'' +
                '}';
    }
}
