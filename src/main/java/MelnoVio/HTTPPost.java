/*
 * Asks whether ads are on by POSTing a form-encoded body "smid=" plus ConfigValue.smid to
 * ConfigValue.OnOffPath and returning the reply text, trimmed. instanse() creates the one shared
 * object on first use. Any status other than 200, and any I/O error, reaches the caller as an
 * IOException. The finally block closes the input stream and the connection on every path.
 */
package MelnoVio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Asks the stats server at the JAD's STATS URL whether ads are on.
 */
public class HTTPPost {

    private static HTTPPost instance;

    /**
     * HTTPPost has no fields, so which instance a caller gets makes no difference to the result.
     */
    public static HTTPPost instanse() {
        if (instance == null) {
            instance = new HTTPPost();
        }
        return instance;
    }

    /**
     * POSTs the app's SMID and returns the reply body ("Yes" or "No"); a failed request throws.
     */
    public String HttpByPost() throws IOException {
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(ConfigValue.OnOffPath);
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            byte[] body = ("smid=" + ConfigValue.smid).getBytes();
            OutputStream out = connection.openOutputStream();
            out.write(body);
            out.close();

            // The body is written in full before getResponseCode, which sends the request and
            // waits for the status.
            int code = connection.getResponseCode();
            if (code != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            in = connection.openInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int read;
            // Copies the body in 256-byte chunks until end of stream, so a reply of any length is
            // read whole.
            while ((read = in.read(buffer)) != -1) {
                reply.write(buffer, 0, read);
            }
            // trim drops surrounding whitespace, so a reply sent as "Yes\n" comes back as "Yes".
            return new String(reply.toByteArray()).trim();
        } finally {
            if (in != null) {
                in.close();
            }
            if (connection != null) {
                connection.close();
            }
        }
    }
}
