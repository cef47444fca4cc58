/*
 * Carries the figures of one currency exchange quote and can be passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor move the same five fields in the same
 * order, and ExchangeValidateResponseData nests four of these objects.
 */
package pt.inm.banka.webrequests.entities.responses.foreigncurrency;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ExchangeResponseData implements Parcelable {

    /**
     * The amounts start at zero, so a new instance reports 0 rather than null, though the setters
     * and the Parcel constructor can still store null.
     */
    private BigDecimal exchangeInterNegotiated = new BigDecimal(0);

    private BigDecimal intermediateValue = new BigDecimal(0);

    private BigDecimal finalExchange = new BigDecimal(0);

    private BigDecimal convertedValue = new BigDecimal(0);

    /**
     * exchangeType is a plain int that defaults to 0, and no range is checked.
     */
    private int exchangeType;

    public ExchangeResponseData(){}

    public BigDecimal getExchangeInterNegotiated() {
        return exchangeInterNegotiated;
    }

    public void setExchangeInterNegotiated(BigDecimal exchangeInterNegotiated) {
        this.exchangeInterNegotiated = exchangeInterNegotiated;
    }

    public BigDecimal getIntermediateValue() {
        return intermediateValue;
    }

    public void setIntermediateValue(BigDecimal intermediateValue) {
        this.intermediateValue = intermediateValue;
    }

    public BigDecimal getFinalExchange() {
        return finalExchange;
    }

    public void setFinalExchange(BigDecimal finalExchange) {
        this.finalExchange = finalExchange;
    }

    public BigDecimal getConvertedValue() {
        return convertedValue;
    }

    public void setConvertedValue(BigDecimal convertedValue) {
        this.convertedValue = convertedValue;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no BigDecimal writer, so each amount goes through Java serialization, and a
        // null amount is read back as null.
        dest.writeSerializable(this.exchangeInterNegotiated);
        dest.writeSerializable(this.intermediateValue);
        dest.writeSerializable(this.finalExchange);
        dest.writeSerializable(this.convertedValue);
        dest.writeInt(this.exchangeType);
    }

    protected ExchangeResponseData(Parcel in) {
        // Reads must follow the exact order of writeToParcel, because a swapped pair would put one
        // amount into the other field.
        this.exchangeInterNegotiated = (BigDecimal) in.readSerializable();
        this.intermediateValue = (BigDecimal) in.readSerializable();
        this.finalExchange = (BigDecimal) in.readSerializable();
        this.convertedValue = (BigDecimal) in.readSerializable();
        this.exchangeType = in.readInt();
    }

    public static final Creator<ExchangeResponseData> CREATOR = new Creator<ExchangeResponseData>() {
        @Override
        public ExchangeResponseData createFromParcel(Parcel source) {
            return new ExchangeResponseData(source);
        }

        @Override
        public ExchangeResponseData[] newArray(int size) {
            return new ExchangeResponseData[size];
        }
    };
}
