package ir.eltevan.app.chidane;

import ir.eltevan.app.chidane.helper.ApiHandler;

import java.util.ArrayList;
import java.util.List;

/** An ApiHandler that keeps what the service hands it; await() idles until the first result. */
final class Got<T> implements ApiHandler<T> {
    final List<T> results = new ArrayList<>();
    final List<Integer> errors = new ArrayList<>();

    @Override
    public void handle(T result) {
        results.add(result);
    }

    @Override
    public void handleError(int statusCode) {
        errors.add(statusCode);
    }

    T await() {
        StandIn.await(() -> !results.isEmpty());
        return results.get(0);
    }
}
