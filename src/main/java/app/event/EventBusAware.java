package app.event;

/**
 * Marks a fragment whose @Subscribe methods receive events: BaseFragment registers it on the event
 * bus while its view exists.
 */
public interface EventBusAware {
}
