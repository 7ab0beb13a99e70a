// Stand-in for the request handler OpFunction hands each request to (library code the app carried).
package unnamed;

public interface RequestHandler {
    Object process(Request request);

    static Object handle(RequestHandler handler, Request request) {
        return handler.process(request);
    }

    interface Request {
    }
}
