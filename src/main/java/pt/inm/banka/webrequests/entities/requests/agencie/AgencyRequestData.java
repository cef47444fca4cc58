/*
 * Query arguments for an agency search, all held as strings: type, language, coordinates,
 * province, search radius and paging. Every field starts null and is filled through setters; only
 * agencyType and radius can be read back.
 */
package pt.inm.banka.webrequests.entities.requests.agencie;

import pt.inm.banka.webrequests.entities.requests.QueryStringArgs;

public class AgencyRequestData extends QueryStringArgs {
    public static String AGENCY_TYPE = "agencyType";
    /**
     * The radius parameter's key is "radius", not the constant's name.
     */
    public static String DISTANCE_PARAM = "radius";

    private String agencyType;

    private String languageCode;
    /**
     * Coordinates are kept as strings, so no numeric or range check happens here.
     */
    private String latitude;
    private String longitude;
    private String pageNumber;
    private String province;
    private String radius;
    private String recordsPerPage;


    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setRecordsPerPage(String recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public String getAgencyType() {
        return agencyType;
    }

    public void setAgencyType(String agencyType) {
        this.agencyType = agencyType;
    }

    public String getRadius() {
        return radius;
    }
}
