/*
 * Wraps a RequestHandler as a Transform. Each apply casts its input to RequestHandler.Request and
 * passes it, with the handler, to RequestHandler.handle.
 */
package unnamed;

public final class OpFunction implements Transform {
    public final RequestHandler delegate;

    public OpFunction(RequestHandler handler) {
        this.delegate = handler;
    }

    public static Transform of(RequestHandler handler) {
        return new OpFunction(handler);
    }

    @Override
    public Object apply(Object input) {
        return RequestHandler.handle(this.delegate, (RequestHandler.Request) input);
    }
}
