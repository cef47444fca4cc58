package pt.inm.bai.entities.signatures;

import java.util.ArrayList;

/**
 * Holds one titled group of currency rows; the list is kept as passed, with no copy, so changes by
 * the caller show through here.
 */
public class SignatureDialogAmountData {

    public String getTitle() {
        return title;
    }

    public ArrayList<SignatureDialogCurrencyData> getCurrencyDataList() {
        return currencyDataList;
    }

    private String title;

    private ArrayList<SignatureDialogCurrencyData> currencyDataList;

    public SignatureDialogAmountData(String title, ArrayList<SignatureDialogCurrencyData> currencyDataList) {
        this.title = title;
        this.currencyDataList = currencyDataList;

    }



}
