package pt.inm.webrequests.errors;

import com.android.volley.error.VolleyError;

/**
 * Error class to signal problems when the server response checksum does not match
 */
public class ChecksumError extends VolleyError {
}
