// bsgamesdkhttp is okhttp3's API under the Bili SDK's package name; each class hands on to okhttp3.
package bsgamesdkhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttpClient {
    private final okhttp3.OkHttpClient delegate;

    public OkHttpClient() {
        this(new okhttp3.OkHttpClient());
    }

    OkHttpClient(okhttp3.OkHttpClient delegate) {
        this.delegate = delegate;
    }

    public Call newCall(Request request) {
        return new Call(delegate.newCall(request.delegate));
    }

    public Builder newBuilder() {
        return new Builder(delegate.newBuilder());
    }

    public static final class Builder {
        private final okhttp3.OkHttpClient.Builder delegate;

        public Builder() {
            this(new okhttp3.OkHttpClient.Builder());
        }

        Builder(okhttp3.OkHttpClient.Builder delegate) {
            this.delegate = delegate;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            delegate.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            delegate.readTimeout(timeout, unit);
            return this;
        }

        public Builder addInterceptor(final Interceptor interceptor) {
            delegate.addInterceptor(new okhttp3.Interceptor() {
                @Override
                public okhttp3.Response intercept(final okhttp3.Interceptor.Chain chain) throws IOException {
                    Response response = interceptor.intercept(new Interceptor.Chain() {
                        @Override
                        public Request request() {
                            return new Request(chain.request());
                        }

                        @Override
                        public Response proceed(Request request) throws IOException {
                            return new Response(chain.proceed(request.delegate));
                        }
                    });
                    return response == null ? null : response.delegate;
                }
            });
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(delegate.build());
        }
    }
}
