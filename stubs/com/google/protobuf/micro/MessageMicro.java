// Stand-in for Google's protobuf "micro" runtime: the base of the generated messages.
// The wire format itself is handed on to protobuf-java (see the two coded streams beside it).
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class MessageMicro {
    public abstract int getCachedSize();

    public abstract int getSerializedSize();

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

    protected boolean parseUnknownField(CodedInputStreamMicro input, int tag) throws IOException {
        return input.skipField(tag);
    }
}
