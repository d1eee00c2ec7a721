package app.blob;

import f.d.c.j_2;
import f.d.c.k_2;
import f.d.c.l_2;
import f.d.c.p;
import f.d.c.q;
import f.d.c.r;
import f.d.c.s;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;

import org.iharder.encoders.Base64;

public class BlobSerializer implements s<ByteBuffer>, k_2<ByteBuffer> {

    @Override
    public ByteBuffer a(l_2 json, Type typeOfT, j_2 context)
            throws p {
        try {
            // Decoding failures surface as IOException and are rethrown wrapped, with the cause
            // kept.
            return ByteBuffer.wrap(Base64.decode(json.d()));
        } catch (IOException e) {
            throw new p("Can't decode Blob element", e);
        }
    }

    @Override
    public l_2 a(ByteBuffer src, Type typeOfSrc,
            r context) {
        String output = "";
        // A null or fully consumed buffer serializes as an empty string, not as a missing value.
        if (null != src && src.hasRemaining()) {
            output = Base64.encodeBytes(src.array());
        }

        return new q(output);
    }

}
