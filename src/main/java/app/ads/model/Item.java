package app.ads.model;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Protobuf micro message. Each field has a has-flag set by its setter or by parsing. Only flagged
 * fields are sized and written, so a field set explicitly to its default, such as false or 0,
 * still goes on the wire. No method clears a flag once it is set.
 */
public final class Item extends MessageMicro {
    /**
     * -1 means the size has not been computed yet. Setters do not reset this value, so after a
     * change call getSerializedSize rather than trusting getCachedSize.
     */
    private int cachedSize = -1;
    private String title = ""; //$NON-NLS-1$
    private boolean hasTitle;
    private String url = ""; //$NON-NLS-1$
    private boolean hasUrl;
    private float rating = 0F;
    private boolean hasRating;
    private boolean enabled = false;
    private boolean hasEnabled;
    private boolean visible = false;
    private boolean hasVisible;
    private int priority = 0;
    private boolean hasPriority;
    private int index = 0;
    private boolean hasIndex;
    private boolean pinned = false;
    private boolean hasPinned;
    private boolean starred = false;
    private boolean hasStarred;
    private int position = 0;
    private boolean hasPosition;

    public Item setUrl(final String value) {
        hasUrl = true;
        url = value;
        return this;
    }

    public Item setTitle(final String value) {
        hasTitle = true;
        title = value;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Item setPinned(final boolean value) {
        hasPinned = true;
        pinned = value;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Computes the size only if none has been computed yet. Otherwise it returns the last computed
     * value, even if it is stale.
     */
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    /**
     * Field numbers here must match writeTo and the tags in mergeFrom. Number 10 is not used, so
     * position is field 11.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasTitle) {
            size += CodedOutputStreamMicro.computeStringSize(1, getTitle());
        }
        if (hasUrl) {
            size += CodedOutputStreamMicro.computeStringSize(2, getUrl());
        }
        if (hasRating) {
            size += CodedOutputStreamMicro.computeFloatSize(3, getRating());
        }
        if (hasEnabled) {
            size += CodedOutputStreamMicro.computeBoolSize(4, isEnabled());
        }
        if (hasVisible) {
            size += CodedOutputStreamMicro.computeBoolSize(5, isVisible());
        }
        if (hasPriority) {
            size += CodedOutputStreamMicro.computeInt32Size(6, getPriority());
        }
        if (hasIndex) {
            size += CodedOutputStreamMicro.computeInt32Size(7, getIndex());
        }
        if (hasPinned) {
            size += CodedOutputStreamMicro.computeBoolSize(8, isPinned());
        }
        if (hasStarred) {
            size += CodedOutputStreamMicro.computeBoolSize(9, isStarred());
        }
        if (hasPosition) {
            size += CodedOutputStreamMicro.computeInt32Size(11, getPosition());
        }
        cachedSize = size;
        return size;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public int getPriority() {
        return priority;
    }

    public boolean hasIndex() {
        return hasIndex;
    }

    public boolean hasRating() {
        return hasRating;
    }

    public boolean hasEnabled() {
        return hasEnabled;
    }

    public boolean hasStarred() {
        return hasStarred;
    }

    public boolean hasVisible() {
        return hasVisible;
    }

    public boolean hasPinned() {
        return hasPinned;
    }

    public boolean hasUrl() {
        return hasUrl;
    }

    public boolean hasTitle() {
        return hasTitle;
    }

    public boolean hasPosition() {
        return hasPosition;
    }

    public boolean hasPriority() {
        return hasPriority;
    }

    /**
     * Each tag is the field number shifted left by 3, ORed with the wire type. For example, 10 =
     * 1<<3|2 (length-delimited string), 29 = 3<<3|5 (32-bit float) and 88 = 11<<3|0 (varint). Tag
     * 0 means the input has ended. If a field repeats, the last value read wins.
     */
    public Item mergeFrom(final CodedInputStreamMicro in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    setTitle(in.readString());
                    break;
                case 18:
                    setUrl(in.readString());
                    break;
                case 29:
                    setRating(in.readFloat());
                    break;
                case 32:
                    setEnabled(in.readBool());
                    break;
                case 40:
                    setVisible(in.readBool());
                    break;
                case 48:
                    setPriority(in.readInt32());
                    break;
                case 56:
                    setIndex(in.readInt32());
                    break;
                case 64:
                    setPinned(in.readBool());
                    break;
                case 72:
                    setStarred(in.readBool());
                    break;
                case 88:
                    setPosition(in.readInt32());
                    break;
                default:
                    // Unrecognised tags go to parseUnknownField. A false result stops parsing and
                    // returns the fields read so far.
                    if (!parseUnknownField(in, tag)) return this;
            }
        }
    }

    /**
     * Writes fields in ascending number order, the same set and encoding as getSerializedSize. The
     * two must stay in step so the computed size equals the bytes written.
     */
    public void writeTo(final CodedOutputStreamMicro output) throws IOException {
        if (hasTitle) {
            output.writeString(1, getTitle());
        }
        if (hasUrl) {
            output.writeString(2, getUrl());
        }
        if (hasRating) {
            output.writeFloat(3, getRating());
        }
        if (hasEnabled) {
            output.writeBool(4, isEnabled());
        }
        if (hasVisible) {
            output.writeBool(5, isVisible());
        }
        if (hasPriority) {
            output.writeInt32(6, getPriority());
        }
        if (hasIndex) {
            output.writeInt32(7, getIndex());
        }
        if (hasPinned) {
            output.writeBool(8, isPinned());
        }
        if (hasStarred) {
            output.writeBool(9, isStarred());
        }
        if (hasPosition) {
            output.writeInt32(11, getPosition());
        }
    }

    public Item setVisible(final boolean value) {
        hasVisible = true;
        visible = value;
        return this;
    }

    public Item setRating(final float value) {
        hasRating = true;
        rating = value;
        return this;
    }

    public float getRating() {
        return rating;
    }

    public boolean isStarred() {
        return starred;
    }

    public Item setStarred(final boolean value) {
        hasStarred = true;
        starred = value;
        return this;
    }

    public Item setPriority(final int value) {
        hasPriority = true;
        priority = value;
        return this;
    }

    public Item setEnabled(final boolean value) {
        hasEnabled = true;
        enabled = value;
        return this;
    }

    public Item setPosition(final int value) {
        hasPosition = true;
        position = value;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public Item setIndex(final int value) {
        hasIndex = true;
        index = value;
        return this;
    }

}
