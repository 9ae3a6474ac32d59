// Stand-in for the old sun.misc-style BASE64Decoder (not available): decodes with java.util.Base64's MIME decoder.
package BASE64;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String s) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
