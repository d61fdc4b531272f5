// bsgamesdkhttp is okhttp3's API under the Bili SDK's package name; each class hands on to okhttp3.
package bsgamesdkhttp;

import java.io.Closeable;
import java.io.IOException;

public final class ResponseBody implements Closeable {
    private final okhttp3.ResponseBody delegate;

    ResponseBody(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    public String string() throws IOException {
        return delegate.string();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
