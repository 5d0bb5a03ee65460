// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves; written from this app's callers.
package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private static final String BOUNDARY = "----xUtilsStandInBoundary7MA4YWxkTrZu0gW";

    final List<String[]> headers = new ArrayList<String[]>();
    final List<String[]> queryParams = new ArrayList<String[]>();
    final List<String[]> bodyParams = new ArrayList<String[]>();
    // {key, InputStream, Long length, fileName, mimeType}
    final List<Object[]> streamParams = new ArrayList<Object[]>();

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value == null ? "" : value});
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value == null ? "" : value});
    }

    public void addBodyParameter(String key, String value) {
        bodyParams.add(new String[]{key, value == null ? "" : value});
    }

    public void addBodyParameter(String key, InputStream stream, long length, String fileName, String mimeType) {
        streamParams.add(new Object[]{key, stream, length, fileName, mimeType});
    }

    boolean hasBody() {
        return !bodyParams.isEmpty() || !streamParams.isEmpty();
    }

    static String encode(List<String[]> pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] p : pairs) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
        }
        return sb.toString();
    }

    String contentType() {
        return streamParams.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
                : "multipart/form-data; boundary=" + BOUNDARY;
    }

    void writeBody(OutputStream out) throws IOException {
        if (streamParams.isEmpty()) {
            out.write(encode(bodyParams).getBytes("UTF-8"));
            return;
        }
        for (String[] p : bodyParams) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + p[1] + "\r\n").getBytes("UTF-8"));
        }
        for (Object[] p : streamParams) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"; filename=\""
                    + p[3] + "\"\r\nContent-Type: " + p[4] + "\r\n\r\n").getBytes("UTF-8"));
            InputStream in = (InputStream) p[1];
            long left = (Long) p[2];
            byte[] buf = new byte[8192];
            int n;
            while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) != -1) {
                out.write(buf, 0, n);
                left -= n;
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }
}
