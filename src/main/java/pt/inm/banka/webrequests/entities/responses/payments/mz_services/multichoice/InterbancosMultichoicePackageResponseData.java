/*
 * Holds one package offer that Gson parses from JSON keys such as serviceName, packageName and
 * loadAmount, with setters so callers can also build or adjust an instance by hand. Instances
 * travel between Android components as Parcels. writeToParcel flattens the seven fields in a fixed
 * order, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order. ListInterbancosMultichoicePackageResponseData carries a list of these entries.
 */
package pt.inm.banka.webrequests.entities.responses.payments.mz_services.multichoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class InterbancosMultichoicePackageResponseData implements Parcelable {
    @SerializedName("serviceName") private String serviceName;
    @SerializedName("packageName") private String packageName;
    /**
     * BigDecimal keeps the decimal digits exactly as they appear in the JSON, so a value like 0.10
     * is held exactly rather than as the nearest double.
     */
    @SerializedName("loadAmount") private BigDecimal loadAmount;
    @SerializedName("loadAmountReference") private String loadAmountReference;
    /**
     * Kept as text, so any arithmetic on the month count needs the caller to parse it first.
     */
    @SerializedName("nrMonth") private String nrMonth;
    @SerializedName("servicesPaymentEntity") private String servicesPaymentEntity;
    @SerializedName("specialServ") private String specialServ;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public BigDecimal getLoadAmount() {
        return loadAmount;
    }

    public void setLoadAmount(BigDecimal loadAmount) {
        this.loadAmount = loadAmount;
    }

    public String getLoadAmountReference() {
        return loadAmountReference;
    }

    public void setLoadAmountReference(String loadAmountReference) {
        this.loadAmountReference = loadAmountReference;
    }

    public String getNrMonth() {
        return nrMonth;
    }

    public void setNrMonth(String nrMonth) {
        this.nrMonth = nrMonth;
    }

    public String getServicesPaymentEntity() {
        return servicesPaymentEntity;
    }

    public void setServicesPaymentEntity(String servicesPaymentEntity) {
        this.servicesPaymentEntity = servicesPaymentEntity;
    }

    public String getSpecialServ() {
        return specialServ;
    }

    public void setSpecialServ(String specialServ) {
        this.specialServ = specialServ;
    }

    /* ==================================== */
    /* parcelable implementation */
    /* ==================================== */

    public static final Parcelable.Creator<InterbancosMultichoicePackageResponseData> CREATOR = new Parcelable.Creator<InterbancosMultichoicePackageResponseData>() {
        // Android looks up the public static CREATOR field to rebuild instances: createFromParcel
        // hands the Parcel to the protected constructor, and newArray sizes typed arrays.
        @Override
        public InterbancosMultichoicePackageResponseData createFromParcel(Parcel source) {
            return new InterbancosMultichoicePackageResponseData(source);
        }

        @Override
        public InterbancosMultichoicePackageResponseData[] newArray(int size) {
            return new InterbancosMultichoicePackageResponseData[size];
        }
    };

    /**
     * Gson calls this no-argument constructor and then fills the fields by reflection; code that
     * builds an instance by hand uses it together with the setters.
     */
    public InterbancosMultichoicePackageResponseData() {}

    @Override
    public int describeContents() {
        // Zero because none of the fields hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceName);
        dest.writeString(this.packageName);
        // Parcel has no BigDecimal writer, so the amount goes through Java serialization and is
        // cast back on read.
        dest.writeSerializable(this.loadAmount);
        dest.writeString(this.loadAmountReference);
        dest.writeString(this.nrMonth);
        dest.writeString(this.servicesPaymentEntity);
        dest.writeString(this.specialServ);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding or moving a field
     * needs the same change in both places, or every later field is read from the wrong slot.
     */
    protected InterbancosMultichoicePackageResponseData(Parcel in) {
        this.serviceName = in.readString();
        this.packageName = in.readString();
        this.loadAmount = (BigDecimal) in.readSerializable();
        this.loadAmountReference = in.readString();
        this.nrMonth = in.readString();
        this.servicesPaymentEntity = in.readString();
        this.specialServ = in.readString();
    }
}
