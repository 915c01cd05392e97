package com.daltevex.application;

import com.daltevex.license.LicenseModel;

import java.io.Serializable;

public class SimpleApplicationModel implements ApplicationModel, Serializable {
    private final static long serialVersionUID = 5085539886313412182L;

    private final String name;
    private final String edition;
    private Class mainClass;
    private String mainClassName;
    private final String copyright;
    private final String version;
    private final LicenseModel.Validity validity;
    private final LicenseModel.Expiration expiration;
    private VersionModel versionModel;

    private LicenseModel licenseModel;

    /**
     * Takes a ready version model, so getVersionModel returns it without loading any class. The
     * version string is derived from the model, so a null model throws NullPointerException here.
     */
    public SimpleApplicationModel(String name, String edition, VersionModel versionModel, Class mainClass, String copyright) {
        this.name = name;
        this.edition = edition;
        this.mainClass = mainClass;
        this.copyright = copyright;
        this.version = versionModel.getMajorMinorPatchString();
        this.versionModel = versionModel;
        this.validity = LicenseModel.Validity.ProductMajorVersionNumber;
        this.expiration = LicenseModel.Expiration.CurrentDate;
    }

    public SimpleApplicationModel(String name, String edition, String version, Class mainClass, String copyright) {
        this.name = name;
        this.edition = edition;
        this.mainClass = mainClass;
        this.copyright = copyright;
        this.version = version;
        this.validity = LicenseModel.Validity.ProductMajorVersionNumber;
        this.expiration = LicenseModel.Expiration.CurrentDate;
    }

    /**
     * Only this constructor sets mainClassName, leaving mainClass null until getMainClass resolves
     * it.
     */
    public SimpleApplicationModel(String name, String edition, String version, String mainClassName, String copyright, LicenseModel.Validity validity, LicenseModel.Expiration expiration) {
        this.name = name;
        this.edition = edition;
        this.mainClassName = mainClassName;
        this.copyright = copyright;
        this.version = version;
        this.validity = validity;
        this.expiration = expiration;
    }


    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getEdition() {
        return edition;
    }

    @Override
    public VersionModel getVersionModel() {
        // Built once and cached. If the main class cannot be loaded at that moment, the model
        // keeps a null package even if a later call resolves the class.
        if (versionModel == null) {
            final Package p = getMainClass() != null ? getMainClass().getPackage() : null;
            versionModel = new SimpleVersionModel(version, p);
        }

        return versionModel;
    }

    @Override
    public String getVersion() {
        return getVersionModel().toString();
    }

    @Override
    public String getCopyright() {
        return copyright;
    }

    @Override
    public Class getMainClass() {
        if (mainClass == null && mainClassName != null) {
            try {
                // With initialize set to false the class loads without running its static
                // initialisers. On failure mainClass stays null, so the next call tries again.
                mainClass = Class.forName(mainClassName, false, Thread.currentThread().getContextClassLoader());
            } catch (NoClassDefFoundError | ClassNotFoundException e) {
                // Ignore
            }
        }

        return mainClass;
    }

    @Override
    public LicenseModel.Validity getValidity() {
        return validity;
    }

    @Override
    public LicenseModel.Expiration getExpiration() {
        return expiration;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public LicenseModel getLicenseModel() {
        return licenseModel;
    }

    @Override
    public void setLicenseModel(LicenseModel licenseModel) {
        this.licenseModel = licenseModel;
    }
}
