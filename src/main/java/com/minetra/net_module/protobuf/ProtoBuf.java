/*
 * Turns a route and its JSON body string into bytes and back by handing the work to an Encoder and
 * a Decoder, with Base64 text forms of both. After the no-argument constructor, initProtos must
 * run before any encode or decode, or the encoder and decoder are still null.
 */
package com.minetra.net_module.protobuf;

import android.util.Base64;

import com.minetra.net_module.exception.PomeloException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtoBuf {

    private Encoder encoder;
    private Decoder decoder;

    public ProtoBuf() {}

    public ProtoBuf(Encoder encoder, Decoder decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    /**
     * The first call creates the Encoder and Decoder; later calls only swap their protos, so
     * instances given to the second constructor stay in use.
     */
    public void initProtos(JSONObject encoderProtos, JSONObject decoderProtos) {
        if (encoder == null) {
            encoder = new Encoder(encoderProtos);
        } else {
            encoder.setProtos(encoderProtos);
        }
        if (decoder == null) {
            decoder = new Decoder(decoderProtos);
        } else {
            decoder.setProtos(decoderProtos);
        }
    }

    public byte[] encode(String route, String body) throws PomeloException, JSONException {
        return encoder.encode(route, body);
    }

    public String encodeBase64(String route, String body) throws PomeloException, JSONException {
        // NO_WRAP leaves out line breaks, so the result is one line; decodeBase64 reads it with
        // the same flag.
        return Base64.encodeToString(encoder.encode(route, body), Base64.NO_WRAP);
    }

    public String decode(String route, byte[] buffer) throws PomeloException, JSONException {
        return decoder.decode(route, buffer);
    }

    public String decodeBase64(String route, String base64) throws PomeloException, JSONException {
        // The route selects the decoder's proto, so it must match the route the bytes were encoded
        // with.
        return decoder.decode(route, Base64.decode(base64, Base64.NO_WRAP));
    }
}
