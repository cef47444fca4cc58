/*
 * Turns a failed request's raw response into an ErrorMessageResponseData. The body bytes are
 * decoded as UTF-8, logged, and parsed with Gson; a parsed entity gets the response code copied
 * into its error code. A missing body, a null error or unparsable JSON yields an empty new entity,
 * so the result is never null. extractErrorMessage reads only the message of that entity.
 */
package pt.inm.bai.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import pt.inm.banka.webrequests.entities.responses.ErrorMessageResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.utils.DLog;

public class ErrorMessageHelper
{
    private static final String TAG = ErrorMessageHelper.class.getSimpleName();

    public static ErrorMessageResponseData extractErrorMessageEntity(RequestManager.ResponseError responseError)
    {
        String responseRawStr = null;

        if (responseError != null)
        {
            try
            {
                if (responseError.getResponseBody() != null)
                {
                    responseRawStr = new String(responseError.getResponseBody(), "UTF-8");
                }
            }
            catch( UnsupportedEncodingException e )
            {
                e.printStackTrace();
            }
        }

        DLog.e(TAG, "extractErrorMessageEntity body = " + responseRawStr);

        ErrorMessageResponseData errorMessageResponse;

        // responseRawStr is non-null only when responseError was non-null, so getResponseCode()
        // below is never reached with a null error.
        if (responseRawStr != null)
        {
            errorMessageResponse = null;

            try
            {
                errorMessageResponse = new Gson().fromJson(responseRawStr, ErrorMessageResponseData.class);
            }
            catch( JsonSyntaxException e )
            {
                e.printStackTrace();
            }

            if (errorMessageResponse != null)
            {
                errorMessageResponse.setErrorCode(responseError.getResponseCode());
            }
            else
            {
                // Gson returns null for an empty body, which lands here as well as the
                // syntax-error case.
                errorMessageResponse = new ErrorMessageResponseData();
            }
        }
        else
        {
            errorMessageResponse = new ErrorMessageResponseData();
        }

        return errorMessageResponse;
    }

    public static String extractErrorMessage(RequestManager.ResponseError responseError)
    {
        return extractErrorMessageEntity(responseError).getMessage();
    }
}
