// Stand-in for VolleyPlus (com.android.volley.request.SimpleMultiPartRequest), written from the
// project's callers (MobileImageWebRequests).
package com.android.volley.request;

import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uploads files as a multipart/form-data body (one part per file) and delivers the answer as text.
 */
public class SimpleMultiPartRequest extends StringRequest {
    private static final String CRLF = "\r\n";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String _boundary = "VolleyBoundary" + Long.toHexString(System.nanoTime());
    private final Map<String, String> _files = new LinkedHashMap<String, String>();

    public SimpleMultiPartRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /** Sends the file at filePath as the form field name. */
    public void addFile(String name, String filePath) {
        _files.put(name, filePath);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + _boundary;
    }

    /** Reads the files when the request is sent; a file that cannot be read fails the request. */
    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, String> file : _files.entrySet()) {
            File source = new File(file.getValue());
            String contentType = URLConnection.guessContentTypeFromName(source.getName());
            write(body, "--" + _boundary + CRLF
                    + "Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + source.getName() + "\"" + CRLF
                    + "Content-Type: " + (contentType != null ? contentType : "application/octet-stream") + CRLF + CRLF);
            try {
                InputStream in = new FileInputStream(source);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        body.write(buffer, 0, count);
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + source, e);
            }
            write(body, CRLF);
        }
        write(body, "--" + _boundary + "--" + CRLF);
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
