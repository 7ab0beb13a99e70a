package unnamed;

// Stand-in for the request handler OpFunction hands each request to (library code the app carried).
public interface RequestHandler {
    Object process(Request request);

    static Object handle(RequestHandler handler, Request request) {
        return handler.process(request);
    }

    interface Request {
    }
}
