package com.daltevex.application;

import com.daltevex.license.LicenseModel;

public class ApplicationModelFactory {

    // Cartorama
    public static final ApplicationModel CARTORAMA_V0 = new SimpleApplicationModel("Cartorama", "Example Software", "0.7.2", "com.daltevex.application.cartorama.Cartorama", "2005-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // Elastomatic
    public static final ApplicationModel ELASTOMATIC_V0 = new SimpleApplicationModel("Elastomatic", "Example Software", "0.5.0", "com.daltevex.application.elastomatic.Elastomatic", "2000-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // VisualPivot
    public static final ApplicationModel VISUALPIVOT_V1 = new SimpleApplicationModel("VisualPivot", "Example Software", "1.0rc1", "com.daltevex.application.visualpivot.VisualPivot", "2016-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // VisFlux
    public static final ApplicationModel VISFLUX = new SimpleApplicationModel("VisFlux", "Example Software", "2019.1.0", "com.daltevex.application.visflux.VisFlux", "2014-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * The server edition names the same entry-point class as the desktop entry above it. Changing
     * that class name here does not change it there.
     */
    public static final ApplicationModel VISFLUX_SERVER = new SimpleApplicationModel("VisFlux Server", "Example Software", "2019.1.0", "com.daltevex.application.visflux.VisFlux", "2014-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    // CartoPlot
    public static final ApplicationModel CARTOPLOT_V1 = new SimpleApplicationModel("CartoPlot", "Example Software", "1.0rc1", "com.daltevex.application.cartoplot.CartoPlot", "2014-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * Same display name as CARTOPLOT_V1 but a year-based version and the Product/ReleaseDate
     * policy. Only the constant name tells the two apart, so code must pick the constant, not
     * match on the name.
     */
    public static final ApplicationModel CARTOPLOT = new SimpleApplicationModel("CartoPlot", "Example Software", "2019.1.0", "com.daltevex.application.cartoplot.CartoPlot", "2014-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel CARTOPLOT_SERVER = new SimpleApplicationModel("CartoPlot Server", "Example Software", "2019.1.0", "com.daltevex.application.cartoplot.CartoPlot", "2014-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * The API edition's entry point lies outside the application package, unlike its sibling
     * entries.
     */
    public static final ApplicationModel CARTOPLOT_API = new SimpleApplicationModel("CartoPlot API", "Example Software", "2019.1.0", "com.daltevex.cartoplot.CartoPlot", "2014-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    // TrendDisplay
    public static final ApplicationModel TRENDDISPLAY_V3 = new SimpleApplicationModel("TrendDisplay", "Example Software", "3.0rc1", "com.daltevex.application.trenddisplay.v3.TrendDisplay", "2014-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * Same display name as TRENDDISPLAY_V3, with a different entry-point class and licensing pair.
     */
    public static final ApplicationModel TRENDDISPLAY = new SimpleApplicationModel("TrendDisplay", "Example Software", "2019.1.0", "com.daltevex.application.trenddisplay.TrendDisplay", "2014-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * Shares its entry-point class with TRENDDISPLAY.
     */
    public static final ApplicationModel TRENDDISPLAY_SERVER = new SimpleApplicationModel("TrendDisplay Server", "Example Software", "2019.1.0", "com.daltevex.application.trenddisplay.TrendDisplay", "2014-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    // TableBrowser
    public static final ApplicationModel TABLEBROWSER = new SimpleApplicationModel("TableBrowser", "Example Software", "2019.1.0", "com.daltevex.application.tablebrowser.TableBrowser", "2018-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * Shares its entry-point class with TABLEBROWSER.
     */
    public static final ApplicationModel TABLEBROWSER_SERVER = new SimpleApplicationModel("TableBrowser Server", "Example Software", "2019.1.0", "com.daltevex.application.tablebrowser.TableBrowser", "2018-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    // High-D
    public static final ApplicationModel HIGHD_V1 = new SimpleApplicationModel("High-D", "Example Software", "1.0rc13", "com.daltevex.application.high_d.High_D", "2013-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * The version here is a repeated literal, not a shared constant. Bumping HIGHD_V1 does not
     * bump this entry; both must be edited.
     */
    public static final ApplicationModel HIGHD_API_V1 = new SimpleApplicationModel("High-D API", "Example Software", "1.0rc13", "com.daltevex.high_d.High_D", "2013-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * These three entries repeat "2019.1.1" as separate literals and must be bumped one by one.
     */
    public static final ApplicationModel HIGHD = new SimpleApplicationModel("High-D", "Example Software", "2019.1.1", "com.daltevex.application.high_d.swing.HighD", "2013-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD_SERVER = new SimpleApplicationModel("High-D Server", "Example Software", "2019.1.1", "com.daltevex.application.highd.server.vaadin.HighDUI", "2005-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD_API = new SimpleApplicationModel("High-D API", "Example Software", "2019.1.1", "com.daltevex.high_d.High_D", "2013-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    // MOLAP
    public static final ApplicationModel MOLAP_V1 = new SimpleApplicationModel("MOLAP", "Example Software", "1.0rc1", "com.daltevex.olap.Test", "2014-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // InfoScope
    public static final String INFOSCOPE_VERSION = "3.6.1";
    /**
     * INFOSCOPE_VERSION is a compile-time constant, so it is copied into every class that names it
     * directly. Those classes must be recompiled when it changes. The three entries below share it
     * and so always carry the same version.
     */
    public static final ApplicationModel INFOSCOPE_V3 = new SimpleApplicationModel("InfoScope", "Example Software", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScope", "2002-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel INFOSCOPE_APPLET_V3 = new SimpleApplicationModel("InfoScope Applet", "Example Software", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScopeApplet", "2002-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel INFOSCOPE_PRO_V3 = new SimpleApplicationModel("InfoScope Professional", "Example Software", INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScopeProfessional", "2002-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // Treemap
    public static final String TREEMAP_V1_VERSION = "1.9.22";
    /**
     * The API and application entries share TREEMAP_V1_VERSION but have different entry-point
     * classes.
     */
    public static final ApplicationModel TREEMAP_API_V1 = new SimpleApplicationModel("TreeMap API", "Example Software", TREEMAP_V1_VERSION, "com.daltevex.treemap.MTreeMap", "2005-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_V1 = new SimpleApplicationModel("TreeMap", "Example Software", TREEMAP_V1_VERSION, "com.daltevex.application.treemap.TreeMap", "2005-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Unlike v1, the v2 pair repeats its version as literals, so both lines must change together.
     */
    public static final ApplicationModel TREEMAP_V2 = new SimpleApplicationModel("TreeMap", "Example Software", "2.8.1", "com.daltevex.application.treemap.v2.TreeMap", "2005-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_API_V2 = new SimpleApplicationModel("TreeMap API", "Example Software", "2.8.1", "com.daltevex.treemap.TreeMap", "2005-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * The three v3 entries repeat "3.8.3" separately; keep them in step by hand.
     */
    public static final ApplicationModel TREEMAP_V3 = new SimpleApplicationModel("TreeMap", "Example Software", "3.8.3", "com.daltevex.application.treemap.v3.TreeMap", "2005-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_API_V3 = new SimpleApplicationModel("TreeMap API", "Example Software", "3.8.3", "com.daltevex.treemap.TreeMap", "2005-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_SERVER_V3 = new SimpleApplicationModel("TreeMap Server", "Example Software", "3.8.3", "com.daltevex.application.treemap.server.vaadin.TreeMapUI", "2005-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Uses the same entry-point class as TREEMAP below, differing only in version. Both use the
     * Product/ReleaseDate pair, so the version string separates the two releases.
     */
    public static final ApplicationModel TREEMAP_V2018 = new SimpleApplicationModel("TreeMap", "Example Software", "2018.1.1", "com.daltevex.application.treemap.swing.TreeMap", "2005-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP = new SimpleApplicationModel("TreeMap", "Example Software", "2019.1.1", "com.daltevex.application.treemap.swing.TreeMap", "2005-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_API = new SimpleApplicationModel("TreeMap API", "Example Software", "2019.1.1", "com.daltevex.treemap.TreeMap", "2005-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_SERVER = new SimpleApplicationModel("TreeMap Server", "Example Software", "2019.1.1", "com.daltevex.application.treemap.server.vaadin.TreeMapUI", "2005-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    // Masterplan
    public static final ApplicationModel MASTERPLAN_V1 = new SimpleApplicationModel("Masterplan", "Example Software", "1.4.3", "com.daltevex.application.masterplan.Masterplan", "2004-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * Version 2 has its own entry-point class under a v2 package, so v1 and v2 can coexist.
     */
    public static final ApplicationModel MASTERPLAN_V2 = new SimpleApplicationModel("Masterplan", "Example Software", "2.0.2", "com.daltevex.application.masterplan.v2.Masterplan", "2004-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // StudyBrowser
    public static final ApplicationModel STUDYBROWSER_V1 = new SimpleApplicationModel("StudyBrowser", "Example Software", "1.1.4", "com.daltevex.application.studybrowser.StudyBrowser", "2006-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // SurveyVisualizer
    public static final ApplicationModel SURVEYVISUALIZER = new SimpleApplicationModel("SurveyVisualizer", "Example Software", "2019.1.1", "com.daltevex.application.surveyvisualizer.swing.SurveyVisualizer", "2002-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel SURVEYVISUALIZER_SERVER = new SimpleApplicationModel("SurveyVisualizer Server", "Example Software", "2019.1.1", "com.daltevex.application.surveyvisualizer.server.vaadin.TreeMapUI", "2005-2019", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    // WarehouseViewer
    public static final String WAREHOUSEVIEWER_VERSION = "1.1.1";
    /**
     * These two entries share WAREHOUSEVIEWER_VERSION. Their vendor string differs from most other
     * entries here.
     */
    public static final ApplicationModel SWISSRE_V1 = new SimpleApplicationModel("Acme Insurance", "Acme Insurance", WAREHOUSEVIEWER_VERSION, "com.daltevex.application.swissre.SwissRe", "2013-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel WAREHOUSEVIEWER_V1 = new SimpleApplicationModel("Warehouse Viewer", "Acme Insurance", WAREHOUSEVIEWER_VERSION, "com.daltevex.application.swissre.WarehouseViewer", "2013-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // WarehouseViewer v2
    public static final String WAREHOUSEVIEWER_VERSION_V2 = "2.0.1";
    /**
     * Has its own version constant, so v1 entries keep theirs when v2 is bumped.
     */
    public static final ApplicationModel WAREHOUSEVIEWER_V2 = new SimpleApplicationModel("Warehouse Viewer", "Acme Insurance", WAREHOUSEVIEWER_VERSION_V2, "com.daltevex.application.swissre.v2.WarehouseViewerV2", "2013-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // iAUL
    public static final String VCS_IAUL_VERSION = "1.4.1";
    /**
     * Each of the remaining entries keeps its version in a dedicated constant next to it. Their
     * entry points are GWT client classes rather than desktop main classes.
     */
    public static final ApplicationModel VCS_IAUL_V1 = new SimpleApplicationModel("interaktive Auto-Umweltliste", "Example Association", VCS_IAUL_VERSION, "com.daltevex.application.iaul.gwt.client.iAULEntryPoint", "2016-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // Report
    public static final String FITZ_REPORT_VERSION = "1.5.4";
    public static final ApplicationModel FITZ_REPORT_V1 = new SimpleApplicationModel("Sample Advisors Report", "Sample Advisors", FITZ_REPORT_VERSION, "com.daltevex.www.fitzpartners.vaadin.report.Report", "2016-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // Performance Fee
    public static final String FITZ_PERFFEE_VERSION = "1.2.0";
    public static final ApplicationModel FITZ_PERFFEE_V1 = new SimpleApplicationModel("Sample Advisors Performance Fee", "Sample Advisors", FITZ_PERFFEE_VERSION, "com.daltevex.application.perffee.gwt.client.PerfFeeEntryPoint", "2016-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // Fund Charges
    public static final String FITZ_CHARGES_VERSION = "1.1.1";
    public static final ApplicationModel FITZ_CHARGES_V1 = new SimpleApplicationModel("Sample Advisors Fund Charges", "Sample Advisors", FITZ_CHARGES_VERSION, "com.daltevex.application.charges.gwt.client.ChargesEntryPoint", "2017-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    // MultiChannel Tool
    public static final String MULTICHANNEL_VERSION = "0.1.0";
    /**
     * A zero major version is still a valid first token for the dotted version format.
     */
    public static final ApplicationModel MULTICHANNEL_V1 = new SimpleApplicationModel("MultiChannel Tool", "Example Retail", MULTICHANNEL_VERSION, "com.daltevex.application.multichannel.client.MultiChannelEntryPoint", "2017-2019", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
}
