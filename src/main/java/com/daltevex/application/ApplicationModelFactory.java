package com.daltevex.application;

import com.daltevex.license.LicenseModel;

/**
 * The constants are read statically, so the instance is only needed for the release-date getters;
 * those are not static and can therefore be overridden in a subclass.
 */
public class ApplicationModelFactory {

    /**
     * CARTORAMA_V0 and ELASTOMATIC_V0 follow the pattern of every entry whose version does not
     * start with a four-digit number: ProductMajorVersionNumber validity with CurrentDate
     * expiration. That is the same pair the shorter SimpleApplicationModel constructors fill in by
     * default.
     */
    public static final ApplicationModel CARTORAMA_V0 = new SimpleApplicationModel("Cartorama", "Example Vendor", "0.7.2", "com.daltevex.application.cartorama.Cartorama", "2005-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel ELASTOMATIC_V0 = new SimpleApplicationModel("Elastomatic", "Example Vendor", "0.5.0", "com.daltevex.application.elastomatic.Elastomatic", "2000-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);


    /**
     * The version string carries a release-candidate suffix. It is stored unchanged and is only
     * interpreted when getVersionModel builds a SimpleVersionModel from it, so nothing in this
     * class parses or validates it.
     */
    public static final ApplicationModel VISUALPIVOT_V1 = new SimpleApplicationModel("VisualPivot", "Example Vendor", "1.0rc1", "com.daltevex.application.visualpivot.VisualPivot", "2016", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel VISFLUX_V1 = new SimpleApplicationModel("VisFlux", "Example Vendor", "1.0rc1", "com.daltevex.application.visflux.VisFlux", "2014-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * Every entry whose version starts with a four-digit major number uses Product validity with
     * ReleaseDate expiration instead. Checked across the whole catalogue, no entry mixes the two
     * pairs, so a new entry should take the pair that matches its version style.
     */
    public static final ApplicationModel VISFLUX_V2018 = new SimpleApplicationModel("VisFlux", "Example Vendor", "2018.0.0", "com.daltevex.application.visflux.VisFlux", "2014-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * VISFLUX_V2018 and VISFLUX_SERVER_V2018 differ only in display name. Both resolve the same
     * main class, so getMainClass returns the same Class for both, and their version models are
     * built from the same package.
     */
    public static final ApplicationModel VISFLUX_SERVER_V2018 = new SimpleApplicationModel("VisFlux Server", "Example Vendor", "2018.0.0", "com.daltevex.application.visflux.VisFlux", "2014-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * The numbered suffix in each constant name matches the major part of its version string.
     * Constants that differ only in suffix describe separate releases of one product line and can
     * be offered side by side.
     */
    public static final ApplicationModel CARTOPLOT_V1 = new SimpleApplicationModel("CartoPlot", "Example Vendor", "1.0rc1", "com.daltevex.application.cartoplot.CartoPlot", "2014-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    private static final String CARTOPLOT_V2018_VERSION = "2018.0.0";
    public static final ApplicationModel CARTOPLOT_V2018 = new SimpleApplicationModel("CartoPlot", "Example Vendor", "2018.0.0", "com.daltevex.application.cartoplot.CartoPlot", "2014-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel CARTOPLOT_SERVER_V2018 = new SimpleApplicationModel("CartoPlot Server", "Example Vendor", "2018.0.0", "com.daltevex.application.cartoplot.CartoPlot", "2014-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    /**
     * API entries name a class outside the application package tree. getMainClass therefore finds
     * a class for them only if that library is visible to the context class loader; otherwise it
     * returns null and the version model is built without a package.
     */
    public static final ApplicationModel CARTOPLOT_API_V2018 = new SimpleApplicationModel("CartoPlot API", "Example Vendor", "2018.0.0", "com.daltevex.cartoplot.CartoPlot", "2014-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * TRENDDISPLAY_V3 resolves a class in a versioned subpackage, while TRENDDISPLAY_V2018
     * resolves an unversioned one. Entries from different generations thus load distinct classes
     * and can be present on one class path together.
     */
    public static final ApplicationModel TRENDDISPLAY_V3 = new SimpleApplicationModel("TrendDisplay", "Example Vendor", "3.0rc1", "com.daltevex.application.trenddisplay.v3.TrendDisplay", "2014-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * Desktop and server variants of this release share one main class name. Only the display name
     * tells the two apart, and toString returns that name.
     */
    public static final ApplicationModel TRENDDISPLAY_V2018 = new SimpleApplicationModel("TrendDisplay", "Example Vendor", "2018.0.0", "com.daltevex.application.trenddisplay.TrendDisplay", "2014-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TRENDDISPLAY_SERVER_V2018 = new SimpleApplicationModel("TrendDisplay Server", "Example Vendor", "2018.0.0", "com.daltevex.application.trenddisplay.TrendDisplay", "2014-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * TABLEBROWSER_V2018 and TABLEBROWSER_SERVER_V2018 follow the same two-variant layout, each
     * with the Product and ReleaseDate pair.
     */
    public static final ApplicationModel TABLEBROWSER_V2018 = new SimpleApplicationModel("TableBrowser", "Example Vendor", "2018.0.0", "com.daltevex.application.tablebrowser.TableBrowser", "2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TABLEBROWSER_SERVER_V2018 = new SimpleApplicationModel("TableBrowser Server", "Example Vendor", "2018.0.0", "com.daltevex.application.tablebrowser.TableBrowser", "2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * Private version constants are shared by the entries that follow them, so bumping a release
     * is a single edit that all its variants pick up.
     */
    private static final String HIGH_D_V1_VERSION = "1.0rc13";
    /**
     * Writing the constant with or without the class name refers to the same field. Because it is
     * a compile-time constant, it is already assigned when these initialisers run.
     */
    public static final ApplicationModel HIGHD_V1 = new SimpleApplicationModel("High-D", "Example Vendor", ApplicationModelFactory.HIGH_D_V1_VERSION, "com.daltevex.application.high_d.High_D", "2013-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel HIGHD_API_V1 = new SimpleApplicationModel("High-D API", "Example Vendor", HIGH_D_V1_VERSION, "com.daltevex.high_d.High_D", "2013-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    private static final String HIGH_D_V2018_VERSION = "2018.1.0";
    /**
     * HIGHD_V2018, HIGHD_SERVER_V2018 and HIGHD_API_V2018 all take HIGH_D_V2018_VERSION but
     * resolve three different main classes. Each version model therefore gets the package of its
     * own class.
     */
    public static final ApplicationModel HIGHD_V2018 = new SimpleApplicationModel("High-D", "Example Vendor", HIGH_D_V2018_VERSION, "com.daltevex.application.high_d.swing.HighD", "2013-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD_SERVER_V2018 = new SimpleApplicationModel("High-D Server", "Example Vendor", HIGH_D_V2018_VERSION, "com.daltevex.application.highd.server.vaadin.HighDUI", "2005-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel HIGHD_API_V2018 = new SimpleApplicationModel("High-D API", "Example Vendor", HIGH_D_V2018_VERSION, "com.daltevex.high_d.High_D", "2013-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    private static final String MOLAP_V1_VERSION = "1.0rc1";
    public static final ApplicationModel MOLAP_V1 = new SimpleApplicationModel("MOLAP", "Example Vendor", ApplicationModelFactory.MOLAP_V1_VERSION, "com.daltevex.olap.Test", "2014-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Public String constants like this are compile-time constants. Other classes compile the
     * literal into their own code and only see a changed value after they are recompiled.
     */
    public static final String INFOSCOPE_VERSION = "3.6.1";
    /**
     * The three InfoScope variants share INFOSCOPE_VERSION but each resolves its own main class.
     */
    public static final ApplicationModel INFOSCOPE_V3 = new SimpleApplicationModel("InfoScope", "Example Vendor", ApplicationModelFactory.INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScope", "2002-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel INFOSCOPE_APPLET_V3 = new SimpleApplicationModel("InfoScope Applet", "Example Vendor", ApplicationModelFactory.INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScopeApplet", "2002-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel INFOSCOPE_PRO_V3 = new SimpleApplicationModel("InfoScope Professional", "Example Vendor", ApplicationModelFactory.INFOSCOPE_VERSION, "com.daltevex.application.info.scope.v3.InfoScopeProfessional", "2002-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String TREEMAP_V1_VERSION = "1.9.22";
    /**
     * TREEMAP_API_V1 names a class outside the application package, while TREEMAP_V1 and
     * TREEMAP_APPLET_V1 resolve the same main class and differ only in display name.
     */
    public static final ApplicationModel TREEMAP_API_V1 = new SimpleApplicationModel("TreeMap API", "Example Vendor", TREEMAP_V1_VERSION, "com.daltevex.treemap.MTreeMap", "2005-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_V1 = new SimpleApplicationModel("TreeMap", "Example Vendor", TREEMAP_V1_VERSION, "com.daltevex.application.treemap.TreeMap", "2005-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_APPLET_V1 = new SimpleApplicationModel("TreeMap Applet", "Example Vendor", TREEMAP_V1_VERSION, "com.daltevex.application.treemap.TreeMap", "2005-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    private static final String TREEMAP_V2_VERSION = "2.8.1";
    /**
     * From the second TreeMap generation on, the applet variant resolves its own class instead of
     * sharing the desktop one.
     */
    public static final ApplicationModel TREEMAP_V2 = new SimpleApplicationModel("TreeMap", "Example Vendor", TREEMAP_V2_VERSION, "com.daltevex.application.treemap.v2.TreeMap", "2005-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_APPLET_V2 = new SimpleApplicationModel("TreeMap Applet", "Example Vendor", TREEMAP_V2_VERSION, "com.daltevex.application.treemap.v2.TreeMapApplet", "2005-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_API_V2 = new SimpleApplicationModel("TreeMap API", "Example Vendor", TREEMAP_V2_VERSION, "com.daltevex.treemap.TreeMap", "2005-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * The third TreeMap generation adds a server variant, giving four entries that share
     * TREEMAP_V3_VERSION. All of them still use the major-version and current-date license pair.
     */
    private static final String TREEMAP_V3_VERSION = "3.8.3";
    public static final ApplicationModel TREEMAP_V3 = new SimpleApplicationModel("TreeMap", "Example Vendor", TREEMAP_V3_VERSION, "com.daltevex.application.treemap.v3.TreeMap", "2005-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_APPLET_V3 = new SimpleApplicationModel("TreeMap Applet", "Example Vendor", TREEMAP_V3_VERSION, "com.daltevex.application.treemap.v3.TreeMapApplet", "2005-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_API_V3 = new SimpleApplicationModel("TreeMap API", "Example Vendor", TREEMAP_V3_VERSION, "com.daltevex.treemap.TreeMap", "2005-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_SERVER_V3 = new SimpleApplicationModel("TreeMap Server", "Example Vendor", TREEMAP_V3_VERSION, "com.daltevex.application.treemap.server.vaadin.TreeMapUI", "2005-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * TREEMAP_V2018_VERSION is private, so only the three entries below can use it.
     */
    private static final String TREEMAP_V2018_VERSION = "2018.1.1";
    /**
     * Desktop, API and server each resolve a different main class, so the three version models are
     * built from three different packages.
     */
    public static final ApplicationModel TREEMAP_V2018 = new SimpleApplicationModel("TreeMap", "Example Vendor", TREEMAP_V2018_VERSION, "com.daltevex.application.treemap.swing.TreeMap", "2005-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_API_V2018 = new SimpleApplicationModel("TreeMap API", "Example Vendor", TREEMAP_V2018_VERSION, "com.daltevex.treemap.TreeMap", "2005-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel TREEMAP_SERVER_V2018 = new SimpleApplicationModel("TreeMap Server", "Example Vendor", TREEMAP_V2018_VERSION, "com.daltevex.application.treemap.server.vaadin.TreeMapUI", "2005-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);


    /**
     * These entries spell their versions as inline literals rather than shared constants, so each
     * must be edited on its own.
     */
    public static final ApplicationModel MASTERPLAN_V1 = new SimpleApplicationModel("Masterplan", "Example Vendor", "1.4.3", "com.daltevex.application.masterplan.Masterplan", "2004-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel MASTERPLAN_V2 = new SimpleApplicationModel("Masterplan", "Example Vendor", "2.0.2", "com.daltevex.application.masterplan.v2.Masterplan", "2004-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel STUDYBROWSER_V1 = new SimpleApplicationModel("StudyBrowser", "Example Vendor", "1.1.4", "com.daltevex.application.studybrowser.StudyBrowser", "2006-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * SURVEYVISUALIZER_VERSION is public and is also inlined into any class that reads it.
     */
    public static final String SURVEYVISUALIZER_VERSION = "2.4.1";
    public static final ApplicationModel SURVEYVISUALIZER_V2 = new SimpleApplicationModel("SurveyVisualizer", "Example Vendor", ApplicationModelFactory.SURVEYVISUALIZER_VERSION, "com.daltevex.application.survey.visualizer.v2.SurveyVisualizer", "2002-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel SURVEYVISUALIZER_APPLET_V2 = new SimpleApplicationModel("SurveyVisualizer Applet", "Example Vendor", ApplicationModelFactory.SURVEYVISUALIZER_VERSION, "com.daltevex.application.survey.visualizer.v2.SurveyVisualizer", "2002-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * SURVEYVISUALIZER_V2018_VERSION is kept separate from SURVEYVISUALIZER_VERSION, so the two
     * generations can be bumped independently.
     */
    public static final String SURVEYVISUALIZER_V2018_VERSION = "2018.1.1";
    public static final ApplicationModel SURVEYVISUALIZER_V2018 = new SimpleApplicationModel("SurveyVisualizer", "Example Vendor", ApplicationModelFactory.SURVEYVISUALIZER_V2018_VERSION, "com.daltevex.application.surveyvisualizer.v3.swing.SurveyVisualizer", "2002-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
    public static final ApplicationModel SURVEYVISUALIZER_SERVER_V2018 = new SimpleApplicationModel("SurveyVisualizer Server", "Example Vendor", ApplicationModelFactory.SURVEYVISUALIZER_V2018_VERSION, "com.daltevex.application.surveyvisualizer.server.vaadin.TreeMapUI", "2005-2018", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * WAREHOUSEVIEWER_VERSION is shared by two entries with different display names and main
     * classes but the same edition string.
     */
    public static final String WAREHOUSEVIEWER_VERSION = "1.1.1";
    public static final ApplicationModel SWISSRE_V1 = new SimpleApplicationModel("Example Insurer", "Example Insurer", WAREHOUSEVIEWER_VERSION, "com.daltevex.application.swissre.SwissRe", "2013-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel WAREHOUSEVIEWER_V1 = new SimpleApplicationModel("Warehouse Viewer", "Example Insurer", WAREHOUSEVIEWER_VERSION, "com.daltevex.application.swissre.WarehouseViewer", "2013-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * The second generation has its own public version constant and main class, and keeps the
     * older license pair.
     */
    public static final String WAREHOUSEVIEWER_VERSION_V2 = "2.0.1";
    public static final ApplicationModel WAREHOUSEVIEWER_V2 = new SimpleApplicationModel("Warehouse Viewer", "Example Insurer", WAREHOUSEVIEWER_VERSION_V2, "com.daltevex.application.swissre.v2.WarehouseViewerV2", "2013-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * The entries from here to MULTICHANNEL_V1 each carry an edition string that differs from the
     * product entries above. All of them use the major-version and current-date license pair.
     */
    public static final String VCS_IAUL_VERSION = "1.3.0";
    public static final ApplicationModel VCS_IAUL_V1 = new SimpleApplicationModel("interaktive Auto-Umweltliste", "Example Association", VCS_IAUL_VERSION, "com.daltevex.application.iaul.gwt.client.iAULEntryPoint", "2016-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String FITZ_REPORT_VERSION = "1.5rc12";
    public static final ApplicationModel FITZ_REPORT_V1 = new SimpleApplicationModel("Sample Report", "Sample Advisors", FITZ_REPORT_VERSION, "com.daltevex.www.fitzpartners.vaadin.report.Report", "2016-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String FITZ_PERFFEE_VERSION = "1.2.0";
    public static final ApplicationModel FITZ_PERFFEE_V1 = new SimpleApplicationModel("Sample Performance Fee", "Sample Advisors", FITZ_PERFFEE_VERSION, "com.daltevex.application.perffee.gwt.client.PerfFeeEntryPoint", "2016-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String FITZ_CHARGES_VERSION = "1.0.4";
    public static final ApplicationModel FITZ_CHARGES_V1 = new SimpleApplicationModel("Sample Fund Charges", "Sample Advisors", FITZ_CHARGES_VERSION, "com.daltevex.application.charges.gwt.client.ChargesEntryPoint", "2017-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String MULTICHANNEL_VERSION = "0.1.0";
    public static final ApplicationModel MULTICHANNEL_V1 = new SimpleApplicationModel("MultiChannel Tool", "Example Retailer", MULTICHANNEL_VERSION, "com.daltevex.application.multichannel.client.MultiChannelEntryPoint", "2017-2018", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Static initialisers run in source order, so this instance is created after the constants
     * above it and before the ones below. The constructor does nothing, so the placement has no
     * effect on the values.
     */
    private static ApplicationModelFactory instance = new ApplicationModelFactory();

    /**
     * Returns the same object on every call. It is created during class initialisation, which the
     * JVM runs once, so no locking is needed here.
     */
    public static ApplicationModelFactory getInstance() {
        return instance;
    }

    /**
     * Protected access still lets other classes in this package and subclasses construct
     * instances; getInstance keeps returning only the one held in instance.
     */
    protected ApplicationModelFactory() {
    }

    /**
     * Read by TREEMAP, TREEMAP_API and TREEMAP_SERVER. HIGHD and SURVEYVISUALIZER spell an equal
     * value as separate literals, so changing this constant moves only the three TreeMap entries.
     */
    public static final String TREEMAP_VERSION = "2019.2.3";

    /**
     * Each release-date getter returns a fixed display string, not a parsed date. It repeats the
     * literal of the matching release-date constant below rather than returning that constant, so
     * editing one leaves the other unchanged.
     */
    public String getVisfluxReleaseDate() {
        return "November 4, 2019";
    }

    public String getHighdReleaseDate() {
        return "November 29, 2019";
    }

    public String getTreemapReleaseDate() {
        return "November 29, 2019";
    }

    public String getCartoplotReleaseDate() {
        return "November 4, 2019";
    }

    public String getTrenddisplayReleaseDate() {
        return "November 4, 2019";
    }

    public String getTablebrowserReleaseDate() {
        return "November 4, 2019";
    }

    /**
     * Returns the same text as SURVEYVISUALIZER_RELEASE_DATE, through the instance rather than
     * statically.
     */
    public String getSurveyvisualizerReleaseDate() {
        return "November 29, 2019";
    }

    /**
     * These static counterparts to the getters need no instance. As compile-time constants they
     * are copied into the classes that read them.
     */
    public static final String CARTOPLOT_RELEASE_DATE = "November 4, 2019";

    public static final String TABLEBROWSER_RELEASE_DATE = "November 4, 2019";

    public static final String TREEMAP_RELEASE_DATE = "November 29, 2019";

    public static final String HIGHD_RELEASE_DATE = "November 29, 2019";

    public static final String SURVEYVISUALIZER_RELEASE_DATE = "November 29, 2019";

    public static final String VISFLUX_RELEASE_DATE = "November 4, 2019";

    public static final String TRENDDISPLAY_RELEASE_DATE = "November 4, 2019";

    /**
     * The unsuffixed constants from VISFLUX through SURVEYVISUALIZER_SERVER share one edition
     * string that differs from the suffixed entries. Every one of them uses Product validity with
     * ReleaseDate expiration.
     */
    public static final ApplicationModel VISFLUX = new SimpleApplicationModel("VisFlux",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.application.visflux.VisFlux",
            "2014-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * Unlike VISFLUX_SERVER_V2018, the server variant now resolves its own class rather than the
     * desktop one. getMainClass and the version model's package therefore differ between VISFLUX
     * and VISFLUX_SERVER.
     */
    public static final ApplicationModel VISFLUX_SERVER = new SimpleApplicationModel("VisFlux Server",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.application.visflux.server.rest.VisFluxRestApplication",
            "2014-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel CARTOPLOT = new SimpleApplicationModel("CartoPlot",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.application.cartoplot.CartoPlot",
            "2014-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel CARTOPLOT_SERVER = new SimpleApplicationModel("CartoPlot Server",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.application.cartoplot.server.rest.CartoPlotRestApplication",
            "2014-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * CARTOPLOT_API names the same class as CARTOPLOT_API_V2018. Both resolve to the same Class
     * object and pass the same package to their version models; only the version string and
     * license pair differ.
     */
    public static final ApplicationModel CARTOPLOT_API = new SimpleApplicationModel("CartoPlot API",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.cartoplot.CartoPlot",
            "2014-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * The TrendDisplay entries mirror CartoPlot: desktop, a server class of its own, and an API
     * class outside the application packages.
     */
    public static final ApplicationModel TRENDDISPLAY = new SimpleApplicationModel("TrendDisplay",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.application.trenddisplay.TrendDisplay",
            "2014-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TRENDDISPLAY_SERVER = new SimpleApplicationModel("TrendDisplay Server",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.application.trenddisplay.server.rest.TrendDisplayRestApplication",
            "2014-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TRENDDISPLAY_API = new SimpleApplicationModel("TrendDisplay AI",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.trenddisplay.TrendDisplay",
            "2014-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * TABLEBROWSER and TABLEBROWSER_SERVER resolve different classes, as the other current server
     * variants do.
     */
    public static final ApplicationModel TABLEBROWSER = new SimpleApplicationModel("TableBrowser",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.application.tablebrowser.TableBrowser",
            "2018-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TABLEBROWSER_SERVER = new SimpleApplicationModel("TableBrowser Server",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.application.tablebrowser.server.rest.TableBrowserRestApplication",
            "2018-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * HIGHD, HIGHD_SERVER and HIGHD_API repeat the version as a literal in each entry, so all
     * three must be changed together.
     */
    public static final ApplicationModel HIGHD = new SimpleApplicationModel("High-D",
            "Daltevex",
            "2019.2.3",
            "com.daltevex.application.high_d.swing.HighD",
            "2013-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel HIGHD_SERVER = new SimpleApplicationModel("High-D Server",
            "Daltevex",
            "2019.2.3",
            "com.daltevex.application.highd.server.rest.HighDRestApplication",
            "2005-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel HIGHD_API = new SimpleApplicationModel("High-D API",
            "Daltevex",
            "2019.2.3",
            "com.daltevex.high_d.High_D",
            "2013-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * TREEMAP_VERSION is declared above this initialiser, and as a compile-time constant it would
     * be inlined wherever it stood.
     */
    public static final ApplicationModel TREEMAP = new SimpleApplicationModel("TreeMap",
            "Daltevex",
            TREEMAP_VERSION,
            "com.daltevex.application.treemap.swing.TreeMap",
            "2005-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TREEMAP_API = new SimpleApplicationModel("TreeMap API",
            "Daltevex",
            TREEMAP_VERSION,
            "com.daltevex.treemap.TreeMap",
            "2005-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TREEMAP_SERVER = new SimpleApplicationModel("TreeMap Server",
            "Daltevex",
            TREEMAP_VERSION,
            "com.daltevex.application.treemap.server.rest.TreeMapRestApplication",
            "2005-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * SURVEYVISUALIZER and SURVEYVISUALIZER_SERVER also spell their version inline rather than
     * using a constant.
     */
    public static final ApplicationModel SURVEYVISUALIZER = new SimpleApplicationModel("SurveyVisualizer",
            "Daltevex",
            "2019.2.3",
            "com.daltevex.application.surveyvisualizer.swing.SurveyVisualizer",
            "2002-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel SURVEYVISUALIZER_SERVER = new SimpleApplicationModel("SurveyVisualizer Server",
            "Daltevex",
            "2019.2.3",
            "com.daltevex.application.surveyvisualizer.server.rest.SurveyVisualizerRestApplication",
            "2005-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * This public version constant is inlined into other classes like the other String constants.
     */
    public static final String RETAIL_QUILT_DISTILLER_VERSION = "2.0.0";

    /**
     * Although unsuffixed, this entry keeps the major-version and current-date pair, which matches
     * its version not starting with a four-digit number. Its main class lies in a separate package
     * tree.
     */
    public static final ApplicationModel RETAIL_QUILT_DISTILLER = new SimpleApplicationModel("Retail Quilt Distiller",
            "Lakeside Learning",
            RETAIL_QUILT_DISTILLER_VERSION,
            "com.daltevex.www.bayfieldtraining.vaadin.BayfieldTrainingUI",
            "2017-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
}
