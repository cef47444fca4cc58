/*
 * Bundles what a login reply carries (session, customer, ad, contacts, bank account, unread
 * message count, companies, remember-me token and account groups) and makes it Parcelable so it
 * can be handed between Android components. Nested objects are themselves Parcelable. They are
 * written in a fixed order that the Parcel constructor reads back in exactly the same order, so
 * inserting, removing or reordering a field on one side alone shifts every later read. Lists use
 * two schemes: companies as a typed list rebuilt with CompanyResponseData.CREATOR, and account
 * groups as a generic list that records each element's class.
 */
package pt.inm.banka.webrequests.entities.responses.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import pt.inm.banka.webrequests.entities.responses.account.AccountResponseData;
import pt.inm.banka.webrequests.entities.responses.account.customer.CustomerResponseData;
import pt.inm.banka.webrequests.entities.responses.companies.CompanyResponseData;

public class LoginResponseData implements Parcelable {

    public static final Creator<LoginResponseData> CREATOR = new Creator<LoginResponseData>() {
        @Override
        public LoginResponseData createFromParcel(Parcel source) {
            return new LoginResponseData(source);
        }

        @Override
        public LoginResponseData[] newArray(int size) {
            return new LoginResponseData[size];
        }
    };
    private SessionResponseData session;
    private CustomerResponseData customer;
    private AdResponseData ad;
    private ContactsResponseData contacts;
    private AccountResponseData bankAccount;
    private Long unreadMessages;
    private ArrayList<CompanyResponseData> companies;
    private String rememberMeToken;
    private ArrayList<AccountGroups> accountGroups;

    public LoginResponseData() {
    }

    public ArrayList<AccountGroups> getAccountGroups() {
        return accountGroups;
    }

    public SessionResponseData getSession() {
        return session;
    }

    public void setSessions(SessionResponseData session) {
        this.session = session;
    }

    public CustomerResponseData getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerResponseData customer) {
        this.customer = customer;
    }

    public AdResponseData getAd() {
        return ad;
    }

    public void setAd(AdResponseData ad) {
        this.ad = ad;
    }

    public ContactsResponseData getContacts() {
        return contacts;
    }

    public void setContacts(ContactsResponseData contacts) {
        this.contacts = contacts;
    }

    public AccountResponseData getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(AccountResponseData bankAccount) {
        this.bankAccount = bankAccount;
    }

    public Long getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(Long unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public ArrayList<CompanyResponseData> getCompanies() {
        return companies;
    }

    public void setCompanies(ArrayList<CompanyResponseData> companies) {
        this.companies = companies;
    }

    public String getRememberMeToken() {
        return rememberMeToken;
    }

    public void setRememberMeToken(String rememberMeToken) {
        this.rememberMeToken = rememberMeToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the object. A null nested object is
        // therefore written as a null marker, and readParcelable returns null for it.
        dest.writeParcelable(this.session, flags);
        dest.writeParcelable(this.customer, flags);
        dest.writeParcelable(this.ad, flags);
        dest.writeParcelable(this.contacts, flags);
        dest.writeParcelable(this.bankAccount, flags);
        // writeValue tags the value with its type, which lets a null Long survive where writeLong
        // could not.
        dest.writeValue(this.unreadMessages);
        dest.writeTypedList(this.companies);
        dest.writeString(this.rememberMeToken);
        // writeList writes each element through writeValue, so each AccountGroups entry carries
        // its class name, unlike the typed list of companies above.
        dest.writeList(this.accountGroups);
    }

    protected LoginResponseData(Parcel in) {
        this.session = in.readParcelable(SessionResponseData.class.getClassLoader());
        this.customer = in.readParcelable(CustomerResponseData.class.getClassLoader());
        this.ad = in.readParcelable(AdResponseData.class.getClassLoader());
        this.contacts = in.readParcelable(ContactsResponseData.class.getClassLoader());
        this.bankAccount = in.readParcelable(AccountResponseData.class.getClassLoader());
        this.unreadMessages = (Long) in.readValue(Long.class.getClassLoader());
        this.companies = in.createTypedArrayList(CompanyResponseData.CREATOR);
        this.rememberMeToken = in.readString();
        // readList appends into an existing list, so one is created first. If accountGroups was
        // null when written, the count read is negative and nothing is added, so the field comes
        // back as an empty list rather than null.
        this.accountGroups = new ArrayList<>();
        in.readList(this.accountGroups, AccountGroups.class.getClassLoader());
    }
}
