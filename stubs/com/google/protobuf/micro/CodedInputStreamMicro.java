// Stand-in for protobuf micro's reader: hands the wire format on to protobuf-java's CodedInputStream.
package com.google.protobuf.micro;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class CodedInputStreamMicro {
    private final CodedInputStream in;

    private CodedInputStreamMicro(CodedInputStream in) {
        this.in = in;
    }

    public static CodedInputStreamMicro newInstance(InputStream input) {
        return new CodedInputStreamMicro(CodedInputStream.newInstance(input));
    }

    public int readTag() throws IOException {
        return in.readTag();
    }

    public boolean skipField(int tag) throws IOException {
        return in.skipField(tag);
    }

    public String readString() throws IOException {
        return in.readString();
    }

    public float readFloat() throws IOException {
        return in.readFloat();
    }

    public boolean readBool() throws IOException {
        return in.readBool();
    }

    public int readInt32() throws IOException {
        return in.readInt32();
    }

    public long readInt64() throws IOException {
        return in.readInt64();
    }

    public void readMessage(MessageMicro message) throws IOException {
        int oldLimit = in.pushLimit(in.readRawVarint32());
        message.mergeFrom(this);
        in.checkLastTagWas(0);
        in.popLimit(oldLimit);
    }
}
