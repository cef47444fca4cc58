/*
 * Base type for favourite records that are filled from a list of named customer parameters and
 * passed between Android components as Parcelables. Subclasses override setFilledParameters to
 * copy values into their own fields by name. Their parcel code runs after the base's, which writes
 * and reads nothing.
 */
package pt.inm.bai.entities.favourites;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.util.List;

import pt.inm.banka.webrequests.entities.responses.account.customer.CustomerParameterResponseData;
import pt.inm.webrequests.utils.DLog;

public abstract class FavoriteData implements Parcelable {

    public FavoriteData(){

    }
    
    public void setFilledParameters(List<CustomerParameterResponseData> customerParameters){
        
    }

    /**
     * Assigns to the one given field the value of each parameter whose name equals the field's
     * name, so with duplicate names the last match wins. An access failure is only logged under
     * the given tag, and the loop carries on.
     */
    protected void matchParametersToFields(List<CustomerParameterResponseData> customerParameters, Field field, String tag) {
        
        for (CustomerParameterResponseData parameter : customerParameters) {
            if(parameter.getName().equals(field.getName())){
                try {
                    field.set(this, parameter.getValue());
                } catch (IllegalAccessException e) {
                    DLog.e(tag, field.getName() + " exception : " + e);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected FavoriteData(Parcel in) {
    }

}
