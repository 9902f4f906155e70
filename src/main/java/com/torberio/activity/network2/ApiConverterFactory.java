/*
 * Supplies Retrofit converters for bodies that should not go through JSON: raw request and
 * response bodies, plain strings and empty results. Each method returns null for types it does not
 * handle, which makes Retrofit try the next registered factory. Converters with no state are
 * shared through static INSTANCE fields, while the String converters are created per lookup.
 */
package com.torberio.activity.network2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

public class ApiConverterFactory extends Converter.Factory {
    static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit

    ) {
        // Any RequestBody subtype, such as a multipart or form body, is sent exactly as given.
        if (RequestBody.class.isAssignableFrom(ConverterUtils.getRawType(type))) {
            return PassThroughRequestConverter.INSTANCE;
        }
        // Matches String exactly; the text is sent as a text/plain body encoded as UTF-8, since
        // the media type names no charset, rather than as a quoted JSON string.
        if (type == String.class) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(TEXT_PLAIN, value);
                }
            };
        }
        if (type == MultipartBody.Part.class) {
            return PassThroughRequestConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit
    ) {
        // With @Streaming the body stays open for the caller to read and close; otherwise it goes
        // through ConverterUtils.bufferBody and the original is closed.
        if (type == ResponseBody.class) {
            if (ConverterUtils.hasAnnotation(annotations, Streaming.class)) {
                return PassThroughResponseConverter.INSTANCE;
            }
            return ClosingResponseConverter.INSTANCE;
        }
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory and closes it, decoding as UTF-8
                    // when the response names no charset.
                    return value.string();
                }

            };
        }
        if (type == MultipartBody.Part.class) {
            return PassThroughResponseConverter.INSTANCE;
        }
        // Only the boxed Void type matches; the body is discarded.
        if (type == Void.class) {
            return VoidResponseConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<?, String> stringConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        // String values for parameters such as @Header and @Field pass through unchanged instead
        // of being formatted by another factory.
        if (type == String.class) {
            return IdentityStringConverter.INSTANCE;
        }
        return null;
    }

    static final class VoidResponseConverter implements Converter<ResponseBody, Void> {
        static final VoidResponseConverter INSTANCE = new VoidResponseConverter();

        @Override
        public Void convert(ResponseBody value) throws IOException {
            // Closing releases the response without reading it; null is the only value a Void can
            // hold.
            value.close();
            return null;
        }
    }

    static final class IdentityStringConverter implements Converter<String, String> {
        static final IdentityStringConverter INSTANCE = new IdentityStringConverter();

        @Override
        public String convert(String value) throws IOException {
            return value;
        }
    }

    static final class PassThroughRequestConverter implements Converter<RequestBody, RequestBody> {
        static final PassThroughRequestConverter INSTANCE = new PassThroughRequestConverter();

        @Override
        public RequestBody convert(RequestBody value) throws IOException {
            return value;
        }
    }

    static final class ClosingResponseConverter implements Converter<ResponseBody, ResponseBody> {
        static final ClosingResponseConverter INSTANCE = new ClosingResponseConverter();

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            // The source body is closed whether bufferBody succeeds or throws.
            try {
                return ConverterUtils.bufferBody(value);
            } finally {
                value.close();
            }
        }
    }

    static final class PassThroughResponseConverter implements Converter<ResponseBody, ResponseBody> {
        static final PassThroughResponseConverter INSTANCE = new PassThroughResponseConverter();

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            return value;
        }
    }
}
