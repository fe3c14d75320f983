package app.ads.model;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with a single repeated field, number 1, where each element is an AdInfo message.
 */
public final class ItemList extends MessageMicro {
    private int cachedSize = -1;
    /**
     * Starts as the shared immutable empty list and is replaced by an ArrayList on the first
     * addItem. Add through addItem, not through getItems().
     */
    private List<AdInfo> items = Collections.emptyList();

    public int getItemCount() {
        return items.size();
    }

    public List<AdInfo> getItems() {
        return items;
    }

    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        for (AdInfo element : getItems()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        cachedSize = size;
        return size;
    }

    public ItemList mergeFrom(final CodedInputStreamMicro in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. Each occurrence appends a newly parsed
                // AdInfo rather than replacing earlier ones.
                case 10:
                    final AdInfo item = new AdInfo();
                    in.readMessage(item);
                    addItem(item);
                    break;
                default:
                    if (!parseUnknownField(in, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro out) throws IOException {
        for (AdInfo element : getItems()) {
            out.writeMessage(1, element);
        }
    }

    /**
     * Null elements are rejected so that sizing and writing never meet a null.
     */
    public ItemList addItem(final AdInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (items.isEmpty()) {
            items = new ArrayList<>();
        }
        items.add(value);
        return this;
    }
}
