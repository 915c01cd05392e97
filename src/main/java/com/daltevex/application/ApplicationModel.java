package com.daltevex.application;

import com.daltevex.license.LicenseModel;

/**
 * Descriptive record of one product edition: name, edition, version, copyright, main class and
 * licensing settings. The license model is the only part that can be changed.
 */
public interface ApplicationModel {

    String getName();

    String getEdition();

    VersionModel getVersionModel();

    String getVersion();

    String getCopyright();

    Class getMainClass();

    LicenseModel.Validity getValidity();

    LicenseModel.Expiration getExpiration();

    LicenseModel getLicenseModel();

    void setLicenseModel(LicenseModel licenseModel);
}
