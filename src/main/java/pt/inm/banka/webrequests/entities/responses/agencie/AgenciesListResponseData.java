/*
 * Holds one agency list response read from JSON: the total count exactly as delivered, a
 * moreAgencies flag that stays false when its key is absent, and the agencies list, which stays
 * null when its key is absent.
 */
package pt.inm.banka.webrequests.entities.responses.agencie;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AgenciesListResponseData {
    /**
     * Kept as a String, so callers that need a number must parse it.
     */
    @SerializedName("totalNumberOfAgencies")
    private String totalNumberOfAgencies;

    @SerializedName("moreAgencies")
    private boolean moreAgencies;

    @SerializedName("agencies")
    private ArrayList<AgencyResponseData> agencies;


    /**
     * Sets the same agencies list that getAgencies returns.
     */
    public void setAgencieResponseDatas(ArrayList<AgencyResponseData> agencyResponseDatas) {
        this.agencies = agencyResponseDatas;
    }

    public String getTotalNumberOfAgencies() {
        return totalNumberOfAgencies;
    }

    public void setTotalNumberOfAgencies(String totalNumberOfAgencies) {
        this.totalNumberOfAgencies = totalNumberOfAgencies;
    }


    public boolean isMoreAgencies() {
        return moreAgencies;
    }

    public void setMoreAgencies(boolean moreAgencies) {
        this.moreAgencies = moreAgencies;
    }

    public ArrayList<AgencyResponseData> getAgencies() {
        return agencies;
    }
}
