/*
 * Gson target that maps the JSON key "vouchersList" onto rechargeList, parsing each element as
 * RechargeServiceResponseData.
 */
package pt.inm.banka.webrequests.entities.responses.payments.mz_services.recharges;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListRechargeServiceResponseData {
    @SerializedName("vouchersList")
    private ArrayList<RechargeServiceResponseData> rechargeList;

    public ArrayList<RechargeServiceResponseData> getRechargeList() {
        return rechargeList;
    }
}
