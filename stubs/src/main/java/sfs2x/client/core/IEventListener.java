package sfs2x.client.core;

/**
 * Stand-in for the SmartFox 2X client's event listener: called on the client's own thread.
 */
public interface IEventListener {

    void handleEvent(BaseEvent event);
}
