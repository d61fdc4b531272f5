// bsgamesdkhttp is okhttp3's API under the Bili SDK's package name; each class hands on to okhttp3.
package bsgamesdkhttp;

public final class Request {
    final okhttp3.Request delegate;

    Request(okhttp3.Request delegate) {
        this.delegate = delegate;
    }

    public HttpUrl url() {
        return new HttpUrl(delegate.url());
    }

    public Builder newBuilder() {
        return new Builder(delegate.newBuilder());
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    public static final class Builder {
        private final okhttp3.Request.Builder delegate;

        public Builder() {
            this(new okhttp3.Request.Builder());
        }

        Builder(okhttp3.Request.Builder delegate) {
            this.delegate = delegate;
        }

        public Builder url(String url) {
            delegate.url(url);
            return this;
        }

        public Builder url(HttpUrl url) {
            delegate.url(url.delegate);
            return this;
        }

        public Builder addHeader(String name, String value) {
            delegate.addHeader(name, value);
            return this;
        }

        public Builder post(RequestBody body) {
            delegate.post(body.delegate);
            return this;
        }

        public Request build() {
            return new Request(delegate.build());
        }
    }
}
