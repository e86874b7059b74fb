/*
 * Turns a JSON body into bytes using the route's proto. encodeMessage walks the proto's keys and
 * skips fields that are absent and not required. For each present field it writes a key varint,
 * the tag shifted left three bits and or'd with the wire type, then hands the value to
 * encodeValue. For nested types, encodeValue recurses into encodeMessage on a separate buffer so
 * the length can be written first. Decoder shares isSimple, wireType and messageProto, so both
 * sides agree on packing and on how nested types are found.
 */
package com.minetra.net_module.protobuf;

import com.minetra.net_module.exception.PomeloException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Encodes a JSON body with the route's proto, in Pomelo's protobuf form. A proto maps
 * "option type name" to the field's tag, and "message Name" to a nested proto.
 */
public class Encoder {
    private JSONObject protos;

    public Encoder(JSONObject protos) {
        this.protos = protos;
    }

    public void setProtos(JSONObject protos) {
        this.protos = protos;
    }

    public byte[] encode(String route, String body) throws PomeloException, JSONException {
        JSONObject proto = protos == null ? null : protos.optJSONObject(route);
        if (proto == null) {
            throw new PomeloException("no proto for route " + route);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // new JSONObject throws JSONException when the text is not a JSON object.
        encodeMessage(out, proto, proto, new JSONObject(body));
        return out.toByteArray();
    }

    private void encodeMessage(ByteArrayOutputStream out, JSONObject proto, JSONObject root, JSONObject msg)
            throws PomeloException, JSONException {
        // Fields are written in the proto's key order, not by tag, which works because the decoder
        // matches each field by its tag.
        for (Iterator<String> it = proto.keys(); it.hasNext(); ) {
            String key = it.next();
            String[] field = key.split(" ");
            if (field.length != 3 || !msg.has(field[2])) {
                // A missing required field stops encoding with an exception, while missing
                // optional or repeated fields are left out entirely.
                if (field.length == 3 && MessageOption.required.name().equals(field[0])) {
                    throw new PomeloException("missing required field " + field[2]);
                }
                continue;
            }
            int tag = proto.getInt(key);
            String type = field[1];
            if (MessageOption.repeated.name().equals(field[0])) {
                JSONArray array = msg.getJSONArray(field[2]);
                if (isSimple(type)) {
                    // Numeric repeated fields are packed: one key with wire type 2, the element
                    // count, then the values back to back. For example, tag 3 gives key 3<<3|2 =
                    // 26.
                    writeVarint(out, (long) tag << 3 | 2);
                    writeVarint(out, array.length());
                    for (int i = 0; i < array.length(); i++) {
                        encodeValue(out, type, array.get(i), proto, root);
                    }
                } else {
                    for (int i = 0; i < array.length(); i++) {
                        // Strings and nested messages repeat their key before each element.
                        writeVarint(out, (long) tag << 3 | wireType(type));
                        encodeValue(out, type, array.get(i), proto, root);
                    }
                }
            } else {
                writeVarint(out, (long) tag << 3 | wireType(type));
                encodeValue(out, type, msg.get(field[2]), proto, root);
            }
        }
    }

    private void encodeValue(ByteArrayOutputStream out, String type, Object value, JSONObject proto, JSONObject root)
            throws PomeloException, JSONException {
        switch (type) {
            case "uInt32":
                writeVarint(out, ((Number) value).longValue());
                break;
            case "int32":
            case "sInt32":
                long n = ((Number) value).longValue();
                // Zigzag keeps small magnitudes short: -1→1, 1→2, -2→3. Here n>>63 is all ones for
                // negative n.
                writeVarint(out, (n << 1) ^ (n >> 63));
                break;
            case "float":
                out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(((Number) value).floatValue()).array(), 0, 4);
                break;
            case "double":
                out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(((Number) value).doubleValue()).array(), 0, 8);
                break;
            case "string":
                // Length is counted in UTF-8 bytes, not chars, so "é" writes length 2.
                byte[] s = value.toString().getBytes(StandardCharsets.UTF_8);
                writeVarint(out, s.length);
                out.write(s, 0, s.length);
                break;
            default:
                JSONObject nested = Decoder.messageProto(type, proto, root);
                if (nested == null) {
                    throw new PomeloException("unknown type " + type);
                }
                // The nested message is built in its own buffer first because its length prefix
                // must come before it.
                ByteArrayOutputStream inner = new ByteArrayOutputStream();
                encodeMessage(inner, nested, root, (JSONObject) value);
                writeVarint(out, inner.size());
                out.write(inner.toByteArray(), 0, inner.size());
        }
    }

    static boolean isSimple(String type) {
        return type.equals("uInt32") || type.equals("int32") || type.equals("sInt32")
                || type.equals("float") || type.equals("double");
    }

    /**
     * 0 is a varint, 1 is eight fixed bytes, 5 is four fixed bytes, and 2 is length-prefixed, used
     * for strings and messages.
     */
    static int wireType(String type) {
        switch (type) {
            case "uInt32":
            case "int32":
            case "sInt32":
                return 0;
            case "double":
                return 1;
            case "float":
                return 5;
            default:
                return 2;
        }
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        do {
            long next = value >>> 7;
            // Sets 0x80 on every byte except the last. The loop runs at least once, so 0 writes a
            // single 0x00 byte, and negative values, shifted unsigned, take ten bytes.
            out.write((int) (value & 0x7f) | (next != 0 ? 0x80 : 0));
            value = next;
        } while (value != 0);
    }
}
