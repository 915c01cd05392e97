package com.daltevex.application;

import com.daltevex.license.LicenseModel;

/**
 * Central registry of product descriptors. Each public ApplicationModel constant describes one
 * edition of one product, alongside version and release-date strings that other code reads
 * directly.
 */
public class ApplicationModelFactory {

    /**
     * Created eagerly when the class initialises. The field is private and assigned nowhere else,
     * so getInstance always hands back this one object, never a subclass instance.
     */
    private static ApplicationModelFactory instance = new ApplicationModelFactory();

    /**
     * Always the eagerly created instance from the field above. The result is never null, because
     * the field is set during class initialisation.
     */
    public static ApplicationModelFactory getInstance() {
        return instance;
    }

    /**
     * Protected rather than private, so subclasses can be built. getInstance still returns only
     * the instance created above.
     */
    protected ApplicationModelFactory() {
    }

    /**
     * This is a compile-time constant, so other classes that read it get the text copied in when
     * they compile and must be recompiled to see a change. It also sets the version of TREEMAP,
     * TREEMAP_API and TREEMAP_SERVER, so editing it moves all three together.
     */
    public static final String TREEMAP_VERSION = "2019.2.3";

    /**
     * Each release-date getter returns a literal equal to the matching _RELEASE_DATE constant
     * further down rather than reading it. Callers of a getter and readers of a constant see the
     * same text only while both copies are edited together.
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

    public String getSurveyvisualizerReleaseDate() {
        return "November 29, 2019";
    }

    /**
     * These are compile-time constants, so the text is copied into the classes that use them. A
     * changed date only reaches those classes once they are rebuilt.
     */
    public static final String CARTOPLOT_RELEASE_DATE = "November 4, 2019";
    public static final String TABLEBROWSER_RELEASE_DATE = "November 4, 2019";
    public static final String TREEMAP_RELEASE_DATE = "November 29, 2019";
    public static final String HIGHD_RELEASE_DATE = "November 29, 2019";
    public static final String SURVEYVISUALIZER_RELEASE_DATE = "November 29, 2019";
    public static final String VISFLUX_RELEASE_DATE = "November 4, 2019";
    public static final String TRENDDISPLAY_RELEASE_DATE = "November 4, 2019";

    /**
     * The literals are passed as display name, vendor, version, main class name, year range, then
     * validity and expiration. Every model whose name ends in a major-version suffix pairs
     * Validity.ProductMajorVersionNumber with Expiration.CurrentDate, and a new entry of that kind
     * should follow the same pairing.
     */
    public static final ApplicationModel CARTORAMA_V0 = new SimpleApplicationModel("Cartorama",
            "Daltevex",
            "0.7.2",
            "com.daltevex.application.cartorama.Cartorama",
            "2005-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel ELASTOMATIC_V0 = new SimpleApplicationModel("Elastomatic",
            "Daltevex",
            "0.5.0",
            "com.daltevex.application.elastomatic.Elastomatic",
            "2000-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel VISUALPIVOT_V1 = new SimpleApplicationModel("VisualPivot",
            "Daltevex",
            "1.0rc1",
            "com.daltevex.application.visualpivot.VisualPivot",
            "2016-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Models numbered by year pair Validity.Product with Expiration.ReleaseDate, unlike the
     * suffixed _V models. Keep that pairing for new year-numbered entries.
     */
    public static final ApplicationModel VISFLUX = new SimpleApplicationModel("VisFlux",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.application.visflux.VisFlux",
            "2014-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel VISFLUX_SERVER = new SimpleApplicationModel("VisFlux Server",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.application.visflux.server.rest.VisFluxRestApplication",
            "2014-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel CARTOPLOT_V1 = new SimpleApplicationModel("CartoPlot",
            "Daltevex",
            "1.0rc1",
            "com.daltevex.application.cartoplot.CartoPlot",
            "2014-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * This uses the same main class as CARTOPLOT_V1. The two differ only in version, validity and
     * expiration, so the class name alone does not select one of them.
     */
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
     * The main class sits outside the application package used by CARTOPLOT and CARTOPLOT_SERVER,
     * although the version and license pair are the same.
     */
    public static final ApplicationModel CARTOPLOT_API = new SimpleApplicationModel("CartoPlot API",
            "Daltevex",
            "2019.1.0",
            "com.daltevex.cartoplot.CartoPlot",
            "2014-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TRENDDISPLAY_V3 = new SimpleApplicationModel("TrendDisplay",
            "Daltevex",
            "3.0rc1",
            "com.daltevex.application.trenddisplay.v3.TrendDisplay",
            "2014-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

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
     * HIGHD_V1 and HIGHD_API_V1 share a version literal written out twice rather than a constant.
     * A version change has to edit both.
     */
    public static final ApplicationModel HIGHD_V1 = new SimpleApplicationModel("High-D",
            "Daltevex",
            "1.0rc13",
            "com.daltevex.application.high_d.High_D",
            "2013-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel HIGHD_API_V1 = new SimpleApplicationModel("High-D API",
            "Daltevex",
            "1.0rc13",
            "com.daltevex.high_d.High_D",
            "2013-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * The display name matches HIGHD_V1, but the main class is different. The display name alone
     * is therefore not a unique key.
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

    /**
     * The main class and display name are the same as HIGHD_API_V1's. Only the version and the
     * license pair tell the two apart.
     */
    public static final ApplicationModel HIGHD_API = new SimpleApplicationModel("High-D API",
            "Daltevex",
            "2019.2.3",
            "com.daltevex.high_d.High_D",
            "2013-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel MOLAP_V1 = new SimpleApplicationModel("MOLAP",
            "Daltevex",
            "1.0rc1",
            "com.daltevex.olap.Test",
            "2014-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * One version string is shared by INFOSCOPE_V3, INFOSCOPE_APPLET_V3 and INFOSCOPE_PRO_V3.
     * Changing it moves all three editions at once.
     */
    public static final String INFOSCOPE_VERSION = "3.6.1";

    public static final ApplicationModel INFOSCOPE_V3 = new SimpleApplicationModel("InfoScope",
            "Daltevex",
            INFOSCOPE_VERSION,
            "com.daltevex.application.info.scope.v3.InfoScope",
            "2002-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel INFOSCOPE_APPLET_V3 = new SimpleApplicationModel("InfoScope Applet",
            "Daltevex",
            INFOSCOPE_VERSION,
            "com.daltevex.application.info.scope.v3.InfoScopeApplet",
            "2002-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel INFOSCOPE_PRO_V3 = new SimpleApplicationModel("InfoScope Professional",
            "Daltevex",
            INFOSCOPE_VERSION,
            "com.daltevex.application.info.scope.v3.InfoScopeProfessional",
            "2002-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Shared by TREEMAP_API_V1 and TREEMAP_V1, so the library and the application stay on the same
     * version.
     */
    public static final String TREEMAP_V1_VERSION = "1.9.22";

    public static final ApplicationModel TREEMAP_API_V1 = new SimpleApplicationModel("TreeMap API",
            "Daltevex",
            TREEMAP_V1_VERSION,
            "com.daltevex.treemap.MTreeMap",
            "2005-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel TREEMAP_V1 = new SimpleApplicationModel("TreeMap",
            "Daltevex",
            TREEMAP_V1_VERSION,
            "com.daltevex.application.treemap.TreeMap",
            "2005-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Five models use the display name "TreeMap" (V1, V2, V3, V2018 and the current one). Any
     * lookup needs the version or the class to pick the right one.
     */
    public static final ApplicationModel TREEMAP_V2 = new SimpleApplicationModel("TreeMap",
            "Daltevex",
            "2.8.1",
            "com.daltevex.application.treemap.v2.TreeMap",
            "2005-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * TREEMAP_API_V2, TREEMAP_API_V3 and TREEMAP_API all name the same main class. They are
     * distinguished only by version and license pair.
     */
    public static final ApplicationModel TREEMAP_API_V2 = new SimpleApplicationModel("TreeMap API",
            "Daltevex",
            "2.8.1",
            "com.daltevex.treemap.TreeMap",
            "2005-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel TREEMAP_V3 = new SimpleApplicationModel("TreeMap",
            "Daltevex",
            "3.8.3",
            "com.daltevex.application.treemap.v3.TreeMap",
            "2005-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel TREEMAP_API_V3 = new SimpleApplicationModel("TreeMap API",
            "Daltevex",
            "3.8.3",
            "com.daltevex.treemap.TreeMap",
            "2005-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel TREEMAP_SERVER_V3 = new SimpleApplicationModel("TreeMap Server",
            "Daltevex",
            "3.8.3",
            "com.daltevex.application.treemap.server.vaadin.TreeMapUI",
            "2005-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Same main class and display name as TREEMAP. Only the version separates them.
     */
    public static final ApplicationModel TREEMAP_V2018 = new SimpleApplicationModel("TreeMap",
            "Daltevex",
            "2018.1.1",
            "com.daltevex.application.treemap.swing.TreeMap",
            "2005-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TREEMAP = new SimpleApplicationModel("TreeMap",
            "Daltevex",
            TREEMAP_VERSION,
            "com.daltevex.application.treemap.swing.TreeMap",
            "2005-2019",
            LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * Takes TREEMAP_VERSION, so its version always equals that of TREEMAP and TREEMAP_SERVER.
     */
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
     * MASTERPLAN_V1 and MASTERPLAN_V2 share the display name and differ in version and main class.
     */
    public static final ApplicationModel MASTERPLAN_V1 = new SimpleApplicationModel("Masterplan",
            "Daltevex",
            "1.4.3",
            "com.daltevex.application.masterplan.Masterplan",
            "2004-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel MASTERPLAN_V2 = new SimpleApplicationModel("Masterplan",
            "Daltevex",
            "2.0.2",
            "com.daltevex.application.masterplan.v2.Masterplan",
            "2004-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel STUDYBROWSER_V1 = new SimpleApplicationModel("StudyBrowser",
            "Daltevex",
            "1.1.4",
            "com.daltevex.application.studybrowser.StudyBrowser",
            "2006-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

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
     * Shared by SWISSRE_V1 and WAREHOUSEVIEWER_V1, which also share a vendor and year range.
     * Changing it updates both.
     */
    public static final String WAREHOUSEVIEWER_VERSION = "1.1.1";
    public static final ApplicationModel SWISSRE_V1 = new SimpleApplicationModel("Contoso Insurance",
            "Contoso Insurance",
            WAREHOUSEVIEWER_VERSION,
            "com.daltevex.application.swissre.SwissRe",
            "2013-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel WAREHOUSEVIEWER_V1 = new SimpleApplicationModel("Warehouse Viewer",
            "Contoso Insurance",
            WAREHOUSEVIEWER_VERSION,
            "com.daltevex.application.swissre.WarehouseViewer",
            "2013-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);
    /**
     * The second major line has its own version constant, so it can be bumped without touching
     * SWISSRE_V1 or WAREHOUSEVIEWER_V1.
     */
    public static final String WAREHOUSEVIEWER_VERSION_V2 = "2.0.1";
    public static final ApplicationModel WAREHOUSEVIEWER_V2 = new SimpleApplicationModel("Warehouse Viewer",
            "Contoso Insurance",
            WAREHOUSEVIEWER_VERSION_V2,
            "com.daltevex.application.swissre.v2.WarehouseViewerV2",
            "2013-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * Each single-product entry from here on declares its version constant directly above the
     * model that uses it. No other entry reads these constants.
     */
    public static final String VCS_IAUL_VERSION = "1.4.1";
    public static final ApplicationModel VCS_IAUL_V1 = new SimpleApplicationModel("interaktive Auto-Umweltliste",
            "Greenway Club",
            VCS_IAUL_VERSION,
            "com.daltevex.application.iaul.gwt.client.iAULEntryPoint",
            "2016-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String FITZ_REPORT_VERSION = "1.8.1";
    public static final ApplicationModel FITZ_REPORT_V1 = new SimpleApplicationModel("Alder Report",
            "Alder Advisory",
            FITZ_REPORT_VERSION,
            "com.daltevex.www.fitzpartners.vaadin.report.Report",
            "2016-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String FITZ_PERFFEE_VERSION = "1.4.0";
    public static final ApplicationModel FITZ_PERFFEE_V1 = new SimpleApplicationModel("Alder Performance Fee",
            "Alder Advisory",
            FITZ_PERFFEE_VERSION,
            "com.daltevex.application.perffee.gwt.client.PerfFeeEntryPoint",
            "2016-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String FITZ_CHARGES_VERSION = "1.2.1";
    public static final ApplicationModel FITZ_CHARGES_V1 = new SimpleApplicationModel("Alder Fund Charges",
            "Alder Advisory",
            FITZ_CHARGES_VERSION,
            "com.daltevex.application.charges.gwt.client.ChargesEntryPoint",
            "2017-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String MULTICHANNEL_VERSION = "0.1.0";
    public static final ApplicationModel MULTICHANNEL_V1 = new SimpleApplicationModel("MultiChannel Tool",
            "Brightline Media",
            MULTICHANNEL_VERSION,
            "com.daltevex.application.multichannel.client.MultiChannelEntryPoint",
            "2017-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final String RETAIL_QUILT_DISTILLER_VERSION = "2.0.0";
    public static final ApplicationModel RETAIL_QUILT_DISTILLER = new SimpleApplicationModel("Retail Quilt Distiller",
            "Lakeside Learning",
            RETAIL_QUILT_DISTILLER_VERSION,
            "com.daltevex.www.bayfieldtraining.vaadin.BayfieldTrainingUI",
            "2017-2019",
            LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

}
