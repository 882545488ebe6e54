package listeners;

/**
 * A listener that NotificationRegistry keeps per tag (register/unregister/clearAll). The registry
 * only holds and drops listeners; it calls no method on them.
 */
public interface NotificationListener {
}
