/*
 * Protobuf micro message holding one optional string at field 1. It is read from a stream by
 * mergeFromStream and written by writeTo, and only a value marked present by setValue is written
 * or counted. The size computed by getSerializedSize is kept for getCachedSize.
 */
package com.misaza.puzzle.crossword.message;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class LevelInfo extends MessageMicro {
  private boolean hasValue;
  private String value = "";
  /**
   * -1 marks a size not yet computed, which getCachedSize checks.
   */
  private int cachedSize = -1;

  public String getValue() {
    return value;
  }

  public boolean hasValue() {
    return hasValue;
  }

  @Override
  public int getCachedSize() {
    if (cachedSize < 0) {
      // getSerializedSize sets cachedSize
      getSerializedSize();
    }
    return cachedSize;
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasValue()) {
      // Counts the tag byte, the length prefix and the bytes: a 10-byte value gives 1 + 1 + 10 =
      // 12.
      size += CodedOutputStreamMicro.computeStringSize(1, getValue());
    }
    cachedSize = size;
    return size;
  }

  @Override
  public MessageMicro mergeFrom(final CodedInputStreamMicro input) throws IOException {
      mergeFromStream(input);
      return this;
  }

@Override
public void writeTo(CodedOutputStreamMicro out) throws IOException {
	  if (hasValue()) {
	      out.writeString(1, getValue());
	    }
}

public LevelInfo setValue(String value) {
	hasValue = true;
	this.value = value;
	return this;
}

public LevelInfo mergeFromStream(CodedInputStreamMicro in) throws IOException {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        // Tag 0 signals the end of the input.
        case 0:
        	return this;
        default: {
          // Other fields are skipped, and parsing stops when the skip returns false.
          if (!parseUnknownField(in, tag)) {
        	  return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2 (length-delimited), matching writeTo.
        case 10: {
          this.setValue(in.readString());
          break;
        }
      }
    }
  }
}
