// bsgamesdkhttp is okhttp3's API under the Bili SDK's package name; each class hands on to okhttp3.
package bsgamesdkhttp;

import java.io.Closeable;

public final class Response implements Closeable {
    final okhttp3.Response delegate;

    Response(okhttp3.Response delegate) {
        this.delegate = delegate;
    }

    public Request request() {
        return new Request(delegate.request());
    }

    public int code() {
        return delegate.code();
    }

    public String message() {
        return delegate.message();
    }

    public boolean isSuccessful() {
        return delegate.isSuccessful();
    }

    public ResponseBody body() {
        return delegate.body() == null ? null : new ResponseBody(delegate.body());
    }

    @Override
    public void close() {
        delegate.close();
    }
}
