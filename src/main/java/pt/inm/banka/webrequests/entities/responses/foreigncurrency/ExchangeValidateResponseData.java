/*
 * Holds the result of validating a currency exchange: origin and destination currencies, the
 * origin amount, four ExchangeResponseData quotes for buying and selling currency and banknotes, a
 * commission and the total operation value. It is Parcelable, writing strings directly, BigDecimal
 * amounts through Java serialization and the nested quotes as Parcelables. The Parcel constructor
 * reads everything back in the same order. No field has a default, so each stays null until it is
 * set.
 */
package pt.inm.banka.webrequests.entities.responses.foreigncurrency;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ExchangeValidateResponseData implements Parcelable{

    private String originCurrency;

    private String destinationCurrency;

    private BigDecimal originValue;

    /**
     * The four quote fields share the ExchangeResponseData type and differ only by position, so
     * mixing up their order in writeToParcel or the Parcel constructor would swap buy and sell
     * figures with no cast error.
     */
    private ExchangeResponseData buyCurrencyExchangeView;

    private ExchangeResponseData sellCurrencyExchangeView;

    private ExchangeResponseData buyBanknoteExchangeView;

    private ExchangeResponseData sellBanknoteExchangeView;

    private BigDecimal comission;

    private BigDecimal totalOperationValue;

    public ExchangeValidateResponseData(){}

    public String getOriginCurrency() {
        return originCurrency;
    }

    public void setOriginCurrency(String originCurrency) {
        this.originCurrency = originCurrency;
    }

    public String getDestinationCurrency() {
        return destinationCurrency;
    }

    public void setDestinationCurrency(String destinationCurrency) {
        this.destinationCurrency = destinationCurrency;
    }

    public BigDecimal getOriginValue() {
        return originValue;
    }

    public void setOriginValue(BigDecimal originValue) {
        this.originValue = originValue;
    }

    public ExchangeResponseData getBuyCurrencyExchange() {
        return buyCurrencyExchangeView;
    }

    public void setBuyCurrencyExchange(ExchangeResponseData buyCurrencyExchangeView) {
        this.buyCurrencyExchangeView = buyCurrencyExchangeView;
    }

    public ExchangeResponseData getSellCurrencyExchange() {
        return sellCurrencyExchangeView;
    }

    public void setSellCurrencyExchange(ExchangeResponseData sellCurrencyExchangeView) {
        this.sellCurrencyExchangeView = sellCurrencyExchangeView;
    }

    public ExchangeResponseData getBuyBanknoteExchange() {
        return buyBanknoteExchangeView;
    }

    public void setBuyBanknoteExchange(ExchangeResponseData buyBanknoteExchangeView) {
        this.buyBanknoteExchangeView = buyBanknoteExchangeView;
    }

    public ExchangeResponseData getSellBanknoteExchange() {
        return sellBanknoteExchangeView;
    }

    public void setSellBanknoteExchange(ExchangeResponseData sellBanknoteExchangeView) {
        this.sellBanknoteExchangeView = sellBanknoteExchangeView;
    }

    public BigDecimal getComission() {
        return comission;
    }

    public void setComission(BigDecimal comission) {
        this.comission = comission;
    }

    public BigDecimal getTotalOperationValue() {
        return totalOperationValue;
    }

    public void setTotalOperationValue(BigDecimal totalOperationValue) {
        this.totalOperationValue = totalOperationValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.originCurrency);
        dest.writeString(this.destinationCurrency);
        // writeSerializable accepts null, and readSerializable then returns null for that amount.
        dest.writeSerializable(this.originValue);
        // writeParcelable records the class name before the contents and writes a null marker for
        // a null quote, so any quote may be absent.
        dest.writeParcelable(this.buyCurrencyExchangeView, flags);
        dest.writeParcelable(this.sellCurrencyExchangeView, flags);
        dest.writeParcelable(this.buyBanknoteExchangeView, flags);
        dest.writeParcelable(this.sellBanknoteExchangeView, flags);
        dest.writeSerializable(this.comission);
        dest.writeSerializable(this.totalOperationValue);
    }

    protected ExchangeValidateResponseData(Parcel in) {
        this.originCurrency = in.readString();
        this.destinationCurrency = in.readString();
        this.originValue = (BigDecimal) in.readSerializable();
        // The class loader of ExchangeResponseData is passed so the stored class name can be
        // resolved when reading, and readParcelable returns null wherever a null quote was
        // written.
        this.buyCurrencyExchangeView = in.readParcelable(ExchangeResponseData.class.getClassLoader());
        this.sellCurrencyExchangeView = in.readParcelable(ExchangeResponseData.class.getClassLoader());
        this.buyBanknoteExchangeView = in.readParcelable(ExchangeResponseData.class.getClassLoader());
        this.sellBanknoteExchangeView = in.readParcelable(ExchangeResponseData.class.getClassLoader());
        // comission and totalOperationValue are read last because they are written last, and any
        // new field must go at the same position on both sides.
        this.comission = (BigDecimal) in.readSerializable();
        this.totalOperationValue = (BigDecimal) in.readSerializable();
    }

    /**
     * CREATOR is the public static field the platform looks up to rebuild instances and arrays of
     * this type from a Parcel.
     */
    public static final Creator<ExchangeValidateResponseData> CREATOR =
            new Creator<ExchangeValidateResponseData>() {
        @Override
        public ExchangeValidateResponseData createFromParcel(Parcel source) {
            return new ExchangeValidateResponseData(source);
        }

        @Override
        public ExchangeValidateResponseData[] newArray(int size) {
            return new ExchangeValidateResponseData[size];
        }
    };
}
