package app.ads.model;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * A protobuf micro message of three fields. Every field is written, even at 0 or false.
 */
public final class AdExtras extends MessageMicro {
    private int cachedSize = -1;
    private int count = 0;
    private int gameTestType = 0;
    private boolean adInstrsp = false;

    public AdExtras setCount(final int value) {
        count = value;
        return this;
    }

    public AdExtras setGameTestType(final int value) {
        gameTestType = value;
        return this;
    }

    public AdExtras setAdInstrsp(final boolean value) {
        adInstrsp = value;
        return this;
    }

    public boolean isRewarded() {
        return adInstrsp;
    }

    @Override
    public int getCachedSize() {
        // cachedSize is computed once here. Setters do not reset it, so call getSerializedSize
        // after a change.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = CodedOutputStreamMicro.computeInt32Size(1, count)
                + CodedOutputStreamMicro.computeInt32Size(2, gameTestType)
                + CodedOutputStreamMicro.computeBoolSize(3, adInstrsp);
        cachedSize = size;
        return size;
    }

    @Override
    public AdExtras mergeFrom(final CodedInputStreamMicro in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are field << 3 | wire type: 8, 16 and 24 are fields 1 to 3 as varints.
                case 8:
                    setCount(in.readInt32());
                    break;
                case 16:
                    setGameTestType(in.readInt32());
                    break;
                case 24:
                    setAdInstrsp(in.readBool());
                    break;
                default:
                    // Unknown fields are skipped, and a false return ends the parse.
                    if (!parseUnknownField(in, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(final CodedOutputStreamMicro output) throws IOException {
        output.writeInt32(1, count);
        output.writeInt32(2, gameTestType);
        output.writeBool(3, adInstrsp);
    }
}
