/*
 * Drives Director with a LockBasedEventQueue and RecordingState to pin down how events reach
 * states. Each loop call hands queued events to the current state. A state can switch by setting
 * another on its context and returning the events it did not handle, and those wait until the new
 * state reports inited. DefaultStateContext is also checked to tell its listeners of every change
 * and of dispose. Each test calls start before loop.
 */
package com.belrotro.vgs.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.event.queue.LockBasedEventQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DirectorTest {

    static class NumberEvent implements Event {
        /**
         * The number lets the tests check the order in which events were delivered.
         */
        final int number;

        NumberEvent(int number) {
            this.number = number;
        }
    }

    /**
     * Keeps the numbers of the events it gets; on the event numbered switchAt it goes to next and
     * hands back the events after it, as the game's states do.
     */
    static class RecordingState extends AbstractState {
        /**
         * numbers records every event number processed, in order; entered records each state
         * passed to onEnter.
         */
        final List<Integer> numbers = new ArrayList<Integer>();
        final List<State> entered = new ArrayList<State>();
        /**
         * Tests set this to false to hold a newly entered state back from receiving events.
         */
        boolean inited = true;
        int renders;
        int switchAt = -1;
        State next;
        boolean disposed;

        @Override
        public List processEvent(List events) {
            for (int i = 0; i < events.size(); i++) {
                int number = ((NumberEvent) events.get(i)).number;
                numbers.add(number);
                // On a switch, the rest of the list is returned unprocessed for the director to
                // hand on: with events 0 to 3 and switchAt 1, this state records 0 and 1 and
                // returns 2 and 3.
                if (number == switchAt) {
                    stateContext.setState(next);
                    return events.subList(i + 1, events.size());
                }
            }
            // Nothing is left over once every event has been handled.
            return Collections.emptyList();
        }

        @Override
        public void render() {
            renders++;
        }

        @Override
        public void onEnter(State state) {
            entered.add(state);
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean inited() {
            return inited;
        }

        @Override
        public boolean isProcess() {
            return true;
        }

        @Override
        public void setProcess(boolean isProcess) {
        }

        @Override
        public String getStateId() {
            return "Recording";
        }
    }

    @Test
    public void eventsPutFromAnotherThreadReachTheStateInOrder() throws Exception {
        final LockBasedEventQueue eventQueue = new LockBasedEventQueue();
        RecordingState state = new RecordingState();
        Director director = new Director(new DefaultStateContext(Collections.emptyList()), state, eventQueue);
        director.start();
        Thread decoder = new Thread(new Runnable() {
            @Override
            public void run() {
                // A second thread puts the events while this thread runs loop, so the queue is
                // written and drained at the same time.
                for (int i = 0; i < 2000; i++) {
                    eventQueue.putEvent(new NumberEvent(i));
                }
            }
        });
        decoder.start();
        // The loop stops once all 2000 numbers arrive or after 10 seconds, so a lost event fails
        // the assertion instead of hanging the test.
        long end = System.currentTimeMillis() + 10000;
        while (state.numbers.size() < 2000 && System.currentTimeMillis() < end) {
            director.loop();
        }
        decoder.join();
        List<Integer> expected = new ArrayList<Integer>();
        for (int i = 0; i < 2000; i++) {
            expected.add(i);
        }
        // Order must survive the thread hand-off exactly, 0 through 1999.
        assertEquals(expected, state.numbers);
        // loop also calls render on the current state.
        assertTrue(state.renders > 0);
    }

    @Test
    public void eventsAfterASwitchWaitForTheNewStateToBeInited() {
        LockBasedEventQueue eventQueue = new LockBasedEventQueue();
        RecordingState first = new RecordingState();
        RecordingState second = new RecordingState();
        first.switchAt = 1;
        first.next = second;
        second.inited = false;
        Director director = new Director(new DefaultStateContext(Collections.emptyList()), first, eventQueue);
        director.start();
        for (int i = 0; i < 4; i++) {
            eventQueue.putEvent(new NumberEvent(i));
        }
        // The first loop delivers 0 and 1 and switches at 1; neither loop may pass 2 and 3 to
        // second while second is not inited.
        director.loop();
        director.loop();
        assertEquals(Arrays.asList(0, 1), first.numbers);
        assertEquals(Collections.emptyList(), second.numbers);
        second.inited = true;
        eventQueue.putEvent(new NumberEvent(4));
        // Once second is inited, a single loop must deliver the held-back 2 and 3 before the new
        // 4.
        director.loop();
        assertEquals(Arrays.asList(2, 3, 4), second.numbers);
        // onEnter of the new state receives the state it replaces.
        assertEquals(Arrays.<State> asList(first), second.entered);
    }

    @Test
    public void aStateChangeReachesTheListeners() {
        final List<Object> heard = new ArrayList<Object>();
        StateContextListener listener = new StateContextListener() {
            @Override
            public void onStateChanged(StateContext sender, State oldState, State newState) {
                heard.add(Arrays.asList(sender, oldState, newState));
            }

            @Override
            public void onDispose() {
                heard.add("disposed");
            }
        };
        DefaultStateContext stateContext = new DefaultStateContext(Arrays.asList(listener));
        RecordingState first = new RecordingState();
        RecordingState second = new RecordingState();
        // start makes first the current state, which the listener hears as a change from null.
        new Director(stateContext, first, new LockBasedEventQueue()).start();
        stateContext.setState(second);
        stateContext.dispose();
        // Three notifications arrive in order: start (null to first), setState (first to second),
        // then dispose.
        assertEquals(Arrays.asList(Arrays.asList(stateContext, null, first), Arrays.asList(stateContext, first, second), "disposed"), heard);
        // setState gives the new state its context and makes it current, and dispose of the
        // context disposes the state that is current at that time.
        assertSame(stateContext, second.stateContext);
        assertSame(second, stateContext.getState());
        assertTrue(second.disposed);
    }
}
