/*
 * Describes a license that can report its holder and its expiration settings, and can return a
 * State from verify(). Each State's toString gives a user-facing message. @JsType exports the
 * interface and its members to JavaScript through JsInterop.
 */
package com.daltevex.license;

import java.util.Date;

import jsinterop.annotations.JsType;

@JsType
public interface LicenseModel {

    /**
     * In SimpleLicenseModel, chooses whether the expiration date is compared with today or with
     * the application's release date.
     */
    enum Expiration {
        CurrentDate, ReleaseDate
    }

    /**
     * In SimpleLicenseModel, decides whether the application's major version is part of the signed
     * text.
     */
    enum Validity {
        Product, ProductMajorVersionNumber
    }

    enum State {

        Valid {
            public String toString() {
                return "License key is valid";
            }
        },

        InvalidLength {
            public String toString() {
                return "License key has an invalid length";
            }
        },
        InvalidKey {
            public String toString() {
                return "License key is not valid";
            }
        },
        EmptyUsername {
            public String toString() {
                return "License has an empty username";
            }
        },
        EmptyKey {
            public String toString() {
                return "License key is empty";
            }
        },
        Expired {
            public String toString() {
                return "License key has expired";
            }
        }
    }

    State verify();

    String getUsername();

    Date getExpirationDate();

    Expiration getExpiration();

    Validity getValidity();
}
