/*
 * Holds eight optional scalar fields of a protobuf-micro message. Each field has a presence flag
 * that only its setter raises, so only fields explicitly set or read from a stream are encoded.
 * getSerializedSize sums the encoded size of each present field and caches it, and writeTo emits
 * the same fields from field number 1 to 8. mergeFromStream reads tagged fields until end of input
 * and routes each one through its setter. Setters return this so calls can be chained, and no
 * method shown clears a flag once it is set.
 */
package app.ads.model;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Protobuf-based lightweight message
 */
public final class SessionReport extends MessageMicro {

    /**
     * Each flag stays false until the matching setter runs. While it is false, getSerializedSize
     * and writeTo skip the field, so its default value is never encoded.
     */
    private boolean hasEventType;
    private boolean hasName;
    private boolean hasRetryCount;
    private boolean hasLatency;
    private boolean hasDuration;
    private boolean hasActive;
    private boolean hasCount;
    private boolean hasSequence;

    /**
     * These defaults are what the getters return for a field that was never set.
     */
    private int eventType = 0;
    private String name = "";
    private int retryCount = 0;
    private int latency = 0;
    private int duration = 0;
    private boolean active = false;
    private int count = 0;
    private int sequence = 0;

    /**
     * -1 means no size has been computed yet. Setters do not reset it, so it holds the result of
     * the last getSerializedSize call.
     */
    private int cachedSize = -1;

    public int getEventType() {
        return eventType;
    }

    public int getSequence() {
        return sequence;
    }

    public SessionReport setDuration(int value) {
        hasDuration = true;
        duration = value;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public SessionReport setLatency(int value) {
        hasLatency = true;
        latency = value;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public int getCachedSize() {
        // The size is computed on the first call only; later calls return the stored value without
        // recounting.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        // Each present field adds its tag plus its encoded value. For example, eventType 5 costs
        // one tag byte and one varint byte, which is 2 bytes in all.
        int size = 0;
        if (hasEventType()) {
            size += CodedOutputStreamMicro.computeInt32Size(1, getEventType());
        }
        if (hasName()) {
            size += CodedOutputStreamMicro.computeStringSize(2, getName());
        }
        if (hasRetryCount()) {
            size += CodedOutputStreamMicro.computeInt32Size(3, getRetryCount());
        }
        if (hasLatency()) {
            size += CodedOutputStreamMicro.computeInt32Size(4, getLatency());
        }
        if (hasDuration()) {
            size += CodedOutputStreamMicro.computeInt32Size(5, getDuration());
        }
        if (hasActive()) {
            size += CodedOutputStreamMicro.computeBoolSize(6, isActive());
        }
        if (hasCount()) {
            size += CodedOutputStreamMicro.computeInt32Size(7, getCount());
        }
        if (hasSequence()) {
            size += CodedOutputStreamMicro.computeInt32Size(8, getSequence());
        }
        // The size is stored so getCachedSize can reuse it.
        cachedSize = size;
        return size;
    }

    public int getLatency() {
        return latency;
    }

    public boolean hasEventType() {
        return hasEventType;
    }

    public boolean hasSequence() {
        return hasSequence;
    }

    public boolean hasActive() {
        return hasActive;
    }

    public boolean hasDuration() {
        return hasDuration;
    }

    public boolean hasName() {
        return hasName;
    }

    public boolean hasCount() {
        return hasCount;
    }

    public boolean hasRetryCount() {
        return hasRetryCount;
    }

    public boolean hasLatency() {
        return hasLatency;
    }

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro stream) throws IOException {
        // Delegates to mergeFromStream, which returns the same object typed as SessionReport.
        return mergeFromStream(stream);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro stream) throws IOException {
        // Fields are written in ascending field number, the same order getSerializedSize counts
        // them, and absent fields produce no bytes.
        if (hasEventType()) {
            stream.writeInt32(1, getEventType());
        }
        if (hasName()) {
            stream.writeString(2, getName());
        }
        if (hasRetryCount()) {
            stream.writeInt32(3, getRetryCount());
        }
        if (hasLatency()) {
            stream.writeInt32(4, getLatency());
        }
        if (hasDuration()) {
            stream.writeInt32(5, getDuration());
        }
        if (hasActive()) {
            stream.writeBool(6, isActive());
        }
        if (hasCount()) {
            stream.writeInt32(7, getCount());
        }
        if (hasSequence()) {
            stream.writeInt32(8, getSequence());
        }
    }

    public SessionReport setEventType(int value) {
        hasEventType = true;
        eventType = value;
        return this;
    }

    public SessionReport setSequence(int value) {
        hasSequence = true;
        sequence = value;
        return this;
    }

    public SessionReport setCount(int value) {
        hasCount = true;
        count = value;
        return this;
    }

    public SessionReport setRetryCount(int value) {
        hasRetryCount = true;
        retryCount = value;
        return this;
    }

    public SessionReport mergeFromStream(CodedInputStreamMicro stream) throws IOException {
        while (true) {
            // readTag returns 0 at end of input, which ends the loop.
            int tag = stream.readTag();
            if (tag == 0) {
                break;
            }
            // A tag is (field number << 3) | wire type. For example, 64 = 8<<3|0 is sequence as a
            // varint and 18 = 2<<3|2 is name as a length-delimited string; every other case is a
            // varint.
            switch (tag) {
                default:
                    // Unrecognised tags are skipped. If parseUnknownField reports false, parsing
                    // stops early and the fields read so far are kept.
                    if (!parseUnknownField(stream, tag)) {
                        return this;
                    }
                    break;
                case 64:
                    // Each value goes through its setter, so it also raises the presence flag, and
                    // a repeated tag overwrites the earlier value.
                    setSequence(stream.readInt32());
                    break;
                case 56:
                    setCount(stream.readInt32());
                    break;
                case 48:
                    setActive(stream.readBool());
                    break;
                case 40:
                    setDuration(stream.readInt32());
                    break;
                case 32:
                    setLatency(stream.readInt32());
                    break;
                case 24:
                    setRetryCount(stream.readInt32());
                    break;
                case 18:
                    setName(stream.readString());
                    break;
                case 8:
                    setEventType(stream.readInt32());
                    break;
            }
        }
        return this;
    }

    public boolean isActive() {
        return active;
    }

    public int getCount() {
        return count;
    }

    public SessionReport setName(String value) {
        hasName = true;
        // An empty string still counts as present and is serialized.
        name = value;
        return this;
    }

    public SessionReport setActive(boolean value) {
        hasActive = true;
        active = value;
        return this;
    }
}
