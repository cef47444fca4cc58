/*
 * Gson target with no annotation, so the JSON key must be named packagesList to fill the list of
 * package entries.
 */
package pt.inm.banka.webrequests.entities.responses.payments.mz_services.multichoice;

import java.util.ArrayList;

public class ListInterbancosMultichoicePackageResponseData {
    private ArrayList<InterbancosMultichoicePackageResponseData> packagesList;

    public ArrayList<InterbancosMultichoicePackageResponseData> getPackagesList() {
        return packagesList;
    }
}
