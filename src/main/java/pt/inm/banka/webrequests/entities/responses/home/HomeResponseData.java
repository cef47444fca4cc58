/*
 * Groups seven pieces of home data (integrated-position views, a page of movements, asset and debt
 * totals in a base currency, an alert, an advertisement and contacts) so they can be moved across
 * Android Parcels. The getters and setters only expose the fields. writeToParcel and the Parcel
 * constructor must visit the same seven fields in the same order, because a Parcel stores no field
 * names and any mismatch shifts every later read. CREATOR is how the framework, or an enclosing
 * parcelable, rebuilds an instance.
 */
package pt.inm.banka.webrequests.entities.responses.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import pt.inm.banka.webrequests.entities.responses.alerts.AlertResponseData;
import pt.inm.banka.webrequests.entities.responses.authentication.AdResponseData;
import pt.inm.banka.webrequests.entities.responses.authentication.ContactsResponseData;
import pt.inm.banka.webrequests.entities.responses.integratedposition.IntegratedPositionResponseData;
import pt.inm.banka.webrequests.entities.responses.integratedposition.MoneyResponseData;
import pt.inm.banka.webrequests.entities.responses.movement.ListMovementsResponseData;

public class HomeResponseData implements Parcelable {

    /**
     * Starts as an empty list, so the getter returns non-null until a setter or the Parcel
     * constructor replaces it. The Parcel constructor assigns whatever createTypedArrayList
     * yields, which is null if a null list was written.
     */
    private ArrayList<IntegratedPositionResponseData> integratedPositionViews = new ArrayList<IntegratedPositionResponseData>();

    private ListMovementsResponseData movementsPageView;

    /**
     * Both totals are declared as List but are written with writeTypedList and read back as
     * ArrayList, so every element must be a MoneyResponseData parcelable.
     */
    private List<MoneyResponseData> totalAssetsOnBaseCurrency;

    private List<MoneyResponseData> totalDebtOnBaseCurrency;

    private AlertResponseData alertView;

    private AdResponseData advertisement;

    private ContactsResponseData contacts;

    /**
     * The Parcelable contract finds this field by name. createFromParcel delegates to the
     * protected Parcel constructor, and newArray only allocates an array of the given size filled
     * with nulls.
     */
    public static final Parcelable.Creator<HomeResponseData> CREATOR = new Parcelable.Creator<HomeResponseData>() {
        @Override
        public HomeResponseData createFromParcel(Parcel in) {
            return new HomeResponseData(in);
        }

        @Override
        public HomeResponseData[] newArray(int size) {
            return new HomeResponseData[size];
        }
    };

    public ArrayList<IntegratedPositionResponseData> getIntegratedPositionViews() {
        return integratedPositionViews;
    }

    public void setIntegratedPositionViews(ArrayList<IntegratedPositionResponseData> integratedPositionViews) {
        this.integratedPositionViews = integratedPositionViews;
    }

    public ListMovementsResponseData getMovementsPageView() {
        return movementsPageView;
    }

    public void setMovementsPageView(ListMovementsResponseData movementsPageView) {
        this.movementsPageView = movementsPageView;
    }

    public List<MoneyResponseData> getTotalAssetsOnBaseCurrency() {
        return totalAssetsOnBaseCurrency;
    }

    public void setTotalAssetsOnBaseCurrency(List<MoneyResponseData> totalAssetsOnBaseCurrency) {
        this.totalAssetsOnBaseCurrency = totalAssetsOnBaseCurrency;
    }

    public List<MoneyResponseData> getTotalDebtOnBaseCurrency() {
        return totalDebtOnBaseCurrency;
    }

    public void setTotalDebtOnBaseCurrency(List<MoneyResponseData> totalDebtOnBaseCurrency) {
        this.totalDebtOnBaseCurrency = totalDebtOnBaseCurrency;
    }

    public AlertResponseData getAlertView() {
        return alertView;
    }

    public void setAlertView(AlertResponseData alertView) {
        this.alertView = alertView;
    }

    public AdResponseData getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(AdResponseData advertisement) {
        this.advertisement = advertisement;
    }

    public ContactsResponseData getContacts() {
        return contacts;
    }

    public void setContacts(ContactsResponseData contacts) {
        this.contacts = contacts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count and then each element's contents without a class name, so
        // the reader must supply the matching CREATOR. A null list writes -1 and reads back as
        // null.
        dest.writeTypedList(integratedPositionViews);
        // writeParcelable stores the class name before the contents, which is why the reader
        // passes a class loader. A null field round-trips as null.
        dest.writeParcelable(this.movementsPageView, flags);
        dest.writeTypedList(totalAssetsOnBaseCurrency);
        dest.writeTypedList(totalDebtOnBaseCurrency);
        dest.writeParcelable(this.alertView, flags);
        dest.writeParcelable(this.advertisement, flags);
        dest.writeParcelable(this.contacts, flags);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: one list, one parcelable, two lists, then
     * three parcelables. Reordering either side silently misassigns data or fails at the first
     * type mismatch.
     */
    protected HomeResponseData(Parcel in) {
        this.integratedPositionViews = in.createTypedArrayList(IntegratedPositionResponseData.CREATOR);
        // The expected class's loader resolves the class name that writeParcelable stored.
        this.movementsPageView = in.readParcelable(ListMovementsResponseData.class.getClassLoader());
        this.totalAssetsOnBaseCurrency = in.createTypedArrayList(MoneyResponseData.CREATOR);
        this.totalDebtOnBaseCurrency = in.createTypedArrayList(MoneyResponseData.CREATOR);
        this.alertView = in.readParcelable(AlertResponseData.class.getClassLoader());
        this.advertisement = in.readParcelable(AdResponseData.class.getClassLoader());
        this.contacts = in.readParcelable(ContactsResponseData.class.getClassLoader());
    }
}
