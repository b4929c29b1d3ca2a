package cn.nordatix.consultant.event;

/**
 * Posted once a return visit is added or the client's information is saved; the order screen
 * reloads and shows the tab of what changed. Both flags are false on construction.
 */
public class OrderChangedEvent {
    public boolean returnVisitAdded;

    public boolean clientInfoSaved;
}
