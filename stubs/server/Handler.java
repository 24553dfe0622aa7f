// Stand-in for the app's backend (stand-in server): one endpoint, a lambda from the request to the answer.
package server;

/** Answers one call. The answer is a String (sent as it is) or anything gson can write (maps, lists). */
public interface Handler {
    Object handle(Request req) throws Exception;
}
