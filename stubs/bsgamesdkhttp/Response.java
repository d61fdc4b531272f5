// bsgamesdkhttp is okhttp3's API under the Bili SDK's package name; each class hands on to okhttp3.
package bsgamesdkhttp;

public final class Response {
    final okhttp3.Response delegate;

    Response(okhttp3.Response delegate) {
        this.delegate = delegate;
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
}
