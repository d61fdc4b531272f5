// bsgamesdkhttp is okhttp3's API under the Bili SDK's package name; each class hands on to okhttp3.
package bsgamesdkhttp;

public final class HttpUrl {
    final okhttp3.HttpUrl delegate;

    HttpUrl(okhttp3.HttpUrl delegate) {
        this.delegate = delegate;
    }

    public String scheme() {
        return delegate.scheme();
    }

    public String host() {
        return delegate.host();
    }

    public Builder newBuilder() {
        return new Builder(delegate.newBuilder());
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    public static final class Builder {
        private final okhttp3.HttpUrl.Builder delegate;

        Builder(okhttp3.HttpUrl.Builder delegate) {
            this.delegate = delegate;
        }

        public Builder scheme(String scheme) {
            delegate.scheme(scheme);
            return this;
        }

        public Builder host(String host) {
            delegate.host(host);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(delegate.build());
        }
    }
}
