// Stand-in for Firebase Messaging's transport factory holder: nothing is sent here.
package transport;

public final class MessagingTransport {
}
