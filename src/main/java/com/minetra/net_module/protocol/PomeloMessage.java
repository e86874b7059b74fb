package com.minetra.net_module.protocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A Pomelo message (request, notify, response or push), and the Pomelo wire codec:
 * a package is type (1 byte), body length (3 bytes, big-endian) and body; a DATA package's body is a message:
 * flag (type << 1 | route compressed), id (base-128, for requests and responses), route (2-byte code when
 * compressed, else 1-byte length and the route, for requests, notifies and pushes) and the body.
 */
public class PomeloMessage {
    /**
     * Package type codes; they go in the first byte of each package.
     */
    public static final int PACKAGE_HANDSHAKE = 1;
    public static final int PACKAGE_HANDSHAKE_ACK = 2;
    public static final int PACKAGE_HEARTBEAT = 3;
    public static final int PACKAGE_DATA = 4;
    public static final int PACKAGE_KICK = 5;

    /**
     * Message types, stored in the flag byte shifted left by one.
     */
    public static final int TYPE_REQUEST = 0;
    public static final int TYPE_NOTIFY = 1;
    public static final int TYPE_RESPONSE = 2;
    public static final int TYPE_PUSH = 3;

    private final int id;
    private final int type;
    private final String route;
    private final int routeCode;
    private final byte[] body;

    public PomeloMessage(int id, int type, String route, byte[] body) {
        // Messages built here never carry a route code.
        this(id, type, route, -1, body);
    }

    private PomeloMessage(int id, int type, String route, int routeCode, byte[] body) {
        this.id = id;
        this.type = type;
        this.route = route;
        this.routeCode = routeCode;
        this.body = body;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getRoute() {
        return route;
    }

    /**
     * The dictionary code of a compressed route, else -1.
     */
    public int getRouteCode() {
        return routeCode;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyString() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * The body as a JSON object, or null when it is not one.
     */
    public JSONObject getBodyJson() {
        try {
            return new JSONObject(getBodyString());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Only the low 24 bits of the length are written, so a body must be under 16 MiB: 300 bytes
     * give a header of 00 01 2C. A null body gives a header-only package.
     */
    public static byte[] encodePackage(int type, byte[] body) {
        int length = body == null ? 0 : body.length;
        byte[] out = new byte[4 + length];
        out[0] = (byte) type;
        out[1] = (byte) (length >> 16);
        out[2] = (byte) (length >> 8);
        out[3] = (byte) length;
        if (length > 0) {
            System.arraycopy(body, 0, out, 4, length);
        }
        return out;
    }

    /**
     * Splits a frame into its packages: each entry is {type} followed by the body.
     */
    public static List<byte[][]> decodePackages(byte[] data) {
        List<byte[][]> packages = new ArrayList<>();
        int offset = 0;
        // A trailing fragment shorter than a header is dropped. A length running past the data
        // throws IndexOutOfBoundsException.
        while (offset + 4 <= data.length) {
            int type = data[offset] & 0xff;
            int length = (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | (data[offset + 3] & 0xff);
            byte[] body = new byte[length];
            System.arraycopy(data, offset + 4, body, 0, length);
            packages.add(new byte[][]{{(byte) type}, body});
            offset += 4 + length;
        }
        return packages;
    }

    /**
     * Encodes a message; routeCode >= 0 sends the route compressed.
     */
    public static byte[] encode(int id, int type, String route, int routeCode, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For example, a compressed request gives flag 0x01, and a push with a named route gives
        // 0x06.
        out.write(type << 1 | (routeCode >= 0 ? 1 : 0));
        if (type == TYPE_REQUEST || type == TYPE_RESPONSE) {
            // Same base-128 form as the protobuf varint. Id 0 is written as one 00 byte, and the
            // unsigned shift lets a negative id terminate.
            do {
                int next = id >>> 7;
                out.write((id & 0x7f) | (next != 0 ? 0x80 : 0));
                id = next;
            } while (id != 0);
        }
        // Responses carry no route; the receiver matches them to the request by id.
        if (type != TYPE_RESPONSE) {
            if (routeCode >= 0) {
                // Two bytes, big-endian, so the code must fit in 16 bits.
                out.write(routeCode >> 8);
                out.write(routeCode);
            } else {
                byte[] r = route.getBytes(StandardCharsets.UTF_8);
                // One length byte, so the route must be at most 255 UTF-8 bytes.
                out.write(r.length);
                out.write(r, 0, r.length);
            }
        }
        // body must not be null; an empty array sends no body.
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /**
     * Reads the layout encode writes; truncated data throws ArrayIndexOutOfBoundsException.
     */
    public static PomeloMessage decode(byte[] data) {
        int offset = 0;
        int flag = data[offset++] & 0xff;
        int type = flag >> 1;
        int id = 0;
        if (type == TYPE_REQUEST || type == TYPE_RESPONSE) {
            int m;
            int shift = 0;
            do {
                m = data[offset++] & 0xff;
                id |= (m & 0x7f) << shift;
                shift += 7;
            } while (m >= 0x80);
        }
        String route = null;
        int routeCode = -1;
        if (type != TYPE_RESPONSE) {
            if ((flag & 1) == 1) {
                // Route stays null when compressed; the caller maps the code back through the
                // dictionary.
                routeCode = (data[offset] & 0xff) << 8 | (data[offset + 1] & 0xff);
                offset += 2;
            } else {
                int length = data[offset++] & 0xff;
                route = new String(data, offset, length, StandardCharsets.UTF_8);
                offset += length;
            }
        }
        // Everything after the header is body, possibly empty.
        byte[] body = new byte[data.length - offset];
        System.arraycopy(data, offset, body, 0, body.length);
        return new PomeloMessage(id, type, route, routeCode, body);
    }
}
