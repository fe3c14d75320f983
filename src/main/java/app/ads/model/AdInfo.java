package app.ads.model;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad config of one placement: its mode, type, floors, network items and extras.
 */
public final class AdInfo extends MessageMicro {
    private int cachedSize = -1;
    private int mode = 0;
    private int place = 0;
    private int adType = 0;
    private int testType = 0;
    private boolean enabled = false;
    private int fbCacheFlag = 0;
    private int topFloor = 0;
    private int bottomFloor = 0;
    /**
     * Starts empty, never null, so getItemCount and the loops need no check.
     */
    private List<Item> items = new ArrayList<>();
    private AdExtras extras;

    public AdInfo setMode(final int value) {
        mode = value;
        return this;
    }

    public AdInfo setPlace(final int value) {
        place = value;
        return this;
    }

    public AdInfo setAdType(final int value) {
        adType = value;
        return this;
    }

    public AdInfo setTestType(final int value) {
        testType = value;
        return this;
    }

    public AdInfo setEnabled(final boolean value) {
        enabled = value;
        return this;
    }

    public AdInfo setFbCacheFlag(final int value) {
        fbCacheFlag = value;
        return this;
    }

    public AdInfo setTopFloor(final int value) {
        topFloor = value;
        return this;
    }

    public AdInfo setBottomFloor(final int value) {
        bottomFloor = value;
        return this;
    }

    public AdInfo addItem(final Item value) {
        items.add(value);
        return this;
    }

    public AdInfo setExtras(final AdExtras value) {
        extras = value;
        return this;
    }

    /**
     * getState returns the mode field, field 1.
     */
    public int getState() {
        return mode;
    }

    public int getAdType() {
        return adType;
    }

    public int getFbCacheFlag() {
        return fbCacheFlag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * The list itself, not a copy. Changes to it change what writeTo sends.
     */
    public List<Item> getItems() {
        return items;
    }

    public int getTopFloor() {
        return topFloor;
    }

    public int getBottomFloor() {
        return bottomFloor;
    }

    public AdExtras getExtras() {
        return extras;
    }

    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        // Each item adds its own field 9 entry. Extras count only when set, matching writeTo.
        int size = CodedOutputStreamMicro.computeInt32Size(1, mode)
                + CodedOutputStreamMicro.computeInt32Size(2, place)
                + CodedOutputStreamMicro.computeInt32Size(3, adType)
                + CodedOutputStreamMicro.computeInt32Size(4, testType)
                + CodedOutputStreamMicro.computeBoolSize(5, enabled)
                + CodedOutputStreamMicro.computeInt32Size(6, fbCacheFlag)
                + CodedOutputStreamMicro.computeInt32Size(7, topFloor)
                + CodedOutputStreamMicro.computeInt32Size(8, bottomFloor);
        for (Item item : items) {
            size += CodedOutputStreamMicro.computeMessageSize(9, item);
        }
        if (extras != null) {
            size += CodedOutputStreamMicro.computeMessageSize(10, extras);
        }
        // Setters leave cachedSize alone. Only this method refreshes it, and getCachedSize calls
        // it once.
        cachedSize = size;
        return size;
    }

    @Override
    public AdInfo mergeFrom(final CodedInputStreamMicro in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0). Tags 8 to 64 step by 8 for fields 1
                // to 8.
                case 8:
                    setMode(in.readInt32());
                    break;
                case 16:
                    setPlace(in.readInt32());
                    break;
                case 24:
                    setAdType(in.readInt32());
                    break;
                case 32:
                    setTestType(in.readInt32());
                    break;
                case 40:
                    setEnabled(in.readBool());
                    break;
                case 48:
                    setFbCacheFlag(in.readInt32());
                    break;
                case 56:
                    setTopFloor(in.readInt32());
                    break;
                case 64:
                    setBottomFloor(in.readInt32());
                    break;
                // 74 is field 9 length-delimited (9 << 3 | 2). Each occurrence appends, so merging
                // into a filled AdInfo keeps the old items.
                case 74:
                    Item item = new Item();
                    in.readMessage(item);
                    addItem(item);
                    break;
                // 82 is field 10 (10 << 3 | 2). A repeat replaces extras instead of merging into
                // them.
                case 82:
                    AdExtras value = new AdExtras();
                    in.readMessage(value);
                    setExtras(value);
                    break;
                default:
                    if (!parseUnknownField(in, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(final CodedOutputStreamMicro output) throws IOException {
        // All eight scalar fields are written even at their defaults. place and testType are
        // written but have no getter.
        output.writeInt32(1, mode);
        output.writeInt32(2, place);
        output.writeInt32(3, adType);
        output.writeInt32(4, testType);
        output.writeBool(5, enabled);
        output.writeInt32(6, fbCacheFlag);
        output.writeInt32(7, topFloor);
        output.writeInt32(8, bottomFloor);
        for (Item item : items) {
            output.writeMessage(9, item);
        }
        if (extras != null) {
            output.writeMessage(10, extras);
        }
    }
}
