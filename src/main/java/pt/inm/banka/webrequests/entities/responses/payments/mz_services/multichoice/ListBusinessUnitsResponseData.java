/*
 * Gson target whose "servicesList" JSON array becomes a list of strings; the list stays null when
 * that key is absent.
 */
package pt.inm.banka.webrequests.entities.responses.payments.mz_services.multichoice;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListBusinessUnitsResponseData {
    @SerializedName("servicesList")
    private ArrayList<String> servicesList;

    public ArrayList<String> getServicesList() {
        return servicesList;
    }
}
