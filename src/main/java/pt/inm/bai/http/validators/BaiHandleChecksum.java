/*
 * Checksum hook for RequestManager: validateChecksum returns false for every body and header set,
 * and generateChecksum returns null.
 */
package pt.inm.bai.http.validators;

import android.util.Pair;

import java.util.Map;

import pt.inm.webrequests.RequestManager;

public class BaiHandleChecksum implements RequestManager.HandleChecksum {

    @Override
    public boolean validateChecksum(byte[] body, Map<String, String> responseHeaders) {
        return false;
    }

    @Override
    public Pair<String, String> generateChecksum(byte[] body, Map<String, String> requestHeaders) {
        return null;
    }
}
