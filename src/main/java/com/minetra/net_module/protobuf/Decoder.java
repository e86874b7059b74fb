/*
 * Reads a body field by field against a route's proto and rebuilds it as JSON text. decode picks
 * the proto and resets the shared buffer and offset. decodeMessage then loops: it reads a varint
 * key, finds the field whose tag matches and calls decodeValue, which recurses into decodeMessage
 * with an end offset for nested messages. Every read advances the same buffer and offset fields,
 * so decode is synchronized to keep calls on one instance from interleaving.
 */
package com.minetra.net_module.protobuf;

import com.minetra.net_module.exception.PomeloException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Decodes a body encoded by {@link Encoder}'s form back to its JSON text.
 */
public class Decoder {
    private JSONObject protos;
    private byte[] buffer;
    /**
     * Read position into buffer; every read advances it, and a nested message stops when the
     * position reaches its end.
     */
    private int offset;

    public Decoder(JSONObject protos) {
        this.protos = protos;
    }

    public void setProtos(JSONObject protos) {
        this.protos = protos;
    }

    public synchronized String decode(String route, byte[] buffer) throws PomeloException, JSONException {
        JSONObject proto = protos == null ? null : protos.optJSONObject(route);
        if (proto == null) {
            throw new PomeloException("no proto for route " + route);
        }
        this.buffer = buffer;
        this.offset = 0;
        return decodeMessage(proto, proto, buffer.length).toString();
    }

    private JSONObject decodeMessage(JSONObject proto, JSONObject root, int end) throws PomeloException, JSONException {
        JSONObject msg = new JSONObject();
        while (offset < end) {
            // The key's low three bits are the wire type and are dropped, so key 0x12 gives tag 2,
            // and fields are matched by tag alone.
            int tag = (int) (readVarint() >>> 3);
            String[] field = fieldOf(proto, tag);
            if (field == null) {
                throw new PomeloException("unknown tag " + tag);
            }
            String type = field[1];
            if (MessageOption.repeated.name().equals(field[0])) {
                if (!msg.has(field[2])) {
                    msg.put(field[2], new JSONArray());
                }
                JSONArray array = msg.getJSONArray(field[2]);
                if (Encoder.isSimple(type)) {
                    // Numeric repeated fields come packed, with an element count first and then
                    // that many values. A count of 0 still leaves an empty array in the result.
                    for (long n = readVarint(); n > 0; n--) {
                        array.put(decodeValue(type, proto, root));
                    }
                } else {
                    // Strings and messages come one per key, so each repeated key appends one
                    // element to the array created the first time the field appears.
                    array.put(decodeValue(type, proto, root));
                }
            } else {
                msg.put(field[2], decodeValue(type, proto, root));
            }
        }
        return msg;
    }

    private Object decodeValue(String type, JSONObject proto, JSONObject root) throws PomeloException, JSONException {
        switch (type) {
            case "uInt32":
                return readVarint();
            case "int32":
            case "sInt32":
                long n = readVarint();
                // Zigzag decoding: 0→0, 1→-1, 2→1, and 3 gives 1 ^ -1 = -2.
                return (n >>> 1) ^ -(n & 1);
            case "float":
                float f = ByteBuffer.wrap(buffer, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                offset += 4;
                return f;
            case "double":
                double d = ByteBuffer.wrap(buffer, offset, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble();
                offset += 8;
                return d;
            case "string":
                int length = (int) readVarint();
                String s = new String(buffer, offset, length, StandardCharsets.UTF_8);
                offset += length;
                return s;
            default:
                JSONObject nested = messageProto(type, proto, root);
                if (nested == null) {
                    throw new PomeloException("unknown type " + type);
                }
                int size = (int) readVarint();
                // The end is absolute, the current offset plus the length prefix, so the nested
                // loop stops right after the message's bytes.
                return decodeMessage(nested, root, offset + size);
        }
    }

    private static String[] fieldOf(JSONObject proto, int tag) {
        for (Iterator<String> it = proto.keys(); it.hasNext(); ) {
            String key = it.next();
            String[] field = key.split(" ");
            // Keys without exactly three space-separated parts, such as "message Name", are
            // skipped. The first key whose value equals the tag wins.
            if (field.length == 3 && proto.optInt(key, -1) == tag) {
                return field;
            }
        }
        return null;
    }

    /**
     * The nested proto named by a "message Name" key, looked up in the current proto, then in the route's.
     */
    static JSONObject messageProto(String type, JSONObject proto, JSONObject root) {
        JSONObject nested = proto.optJSONObject(MessageOption.message.name() + " " + type);
        return nested != null ? nested : root.optJSONObject(MessageOption.message.name() + " " + type);
    }

    /**
     * Takes seven bits per byte, least significant first, until a byte below 0x80, so bytes 0xAC
     * 0x02 give 44 + 2·128 = 300.
     */
    private long readVarint() {
        long value = 0;
        int shift = 0;
        int b;
        do {
            b = buffer[offset++] & 0xff;
            value |= (long) (b & 0x7f) << shift;
            shift += 7;
        } while (b >= 0x80);
        return value;
    }
}
