/*
 * Wraps the financialPlan JSON array as a list of FinancialPlanResponseData rows.
 */
package pt.inm.banka.webrequests.entities.responses.financial;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListFinancialPlanResponseData
{
    @SerializedName("financialPlan")
    private ArrayList<FinancialPlanResponseData> financialPlan;

    /**
     * Returns null when the response had no financialPlan key.
     */
    public ArrayList<FinancialPlanResponseData> getFinancialPlanList() {
        return financialPlan;
    }
}
