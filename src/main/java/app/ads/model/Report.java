package app.ads.model;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf micro message. Scalar fields are written only when their has-flag is set, and details
 * is a repeated message field, number 8. Numbers 10 and 11 are not used.
 */
public final class Report extends MessageMicro {
    private int cachedSize = -1;
    private long timestamp = 0L;
    private boolean hasTimestamp;
    private int count = 0;
    private boolean hasCount;
    private int code = 0;
    private boolean hasCode;
    private int level = 0;
    private boolean hasLevel;
    private int type = 0;
    private boolean hasType;
    private String label = ""; //$NON-NLS-1$
    private boolean hasLabel;
    private int rank = 0;
    private boolean hasRank;
    /**
     * Shares the immutable empty list until the first addDetail. After that it is a mutable
     * ArrayList.
     */
    private List<SessionReport> details = Collections.emptyList();
    private long duration = 0L;
    private boolean hasDuration;
    private int score = 0;
    private boolean hasScore;
    private int flags = 0;
    private boolean hasFlags;

    public Report setTimestamp(final long value) {
        hasTimestamp = true;
        timestamp = value;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public int getCount() {
        return count;
    }

    public Report setType(final int value) {
        hasType = true;
        type = value;
        return this;
    }

    public Report setLevel(final int value) {
        hasLevel = true;
        level = value;
        return this;
    }

    public Report setCode(final int value) {
        hasCode = true;
        code = value;
        return this;
    }

    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    /**
     * Negative int32 values are sign-extended to 64 bits, so each costs 10 bytes of varint plus
     * its tag. For example, setCode(-1) adds 11 bytes.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasTimestamp) {
            size += CodedOutputStreamMicro.computeInt64Size(1, getTimestamp());
        }
        if (hasCount) {
            size += CodedOutputStreamMicro.computeInt32Size(2, getCount());
        }
        if (hasCode) {
            size += CodedOutputStreamMicro.computeInt32Size(3, getCode());
        }
        if (hasLevel) {
            size += CodedOutputStreamMicro.computeInt32Size(4, getLevel());
        }
        if (hasType) {
            size += CodedOutputStreamMicro.computeInt32Size(5, getType());
        }
        if (hasLabel) {
            size += CodedOutputStreamMicro.computeStringSize(6, getLabel());
        }
        if (hasRank) {
            size += CodedOutputStreamMicro.computeInt32Size(7, getRank());
        }
        // Each element is sized with its own tag and length prefix. An empty list adds nothing.
        for (final SessionReport element : getDetails()) {
            size += CodedOutputStreamMicro.computeMessageSize(8, element);
        }
        if (hasDuration) {
            size += CodedOutputStreamMicro.computeInt64Size(9, getDuration());
        }
        if (hasScore) {
            size += CodedOutputStreamMicro.computeInt32Size(12, getScore());
        }
        if (hasFlags) {
            size += CodedOutputStreamMicro.computeInt32Size(13, getFlags());
        }
        cachedSize = size;
        return size;
    }

    public int getFlags() {
        return flags;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public int getCode() {
        return code;
    }

    public boolean hasRank() {
        return hasRank;
    }

    public boolean hasTimestamp() {
        return hasTimestamp;
    }

    /**
     * Tag = field number << 3 | wire type. For example, 8 = 1<<3|0 (varint), 66 = 8<<3|2 (embedded
     * message) and 104 = 13<<3|0. Fields 10 and 11 have no case and fall through to
     * parseUnknownField.
     */
    public Report mergeFrom(final CodedInputStreamMicro in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setTimestamp(in.readInt64());
                    break;
                case 16:
                    setCount(in.readInt32());
                    break;
                case 24:
                    setCode(in.readInt32());
                    break;
                case 32:
                    setLevel(in.readInt32());
                    break;
                case 40:
                    setType(in.readInt32());
                    break;
                case 50:
                    setLabel(in.readString());
                    break;
                case 56:
                    setRank(in.readInt32());
                    break;
                // Every field-8 entry appends a new SessionReport, so repeated entries accumulate
                // in arrival order.
                case 66:
                    final SessionReport details = new SessionReport();
                    in.readMessage(details);
                    addDetail(details);
                    break;
                case 72:
                    setDuration(in.readInt64());
                    break;
                case 96:
                    setScore(in.readInt32());
                    break;
                case 104:
                    setFlags(in.readInt32());
                    break;
                default:
                    // A false result from parseUnknownField ends parsing and returns the fields
                    // read so far.
                    if (!parseUnknownField(in, tag)) return this;
            }
        }
    }

    public boolean hasDuration() {
        return hasDuration;
    }

    public boolean hasCount() {
        return hasCount;
    }

    public boolean hasLabel() {
        return hasLabel;
    }

    public boolean hasScore() {
        return hasScore;
    }

    public boolean hasFlags() {
        return hasFlags;
    }

    public boolean hasType() {
        return hasType;
    }

    public boolean hasLevel() {
        return hasLevel;
    }

    public boolean hasCode() {
        return hasCode;
    }

    /**
     * Field order and encodings must match getSerializedSize so that the precomputed size equals
     * the bytes written.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasTimestamp) {
            output.writeInt64(1, getTimestamp());
        }
        if (hasCount) {
            output.writeInt32(2, getCount());
        }
        if (hasCode) {
            output.writeInt32(3, getCode());
        }
        if (hasLevel) {
            output.writeInt32(4, getLevel());
        }
        if (hasType) {
            output.writeInt32(5, getType());
        }
        if (hasLabel) {
            output.writeString(6, getLabel());
        }
        if (hasRank) {
            output.writeInt32(7, getRank());
        }
        for (final SessionReport element : getDetails()) {
            output.writeMessage(8, element);
        }
        if (hasDuration) {
            output.writeInt64(9, getDuration());
        }
        if (hasScore) {
            output.writeInt32(12, getScore());
        }
        if (hasFlags) {
            output.writeInt32(13, getFlags());
        }
    }

    public Report setCount(final int value) {
        hasCount = true;
        count = value;
        return this;
    }

    public Report setScore(final int value) {
        hasScore = true;
        score = value;
        return this;
    }

    public Report setFlags(final int value) {
        hasFlags = true;
        flags = value;
        return this;
    }

    public Report setLabel(final String value) {
        hasLabel = true;
        label = value;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public List<SessionReport> getDetails() {
        return details;
    }

    public int getScore() {
        return score;
    }

    public Report setDuration(final long value) {
        hasDuration = true;
        duration = value;
        return this;
    }

    public int getRank() {
        return rank;
    }

    public Report setRank(final int value) {
        hasRank = true;
        rank = value;
        return this;
    }

    /**
     * Nulls are rejected. The first call swaps the shared empty list for a mutable ArrayList.
     */
    public Report addDetail(final SessionReport value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (details.isEmpty()) {
            details = new ArrayList<>();
        }
        details.add(value);
        return this;
    }



}
